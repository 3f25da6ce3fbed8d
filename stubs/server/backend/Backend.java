/*
 * Stand-in for the company's HTTP API (the servers NetUtil names on ports 5050-5054 and 6006),
 * which cannot be had here: a small working server on 127.0.0.1 built on the JDK's HttpServer.
 * State lives in memory, seeded from the JSON files in stubs/server/data; every reply is computed
 * from that state and the request. Each *Routes class registers the routes of one part of the API.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {
    public static final int[] PORTS = {5050, 5051, 5052, 5053, 5054, 6006};

    /** One request: query and form fields in params, multipart files in files, raw body text in body. */
    public static final class Request {
        public String method;
        public String path;
        public int port;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String body = "";

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** Answers a request; the returned object is sent as JSON (a String or byte[] is sent as it is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static Backend running;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String dataDir;
    private int uploads;

    private Backend(String dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server once per process, or gives its state back to the seed when it runs already. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(System.getProperty("backend.data", "stubs/server/data"));
            running.listen("127.0.0.1");
        }
        running.reset();
        return running;
    }

    public static synchronized Backend get() {
        return running;
    }

    /** Drops every route, stored file and state, then registers the routes anew from the seed. */
    public synchronized void reset() {
        routes.clear();
        files.clear();
        uploads = 0;
        AccountRoutes.register(this);
        HubRoutes.register(this);
        OrderRoutes.register(this);
        PatrolRoutes.register(this);
        CertificationRoutes.register(this);
        KnowledgeRoutes.register(this);
    }

    public void route(int port, String path, Handler handler) {
        routes.put(port + " " + path.toLowerCase(Locale.ROOT), handler);
    }

    /** The named seed file of stubs/server/data (name without ".json"). */
    public JSONObject seed(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir, name + ".json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** Serves data at path on port; returns the path. */
    public String putFile(int port, String path, byte[] data) {
        files.put(port + " " + path, data);
        return path;
    }

    public byte[] getFile(int port, String path) {
        return files.get(port + " " + path);
    }

    /** Stores an uploaded file under /upload/ on port and returns its served path. */
    public synchronized String saveUpload(int port, String fileName, byte[] data) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        return putFile(port, "/upload/" + (++uploads) + ext, data);
    }

    private void listen(String host) throws IOException {
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
            server.createContext("/", exchange -> serve(port, exchange));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
    }

    private void serve(int port, HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Request request = read(port, exchange);
            Handler handler = routes.get(port + " " + request.path.toLowerCase(Locale.ROOT));
            byte[] file = files.get(port + " " + request.path);
            if (handler != null) {
                Object result = handler.handle(request);
                reply = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : JSON.toJSONString(result)).getBytes(StandardCharsets.UTF_8);
            } else if (file != null) {
                reply = file;
                type = request.path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            } else {
                status = 404;
                reply = ("no route " + request.path).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(port + " " + request.method + " " + request.path + " " + request.params + " -> " + status);
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Request read(int port, HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.port = port;
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(request.body, request.params);
            }
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(delimiter)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(name, bytes);
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** README command (2): runs the server in the foreground. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend listening on 127.0.0.1 ports 5050-5054, 6006");
        Thread.currentThread().join();
    }
}
