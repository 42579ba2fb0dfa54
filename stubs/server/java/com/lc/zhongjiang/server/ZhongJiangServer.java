/*
 * Replacement of the app's HTTP backend (the real backend cannot be had here): a small HTTP server on the
 * JDK's com.sun.net.httpserver. It answers the app's 53 paths under /api/ (see Api), serves one placeholder
 * PNG for every picture under /img/, tiny bytes for videos under /video/, uploaded files under /upload/ and
 * simple HTML pages under /page/ and /index/info/. Its data come from server-data.json, its state is in memory.
 */
package com.lc.zhongjiang.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ZhongJiangServer {

    /** Where the data file is read from when it is not on the classpath. */
    static final String DATA_FILE = "stubs/server/resources/server-data.json";

    private final Api api;
    private HttpServer http;
    private ExecutorService pool;
    private byte[] png;

    public ZhongJiangServer() {
        try {
            api = new Api(new JSONObject(readData()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load server-data.json", e);
        }
    }

    private static String readData() throws IOException {
        InputStream in = ZhongJiangServer.class.getClassLoader().getResourceAsStream("server-data.json");
        if (in != null) {
            try {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
        return new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port (see port()). */
    public synchronized ZhongJiangServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the app's http.server system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The last SMS code sent to this mobile (any type), or null. */
    public String lastCode(String mobile) {
        return api.lastCode(mobile);
    }

    /** Membership is bought outside the app: only this call makes an account a member. */
    public void setMember(String mobile, boolean member) {
        api.setMember(mobile, member);
    }

    /** Creates an account as user/do_register does and returns its uuid (the login token). */
    public String addUser(String mobile, String nickName, String password) {
        return api.addUser(mobile, nickName, password);
    }

    /** The uuid of a registered mobile, or null. */
    public String uuidOf(String mobile) {
        return api.uuidOf(mobile);
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        if (path.startsWith("/api/")) {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, Api.Part> files = new HashMap<String, Api.Part>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), params, files);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            String name = path.substring(5);
            if (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            JSONObject reply = api.call(name, params, files, base);
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = Api.fail("接口不存在", 404);
            }
            send(ex, status, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png());
        } else if (path.startsWith("/video/")) {
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        } else if (path.startsWith("/upload/")) {
            Api.Part part = api.upload(path.substring(8));
            if (part == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, part.contentType, part.bytes);
            }
        } else {
            String html = api.page(path);
            if (html == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** One 16x16 solid-colour PNG, made once. */
    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    image.setRGB(x, y, 0x3F8EE8);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    static void parseUrlEncoded(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files (kept in memory). */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Api.Part> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) {
                break;
            }
            int lineEnd = s.indexOf("\r\n", start);
            int next = s.indexOf("\r\n" + delim, start);
            if (lineEnd < 0 || next < 0) {
                break;
            }
            start = lineEnd + 2;
            int headerEnd = s.indexOf("\r\n\r\n", start);
            if (headerEnd >= 0 && headerEnd <= next) {
                String headers = new String(s.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name != null) {
                    if (filename != null) {
                        Matcher m = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(headers);
                        files.put(name, new Api.Part(filename, m.find() ? m.group(1).trim() : "application/octet-stream", content));
                    } else {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    /** Starts the server on the port given (default 8765) and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ZhongJiangServer server = new ZhongJiangServer().start(port);
        System.out.println("backend replacement listening on " + server.baseUrl() + "/api/");
    }
}
