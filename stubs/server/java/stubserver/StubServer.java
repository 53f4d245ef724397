/*
 * Stand-in for the app's backend server, which can't be had: a small working server on the JDK's
 * HTTP server. It keeps its data in memory, seeded from the files in resources/seed, and answers each
 * path that the app's TCYXManger calls (POST api/<name>, JSON in, {code, message, data} out; a
 * refused request is HTTP 400 with its message).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** A request the server refuses: HTTP 400 with this message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    public interface Handler {
        Object handle(Request request) throws Refused;
    }

    /** One call: its JSON fields (or an uploaded file) and the user its token names. */
    public class Request {
        public final JSONObject body;
        public final byte[] file;
        final String token;

        Request(JSONObject body, byte[] file, String token) {
            this.body = body;
            this.file = file;
            this.token = token;
        }

        public String str(String name) {
            return body.getString(name);
        }

        public int integer(String name) {
            return body.getIntValue(name);
        }

        /** The logged-in user, or refused when the token names nobody. */
        public User user() throws Refused {
            User user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new Refused("请先登录");
            }
            return user;
        }
    }

    /** A user of the app, made at first login. */
    public static class User {
        public final String phone;
        public final String username;
        public String token;
        public String nickname;
        /** Every user is a non-member (the membership is paid for, which this stand-in never takes). */
        public boolean member;
        /** How often the user did each task (doTasks), by task code. */
        public final Map<String, Integer> tasks = new HashMap<>();

        User(String phone) {
            this.phone = phone;
            this.username = phone;
            this.nickname = "学员" + phone.substring(phone.length() - 4);
        }
    }

    public final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** What the server logged, newest last (the SMS stand-in writes its codes here). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> handlers = new HashMap<>();
    /** What the server serves outside its API, by path: uploads under files/, and the files its data names. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/", this::serveFile);
        http.setExecutor(Executors.newCachedThreadPool());
        LoginApi.register(this);
        CommonApi.register(this);
        CameraApi.register(this);
        StudyApi.register(this);
        MineApi.register(this);
        CoachApi coach = CoachApi.register(this);
        UploadApi.register(this, coach);
        ListVideoApi.register(this);
        ExplainApi.register(this);
        MistakeApi.register(this, coach);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The seed data of one part of the server, resources/seed/<part>.json. */
    public static JSONObject seed(String part) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + part + ".json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of a list, pages counted from 1: {pageNumber, totalPage, list}. */
    static JSONObject page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        JSONObject data = new JSONObject(true);
        data.put("pageNumber", page);
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("list", all.subList(from, Math.min(all.size(), from + size)));
        return data;
    }

    /** A picture or file as the app reads it: {url}. */
    static JSONObject url(String url) {
        return new JSONObject().fluentPut("url", url);
    }

    /** The item of a seed list with this id, or null. */
    static JSONObject byId(JSONArray items, Object id) {
        for (Object item : items) {
            if (((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** Keeps an uploaded file and answers the URL the server serves it at. */
    public synchronized String store(byte[] data, String extension) {
        String path = "files/" + (files.size() + 1) + "." + extension;
        files.put(path, data);
        return baseUrl() + path;
    }

    /**
     * Serves a file the server's data names and answers its URL: the page kept at resources/<path>,
     * or else a plain placeholder picture, one solid colour told apart by its path.
     */
    public synchronized String named(String path) {
        if (!files.containsKey(path)) {
            try (InputStream page = StubServer.class.getResourceAsStream("/" + path)) {
                files.put(path, page != null ? readAll(page) : placeholder(path));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl() + path;
    }

    private static byte[] placeholder(String path) throws IOException {
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f));
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, path.substring(path.lastIndexOf('.') + 1), out);
        return out.toByteArray();
    }

    public void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** The handler registered for a name, for a later part that wraps it (or a test that puts it back). */
    public Handler handler(String name) {
        return handlers.get(name);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    User login(String phone) {
        User user = users.computeIfAbsent(phone, User::new);
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = java.util.UUID.randomUUID().toString();
        tokens.put(user.token, user);
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] in = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/");
        JSONObject body = multipart || in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, StandardCharsets.UTF_8));
        Request request = new Request(body, multipart ? Multipart.file(in, type) : null,
                exchange.getRequestHeaders().getFirst("token"));
        JSONObject answer = new JSONObject(true);
        int status = 200;
        Handler handler = handlers.get(name);
        try {
            if (handler == null) {
                throw new Refused("未知接口 " + name);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(request);
            }
            answer.put("code", 200);
            answer.put("message", "成功");
            answer.put("data", data);
        } catch (Refused e) {
            status = 400;
            answer.put("code", 400);
            answer.put("message", e.getMessage());
        }
        byte[] out = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] data = files.get(path);
        String type = URLConnection.guessContentTypeFromName(path);
        if (data != null && type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (data != null) {
                os.write(data);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
