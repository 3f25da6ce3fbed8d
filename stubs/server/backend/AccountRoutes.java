// Part of the stand-in for the company's HTTP API (see Backend): accounts (codes, register, login, password) and the agreement page.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Engineers' accounts (5051 GetCode, Register, Login, UpdatePassword) and the agreement page (5050). */
public final class AccountRoutes {
    private static final Random RANDOM = new Random();
    private static Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private static Map<String, String> codes = new LinkedHashMap<>();
    private static int nextId;

    static synchronized void register(Backend backend) {
        JSONObject seed = backend.seed("accounts");
        accounts = new LinkedHashMap<>();
        codes = new LinkedHashMap<>();
        nextId = 0;
        for (Object item : seed.getJSONArray("engineers")) {
            JSONObject engineer = (JSONObject) item;
            accounts.put(engineer.getString("Account"), engineer);
            nextId = Math.max(nextId, engineer.getIntValue("Id"));
        }
        backend.putFile(5050, "/PrivacyXY.html", page(seed.getJSONObject("agreement")).getBytes(StandardCharsets.UTF_8));
        backend.route(5051, "/api/engineer/GetCode", AccountRoutes::getCode);
        backend.route(5051, "/api/engineer/Register", AccountRoutes::signUp);
        backend.route(5051, "/api/engineer/Login", AccountRoutes::login);
        backend.route(5051, "/api/engineer/UpdatePassword", AccountRoutes::updatePassword);
    }

    /** The SMS code last sent to the account (for tests), or null. */
    public static synchronized String lastCode(String account) {
        return codes.get(account);
    }

    private static synchronized Object getCode(Backend.Request request) throws Exception {
        String account = request.get("account");
        if (!request.get("token").equals(md5(account + "SALT_PLACEHOLDER").toUpperCase())) {
            return reply(400, "非法请求");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(account, code);
        System.out.println("SMS to " + account + ": 验证码 " + code);
        return reply(200, "验证码已发送");
    }

    private static synchronized Object signUp(Backend.Request request) {
        String account = request.get("account");
        if (!checkCode(request)) {
            return reply(400, "验证码错误");
        }
        if (accounts.containsKey(account)) {
            return reply(400, "该手机号已注册");
        }
        JSONObject engineer = new JSONObject(true);
        engineer.put("Id", ++nextId);
        engineer.put("MId", 0);
        engineer.put("Name", account);
        engineer.put("NickName", account);
        engineer.put("HeadIcon", "");
        engineer.put("Account", account);
        engineer.put("Password", request.get("password"));
        accounts.put(account, engineer);
        codes.remove(account);
        return reply(200, "注册成功");
    }

    private static synchronized Object login(Backend.Request request) {
        if (!"POST".equals(request.method)) {
            return reply(405, "请使用POST提交账号和密码");
        }
        JSONObject engineer = accounts.get(request.get("account"));
        if (engineer == null || !engineer.getString("Password").equals(request.get("pwd"))) {
            return reply(400, "账号或密码错误");
        }
        JSONObject response = new JSONObject(true);
        response.putAll(engineer);
        response.remove("Password");
        JSONObject reply = reply(200, "登录成功");
        reply.put("response", response);
        return reply;
    }

    private static synchronized Object updatePassword(Backend.Request request) {
        JSONObject engineer = accounts.get(request.get("account"));
        if (!checkCode(request)) {
            return reply(400, "验证码错误");
        }
        if (engineer == null) {
            return reply(400, "该手机号未注册");
        }
        engineer.put("Password", request.get("password"));
        codes.remove(request.get("account"));
        return reply(200, "修改成功");
    }

    private static boolean checkCode(Backend.Request request) {
        String code = codes.get(request.get("account"));
        return code != null && code.equals(request.get("vcode"));
    }

    private static JSONObject reply(int status, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    private static String page(JSONObject agreement) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(agreement.getString("title")).append("</title></head><body><h2>")
                .append(agreement.getString("title")).append("</h2>");
        JSONArray sections = agreement.getJSONArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JSONObject section = sections.getJSONObject(i);
            html.append("<h3>").append(section.getString("heading")).append("</h3><p>")
                    .append(section.getString("text")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
