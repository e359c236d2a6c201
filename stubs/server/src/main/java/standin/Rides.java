package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * The rides that the programs request, shared by every API of the stand-in, and the driver's
 * side: a step moves a ride along search -> offered -> accepted -> arrived -> started -> finished
 * (or cancelled). Each API reads a ride's state and writes it in its own codes.
 */
public final class Rides {

    public static final List<String> STEPS = List.of("offer", "accept", "arrive", "start", "finish", "cancel", "chat");

    /** One ride: what the program sent, and what the stand-in made of it. */
    public static final class Ride {
        public final String id;
        public final String program;
        public final String client;
        public final JsonObject request;
        /** search, offered, accepted, arrived, started, finished, cancelled */
        public volatile String state = "search";
        public volatile JsonObject driver;
        public final double[] points;
        public final double km;
        public volatile double fare;
        public final long created = System.currentTimeMillis();
        public volatile long changed = created;
        public final List<JsonObject> offers = new CopyOnWriteArrayList<>();
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        /** What an API keeps beside the ride (its own codes, a rating, a cancel reason ...). */
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        Ride(String id, String program, String client, JsonObject request, double[] points, double km, double fare) {
            this.id = id;
            this.program = program;
            this.client = client;
            this.request = request;
            this.points = points;
            this.km = km;
            this.fare = fare;
        }

        public boolean active() { return !state.equals("finished") && !state.equals("cancelled"); }

        /** The driver's position: near the pickup until the ride starts, at the destination when it ends. */
        public double[] driverPosition() {
            int last = points.length - 2;
            return switch (state) {
                case "accepted" -> new double[]{points[0] + 0.004, points[1] + 0.004};
                case "finished" -> new double[]{points[last], points[last + 1]};
                case "started" -> new double[]{(points[0] + points[last]) / 2, (points[1] + points[last + 1]) / 2};
                default -> new double[]{points[0], points[1]};
            };
        }

        /** The way left as the ride screen counts it (its tracking): the driver's to the pickup until the ride starts, then to the destination; the route's before a driver. */
        public double wayKm() {
            if (driver == null) return km;
            double[] at = driverPosition();
            int to = state.equals("started") ? points.length - 2 : 0;
            return Seed.km(at[0], at[1], points[to], points[to + 1]);
        }
    }

    private final StandIn standIn;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger nextDriver = new AtomicInteger();
    private final Map<String, Ride> rides = new ConcurrentHashMap<>();
    private final List<BiConsumer<Ride, String>> listeners = new CopyOnWriteArrayList<>();

    Rides(StandIn standIn) { this.standIn = standIn; }

    /** A new ride along points {lat, lng, ...} (pickup first), priced by its length and service type. */
    public Ride create(String program, String client, JsonObject request, int serviceType, double... points) {
        double km = Seed.routeKm(points);
        Ride ride = new Ride(String.valueOf(ids.incrementAndGet()), program, client, request, points, km,
                standIn.seed.fare(km, serviceType));
        rides.put(ride.id, ride);
        StandIn.log("ride " + ride.id + " (" + program + ", client " + client + "): " + String.format("%.2f km, fare %.2f", km, ride.fare));
        return ride;
    }

    public Ride get(String id) { return id == null ? null : rides.get(id); }

    /** The client's rides, newest first. */
    public List<Ride> of(String program, String client) {
        List<Ride> list = new ArrayList<>();
        for (Ride ride : rides.values()) if (ride.program.equals(program) && ride.client.equals(client)) list.add(ride);
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    /** Called after each step (state change, offer, chat line) with the ride and the step. */
    public void listen(BiConsumer<Ride, String> listener) { listeners.add(listener); }

    /** Cancels a ride from the program's side. */
    public void cancel(Ride ride, String reason) {
        ride.extra.put("cancelReason", reason == null ? "" : reason);
        move(ride, "cancel", "cancelled");
    }

    /** The driver's side: moves the ride, or adds an offer or a chat line. */
    public JsonObject step(String id, String step, String text) {
        Ride ride = id != null ? get(id) : rides.values().stream().max(java.util.Comparator.comparingInt(r -> Integer.parseInt(r.id))).orElse(null);
        if (ride == null) throw new IllegalArgumentException("no ride " + id);
        switch (step) {
            case "offer" -> {
                JsonObject driver = driver();
                JsonObject offer = new JsonObject();
                offer.addProperty("id", ids.incrementAndGet());
                offer.add("driver", driver);
                // The driver asks the fare the program offered, else the computed one, plus one per earlier offer.
                double asked = ride.extra.containsKey("offeredFare") ? (Double) ride.extra.get("offeredFare") : ride.fare;
                offer.addProperty("amount", asked + ride.offers.size());
                offer.addProperty("minutes", standIn.seed.minutes(Seed.km(ride.points[0], ride.points[1],
                        driver.get("lat").getAsDouble(), driver.get("lng").getAsDouble()) * 1.3));
                ride.offers.add(offer);
                move(ride, step, "offered");
            }
            case "accept" -> {
                if (ride.driver == null) ride.driver = driver();
                move(ride, step, "accepted");
            }
            case "arrive" -> move(ride, step, "arrived");
            case "start" -> move(ride, step, "started");
            case "finish" -> move(ride, step, "finished");
            case "cancel" -> move(ride, step, "cancelled");
            case "chat" -> {
                JsonObject message = new JsonObject();
                message.addProperty("id", ids.incrementAndGet());
                message.addProperty("fromDriver", true);
                message.addProperty("text", text == null ? "" : text);
                message.addProperty("time", System.currentTimeMillis());
                ride.messages.add(message);
                for (BiConsumer<Ride, String> listener : listeners) listener.accept(ride, step);
            }
            default -> throw new IllegalArgumentException("unknown step " + step + "; steps: " + STEPS);
        }
        return summary(ride);
    }

    /** The driver who takes a ride: the seed's drivers in turn. */
    public JsonObject driver() {
        JsonArray drivers = standIn.seed.array("drivers");
        return drivers.get(Math.floorMod(nextDriver.getAndIncrement(), drivers.size())).getAsJsonObject();
    }

    private void move(Ride ride, String step, String state) {
        if (!ride.active()) throw new IllegalStateException("ride " + ride.id + " is " + ride.state);
        ride.state = state;
        ride.changed = System.currentTimeMillis();
        for (BiConsumer<Ride, String> listener : listeners) listener.accept(ride, step);
    }

    public static JsonObject summary(Ride ride) {
        JsonObject out = new JsonObject();
        out.addProperty("service", ride.id);
        out.addProperty("program", ride.program);
        out.addProperty("state", ride.state);
        out.addProperty("km", Math.round(ride.km * 100) / 100.0);
        out.addProperty("fare", ride.fare);
        out.addProperty("offers", ride.offers.size());
        out.addProperty("messages", ride.messages.size());
        if (ride.driver != null) out.addProperty("driver", ride.driver.get("name").getAsString());
        return out;
    }
}
