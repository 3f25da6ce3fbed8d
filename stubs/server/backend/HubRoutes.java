// Part of the stand-in for the company's HTTP API (see Backend): app version, engineer location and help texts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The hub's calls: 5051 CheckVersion (and the apk it names), 5051 UploadLongitudeAndLatitude, 6006 getDictionaryInfo. */
public final class HubRoutes {
    private static Map<Integer, JSONObject> apps = new HashMap<>();
    private static Map<String, JSONObject> positions = new HashMap<>();
    private static JSONArray help = new JSONArray();

    static synchronized void register(Backend backend) {
        JSONObject seed = backend.seed("hub");
        apps = new HashMap<>();
        positions = new HashMap<>();
        help = seed.getJSONArray("help");
        for (Object item : seed.getJSONArray("apps")) {
            JSONObject app = (JSONObject) item;
            apps.put(app.getIntValue("Type"), app);
            byte[] apk = new byte[app.getIntValue("Size")];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31 + app.getString("Version").hashCode());
            }
            backend.putFile(5051, "/upload/apk/" + app.getString("FileName"), apk);
        }
        backend.route(5051, "/api/common/CheckVersion", HubRoutes::checkVersion);
        backend.route(5051, "/api/engineer/UploadLongitudeAndLatitude", HubRoutes::uploadPosition);
        backend.route(6006, "/api/dtmanna/getDictionaryInfo", request -> help());
    }

    /** The last position engineer enId sent ("longitude", "latitude"), or null. */
    public static synchronized JSONObject position(String enId) {
        return positions.get(enId);
    }

    private static synchronized Object checkVersion(Backend.Request request) {
        JSONObject app = apps.get(parseInt(request.get("type")));
        if (app == null) {
            return reply(400, "未知的应用类型", null);
        }
        if (compare(app.getString("Version"), request.get("Version")) <= 0) {
            return reply(200, "已是最新版本", null);
        }
        JSONObject response = new JSONObject(true);
        response.put("Version", app.getString("Version"));
        response.put("Detail", app.getString("Detail"));
        response.put("FilePath", "http://" + System.getProperty("api.host", "127.0.0.1") + ":5051/upload/apk/" + app.getString("FileName"));
        return reply(200, "有新版本", response);
    }

    private static synchronized Object uploadPosition(Backend.Request request) {
        String enId = request.get("enId");
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(request.get("longitude"));
            latitude = Double.parseDouble(request.get("latitude"));
        } catch (NumberFormatException e) {
            return reply(400, "坐标有误", null);
        }
        if (enId.isEmpty()) {
            return reply(400, "缺少工程师编号", null);
        }
        JSONObject position = new JSONObject(true);
        position.put("longitude", longitude);
        position.put("latitude", latitude);
        positions.put(enId, position);
        return reply(200, "上传成功", null);
    }

    private static synchronized Object help() {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 200);
        reply.put("msg", "成功");
        reply.put("data", help);
        return reply;
    }

    /** Compares dotted version names part by part as numbers. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? parseInt(x[i]) : 0) - (i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject reply(int status, String msg, Object response) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("success", status == 200);
        reply.put("msg", msg);
        reply.put("response", response);
        return reply;
    }
}
