package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's API server: one request, with its query and form
 * parameters, the user its token names, and the means to answer it.
 */
final class Call {

    /** An error answered in the app's envelope: {"result":{"status":..,"message":..}}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The app's status codes (ResponseChecker, ApiResponse, BaseResponse). */
    static final int TOKEN_EXPIRED = 400;
    static final int DEVICE_NEEDS_LOGIN = 100;
    static final int NOT_FOUND = 404;
    /** A request the server turns down, e.g. a second vote in a poll. */
    static final int REFUSED = 409;

    final HttpExchange exchange;
    final Store store;
    /** Path without the leading "/", e.g. "api/user/open". */
    final String path;
    private final Map<String, String> mParams = new HashMap<>();
    /** Every value of each parameter, in the order sent (a list such as "images[]"). */
    private final Map<String, List<String>> mValues = new HashMap<>();

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            mParams.put(name, value);
            mValues.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
    }

    /** The parameter's value, "" when absent. */
    String param(String name) {
        String value = mParams.get(name);
        return value == null ? "" : value;
    }

    /** All values of the parameter, none when absent. */
    List<String> values(String name) {
        return mValues.getOrDefault(name, new ArrayList<>());
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    Map<String, String> params() {
        return mParams;
    }

    /** The user token: header X-USERTOKEN (the app sends " " without one), else "usertoken". */
    String token() {
        String token = exchange.getRequestHeaders().getFirst("X-USERTOKEN");
        if (token == null || token.trim().isEmpty()) {
            token = param("usertoken");
        }
        return token.trim();
    }

    /** The caller's user, null without a token; an unknown token must log in again. */
    JsonObject user() {
        String token = token();
        if (token.isEmpty()) return null;
        JsonObject user = store.userByToken(token);
        if (user == null) throw new Failure(TOKEN_EXPIRED, "Please log in again");
        return user;
    }

    JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) throw new Failure(DEVICE_NEEDS_LOGIN, "Please log in first");
        return user;
    }

    static JsonObject ok() {
        return result(0, "");
    }

    static JsonObject result(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    void send(int code, JsonElement json) throws IOException {
        send(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    void send(int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
