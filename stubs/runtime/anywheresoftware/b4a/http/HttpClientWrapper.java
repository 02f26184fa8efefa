// Stand-in for the B4A runtime's HTTP client (written from facebook.java's calls). Execute sends
// the request as it stands at that call on a background thread, one request after another in the
// order given, then raises, on the main thread,
// E_ResponseSuccess(response, taskId) or E_ResponseError(response, reason, statusCode, taskId).
// Routing setting: when the system property facebook.route holds a base URL, a request to
// facebook.com or one of its subdomains goes there instead, path and query unchanged.
package anywheresoftware.b4a.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class HttpClientWrapper {
    private static final java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    private String eventName;

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void Initialize(String eventName) {
        this.eventName = eventName;
    }

    public static String route(String url) throws java.io.IOException {
        String base = System.getProperty("facebook.route");
        URL u = new URL(url);
        String host = u.getHost();
        if (base == null || !(host.equals("facebook.com") || host.endsWith(".facebook.com"))) return url;
        return base + u.getPath() + (u.getQuery() == null ? "" : "?" + u.getQuery());
    }

    public boolean Execute(final BA ba, HttpUriRequestWrapper request, final int taskId) {
        final String method = request.method, url = request.url, contentType = request.contentType;
        final byte[] body = request.body;
        worker.execute(() -> {
            final HttpResponeWrapper response = new HttpResponeWrapper();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(route(url)).openConnection();
                c.setRequestMethod(method);
                if (contentType != null) c.setRequestProperty("Content-Type", contentType);
                if (body != null) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                response.statusCode = c.getResponseCode();
                response.reason = c.getResponseMessage();
                InputStream in = response.statusCode < 400 ? c.getInputStream() : c.getErrorStream();
                if (in != null) response.body = readAll(in);
            } catch (Exception e) {
                response.reason = String.valueOf(e.getMessage());
            }
            onMain(() -> {
                if (response.statusCode / 100 == 2)
                    ba.raiseEvent2(this, false, eventName + "_ResponseSuccess", false, response, taskId);
                else
                    ba.raiseEvent2(this, false, eventName + "_ResponseError", false, response, response.reason, response.statusCode, taskId);
            });
        });
        return true;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = i.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public static class HttpUriRequestWrapper {
        String method, url, contentType;
        byte[] body;

        private void init(String method, String url, byte[] body) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.contentType = null;
        }

        public void InitializeGet(String url) {
            init("GET", url, null);
        }

        public void InitializeDelete(String url) {
            init("DELETE", url, null);
        }

        public void InitializePost2(String url, byte[] data) {
            init("POST", url, data);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    public static class HttpResponeWrapper {
        int statusCode;
        String reason = "";
        byte[] body = new byte[0];

        public String GetString(String charset) throws java.io.UnsupportedEncodingException {
            return new String(body, charset);
        }

        /** Copies the body into out, closing it if asked, then raises E_StreamFinish(success, taskId). */
        public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out, final boolean close, final int taskId) {
            // This stub writes the body on the main thread and raises StreamFinish straight after;
            // B4A's GetAsynchronously does the copying in the background.
            onMain(() -> {
                boolean success = true;
                try {
                    out.write(body);
                    if (close) out.close();
                } catch (java.io.IOException e) {
                    success = false;
                }
                ba.raiseEvent2(this, false, eventName + "_StreamFinish", false, success, taskId);
            });
        }

        public void Release() {
            body = new byte[0];
        }
    }
}
