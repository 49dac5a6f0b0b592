/*
 * Runs each post on a pooled worker thread: send writes the form and reads the whole reply, the
 * worker parses code, msg and data with Gson, and deliver hands the result back on the main
 * looper. Several requests may be in flight at once and may reply in any order, which is why each
 * carries the requestCode that the caller matches on.
 */
package com.ralnevio.mindashenghuoquan.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnevio.mindashenghuoquan.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request's form parameters to the server on a worker thread and hands the reply to the
 * caller's dispatchNetResponse(code, requestCode, body, obj) on the main thread. The server answers
 * {"code":"500","msg":...,"data":...}: on "500" obj is data read into the given type; on any other
 * code obj is msg; with no connection the code is "-1" and obj null. body is the raw reply text.
 */
public final class HttpRequest {
    /**
     * A cached pool starts a new thread when none is idle, so requests are not queued behind each
     * other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /** params are name, value pairs; the caller is a BaseActivity or a BaseTitleBarFragment. */
    public static void post(final Object caller, final int requestCode, final String path, final Type type,
                            final String... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults describe a failed request and stand unless the reply parses.
                String code = "-1";
                String body = "";
                Object obj = null;
                try {
                    body = send(path, params);
                    JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                    // A reply with no code makes get return null and getAsString throw, which the
                    // catch below turns into "-1".
                    code = reply.get("code").getAsString();
                    if ("500".equals(code)) {
                        obj = type == null || !reply.has("data") ? null : GSON.fromJson(reply.get("data"), type);
                    } else {
                        obj = reply.has("msg") ? reply.get("msg").getAsString() : null;
                    }
                } catch (Exception e) {
                    // body is not reset here, so a reply that was read but could not be parsed
                    // still reaches the caller as raw text with code "-1".
                    code = "-1";
                    obj = null;
                }
                deliver(caller, code, requestCode, body, obj);
            }
        });
    }

    private static String send(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Takes params two at a time: a trailing name with no value is dropped, and a null value
        // is sent as empty. ("user_id","7","page","1") gives user_id=7&page=1; names are appended
        // as given, and only values are URL-encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.SERVER_URL + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // A status of 400 or more is read from the error stream, so an error page is still parsed,
        // and without valid JSON it ends as "-1".
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static void deliver(final Object caller, final String code, final int requestCode, final String body,
                                final Object obj) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A destroyed activity or a fragment that is no longer added gets nothing, and any
                // other caller type is ignored as well.
                if (caller instanceof BaseActivity) {
                    if (!((BaseActivity) caller).isDestroyed()) {
                        ((BaseActivity) caller).dispatchNetResponse(code, requestCode, body, obj);
                    }
                } else if (caller instanceof BaseTitleBarFragment && ((Fragment) caller).isAdded()) {
                    ((BaseTitleBarFragment) caller).dispatchNetResponse(code, requestCode, body, obj);
                }
            }
        });
    }
}
