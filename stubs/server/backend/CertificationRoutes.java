// Part of the stand-in for the company's HTTP API (see Backend): areas, franchisees, service types, photo upload and certification.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Engineer certification on 5051: area levels, franchisees, service types, photo upload, Authorize. */
public final class CertificationRoutes {
    private static final String[] AUTHORIZE_FIELDS = {"Id", "MId", "Name", "ServiceTypeIds", "IdCardBody",
            "IdCardFront", "IdCardContrary", "HeadIcon", "IdCard", "WorkingAge"};

    private static final Map<String, Map<String, String>> certifications = new HashMap<>();

    /** The certification last submitted by engineer id, or null. */
    public static synchronized Map<String, String> certification(String engineerId) {
        return certifications.get(engineerId);
    }

    static void register(Backend backend) {
        JSONObject seed = backend.seed("certification");
        JSONArray areas = seed.getJSONArray("areas");
        JSONArray franchisees = seed.getJSONArray("franchisees");
        JSONArray types = seed.getJSONArray("serviceTypes");
        synchronized (CertificationRoutes.class) {
            certifications.clear();
        }

        Backend.Handler level = r -> areasOf(areas, r.path.toLowerCase().endsWith("getprovince") ? "0" : r.get("id"));
        backend.route(5051, "/api/common/GetProvince", level);
        backend.route(5051, "/api/common/GetCity", level);
        backend.route(5051, "/api/common/GetDistrict", level);

        backend.route(5051, "/api/engineer/GetAreaFranchisee", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < franchisees.size(); i++) {
                JSONObject f = franchisees.getJSONObject(i);
                if (f.getString("AreaId").equals(r.get("areaId"))) {
                    list.add(row(f.get("Id"), f.getString("Name")));
                }
            }
            return reply(200, "获取成功", list);
        });

        backend.route(5051, "/api/engineer/GetServiceType", r -> {
            JSONObject f = find(franchisees, r.get("mid"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; f != null && i < types.size(); i++) {
                JSONObject t = types.getJSONObject(i);
                if (f.getJSONArray("ServiceTypeIds").contains(t.getInteger("Id"))) {
                    list.add(row(t.get("Id"), t.getString("Name")).fluentPut("IsSelect", "1"));
                }
            }
            return reply(200, "获取成功", list);
        });

        backend.route(5051, "/api/common/UploadImage", r -> {
            if (r.files.isEmpty()) {
                return reply(400, "请选择图片", "");
            }
            String name = r.files.keySet().iterator().next();
            return reply(200, "上传成功", backend.saveUpload(5051, r.fileNames.get(name), r.files.get(name)));
        });

        backend.route(5051, "/api/engineer/Authorize", r -> {
            Map<String, String> fields = new HashMap<>();
            for (String field : AUTHORIZE_FIELDS) {
                if (r.get(field).isEmpty() && !field.equals("HeadIcon")) { // no screen sets a head picture
                    return reply(400, field + "不能为空", null);
                }
                fields.put(field, r.get(field));
            }
            if (find(franchisees, r.get("MId")) == null) {
                return reply(400, "加盟商不存在", null);
            }
            synchronized (CertificationRoutes.class) {
                certifications.put(r.get("Id"), fields);
            }
            return reply(200, "提交成功", null);
        });
    }

    private static JSONObject areasOf(JSONArray areas, String parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject a = areas.getJSONObject(i);
            if (a.getString("ParentId").equals(parentId)) {
                list.add(new JSONObject(true).fluentPut("Id", a.get("Id")).fluentPut("AreaName", a.get("AreaName"))
                        .fluentPut("CityCode", a.get("CityCode")).fluentPut("Select", "2"));
            }
        }
        return reply(200, "获取成功", list);
    }

    private static JSONObject find(JSONArray rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getString("Id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject row(Object id, String name) {
        return new JSONObject(true).fluentPut("Id", id).fluentPut("Name", name);
    }

    private static JSONObject reply(int status, String msg, Object response) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("msg", msg).fluentPut("response", response);
    }
}
