/*
 * Performs one blocking HTTP call that sends a JSON body and parses a JSON reply. The outcome is
 * packaged as a Runnable instead of invoking the callbacks directly. The caller runs execute on a
 * worker thread and runs or posts the returned task wherever it chooses, as RequestQueueHolder
 * does with the main looper. Any exception and any status outside 200–299 become a RequestError,
 * which is delivered to errorListener when the task runs.
 */
package com.obnevia.bb.http.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import li.xue.verify.ErrorCallback;
import li.xue.verify.RequestError;
import li.xue.verify.SuccessCallback;

/**
 * 以 JSON 为请求体、以 JSON 为应答的请求。method 为 1 时 POST。
 */
public class JsonRequest {
    private final int method;
    private final String url;
    private final JSONObject body;
    private final SuccessCallback<JSONObject> listener;
    private final ErrorCallback errorListener;

    public JsonRequest(int method, String url, JSONObject body, SuccessCallback<JSONObject> listener, ErrorCallback errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** 请求头 */
    public Map<String, String> getHeaders() {
        // Returns an empty map. Headers from here are applied before Content-Type, so a
        // Content-Type entry here would be replaced by application/json.
        return new HashMap<String, String>();
    }

    /** 在当前线程执行请求，返回把结果交给回调的任务。 */
    public Runnable execute() {
        JSONObject response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Limits of ten seconds, given in milliseconds, for connecting and for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any method other than 1 is sent as GET, and the body is then never written.
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Content-Type", "application/json");
            // Only a POST with a non-null body writes output, encoded as UTF-8 JSON text.
            if (method == 1 && body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For example, a 404 becomes an error task with message "HTTP 404" and no cause, and
            // the response stream is not read.
            if (status < 200 || status > 299) {
                return error(new RequestError("HTTP " + status, null));
            }
            // A reply that is not a JSON object, such as an array or an empty body, throws here
            // and goes to the catch below.
            response = new JSONObject(read(connection.getInputStream()));
        } catch (Exception e) {
            // Timeouts, I/O failures and JSON parse errors all end here, carrying the exception's
            // text and the exception itself as cause.
            return error(new RequestError(e.toString(), e));
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final JSONObject result = response;
        return new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result);
            }
        };
    }

    /**
     * Defers the error so errorListener runs only when the returned task is run.
     */
    private Runnable error(final RequestError error) {
        return new Runnable() {
            @Override
            public void run() {
                errorListener.onErrorResponse(error);
            }
        };
    }

    private static String read(InputStream in) throws java.io.IOException {
        // Closes the stream when done; reads 4096-byte chunks until end of stream, then decodes
        // the whole buffer as UTF-8.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
