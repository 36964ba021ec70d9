/*
 * Stand-in for the game's servers (not rebuilt): the abstract config server (init, orders, the
 * update download with HTTP Range), the anti-addiction server and the log server, in one small
 * HTTP server on loopback. Its apps, downloads and log services come from stubs/abstract-server.json.
 * It checks each request's sign and computes its answers from what it has received.
 */
package com.meltevia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AbstractServer {

    private static final String ANTI = "/antiaddiction-service/road7/anti/addiction/";
    /** Daily minutes for a verified minor, and minutes in all for an unverified player. */
    private static final int MINOR_MINUTES = 90;
    private static final int UNVERIFIED_MINUTES = 60;

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, Integer> playMinutes = new ConcurrentHashMap<>();
    private final Map<String, Integer> monthPaid = new ConcurrentHashMap<>();
    private final List<JSONObject> logEvents = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public AbstractServer(String dataFile, int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public AbstractServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths requested, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Sets a player's minutes of play today, as if reported (the host's "played"). */
    public void played(String uid, int minutes) {
        playMinutes.put(uid, minutes);
    }

    /** The events the log server accepted, each {"eventName":..., "eventValue":{...}}. */
    public List<JSONObject> logEvents() {
        return new ArrayList<>(logEvents);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            Map<String, String> form = parseForm(read(exchange.getRequestBody()));
            String answer;
            if (path.equals("/config-abstract/abstract/config/init")) {
                answer = init(form);
            } else if (path.equals("/config-abstract/abstract/order/create")) {
                answer = order(form);
            } else if (path.startsWith(ANTI)) {
                answer = anti(path.substring(ANTI.length()), form);
            } else if (path.startsWith("/logcenter/")) {
                answer = log(path.substring("/logcenter/".length()), form);
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ abstract server

    private JSONObject app(String appId) throws Exception {
        return data.getJSONObject("apps").optJSONObject(appId);
    }

    private String init(Map<String, String> form) throws Exception {
        JSONObject app = app(form.get("appId"));
        if (app == null) {
            return envelope(404, "unknown app", null).toString();
        }
        String sign = md5("" + form.get("packageId") + form.get("timestamp") + form.get("source") + form.get("appId") + app.getString("appKey"));
        JSONObject answer;
        if (!sign.equals(form.get("sign"))) {
            answer = envelope(401, "sign error", null);
        } else {
            JSONObject update = new JSONObject(app.getJSONObject("updateInfo").toString());
            String updatePath = update.optString("updatePath");
            if (!updatePath.isEmpty() && !updatePath.startsWith("http")) {
                update.put("updatePath", baseUrl() + updatePath);
            }
            answer = envelope(200, "ok", new JSONObject()
                    .put("configInfo", app.getJSONObject("configInfo").toString())
                    .put("updateInfo", update.toString()));
        }
        return encrypt(answer.toString(), app.getString("encryptKey"));
    }

    private String order(Map<String, String> form) throws Exception {
        JSONObject app = app(form.get("appId"));
        if (app == null) {
            return envelope(404, "unknown app", null).toString();
        }
        String sign = md5(form.get("appId") + form.get("packageId") + form.get("productId") + form.get("money")
                + form.get("timestamp") + app.getString("appKey"));
        JSONObject answer = sign.equals(form.get("sign"))
                ? envelope(200, "ok", new JSONObject().put("orderId", "ORD" + UUID.randomUUID().toString().replace("-", "").substring(0, 12)))
                : envelope(401, "sign error", null);
        return encrypt(answer.toString(), app.getString("encryptKey"));
    }

    private void download(HttpExchange exchange, String name) throws Exception {
        int size = data.getJSONObject("downloads").optInt(name, -1);
        if (size < 0) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = (byte) (i % 251);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, file);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? size - 1 : Math.min(Integer.parseInt(bounds[1]), size - 1);
        byte[] part = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(file, from, part, 0, part.length);
        exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + size);
        send(exchange, 206, part);
    }

    // ------------------------------------------------------------------ anti-addiction server

    private String anti(String action, Map<String, String> form) throws Exception {
        JSONObject app = app(form.get("appId"));
        if (app == null || !md5(signText(form) + app.getString("appKey")).equals(form.get("sign"))) {
            return envelope(401, "sign error", null).toString();
        }
        if (action.equals("data/report")) {
            JSONObject value = new JSONObject(form.get("eventValue"));
            playMinutes.merge(value.optString("channelUserId"), value.optInt("interval"), Integer::sum);
            return envelope(200, "ok", null).toString();
        }
        String uid = form.get("channelUserId");
        int age = Integer.parseInt(form.get("verifiedAges"));
        if (action.equals("heart/check")) {
            int total = age < 0 ? UNVERIFIED_MINUTES : age < 18 ? MINOR_MINUTES : 24 * 60;
            int played = playMinutes.getOrDefault(uid, 0);
            if (played >= total) {
                return envelope(240, "您今日累计游戏时间已达上限", null).toString();
            }
            JSONObject minutes = data.getJSONObject("anti");
            return envelope(200, "ok", new JSONObject().put("totalTime", total).put("playTotalTime", played)
                    .put("heartDataCheckTime", minutes.getInt("heartbeatMinutes"))
                    .put("nextCheckTime", Math.min(minutes.getInt("checkMinutes"), total - played))).toString();
        }
        if (action.equals("pay/amount/check")) {
            int amount = (int) Double.parseDouble(form.get("payAmount"));
            int month = monthPaid.getOrDefault(uid, 0);
            int code = 200;
            String message = "ok";
            if (age < 0) {
                code = 241;
                message = "未实名用户无法充值";
            } else if (age < 8) {
                code = 242;
                message = "未满8周岁用户无法充值";
            } else if (age < 18) {
                int single = age < 16 ? 5000 : 10000;
                int monthly = age < 16 ? 20000 : 40000;
                if (amount > single) {
                    code = 243;
                    message = "单次充值金额超过上限";
                } else if (month + amount > monthly) {
                    code = 244;
                    message = "本月充值金额超过上限";
                }
            }
            if (code == 200) {
                monthPaid.put(uid, month + amount);
            }
            return envelope(code, message, null).toString();
        }
        return envelope(404, "unknown action", null).toString();
    }

    // ------------------------------------------------------------------ log server

    private String log(String action, Map<String, String> form) throws Exception {
        JSONObject service = data.getJSONObject("logs").optJSONObject(form.get("logId"));
        if (service == null || !md5(signText(form) + service.getString("logAppKey")).equals(form.get("sign"))) {
            return envelope(401, "sign error", null).toString();
        }
        if (action.equals("init")) {
            return envelope(200, "ok", service.getJSONArray("switches")).toString();
        }
        if (action.equals("dataupload")) {
            logEvents.add(new JSONObject().put("eventName", form.get("eventName")).put("eventValue", new JSONObject(form.get("eventValue"))));
            return envelope(200, "ok", null).toString();
        }
        if (action.equals("batchupload")) {
            JSONArray rows = new JSONArray(form.get("data"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                logEvents.add(new JSONObject().put("eventName", row.optString("eventName"))
                        .put("eventValue", new JSONObject(row.optString("eventValue", "{}"))));
            }
            return envelope(200, "ok", null).toString();
        }
        return envelope(404, "unknown action", null).toString();
    }

    // ------------------------------------------------------------------ wire format

    private static JSONObject envelope(int code, String message, Object data) throws Exception {
        JSONObject answer = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** The signed text: every parameter but the sign, sorted by key, as k=v joined by &amp;. */
    private static String signText(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(form).entrySet()) {
            if (entry.getKey().equals("sign")) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** AES/ECB of the answer with the app's 16-character key, as hex. */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return form;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
