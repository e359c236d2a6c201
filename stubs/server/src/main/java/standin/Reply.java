/*
 * Holds one answer as a status code, a content type and UTF-8 body bytes, built from JSON or plain
 * text; the JSON Gson writes null fields too.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** One answer of the stand-in. */
public final class Reply {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(Object value) { return json(200, value); }

    public static Reply json(int status, Object value) {
        String text = value instanceof JsonElement element ? GSON.toJson(element) : GSON.toJson(value);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String text) { return text(200, text, "text/plain; charset=utf-8"); }

    public static Reply text(int status, String text, String type) {
        return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply status(int status, String message) { return text(status, message, "text/plain; charset=utf-8"); }
}
