// Replacement of com.zcx.helper's request base (the library is served by no registry), shared by
// AsyGet and AsyPostForm. execute* snapshots the request's parameters (the public instance fields of
// the request class and its superclasses, nulls skipped) and its URL (@HttpServer base + @HttpInlet
// path), sends it on a background thread, parses the body as a JSONObject with parser(), and posts
// the callbacks to the main thread. The system property http.server (e.g. http://127.0.0.1:8765),
// when set, takes the place of the scheme, host and port of the @HttpServer base.
package com.zcx.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class AsyRequest<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "zcx-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Message for the callbacks' toast; parsers set it, each execution starts it at "". */
    public String TOAST = "";

    private final AsyCallBack<T> asyCallBack;

    public AsyRequest(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    /** Turns the reply into the result; null means failure. */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    public void execute() {
        execute(0);
    }

    /** Runs the request with the request's own callback; o is not used. */
    public void execute(Object o) {
        execute(0);
    }

    /** Runs the request; type is handed to the callbacks. */
    public void execute(final int type) {
        final String url = url();
        final Map<String, Object> params = params();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String toast = "";
                try {
                    String body = send(url, params);
                    log(url + " " + params + " -> " + body);
                    JSONObject json = new JSONObject(body);
                    synchronized (AsyRequest.this) {
                        TOAST = "";
                        try {
                            result = parser(json);
                        } finally {
                            toast = TOAST;
                        }
                    }
                } catch (Exception e) {
                    Log.w(AppApplication.getLogTag(), "request failed: " + url, e);
                }
                final T r = result;
                final String t = toast;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(r, t, type);
                    }
                });
            }
        });
    }

    private void deliver(T result, String toast, int type) {
        try {
            if (result != null) {
                asyCallBack.onSuccess(toast, type, result);
            } else {
                asyCallBack.onFail(toast, type);
            }
        } catch (Exception e) {
            Log.e(AppApplication.getLogTag(), "callback failed", e);
        }
        try {
            asyCallBack.onEnd(toast, type);
        } catch (Exception e) {
            Log.e(AppApplication.getLogTag(), "callback failed", e);
        }
    }

    /** Sends the parameters to url and returns the reply body. */
    abstract String send(String url, Map<String, Object> params) throws IOException;

    private String url() {
        HttpServer server = null;
        HttpInlet inlet = null;
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            if (server == null) {
                server = c.getAnnotation(HttpServer.class);
            }
            if (inlet == null) {
                inlet = c.getAnnotation(HttpInlet.class);
            }
        }
        if (server == null || inlet == null) {
            throw new IllegalStateException(getClass().getName() + " has no @HttpServer or @HttpInlet");
        }
        String base = server.value();
        String override = System.getProperty("http.server");
        if (override != null && override.length() > 0) {
            String path = URI.create(base).getRawPath();
            while (override.endsWith("/")) {
                override = override.substring(0, override.length() - 1);
            }
            base = override + (path == null ? "" : path);
        }
        return base + inlet.value();
    }

    /** The public instance fields of the request, below the framework's classes; nulls skipped. */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != null && !c.getName().startsWith("com.zcx.helper."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || field.isSynthetic()) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null && !params.containsKey(field.getName())) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return params;
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int timeout = Http.getInstance().getReadTimeoutMillis();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /** Reads the reply body (the error body for a status of 400 or more) as UTF-8. */
    static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void log(String message) {
        if (AppApplication.isLog()) {
            Log.d(AppApplication.getLogTag(), message);
        }
    }
}
