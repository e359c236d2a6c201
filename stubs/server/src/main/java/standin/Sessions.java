package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The sessions that the sign-in paths hand out: a bearer token names its client. */
public final class Sessions {
    private final Map<String, String> clients = new ConcurrentHashMap<>();

    /** A new token for a signed-in client. */
    public String issue(String client) {
        String token = UUID.randomUUID().toString().replace("-", "");
        clients.put(token, client);
        return token;
    }

    /** The client that the call's Authorization header names, or null. */
    public String client(Call call) {
        String header = call.header("Authorization");
        if (header == null) return null;
        return clients.get(header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim());
    }

    /** Hands an issued token to another client (a device's token at sign-in). */
    public void bind(String token, String client) { clients.put(token, client); }

    public void end(String token) { clients.remove(token); }
}
