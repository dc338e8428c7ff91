/*
 * Stand-in for the real-name (anti-addiction) server that li.xue.verify.IdentifyManager posts to at
 * BbIdentifyConfig.serverUrl. It answers POST /api/init, /api/refresh and /api/verify on 127.0.0.1 and
 * remembers, per device id, who verified and how old they are. Started by the tests and the launcher
 * on port 0; main() runs it by hand: java realname.server.RealNameServer [port]
 */
package realname.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import li.xue.verify.ValidationHelper;

public class RealNameServer {
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82");
    static final String MINOR_MESSAGE = "您已被识别为未成年人，仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏。";

    /** refreshInterval sent by init, in seconds */
    public int refreshInterval = 60;
    private final Map<String, Integer> ages = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on 127.0.0.1 and returns the base URL for BbIdentifyConfig.serverUrl. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath().substring("/api/".length()), new JSONObject(body));
        } catch (JSONException e) {
            answer = status("bad request: " + e.getMessage());
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String action, JSONObject body) throws JSONException {
        if (body.optString("appId").isEmpty()) {
            return status("appId is required");
        }
        String device = body.optString("iap");
        Integer age = ages.get(device);
        switch (action) {
            case "init":
                return new JSONObject().put("data", new JSONObject()
                        .put("identifyRequired", true)
                        .put("verified", age != null)
                        .put("refreshInterval", refreshInterval)
                        .put("serverFlag", 0)
                        .put("verifyValue", age == null ? -1 : age));
            case "refresh":
                JSONObject payload = new JSONObject().put("action", age == null ? 1 : age >= 18 ? 0 : 2);
                if (age != null && age < 18) {
                    payload.put("autoExit", true).put("title", "防沉迷提示").put("message", MINOR_MESSAGE);
                }
                return new JSONObject().put("data", new JSONObject()
                        .put("code", age != null && age < 18 ? 1 : 0)
                        .put("payload", payload));
            case "verify":
                String idNumber = body.optString("idNumber");
                String message = ValidationHelper.validateName(body.optString("name"));
                if (message == null) {
                    message = ValidationHelper.validateIdNumber(idNumber);
                }
                if (message == null && !PROVINCES.contains(idNumber.substring(0, 2))) {
                    message = "身份证号码的地区码有误";
                }
                if (message != null) {
                    return new JSONObject().put("result", new JSONObject().put("code", 2).put("message", message));
                }
                int verifiedAge = age(ValidationHelper.birthDate(idNumber));
                ages.put(device, verifiedAge);
                return new JSONObject().put("result", new JSONObject().put("code", 0).put("value", verifiedAge));
            default:
                return null;
        }
    }

    private static JSONObject status(String msg) {
        return new JSONObject(Collections.singletonMap("status", Collections.singletonMap("msg", msg)));
    }

    private static int age(Date birth) {
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DATE) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DATE)) {
            age--;
        }
        return age;
    }

    public static void main(String[] args) throws IOException {
        String url = new RealNameServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("real-name server stand-in at " + url);
    }
}
