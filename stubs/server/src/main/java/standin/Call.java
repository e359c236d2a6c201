package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in: method, path (no leading slash), path, query and form values, body. */
public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final byte[] raw;

    Call(HttpExchange exchange) throws IOException {
        // A path sent with a doubled first slash ("//api/...") is read by URI as an authority: it is put back.
        this(exchange.getRequestMethod(), (exchange.getRequestURI().getScheme() == null && exchange.getRequestURI().getRawAuthority() != null
                        ? "/" + exchange.getRequestURI().getRawAuthority() : "") + exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
    }

    public Call(String method, String path, String rawQuery, byte[] raw) {
        this.method = method;
        String clean = path.replaceAll("/+", "/");
        this.path = clean.startsWith("/") ? clean.substring(1) : clean;
        this.raw = raw;
        decode(rawQuery, query);
    }

    public String body() { return new String(raw, StandardCharsets.UTF_8); }

    /** The body as a JSON object (an empty object when the body is empty or not an object). */
    public JsonObject json() {
        JsonElement element = jsonValue();
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public JsonElement jsonValue() {
        try {
            return raw.length == 0 ? null : JsonParser.parseString(body());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A form-encoded body's values. */
    public Map<String, String> form() {
        Map<String, String> form = new HashMap<>();
        decode(body(), form);
        return form;
    }

    public String param(String name) { return params.get(name); }

    public String header(String name) { return headers.get(name.toLowerCase()); }

    /** A value by name: path, query, then form or JSON body. */
    public String value(String name) {
        if (params.containsKey(name)) return params.get(name);
        if (query.containsKey(name)) return query.get(name);
        JsonObject json = json();
        if (json.has(name) && !json.get(name).isJsonNull())
            return json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString();
        return form().get(name);
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty() || text.startsWith("{") || text.startsWith("[") || text.startsWith("<")) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
