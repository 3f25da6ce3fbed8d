// Part of the stand-in for the company's HTTP API (see Backend): the knowledge base.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The knowledge base (百科) on port 5053: the type tree, entries by phone or id, new entries, editor images. */
final class KnowledgeRoutes {
    private static final int PORT = 5053;

    static void register(Backend backend) {
        JSONObject seed = backend.seed("knowledge");
        final JSONArray types = seed.getJSONArray("types");
        final JSONArray entries = seed.getJSONArray("entries");
        final Object lock = new Object();

        // GET ?type=&parentId=: the children of one node; POST TypeId, EPhone, Manual, Content: a new entry.
        backend.route(PORT, "/api/API", request -> {
            synchronized (lock) {
                if ("POST".equalsIgnoreCase(request.method)) {
                    JSONObject type = find(types, request.get("TypeId"));
                    if (type == null || type.getIntValue("Type") != 3) {
                        return reply("false", "请选择上传资料类型");
                    }
                    JSONObject entry = new JSONObject(true);
                    entry.put("Id", nextId(entries));
                    entry.put("TypeId", type.getIntValue("Id"));
                    entry.put("EPhone", request.get("EPhone"));
                    entry.put("Manual", request.get("Manual"));
                    entry.put("Content", request.get("Content"));
                    entries.add(entry);
                    return reply("true", "上传成功");
                }
                JSONArray data = new JSONArray();
                for (int i = 0; i < types.size(); i++) {
                    JSONObject type = types.getJSONObject(i);
                    if (type.getString("Type").equals(request.get("type"))
                            && type.getString("ParentId").equals(request.get("parentId"))) {
                        data.add(type);
                    }
                }
                return reply("true", "").fluentPut("data", data);
            }
        });

        // Multipart image from the rich editor; imgUrl is the stored path in the API's Windows style.
        backend.route(PORT, "/api/API/UploadImg", request -> {
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                String path = backend.saveUpload(PORT, request.fileNames.get(file.getKey()), file.getValue());
                return reply("true", "上传成功").fluentPut("imgUrl", path.substring(1).replace("/", "\\"));
            }
            return reply("false", "没有上传的图片");
        });

        backend.route(PORT, "/api/API/GetDataByPhone", request -> {
            synchronized (lock) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < entries.size(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    if (!entry.getString("EPhone").equals(request.get("phone"))) {
                        continue;
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("Id", entry.get("Id"));
                    String[] names = {"Fl", "Lx", "Pp", "Xh"};
                    JSONObject type = find(types, entry.getString("TypeId"));
                    while (type != null) {
                        row.put(names[type.getIntValue("Type")], type.getString("Name"));
                        type = find(types, type.getString("ParentId"));
                    }
                    data.add(row);
                }
                return reply("true", "").fluentPut("data", data);
            }
        });

        backend.route(PORT, "/api/API/GetDataById", request -> {
            synchronized (lock) {
                JSONObject entry = find(entries, request.get("id"));
                if (entry == null) {
                    return reply("false", "资料不存在");
                }
                return reply("true", "").fluentPut("data", entry);
            }
        });
    }

    private static JSONObject find(JSONArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("Id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static int nextId(JSONArray list) {
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            max = Math.max(max, list.getJSONObject(i).getIntValue("Id"));
        }
        return max + 1;
    }

    private static JSONObject reply(String success, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("success", success);
        reply.put("msg", msg);
        return reply;
    }
}
