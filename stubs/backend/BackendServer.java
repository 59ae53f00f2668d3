/*
 * The backend stand-in: stands in for the app's servers (dispatch, driver status, home, order,
 * passport...). One HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) keeps the driver's state
 * and orders in memory (BackendState) and answers each endpoint from that state and the request,
 * through the handlers registered in Endpoints. The endpoint name of a request is the first path
 * segment shaped like dName (".../gulfstream/driver/v2/dIndex/index" -> "dIndex"), else the last
 * segment. Unknown endpoints get HTTP 404.
 *
 * start() points the app's HostResolver at the server (system property driver.host). The server
 * speaks plain HTTP only: requests that the app sends to its address over https (callers that force
 * https on the host, NetRequestManager.formatHttpsUrl) reach it over http, through an interceptor of
 * the app's network clients that start() adds once (it stands in for the servers' TLS).
 * An interface's encrypted twin (its name with "_encrypt" after it, the OneSdk's interface
 * encryption) takes "key" (the AES key, Base64) and "enReq" (the JSON of the request's fields, AES
 * CBC with the IV ahead, Base64), is answered as the interface is, and its answer goes back sealed
 * with the same key.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The system property that HostResolver reads the server base from. */
    public static final String HOST_PROPERTY = "driver.host";

    private static final Pattern ENDPOINT = Pattern.compile("^d[A-Z]\\w*$");
    private static final Gson GSON = new Gson();
    private static BackendServer running;
    /** The port of the last server started: a restart keeps it, so hosts that callers kept still reach it. */
    private static int lastPort;
    private static boolean httpsBridgeAdded;

    private final HttpServer server;
    private final BackendState state = new BackendState();
    private final Map<String, EndpointHandler> handlers = Endpoints.all();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/push/", this::servePush);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts the server on a free port of 127.0.0.1, or on the port of the last one stopped (once per
     * process; later calls return the running one) and points the app's hosts at it.
     */
    public static synchronized BackendServer start() throws IOException {
        return start(0);
    }

    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            BackendServer s;
            try {
                s = new BackendServer(port == 0 ? lastPort : port);
            } catch (java.net.BindException e) {
                s = new BackendServer(port);
            }
            s.server.start();
            lastPort = s.server.getAddress().getPort();
            s.state.baseUrl = "http://" + s.server.getAddress().getAddress().getHostAddress() + ":"
                    + s.server.getAddress().getPort();
            running = s;
        }
        if (!httpsBridgeAdded) {
            httpsBridgeAdded = true;
            com.didi.sdk.foundation.net.core.NetRequestClient.addInterceptor(BackendServer::overPlainHttp);
        }
        System.setProperty(HOST_PROPERTY, running.state.baseUrl);
        return running;
    }

    /** Sends a request that goes over https to the running server's address over http instead. */
    private static okhttp3.Response overPlainHttp(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        BackendServer s = get();
        okhttp3.HttpUrl url = request.url();
        if (s != null && url.isHttps()) {
            InetSocketAddress address = s.server.getAddress();
            if (url.host().equals(address.getAddress().getHostAddress()) && url.port() == address.getPort()) {
                request = request.newBuilder().url(url.newBuilder().scheme("http").port(address.getPort()).build()).build();
            }
        }
        return chain.proceed(request);
    }

    /** The running server, or null. */
    public static synchronized BackendServer get() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The handler of an endpoint name (a run sets up the server's data through it), or null. */
    public EndpointHandler handler(String endpoint) {
        return handlers.get(endpoint);
    }

    public String getBaseUrl() {
        return state.baseUrl;
    }

    public BackendState getState() {
        return state;
    }

    /** The endpoint name of a request path. */
    static String endpointOf(String path) {
        String last = "";
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (ENDPOINT.matcher(segment).matches()) {
                return segment;
            }
            last = segment;
        }
        return last;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String endpoint = endpointOf(path);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            parseBody(headers, body, params);
            byte[] sealKey = null;
            String plainName = endpoint.endsWith("_encrypt") ? endpoint.substring(0, endpoint.length() - 8) : null;
            if (plainName != null && handlers.containsKey(plainName) && params.containsKey("key") && params.containsKey("enReq")) {
                sealKey = java.util.Base64.getDecoder().decode(params.remove("key"));
                JsonObject fields = JsonParser.parseString(seal(params.remove("enReq"), sealKey, false)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                endpoint = plainName;
            }
            BackendRequest request = new BackendRequest(endpoint, exchange.getRequestMethod(), path, headers, params, body);

            EndpointHandler handler = handlers.get(endpoint);
            if (handler == null) {
                respond(exchange, 404, "{\"errno\":404,\"errmsg\":\"no endpoint " + endpoint + "\"}");
                return;
            }
            Object answer;
            synchronized (state) {
                state.requestLog.add(endpoint);
                answer = handler.handle(request, state);
            }
            if (answer instanceof HeaderAnswer) {
                ((HeaderAnswer) answer).headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
                answer = ((HeaderAnswer) answer).body;
            }
            if (answer instanceof byte[]) {
                respondBytes(exchange, (byte[]) answer);
                return;
            }
            String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
            respond(exchange, 200, sealKey == null ? text : seal(text, sealKey, true));
        } catch (RuntimeException e) {
            respond(exchange, 500, "{\"errno\":500,\"errmsg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    /**
     * The push channel's server side (for the push stand-in, com.didi.sdk.push.PushClient):
     * pushPoll waits up to "wait" ms for queued messages and answers them all; pushSend records a
     * message that the app sent up. Not under the state lock, so a waiting poll blocks nobody.
     */
    private void servePush(HttpExchange exchange) throws IOException {
        String endpoint = endpointOf(exchange.getRequestURI().getPath());
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type") == null
                ? "" : exchange.getRequestHeaders().getFirst("Content-Type"));
        parseBody(headers, exchange.getRequestBody().readAllBytes(), params);
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        if ("pushPoll".equals(endpoint)) {
            long wait;
            try {
                wait = Long.parseLong(params.getOrDefault("wait", "0"));
            } catch (NumberFormatException e) {
                wait = 0;
            }
            com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
            try {
                BackendState.PushMessage first = state.pushQueue.poll(wait, java.util.concurrent.TimeUnit.MILLISECONDS);
                while (first != null) {
                    JsonObject m = new JsonObject();
                    m.addProperty("app_push", first.appPush);
                    m.addProperty("type", first.type);
                    m.addProperty("data", b64.encodeToString(first.data));
                    if (first.seqId != null) {
                        m.addProperty("seq_id", b64.encodeToString(first.seqId));
                    }
                    if (first.pId != null) {
                        m.addProperty("p_id", first.pId);
                    }
                    messages.add(m);
                    first = state.pushQueue.poll();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            respond(exchange, 200, answer.toString());
        } else if ("pushSend".equals(endpoint)) {
            java.util.Base64.Decoder d64 = java.util.Base64.getDecoder();
            int type;
            try {
                type = Integer.parseInt(params.getOrDefault("msg_type", "0"));
            } catch (NumberFormatException e) {
                type = 0;
            }
            String seq = params.get("seq_id");
            state.pushSent.add(new BackendState.PushMessage(false, type,
                    d64.decode(params.getOrDefault("data", "")), seq == null ? null : d64.decode(seq)));
            respond(exchange, 200, "{\"errno\":0,\"errmsg\":\"ok\"}");
        } else {
            respond(exchange, 404, "{\"errno\":404,\"errmsg\":\"no push endpoint " + endpoint + "\"}");
        }
    }

    /** A binary answer (a protobuf message, as the route server sends). */
    private static void respondBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        // a download's length asked first (HEAD) and its parts (Range: bytes=start-end), as the upgrade SDK asks
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher part = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (part != null && part.matches()) {
            int start = Math.min(Integer.parseInt(part.group(1)), bytes.length);
            int end = part.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(part.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, start, Math.max(start, end + 1));
            exchange.sendResponseHeaders(206, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** AES/CBC of the text with the IV ahead, in Base64 (seal), or back (open). */
    private static String seal(String text, byte[] key, boolean seal) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            javax.crypto.spec.SecretKeySpec spec = new javax.crypto.spec.SecretKeySpec(key, "AES");
            if (seal) {
                byte[] iv = new byte[16];
                new java.security.SecureRandom().nextBytes(iv);
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, spec, new javax.crypto.spec.IvParameterSpec(iv));
                byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = java.util.Arrays.copyOf(iv, 16 + sealed.length);
                System.arraycopy(sealed, 0, out, 16, sealed.length);
                return java.util.Base64.getEncoder().encodeToString(out);
            }
            byte[] in = java.util.Base64.getDecoder().decode(text);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, spec, new javax.crypto.spec.IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot " + (seal ? "seal" : "open") + " the text", e);
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static void parseBody(Map<String, String> headers, byte[] body, Map<String, String> into) {
        if (body.length == 0) {
            return;
        }
        String type = "";
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase("Content-Type")) {
                type = e.getValue();
            }
        }
        if (type.startsWith("application/x-protobuf")) {
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=([^;]+)").matcher(type);
            if (m.find()) {
                for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
                    Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
                    int split = part.indexOf("\r\n\r\n");
                    if (name.find() && split >= 0 && !part.contains("filename=")) {
                        String value = part.substring(split + 4);
                        into.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                    }
                }
            }
        } else {
            parseQuery(text, into);
        }
    }

    /** Runs the stand-in on its own: the port is the first argument (default: a free one). */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + s.getBaseUrl());
        Thread.currentThread().join();
    }
}
