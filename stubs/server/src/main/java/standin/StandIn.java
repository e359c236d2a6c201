/*
 * Stand-in for the taxi company's servers (the old REST and SOAP API of the taxi program, the
 * v1/v2 API of both programs, the driver photos, the chat broker). It does not dispatch drivers:
 * it keeps in memory what the programs send and answers from it, from the seed data in
 * standin/data.json (parameters, service and payment types, zones, drivers, places, promotions),
 * and a driver control moves a stored ride along its states:
 * The driver photos: GET /stand-in/driver/{id}/photo.
 * The last code that it printed as sent (by SMS, call or e-mail), as the user's phone shows it: GET /stand-in/code.
 * The pushes sent to a device (its FCM token or OneSignal player id), handed to the device's push service: GET /stand-in/push/{to}.
 * The phone's Geocoder (its maker's location service): GET /stand-in/geocoder?latitude&longitude -> the gazetteer's nearest place {name, address, district}.
 * Firebase Remote Config's fetch (the device sends it over http): POST v1/projects/{project}/namespaces/{namespace}:fetch
 * -> {state, entries, templateVersion}: the company's project's values (data.json "remoteConfig", pointing at this server).
 *   POST /stand-in/driver  {"service": ID, "step": "offer|accept|arrive|start|finish|cancel|chat", "text": "..."}
 *   (no "service": the newest ride)
 * or the same as a console line:  driver ID STEP [text]
 * Start: mvn -B -pl stubs/server exec:java [-Dexec.args="--http 8080 --mqtt 1883 --company NXVSATELITAL322INFO"]
 * (--company: the server of that client code's company, data.json "companyServers"; see Seed.serve)
 * The paths each API answers are listed at the top of its file (TaxiApi and TaxiRides: the taxi program's
 * old REST API; TaxiSoap: its SOAP web methods; CloudApi and CloudRides: the v1/v2 API of both)..
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandIn {

    /** One answer of a route: a JSON value, a text, or bytes with their type. */
    public interface Handler { Reply handle(Call call) throws Exception; }

    /** One SOAP web method: its parameters by name; the answer is the text of its Result element. */
    public interface SoapHandler { String handle(Map<String, String> params) throws Exception; }

    private record Route(String method, String[] parts, Handler handler) {}

    public final Seed seed;
    public final Rides rides;
    public final Sessions sessions = new Sessions();
    /**
     * The accounts, one store for both APIs: by idCliente, as the taxi program's old API keeps its users (TaxiApi:
     * e-mail, clave, celular, nombres ...); a client of the v1 API (CloudApi) names its account by id_client_old.
     */
    final Map<Integer, JsonObject> users = new java.util.concurrent.ConcurrentHashMap<>();
    /** The ids of new accounts. */
    final java.util.concurrent.atomic.AtomicInteger userIds = new java.util.concurrent.atomic.AtomicInteger(2000);
    /** The clients' added promotion codes by "client/company" (CloudApi), which an offer asked with one applies (CloudRides). */
    final Map<String, List<JsonObject>> promos = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, SoapHandler> soapMethods = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    private Object broker;
    /** The last code printed as sent to a user (GET /stand-in/code). */
    private volatile String code = "";
    /** The pushes that the push services hold for each device (FCM token, OneSignal player id) until it takes them. */
    private final Map<String, List<JsonObject>> pushes = new java.util.HashMap<>();
    private int mqttPort = 1883;

    public StandIn() {
        seed = Seed.load();
        rides = new Rides(this);
    }

    /** Starts the stand-in on 127.0.0.1; a port of 0 takes a free one, a negative MQTT port none. */
    public static StandIn start(int httpPort, int mqttPort) throws IOException {
        StandIn standIn = new StandIn();
        new TaxiApi(standIn).register();
        new TaxiSoap(standIn).register();
        new TaxiRides(standIn).register();
        new CloudApi(standIn).register();
        new CloudRides(standIn).register();
        standIn.route("POST", "stand-in/driver", call -> {
            JsonObject body = call.json();
            return Reply.json(standIn.rides.step(body.has("service") ? body.get("service").getAsString() : null, body.get("step").getAsString(),
                    body.has("text") ? body.get("text").getAsString() : null));
        });
        standIn.route("GET", "stand-in/driver/{id}/photo", call -> {
            try (java.io.InputStream in = StandIn.class.getResourceAsStream("/standin/driver.png")) {
                return new Reply(200, "image/png", in.readAllBytes());
            }
        });
        standIn.route("GET", "stand-in/code", call -> Reply.text(standIn.code));
        standIn.route("GET", "stand-in/geocoder", call -> Reply.json(standIn.seed.nearest(Double.parseDouble(call.value("latitude")),
                Double.parseDouble(call.value("longitude")))));
        standIn.route("GET", "stand-in/push/{to}", call -> {
            com.google.gson.JsonArray taken = new com.google.gson.JsonArray();
            synchronized (standIn.pushes) {
                List<JsonObject> held = standIn.pushes.remove(call.param("to"));
                if (held != null) held.forEach(taken::add);
            }
            return Reply.json(taken);
        });
        standIn.route("POST", "v1/projects/{project}/namespaces/{namespace}", call -> {
            JsonObject entries = new JsonObject();
            standIn.seed.object("remoteConfig").entrySet().forEach(e -> entries.addProperty(e.getKey(),
                    e.getValue().getAsString().replace("{url}", standIn.url()).replace("{mqtt}", String.valueOf(standIn.mqttPort))));
            JsonObject answer = new JsonObject();
            answer.addProperty("state", "UPDATE");
            answer.add("entries", entries);
            answer.addProperty("templateVersion", "1");
            return Reply.json(answer);
        });
        if (mqttPort >= 0) standIn.mqttPort = mqttPort;
        standIn.listen(httpPort);
        if (mqttPort >= 0) standIn.broker = Broker.start(mqttPort);
        return standIn;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    /** Sends a push to a device (its FCM token or OneSignal player id): its push service holds it until the device takes it. */
    public void push(String to, JsonObject message) {
        synchronized (pushes) {
            pushes.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        }
    }

    /** Publishes a message on the chat broker (nothing when no broker runs). */
    public void publish(String topic, String payload) {
        if (broker != null) Broker.publish(broker, topic, payload);
    }

    /**
     * Stops. HTTP still answers for ten more seconds: what a screen sent just as its test ended (on a
     * slow machine) gets its answer, not a refused connection whose error dialog would wait in the
     * next test for a tap.
     */
    public void stop() {
        if (broker != null) Broker.stop(broker);
        Thread closer = new Thread(() -> {
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                // closes now
            }
            http.stop(0);
        }, "stand-in stop");
        closer.setDaemon(true);
        closer.start();
    }

    /**
     * Adds a route. The pattern is the path without its leading slash; a segment {name} takes any
     * value (Call.param(name)), a last segment ** takes the rest. Method "*" takes any method.
     */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    /** Adds a SOAP web method: a POST with a SOAPAction header names it, on any path. */
    public void soap(String method, SoapHandler handler) {
        soapMethods.put(method, handler);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        http.start();
        log("HTTP on " + url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            reply = dispatch(call);
            if (!call.path.startsWith("stand-in/push/")) log(call.method + " /" + call.path + " -> " + reply.status); // the device asks each step
        } catch (IllegalArgumentException | IllegalStateException e) {
            reply = Reply.status(400, String.valueOf(e.getMessage()));
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> 400 " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) try (OutputStream out = exchange.getResponseBody()) { out.write(reply.body); }
        exchange.close();
    }

    Reply dispatch(Call call) throws Exception {
        if (call.header("SOAPAction") != null) return Soap.answer(call, soapMethods);
        String[] parts = call.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equalsIgnoreCase(call.method)) continue;
            Map<String, String> params = match(route.parts, parts);
            if (params == null) continue;
            call.params.putAll(params);
            return route.handler.handle(call);
        }
        return Reply.status(404, "no route for " + call.method + " /" + call.path);
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        Map<String, String> params = new java.util.HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**")) {
                params.put("**", String.join("/", java.util.Arrays.copyOfRange(parts, Math.min(i, parts.length), parts.length)));
                return params;
            }
            if (i >= parts.length) return null;
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
            } else if (!pattern[i].equalsIgnoreCase(parts[i])) {
                return null;
            }
        }
        return pattern.length == parts.length ? params : null;
    }

    /** Prints a code sent to a user (line, then the code) on the console, where the user reads it. */
    void sent(String line, String code) {
        this.code = code;
        log(line + code);
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = 8080, mqttPort = 1883;
        String company = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--http")) httpPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--mqtt")) mqttPort = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--company")) company = args[i + 1];
        }
        StandIn standIn = start(httpPort, mqttPort);
        standIn.seed.serve(company);
        log("console: driver SERVICE_ID offer|accept|arrive|start|finish|cancel|chat [text]");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 4);
            if (words.length >= 3 && words[0].equals("driver")) {
                try {
                    log(String.valueOf(standIn.rides.step(words[1], words[2], words.length > 3 ? words[3] : null)));
                } catch (RuntimeException e) {
                    log(e.getMessage());
                }
            } else if (!line.isBlank()) {
                log("unknown command: " + line);
            }
        }
        Thread.currentThread().join();
    }
}
