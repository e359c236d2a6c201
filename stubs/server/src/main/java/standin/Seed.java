package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The seed data (standin/data.json) and what is computed from it: the gazetteer and the fares. The
 * stand-in is one taxi company's server: by default the seed's own, else the entry of data.json's
 * "companyServers" for the client code that company's program is built with (serve), whose
 * tariff and service types stand in the seed's.
 */
public final class Seed {
    public final JsonObject data;
    private volatile JsonObject company = new JsonObject();

    private Seed(JsonObject data) { this.data = data; }

    /** Serves the company of this client code (COD_NEXUS_CLIENT); a code with no entry: the seed's own. */
    public void serve(String clientCode) {
        JsonObject servers = data.has("companyServers") ? data.getAsJsonObject("companyServers") : new JsonObject();
        company = clientCode != null && servers.has(clientCode) ? servers.getAsJsonObject(clientCode) : new JsonObject();
    }

    private JsonObject source(String name) { return company.has(name) ? company : data; }

    static Seed load() {
        try (InputStream in = Seed.class.getResourceAsStream("/standin/data.json")) {
            return new Seed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("standin/data.json", e);
        }
    }

    public JsonArray array(String name) {
        return source(name).has(name) ? source(name).getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    public JsonObject object(String name) {
        return source(name).has(name) ? source(name).getAsJsonObject(name).deepCopy() : new JsonObject();
    }

    /** The places whose name or address holds every word of the query, best (most words at a word start) first. */
    public List<JsonObject> search(String query, int max) {
        String[] words = normal(query == null ? "" : query).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            String text = normal(place.get("name").getAsString() + " " + place.get("address").getAsString());
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(place.deepCopy());
        }
        return found.subList(0, Math.min(max, found.size()));
    }

    /** The place nearest to a point. */
    public JsonObject nearest(double lat, double lng) {
        List<JsonObject> places = new ArrayList<>();
        data.getAsJsonArray("places").forEach(e -> places.add(e.getAsJsonObject()));
        return places.stream().min(Comparator.comparingDouble(p -> km(lat, lng, p.get("lat").getAsDouble(),
                p.get("lng").getAsDouble()))).orElseThrow().deepCopy();
    }

    /** The place with this id, or null. */
    public JsonObject place(String id) {
        for (JsonElement element : data.getAsJsonArray("places"))
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject().deepCopy();
        return null;
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The route's length in km along a list of points {lat, lng, lat, lng, ...}, streets taken as 1.3 times the straight line. */
    public static double routeKm(double... points) {
        double total = 0;
        for (int i = 0; i + 3 < points.length; i += 2) total += km(points[i], points[i + 1], points[i + 2], points[i + 3]);
        return total * 1.3;
    }

    /** The fare of a route: base plus per km, times the service type's factor, never under the minimum; in the tariff's money. */
    public double fare(double km, int serviceType) {
        JsonObject tariff = object("tariff");
        double factor = 1;
        for (JsonElement element : array("serviceTypes"))
            if (element.getAsJsonObject().get("id").getAsInt() == serviceType)
                factor = element.getAsJsonObject().get("factor").getAsDouble();
        double fare = Math.max(tariff.get("minimum").getAsDouble(),
                (tariff.get("base").getAsDouble() + tariff.get("perKm").getAsDouble() * km) * factor);
        return money(fare);
    }

    /** An amount rounded to the tariff's decimals (two unless it names others; 0: whole units). */
    public double money(double amount) {
        JsonObject tariff = object("tariff");
        double unit = Math.pow(10, tariff.has("decimals") ? tariff.get("decimals").getAsInt() : 2);
        return Math.round(amount * unit) / unit;
    }

    /** Minutes to drive a distance at the seed's city speed. */
    public int minutes(double km) {
        return (int) Math.ceil(km / object("tariff").get("kmPerHour").getAsDouble() * 60);
    }

    private static String normal(String text) {
        return java.text.Normalizer.normalize(text.toLowerCase(Locale.ROOT), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").trim();
    }
}
