// Part of the stand-in for the company's HTTP API (see Backend): patrol jobs, places, items and results.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Patrol jobs (ports 5052 and 5054, one store behind both): the engineer's jobs, each job's place
 * tree (branches, and leaves with an NFC card number in IdCard and items to check), the results
 * posted for a job's leaves, and the photos uploaded for them. A leaf counts as checked for a job
 * once results for it are stored; a job whose leaves are all checked is finished (State 1).
 */
final class PatrolRoutes {
    private final JSONArray jobs;
    private final JSONArray places;
    private final JSONArray items;
    private final JSONArray results;

    private PatrolRoutes(JSONObject seed) {
        jobs = seed.getJSONArray("jobs");
        places = seed.getJSONArray("places");
        items = seed.getJSONArray("items");
        results = seed.getJSONArray("results");
    }

    static void register(Backend backend) {
        JSONObject seed = backend.seed("patrol");
        PatrolRoutes store = new PatrolRoutes(seed);
        for (Map.Entry<String, Object> image : seed.getJSONObject("images").entrySet()) {
            backend.putFile(5054, "/" + image.getKey(), Base64.getDecoder().decode((String) image.getValue()));
        }
        for (int port : new int[]{5052, 5054}) {
            backend.route(port, "/api/Patrol", r -> "POST".equals(r.method) ? store.submit(r.body) : store.jobs(r.get("phone")));
            backend.route(port, "/api/Patrol/GetPlaceById", r -> store.placeList(r.get("id"), r.get("pid")));
            backend.route(port, "/api/Patrol/GetItemById", r -> store.itemList(r.get("roomId"), r.get("jobId")));
            backend.route(port, "/api/Patrol/GetJobResult", r -> store.jobResult(r.get("jobId")));
            backend.route(port, "/api/Patrol/GetReusltByIdAndType", r -> store.resultList(r.get("jobId"), r.get("type")));
        }
        backend.route(5054, "/api/Patrol/UploadImage", r -> {
            JSONObject reply = new JSONObject(true);
            if (r.files.isEmpty()) {
                reply.put("success", "false");
                reply.put("msg", "没有上传文件");
                return reply;
            }
            String name = r.files.keySet().iterator().next();
            String path = backend.saveUpload(5054, r.fileNames.get(name), r.files.get(name));
            reply.put("success", "true");
            reply.put("msg", "上传成功");
            // The screens load images from prePath_5054 + "/" + path, so the path has no leading slash.
            reply.put("imgUrl", path.substring(1));
            return reply;
        });
    }

    private synchronized JSONObject jobs(String phone) {
        JSONArray data = new JSONArray();
        for (JSONObject job : each(jobs)) {
            if (job.getString("Phone").equals(phone)) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"Id", "JobName", "StartTime", "State"}) {
                    row.put(key, job.get(key));
                }
                data.add(row);
            }
        }
        return reply(200, "成功", data);
    }

    private synchronized JSONObject placeList(String jobId, String pid) {
        JSONObject job = find(jobs, "Id", jobId);
        JSONArray data = new JSONArray();
        if (job != null) {
            List<Integer> roots = job.getJSONArray("RootIds").toJavaList(Integer.class);
            for (JSONObject place : each(places)) {
                boolean wanted = "0".equals(pid) ? roots.contains(place.getInteger("Id"))
                        : place.getString("ParentId").equals(pid) && inJob(job, place);
                if (wanted) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(place);
                    row.remove("Items");
                    row.put("IsCheck", checked(job, place));
                    data.add(row);
                }
            }
        }
        return reply(200, "成功", data);
    }

    private synchronized JSONObject itemList(String roomId, String jobId) {
        JSONObject job = find(jobs, "Id", jobId);
        JSONObject place = find(places, "IdCard", roomId);
        if (job == null || place == null || !inJob(job, place)) {
            return reply(400, place == null ? "未找到该点位" : "该点位不在此任务中", new JSONArray());
        }
        JSONArray data = new JSONArray();
        for (JSONObject placeItem : each(place.getJSONArray("Items"))) {
            JSONObject result = null;
            for (JSONObject r : each(results)) {
                if (r.getString("JobId").equals(jobId) && r.getInteger("PlaceId").equals(place.getInteger("Id"))
                        && r.getInteger("ItemId").equals(placeItem.getInteger("ItemId"))) {
                    result = r;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("ItemId", placeItem.getInteger("ItemId"));
            row.put("Name", find(items, "Id", placeItem.getString("ItemId")).getString("Name"));
            row.put("Count", placeItem.getInteger("Count"));
            row.put("State", result == null ? 0 : result.getInteger("State"));
            row.put("WxNum", result == null ? "0" : result.getString("Count"));
            row.put("Remarks", result == null ? "" : result.getString("Remarks"));
            row.put("Imgurl", result == null ? "" : result.getString("ImgUrl"));
            data.add(row);
        }
        JSONObject reply = reply(200, "成功", data);
        reply.put("Address", place.getString("PatrolAddress"));
        reply.put("PlaceId", place.getInteger("Id"));
        reply.put("PlaceName", place.getString("PatrolName"));
        reply.put("IsCheck", checked(job, place));
        return reply;
    }

    /** A JSON array of results as RenwuTijiaoBeans serializes them (field names in any case). */
    private synchronized JSONObject submit(String body) {
        List<JSONObject> posted = new ArrayList<>();
        for (Object o : JSON.parseArray(body)) {
            JSONObject in = new JSONObject();
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                in.put(e.getKey().toLowerCase(), e.getValue());
            }
            JSONObject job = find(jobs, "Id", in.getString("jobid"));
            JSONObject place = find(places, "Id", in.getString("placeid"));
            if (job == null || place == null || !place.getBooleanValue("IsLastLever") || !inJob(job, place)
                    || find(place.getJSONArray("Items"), "ItemId", in.getString("itemid")) == null) {
                return reply(400, "提交的点位或检查项不存在", null);
            }
            int state = in.getIntValue("state");
            if (state < 0 || state > 3) {
                return reply(400, "状态不正确", null);
            }
            JSONObject result = new JSONObject(true);
            result.put("JobId", job.getInteger("Id"));
            result.put("PlaceId", place.getInteger("Id"));
            result.put("ItemId", in.getInteger("itemid"));
            result.put("State", state);
            result.put("Count", in.getIntValue("count"));
            result.put("Remarks", in.getString("remarks") == null ? "" : in.getString("remarks"));
            result.put("ImgUrl", in.getString("imgurl") == null ? "" : in.getString("imgurl"));
            posted.add(result);
        }
        for (JSONObject result : posted) {
            results.removeIf(o -> {
                JSONObject r = (JSONObject) o;
                return r.getInteger("JobId").equals(result.getInteger("JobId")) && r.getInteger("PlaceId").equals(result.getInteger("PlaceId"))
                        && r.getInteger("ItemId").equals(result.getInteger("ItemId"));
            });
        }
        results.addAll(posted);
        for (JSONObject job : each(jobs)) {
            boolean done = true;
            for (JSONObject place : each(places)) {
                if (place.getBooleanValue("IsLastLever") && inJob(job, place) && !checked(job, place)) {
                    done = false;
                }
            }
            job.put("State", done ? 1 : 0);
        }
        return reply(200, "提交成功", null);
    }

    private synchronized JSONObject jobResult(String jobId) {
        if (find(jobs, "Id", jobId) == null) {
            return reply(400, "任务不存在", null);
        }
        int[] counts = new int[4];
        for (JSONObject r : each(results)) {
            if (r.getString("JobId").equals(jobId)) {
                counts[r.getIntValue("State")]++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("TotalCount", counts[0] + counts[1] + counts[2] + counts[3]);
        data.put("IntactCount", counts[0]);
        data.put("RepairCount", counts[1]);
        data.put("ReplaceCount", counts[2]);
        data.put("PitfallCount", counts[3]);
        return reply(200, "成功", data);
    }

    /** type 0-3: the results in that state; 4: all. The total prices the maintenance and damaged rows. */
    private synchronized JSONObject resultList(String jobId, String type) {
        JSONArray data = new JSONArray();
        double total = 0;
        for (JSONObject r : each(results)) {
            if (!r.getString("JobId").equals(jobId) || !("4".equals(type) || r.getString("State").equals(type))) {
                continue;
            }
            JSONObject item = find(items, "Id", r.getString("ItemId"));
            JSONObject row = new JSONObject(true);
            row.put("PlaceId", r.getInteger("PlaceId"));
            row.put("PlaceName", find(places, "Id", r.getString("PlaceId")).getString("PatrolName"));
            row.put("ItemId", r.getInteger("ItemId"));
            row.put("ItemName", item.getString("Name"));
            row.put("Count", r.getInteger("Count"));
            row.put("Pirce", item.getInteger("Pirce"));
            row.put("State", r.getInteger("State"));
            row.put("Remarks", r.getString("Remarks"));
            row.put("ImgUrl", r.getString("ImgUrl"));
            data.add(row);
            if (r.getIntValue("State") == 1 || r.getIntValue("State") == 2) {
                total += item.getIntValue("Pirce") * r.getIntValue("Count");
            }
        }
        JSONObject reply = reply(200, "成功", data);
        reply.put("TotalPrice", total);
        return reply;
    }

    private boolean inJob(JSONObject job, JSONObject place) {
        List<Integer> roots = job.getJSONArray("RootIds").toJavaList(Integer.class);
        for (JSONObject p = place; p != null; p = find(places, "Id", p.getString("ParentId"))) {
            if (roots.contains(p.getInteger("Id"))) {
                return true;
            }
        }
        return false;
    }

    /** A leaf is checked once it has results for the job; a branch once all its leaves are. */
    private boolean checked(JSONObject job, JSONObject place) {
        if (place.getBooleanValue("IsLastLever")) {
            for (JSONObject r : each(results)) {
                if (r.getInteger("JobId").equals(job.getInteger("Id")) && r.getInteger("PlaceId").equals(place.getInteger("Id"))) {
                    return true;
                }
            }
            return false;
        }
        for (JSONObject child : each(places)) {
            if (child.getInteger("ParentId").equals(place.getInteger("Id")) && !checked(job, child)) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject o : each(array)) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        if (data instanceof JSONArray) {
            reply.put("count", ((JSONArray) data).size());
        }
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }
}
