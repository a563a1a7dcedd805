/*
 * Stand-in for the band maker's cloud API (OAuth token, band address, record upload), built with
 * the tests and not into the SDK. It runs on a free port of 127.0.0.1 and answers from the state it
 * keeps: codes it issued, tokens it issued, bands bound to users and the records uploaded.
 */
package stub.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudApiServer {
    private final String clientId;
    private final String clientSecret;
    private final HttpServer server;
    private final Map<String, String> uidByCode = new ConcurrentHashMap<>();
    private final Map<String, String> uidByToken = new ConcurrentHashMap<>();
    private final Map<String, String[]> bandByUid = new ConcurrentHashMap<>();
    private final Map<String, List<String>> recordsByUid = new ConcurrentHashMap<>();

    /** Serves the app registered with this id and secret. */
    public CloudApiServer(String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/token", exchange -> answer(exchange, token(query(exchange))));
        server.createContext("/1/bongInfo/mac", exchange -> answer(exchange, mac(query(exchange))));
        server.createContext("/1/pipeline/data/upload/", exchange -> answer(exchange, upload(exchange)));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the sign-in page does when the user signs in: a one-time code for that user. */
    public String issueCode(String uid) {
        String code = UUID.randomUUID().toString();
        uidByCode.put(code, uid);
        return code;
    }

    public String issueToken(String uid) {
        String token = UUID.randomUUID().toString();
        uidByToken.put(token, uid);
        return token;
    }

    public void bindBand(String uid, String mac, int pid) {
        bandByUid.put(uid, new String[]{mac, String.valueOf(pid)});
    }

    public List<String> records(String uid) {
        List<String> records = recordsByUid.get(uid);
        return records == null ? new ArrayList<String>() : records;
    }

    private String token(Map<String, String> q) {
        String uid = q.get("code") == null ? null : uidByCode.remove(q.get("code"));
        if (!clientId.equals(q.get("client_id")) || !clientSecret.equals(q.get("client_secret"))
                || !"authorization_code".equals(q.get("grant_type")) || q.get("redirect_uri") == null || uid == null) {
            return null;
        }
        return "{\"access_token\":\"" + issueToken(uid) + "\",\"token_type\":\"bearer\",\"refresh_token\":\""
                + UUID.randomUUID() + "\",\"expires_in\":\"7200\",\"scope\":\"all\",\"uid\":\"" + uid
                + "\",\"refresh_token_expiration\":\"2592000\"}";
    }

    private String mac(Map<String, String> q) {
        String uid = q.get("uid");
        if (uid == null || !uid.equals(uidByToken.get(q.get("access_token")))) {
            return "{\"code\":401,\"message\":\"invalid token\"}";
        }
        String[] band = bandByUid.get(uid);
        if (band == null) {
            return "{\"code\":404,\"message\":\"no band bound\"}";
        }
        return "{\"code\":0,\"message\":\"ok\",\"value\":{\"mac\":\"" + band[0] + "\",\"pid\":" + band[1] + "}}";
    }

    private String upload(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange);
        String uid = exchange.getRequestURI().getPath().substring("/1/pipeline/data/upload/".length());
        if (!uid.equals(q.get("uid")) || !uid.equals(uidByToken.get(q.get("access_token")))) {
            return "{\"code\":401,\"message\":\"invalid token\"}";
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        recordsByUid.computeIfAbsent(uid, k -> new ArrayList<String>()).addAll(Arrays.asList(body.split(",")));
        return "{\"code\":0,\"message\":\"ok\"}";
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** A null reply is a refused request: status 400. */
    private static void answer(HttpExchange exchange, String json) throws IOException {
        readAll(exchange.getRequestBody());
        byte[] bytes = (json == null ? "{\"error\":\"invalid_request\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(json == null ? 400 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
