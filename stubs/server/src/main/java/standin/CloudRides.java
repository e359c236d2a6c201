/*
 * Paths answered (the rides of the v1/v2 API that taxi (nexus/client/logic, apocalypse screens) and client
 * (zallevio/client/logic) both call; request fields in, answer fields out):
 *   GET   v1/geo/autocomplete?query&latitude&longitude          -> [{mainText, secondaryText, provider, referenceId, isEstablishment, containsCoordinate, coordinate}]
 *   GET   v1/geo/coding/referenceid?provider&referenceId         -> {containsCoordinate, coordinate{latitude, longitude}}
 *   POST  v1/geo/coding/coordinate {latitude, longitude}          -> {mainText, secondaryText, ..., coordinate} (client: the street of a point)
 *   GET   v1/geo/places?latitude&longitude                        -> {id, description, entrances[], is_airport, overview_polyline} (404 away from a place with entrances)
 *   POST  v1/offer (taxi), v2/offer (client) {clientId, companyId, serviceTypeId, paymentTypeId, categoryId, origin, destinations[], promotionalCodeId}
 *                                                                 (for a company: its credit 106 first, the offer's payment when none is asked)
 *                                                                 -> {offers[{referenceId, serviceType, priceEstimate, distanceTrip, estimatedTime, polylineRoute, destinations, detailsPrice ...}], offerBasedOnPayment, offerBasedOnPromotionalCode (the code asked, its discount in priceEstimate), paymentAvailable, campaignBanner}
 *   POST  v1/offer/{offer_id}/cargo/photo (multipart)             -> 200
 *   GET   v1/offer/{offer_id}/cargo/descriptions?key_word         -> [{id, description}]
 *   POST  v1/offer/{offer_id}/cargo/descriptions {description}    -> 200
 *   POST  v1/booking {referenceId, clientId, immediate, dateTime, priceOffer, flight, cargoInfo, courierInfo ...} -> {serviceId, shortId}
 *   POST  v1/booking/{service_id}/cancel {client_id}              -> 200
 *   GET   v1/ongoing?client_id                                    -> [ongoing]   (taxi)
 *   GET   v1/ongoing/uncalificated?client_id                      -> [ongoing]   (client)
 *   GET   v2/ongoing/{service_id}?client_id                       -> ongoing {id, shortId, statusType, driver, vehicle, location, pickup, destinations, route, price ...}
 *   GET   v1/ongoing/{service_id}/polyline?client_id              -> {route{distanceInMeters, durationInSeconds, overviewPolyline}}
 *   GET   v1/ongoing/{service_id}/method/payment/availables       -> [{id, name, description}]
 *   PATCH v1/ongoing/{service_id}/method/payment {id, card_id}    -> 200
 *   GET   v1/ongoing/{service_id}/shared                          -> {url, message, expire_in}
 *   GET   v1/ongoing/{services_id}/messages                       -> [{id, body, createdDate, me, readedDate, internalID}]
 *   POST  v1/ongoing/{services_id}/messages {body, internalID}    -> 200
 *   GET   v1/ongoing/{service_id}/cancel/reasons                  -> [{id, description, isCommentEnabled}] (taxi)
 *   GET   v2/ongoing/{service_id}/cancel/reasons                  -> {message, reasons[]} (client)
 *   POST  v1/ongoing/{service_id}/cancel {reason{id, observation}} -> 200
 *   POST  v1/ongoing/{service_id}/destinations {latitude, longitude, address} -> 200
 *   PATCH v1/ongoing/{service_id}/destinations/{destination_id}/drop_off {latitude, longitude, address} -> 200
 *   POST  v1/ongoing/{service_id}/tryagain?client_id              -> 200
 *   GET   v1/history/completed?client_id&page&page_size           -> {results[], totalRecords}
 *   GET   v1/history/booking?client_id&page&page_size             -> {results[], totalRecords}
 *   GET   v1/history/assigned?client_id                           -> [ongoing]
 *   GET   v1/history/services/{service_id}/rate/options           -> [{id, description, isCommentEnabled, isDeficient}]
 *   POST  v1/history/services/{service_id}/rate {clientId, rating, options[], comment, service_close_code} -> 200
 *   GET   history/completed/preview?client_id&service_id&height&width -> PNG: the ride's route (the history detail's map image)
 *   GET   v1/monitoring/drivers?servicetype_id&paymenttype_id&latitude&longitude -> [{driverId, latitude, longitude, bearing, speed}]
 *   POST  v1/airport/ {fecha, operacion, vuelo, origen}          -> {resultados[{aerolinea, nrovuelo, codvuelo, destino, fechaprogramada, horaprogramada ...}], today, tomorrow, yesterday}
 *   POST  airport                                                 the same (taxi's dispatch flight screens, RetrofitCustom on clientUrl)
 * The driver's chat lines reach client on MQTT topic = service id, payload {serviceId, driverId, download}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Rides.Ride;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The rides of the v1/v2 API: quotes, bookings, the ongoing ride, history, rating, chat, address search. */
final class CloudRides {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** A quote: one service type's price for a route, kept until a booking names its reference id. */
    private record Quote(String id, String client, JsonObject request, int serviceType, List<JsonObject> stops, double km, double fare) {}

    private final StandIn standIn;
    private final Seed seed;
    private final JsonObject own;
    private final AtomicInteger ids = new AtomicInteger(5000);
    private final Map<String, Quote> quotes = new ConcurrentHashMap<>();
    private final List<JsonObject> cargoDescriptions = new CopyOnWriteArrayList<>();

    CloudRides(StandIn standIn) {
        this.standIn = standIn;
        this.seed = standIn.seed;
        this.own = seed.object("cloudRides");
        own.getAsJsonArray("cargoDescriptions").forEach(e -> cargoDescriptions.add(obj("id", String.valueOf(ids.incrementAndGet()), "description", e.getAsString())));
    }

    void register() {
        standIn.rides.listen((ride, step) -> {
            if (!ride.extra.containsKey("stops")) return;
            if (step.equals("cancel") && !ride.extra.containsKey("cancelReason"))
                ride.extra.put("cancelBy", ride.driver == null ? "nobody" : "driver");
            if (step.equals("chat") && ride.program.equals("client"))
                standIn.publish(ride.id, Reply.GSON.toJson(obj("serviceId", ride.id,
                        "driverId", ride.driver == null ? null : ride.driver.get("id").getAsString(), "download", true)));
        });
        geo();
        offers();
        ongoing();
        history();
        standIn.route("GET", "v1/monitoring/drivers", this::monitoring);
        standIn.route("POST", "v1/airport", this::airport);
        standIn.route("POST", "airport", this::airport);
    }

    // ---- address search: the gazetteer ----

    private void geo() {
        standIn.route("GET", "v1/geo/autocomplete", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject place : seed.search(call.value("query"), 10))
                out.add(obj("mainText", place.get("name").getAsString(), "secondaryText", place.get("address").getAsString(),
                        "provider", "standin", "referenceId", place.get("id").getAsString(), "isEstablishment", true,
                        "containsCoordinate", false, "coordinate", null));
            return Reply.json(out);
        });
        standIn.route("GET", "v1/geo/coding/referenceid", call -> {
            JsonObject place = seed.place(call.value("referenceId"));
            if (place == null) return error(404, "no place " + call.value("referenceId"));
            return Reply.json(obj("containsCoordinate", true, "coordinate", coordinate(place)));
        });
        standIn.route("POST", "v1/geo/coding/coordinate", call -> {
            double lat = number(call, "latitude"), lng = number(call, "longitude");
            JsonObject place = seed.nearest(lat, lng);
            return Reply.json(obj("mainText", place.get("address").getAsString(), "secondaryText", place.get("district").getAsString(),
                    "provider", "standin", "referenceId", place.get("id").getAsString(), "isEstablishment", false,
                    "containsCoordinate", true, "coordinate", obj("latitude", lat, "longitude", lng)));
        });
        standIn.route("GET", "v1/geo/places", call -> {
            double lat = number(call, "latitude"), lng = number(call, "longitude");
            JsonObject place = seed.nearest(lat, lng);
            boolean near = Seed.km(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= 1;
            // Only a place with entrances to pick up at is a place: the program opens the entrance picker for any answer.
            if (!near || !place.has("entrances")) return error(404, "no place at " + lat + "," + lng);
            JsonArray entrances = place.getAsJsonArray("entrances");
            return Reply.json(obj("id", Integer.parseInt(place.get("id").getAsString().replaceAll("\\D", "")),
                    "description", place.get("name").getAsString(), "entrances", entrances,
                    "is_airport", near && place.has("airport") && place.get("airport").getAsBoolean(), "overview_polyline", null));
        });
    }

    // ---- quotes, cargo, bookings ----

    private void offers() {
        standIn.route("POST", "v1/offer", this::quote);
        standIn.route("POST", "v2/offer", this::quote);
        standIn.route("POST", "v1/offer/{offer_id}/cargo/photo", call -> {
            Quote quote = quotes.get(call.param("offer_id"));
            if (quote == null) return error(404, "no offer " + call.param("offer_id"));
            quote.request.addProperty("cargoPhotoBytes", (quote.request.has("cargoPhotoBytes") ? quote.request.get("cargoPhotoBytes").getAsInt() : 0) + call.raw.length);
            return Reply.json(new JsonObject());
        });
        standIn.route("GET", "v1/offer/{offer_id}/cargo/descriptions", call -> {
            String word = call.value("key_word") == null ? "" : call.value("key_word").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject d : cargoDescriptions) if (d.get("description").getAsString().toLowerCase(Locale.ROOT).contains(word)) out.add(d);
            return Reply.json(out);
        });
        standIn.route("POST", "v1/offer/{offer_id}/cargo/descriptions", call -> {
            String text = call.value("description");
            if (text == null || text.isBlank()) return error(400, "description is required");
            cargoDescriptions.add(obj("id", String.valueOf(ids.incrementAndGet()), "description", text.trim()));
            return Reply.json(new JsonObject());
        });
        standIn.route("POST", "v1/booking", this::book);
        standIn.route("POST", "v1/booking/{service_id}/cancel", call -> {
            Ride ride = ride(call);
            if (ride == null) return error(404, "no service " + call.param("service_id"));
            standIn.rides.cancel(ride, "Reserva cancelada");
            return Reply.json(new JsonObject());
        });
    }

    /** Prices the route for the asked service type, or for every service type. */
    private Reply quote(Call call) {
        JsonObject request = call.json();
        if (!request.has("origin") || !request.has("destinations") || request.getAsJsonArray("destinations").isEmpty())
            return error(400, "origin and destinations are required");
        List<JsonObject> stops = new ArrayList<>();
        stops.add(stop(request.getAsJsonObject("origin")));
        request.getAsJsonArray("destinations").forEach(d -> stops.add(stop(d.getAsJsonObject())));
        double km = Seed.routeKm(points(stops));
        String client = client(call);
        JsonObject promo = promo(client, request);
        JsonArray offers = new JsonArray();
        for (JsonElement element : seed.array("serviceTypes")) {
            JsonObject type = element.getAsJsonObject();
            int id = type.get("id").getAsInt();
            if (request.has("serviceTypeId") && !request.get("serviceTypeId").isJsonNull() && request.get("serviceTypeId").getAsInt() != id) continue;
            Quote quote = new Quote(String.valueOf(ids.incrementAndGet()), client, request, id, stops, km, seed.fare(km, id));
            quotes.put(quote.id, quote);
            offers.add(offer(quote, type, request, promo));
        }
        JsonObject payment = payment(request.has("paymentTypeId") && !request.get("paymentTypeId").isJsonNull() ? request.get("paymentTypeId").getAsInt() : 0);
        // asked for a company (its id, not the personal account's), the company's credit (106) comes first and is the offer's
        // payment when none is asked; the booking of such a quote is paid with it
        JsonArray methods = new JsonArray();
        if (corporate(request)) {
            methods.add(payment(own.getAsJsonObject("corporatePayment").get("id").getAsInt()));
            if (!request.has("paymentTypeId") || request.get("paymentTypeId").isJsonNull()) {
                payment = methods.get(0).getAsJsonObject();
                request.add("paymentTypeId", payment.get("id"));
            }
        }
        methods.addAll(quoteMethods());
        return Reply.json(obj("offers", offers, "offerBasedOnPayment", payment, "offerBasedOnPromotionalCode", promo,
                "paymentAvailable", methods, "campaignBanner", campaignBanner(), "vehicleAttributes", new JsonArray()));
    }

    /** The banner of the seed's first campaign (promotion), which opens the campaigns (BeanOfferCampaignBanner); none without one. */
    private JsonObject campaignBanner() {
        if (seed.array("promotions").isEmpty()) return null;
        JsonObject promotion = seed.array("promotions").get(0).getAsJsonObject();
        boolean percent = promotion.get("percent").getAsDouble() > 0;
        String value = percent ? promotion.get("percent").getAsInt() + "%" : seed.object("tariff").get("currency").getAsString() + " " + promotion.get("amount").getAsInt();
        return obj("information1", obj("description", promotion.get("description").getAsString(), "bold", true),
                "information2", obj("description", "Código " + promotion.get("code").getAsString(), "bold", false),
                "valor", value, "colorH", "#0B7A57", "clickable", true);
    }

    private JsonObject offer(Quote quote, JsonObject type, JsonObject request, JsonObject promo) {
        JsonObject tariff = seed.object("tariff");
        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < quote.stops.size(); i++) {
            JsonObject from = quote.stops.get(i), to = quote.stops.get(i + 1);
            double legKm = Seed.routeKm(points(List.of(from, to)));
            legs.add(obj("origin", offerAddress(from), "destination", offerAddress(to), "price", seed.fare(legKm, quote.serviceType)));
        }
        String symbol = own.getAsJsonObject("currency").get("symbol").getAsString();
        JsonArray details = new JsonArray();
        details.add(obj("id", 1, "name", "Tarifa base", "value", String.format(Locale.US, "%s %.2f", symbol, tariff.get("base").getAsDouble())));
        details.add(obj("id", 2, "name", String.format(Locale.US, "Recorrido (%.1f km)", quote.km),
                "value", String.format(Locale.US, "%s %.2f", symbol, tariff.get("perKm").getAsDouble() * quote.km)));
        details.add(obj("id", 3, "name", "Tipo de servicio", "value", "x " + type.get("factor").getAsDouble()));
        JsonObject nearest = nearestDriver(quote.stops.get(0));
        int category = request.has("categoryId") && !request.get("categoryId").isJsonNull() ? request.get("categoryId").getAsInt() : 1;
        double price = discounted(quote.fare, promo);
        return obj("referenceId", quote.id, "serviceType", serviceType(quote.serviceType),
                "categoryType", obj("id", category, "name", type.get("name").getAsString(), "description", type.get("name").getAsString()),
                "vehicleType", obj("id", quote.serviceType, "name", type.get("name").getAsString(), "numberPassenger", quote.serviceType == 3 ? 6 : 4),
                "currencyType", own.getAsJsonObject("currency"), "destinations", legs, "detailsPrice", details,
                "distanceTrip", (int) Math.round(quote.km * 1000), "estimatedTime", seed.minutes(quote.km) * 60,
                "estimatedPickup", nearest == null ? null : seed.minutes(Seed.routeKm(nearest.get("lat").getAsDouble(), nearest.get("lng").getAsDouble(),
                        quote.stops.get(0).get("latitude").getAsDouble(), quote.stops.get(0).get("longitude").getAsDouble())) * 60,
                "polylineRoute", polyline(points(quote.stops)), "priceEstimate", price,
                "priceEstimateUndiscounted", price < quote.fare ? quote.fare : null,
                "priceMinimum", tariff.get("minimum").getAsDouble(), "priceAvailableOnOnlyServiceFinish", false,
                "immediatedEnable", true, "reservationEnable", true, "error", null, "incrementDescription", null, "incrementsDescription", new JsonArray());
    }

    /** The client's added code that an offer request picked (promotionalCodeId); null without one. */
    private JsonObject promo(String client, JsonObject request) {
        JsonElement code = request.get("promotionalCodeId");
        return code == null || code.isJsonNull() ? null : standIn.promos.entrySet().stream()
                .filter(mine -> mine.getKey().startsWith(client + "/")).flatMap(mine -> mine.getValue().stream())
                .filter(p -> p.get("id").getAsString().equals(code.getAsString())).findFirst().orElse(null);
    }

    /** The fare less the picked code's discount: its amount, or its percent up to its cap. */
    private static double discounted(double fare, JsonObject promo) {
        if (promo == null) return fare;
        double value = promo.get("value_discount").getAsDouble();
        double off = "PERCENTAGE".equals(promo.get("type_discount").getAsString()) ? fare * value / 100 : value;
        JsonElement cap = promo.get("max_value_discount");
        if (cap != null && !cap.isJsonNull()) off = Math.min(off, cap.getAsDouble());
        return Math.max(0, Math.round((fare - off) * 100) / 100.0);
    }

    /** A booking turns a quote into a ride, immediate or scheduled. */
    private Reply book(Call call) {
        JsonObject request = call.json();
        Quote quote = quotes.get(call.value("referenceId"));
        if (quote == null) return error(404, "no offer " + call.value("referenceId"));
        String client = request.has("clientId") && !request.get("clientId").isJsonNull() ? request.get("clientId").getAsString() : quote.client;
        Ride ride = standIn.rides.create(program(call), client, request, quote.serviceType, points(quote.stops));
        StandIn.log("ride " + ride.id + " booked: forOtherUser " + request.get("forOtherUser") + ", courierInfo " + request.get("courierInfo"));
        List<JsonObject> stops = new CopyOnWriteArrayList<>();
        quote.stops.forEach(s -> stops.add(s.deepCopy()));
        for (int i = 0; i < stops.size(); i++) stops.get(i).addProperty("id", ride.id + "-" + i);
        ride.extra.put("stops", stops);
        ride.extra.put("serviceType", quote.serviceType);
        ride.extra.put("payment", quote.request.has("paymentTypeId") && !quote.request.get("paymentTypeId").isJsonNull() ? quote.request.get("paymentTypeId").getAsInt() : 0);
        ride.extra.put("quote", quote.request);
        ride.extra.put("shortId", String.valueOf(Integer.parseInt(ride.id) % 100000));
        boolean immediate = !request.has("immediate") || request.get("immediate").isJsonNull() || request.get("immediate").getAsBoolean();
        ride.extra.put("immediate", immediate);
        String dateTime = request.has("dateTime") && !request.get("dateTime").isJsonNull() ? request.get("dateTime").getAsString() : null;
        ride.extra.put("dateTime", immediate || dateTime == null ? iso(ride.created) : dateTime);
        if (request.has("priceOffer") && !request.get("priceOffer").isJsonNull()) ride.extra.put("offeredFare", request.get("priceOffer").getAsDouble());
        // the quote's code: the ride costs the offer's discounted price
        JsonObject promo = promo(quote.client, quote.request);
        if (promo != null) {
            ride.extra.put("promo", promo);
            ride.fare = discounted(quote.fare, promo);
            if (ride.fare < quote.fare) ride.extra.put("fareUndiscounted", quote.fare);
            StandIn.log(String.format(Locale.US, "ride %s with code %s: fare %.2f (undiscounted %.2f)", ride.id, promo.get("code").getAsString(), ride.fare, quote.fare));
        }
        return Reply.json(obj("serviceId", ride.id, "shortId", ride.extra.get("shortId")));
    }

    // ---- the ongoing ride ----

    private void ongoing() {
        standIn.route("GET", "v1/ongoing", call -> {
            JsonArray out = new JsonArray();
            for (Ride ride : mine(call)) if (ride.active() && (isImmediate(ride) || ride.driver != null)) out.add(ongoing(ride));
            return Reply.json(out);
        });
        standIn.route("GET", "v1/ongoing/uncalificated", call -> {
            JsonArray out = new JsonArray();
            for (Ride ride : mine(call)) if (ride.state.equals("finished") && !ride.extra.containsKey("rating")) out.add(ongoing(ride));
            return Reply.json(out);
        });
        standIn.route("GET", "v2/ongoing/{service_id}", call -> withRide(call, ride -> Reply.json(ongoing(ride))));
        standIn.route("GET", "v1/ongoing/{service_id}/polyline", call -> withRide(call, ride -> Reply.json(obj("route", route(ride)))));
        standIn.route("GET", "v1/ongoing/{service_id}/method/payment/availables", call -> withRide(call, ride -> Reply.json(payments())));
        standIn.route("PATCH", "v1/ongoing/{service_id}/method/payment", call -> withRide(call, ride -> {
            String id = call.value("id");
            if (id == null || payment(Integer.parseInt(id)).get("id").getAsInt() != Integer.parseInt(id)) return error(400, "unknown payment type " + id);
            ride.extra.put("payment", Integer.parseInt(id));
            if (call.value("card_id") != null) ride.extra.put("card", call.value("card_id"));
            return Reply.json(new JsonObject());
        }));
        standIn.route("GET", "v1/ongoing/{service_id}/shared", call -> withRide(call, ride -> Reply.json(obj(
                "url", standIn.url() + "/history/completed/preview?service_id=" + ride.id,
                "message", "Sigue mi viaje " + ride.extra.get("shortId") + " hacia " + last(ride).get("mainText").getAsString(),
                "expire_in", 3600))));
        standIn.route("GET", "v1/ongoing/{services_id}/messages", call -> withRide(call, ride -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : ride.messages) {
                boolean me = !m.get("fromDriver").getAsBoolean();
                out.add(obj("id", m.get("id").getAsString(), "body", m.get("text").getAsString(), "createdDate", iso(m.get("time").getAsLong()),
                        "me", me, "readedDate", me ? null : iso(m.get("time").getAsLong()),
                        "internalID", m.has("internalID") ? m.get("internalID").getAsInt() : 0));
            }
            return Reply.json(out);
        }));
        standIn.route("POST", "v1/ongoing/{services_id}/messages", call -> withRide(call, ride -> {
            String body = call.value("body");
            if (body == null || body.isBlank()) return error(400, "body is required");
            JsonObject message = obj("id", "m" + ids.incrementAndGet(), "fromDriver", false, "text", body, "time", System.currentTimeMillis());
            if (call.value("internalID") != null) message.addProperty("internalID", Integer.parseInt(call.value("internalID")));
            ride.messages.add(message);
            StandIn.log("chat " + ride.id + " client: " + body);
            return Reply.json(new JsonObject());
        }));
        standIn.route("GET", "v1/ongoing/{service_id}/cancel/reasons", call -> withRide(call, ride -> Reply.json(cancelReasons())));
        standIn.route("GET", "v2/ongoing/{service_id}/cancel/reasons", call -> withRide(call, ride -> Reply.json(obj(
                "message", ride.driver == null ? "Aún buscamos un conductor para tu viaje."
                        : ride.driver.get("name").getAsString() + " ya va en camino (" + ride.driver.get("plate").getAsString() + ").",
                "reasons", cancelReasons()))));
        standIn.route("POST", "v1/ongoing/{service_id}/cancel", call -> withRide(call, ride -> {
            JsonObject reason = call.json().has("reason") && call.json().get("reason").isJsonObject() ? call.json().getAsJsonObject("reason") : new JsonObject();
            String text = "";
            for (JsonElement e : seed.array("cancelReasons"))
                if (reason.has("id") && e.getAsJsonObject().get("id").getAsInt() == reason.get("id").getAsInt()) text = e.getAsJsonObject().get("name").getAsString();
            if (reason.has("observation") && !reason.get("observation").isJsonNull() && !reason.get("observation").getAsString().isBlank())
                text += (text.isEmpty() ? "" : ": ") + reason.get("observation").getAsString();
            standIn.rides.cancel(ride, text);
            return Reply.json(new JsonObject());
        }));
        standIn.route("POST", "v1/ongoing/{service_id}/destinations", call -> withRide(call, ride -> {
            List<JsonObject> stops = stops(ride);
            JsonObject added = place(call);
            added.addProperty("id", ride.id + "-" + stops.size());
            stops.add(added);
            reprice(ride);
            return Reply.json(new JsonObject());
        }));
        standIn.route("PATCH", "v1/ongoing/{service_id}/destinations/{destination_id}/drop_off", call -> withRide(call, ride -> {
            List<JsonObject> stops = stops(ride);
            for (int i = 1; i < stops.size(); i++) {
                if (!stops.get(i).get("id").getAsString().equals(call.param("destination_id"))) continue;
                JsonObject moved = place(call);
                moved.addProperty("id", call.param("destination_id"));
                stops.set(i, moved);
                reprice(ride);
                return Reply.json(new JsonObject());
            }
            return error(404, "no destination " + call.param("destination_id"));
        }));
        standIn.route("POST", "v1/ongoing/{service_id}/tryagain", call -> withRide(call, ride -> {
            if (!"nobody".equals(ride.extra.get("cancelBy"))) return error(409, "service " + ride.id + " is " + ride.state);
            ride.extra.remove("cancelBy");
            ride.state = "search";
            ride.changed = System.currentTimeMillis();
            return Reply.json(new JsonObject());
        }));
    }

    /** The ride as the ongoing calls answer it (BeanOngoingResponse). */
    private JsonObject ongoing(Ride ride) {
        List<JsonObject> stops = stops(ride);
        JsonObject pickup = address(stops.get(0), ride.state.equals("accepted"));
        pickup.add("placeZone", null);
        JsonArray destinations = new JsonArray();
        for (int i = 1; i < stops.size(); i++) destinations.add(address(stops.get(i), ride.state.equals("started")));
        double[] position = ride.driverPosition();
        double[] target = ride.state.equals("started") ? new double[]{last(ride).get("latitude").getAsDouble(), last(ride).get("longitude").getAsDouble()} : ride.points;
        int serviceType = (Integer) ride.extra.get("serviceType");
        return obj("id", ride.id, "shortId", ride.extra.get("shortId"), "statusType", status(ride),
                "serviceType", serviceType(serviceType), "currencyType", own.getAsJsonObject("currency"),
                "price", ride.fare, "priceUndiscounted", ride.extra.get("fareUndiscounted"), "paymentType", payment((Integer) ride.extra.get("payment")),
                "promotional_code", ride.extra.get("promo"), "serviceDateTime", ride.extra.get("dateTime"), "is_immediate", isImmediate(ride),
                "pickup", pickup, "destinations", destinations,
                "driver", driver(ride), "vehicle", vehicle(ride, serviceType),
                "location", ride.driver == null ? null : obj("latitude", position[0], "longitude", position[1],
                        "bearing", bearing(position[0], position[1], target[0], target[1]), "speed", ride.state.equals("arrived") ? 0.0 : 8.3),
                "route", route(ride), "client", obj("id", ride.client, "firstName", null, "firstLastName", null, "secondLastName", null),
                "company", null, "requestBy", obj("id", ride.client, "firstName", null, "firstLastName", null, "secondLastName", null),
                "passenger", new JsonArray(), "isAlreadyCalificated", ride.extra.containsKey("rating"), "isRequiredServiceCloseCode", false,
                "cargoInfo", ride.request.has("cargoInfo") ? ride.request.get("cargoInfo") : null,
                "courierPackageInfo", ride.request.has("courierInfo") && ride.request.get("courierInfo").isJsonObject()
                        && ride.request.getAsJsonObject("courierInfo").has("packageInfo") ? ride.request.getAsJsonObject("courierInfo").get("packageInfo") : null,
                "flight", ride.request.has("flight") ? ride.request.get("flight") : null,
                "spliceService", null, "tripStartCode", ride.driver == null ? null
                        : ride.extra.computeIfAbsent("tripStartCode", k -> String.format("%04d", new java.util.Random().nextInt(10000))));
    }

    /**
     * The status codes that both programs read (the trip and find-driver screens, ServiceState):
     * searching 15, assigned 3, driver arrived 5, started 6, to rate 8, finished 13, cancelled by
     * the client 9, by the driver 10, no driver found 35.
     */
    static JsonObject status(Ride ride) {
        Object by = ride.extra.get("cancelBy");
        boolean immediate = isImmediate(ride);
        Object[] status = switch (ride.state) {
            case "accepted" -> new Object[]{3, "Asignado", "Tu conductor va en camino"};
            case "arrived" -> new Object[]{5, "Llegó", "Tu conductor te espera"};
            case "started" -> new Object[]{6, "Iniciado", "En viaje"};
            case "finished" -> ride.extra.containsKey("rating") ? new Object[]{13, "Finalizado", "Viaje finalizado"}
                    : new Object[]{8, "Por calificar", "Viaje finalizado"};
            case "cancelled" -> "driver".equals(by) ? new Object[]{10, "Cancelado por el conductor", String.valueOf(ride.extra.getOrDefault("cancelReason", ""))}
                    : "nobody".equals(by) ? new Object[]{35, "Sin conductor", "No encontramos un conductor disponible"}
                    : new Object[]{9, "Cancelado", String.valueOf(ride.extra.getOrDefault("cancelReason", ""))};
            default -> immediate ? new Object[]{15, "Buscando conductor", "Buscando un conductor cerca de ti"}
                    : new Object[]{15, "Reservado", "Reserva pendiente de asignación"};
        };
        return obj("id", status[0], "name", status[1], "description", status[2]);
    }

    private JsonObject driver(Ride ride) {
        JsonObject d = ride.driver;
        if (d == null) return null;
        String[] surname = d.get("surname").getAsString().split(" ", 2);
        return obj("id", d.get("id").getAsString(), "code", d.get("id").getAsString(), "firstName", d.get("name").getAsString(),
                "firstLastName", surname[0], "secondLastName", surname.length > 1 ? surname[1] : "",
                "phoneNumber", d.get("phone").getAsString(), "rating", d.get("rating").getAsDouble(),
                "pictureUrl", standIn.url() + "/stand-in/driver/" + d.get("id").getAsString() + "/photo", "pictureAnimatedUrl", null);
    }

    private JsonObject vehicle(Ride ride, int serviceType) {
        JsonObject d = ride.driver;
        if (d == null) return null;
        String[] car = d.get("car").getAsString().split(" ", 2);
        JsonObject colors = own.getAsJsonObject("vehicleColors");
        String color = d.get("color").getAsString();
        return obj("id", d.get("id").getAsInt(), "licensePlate", d.get("plate").getAsString(), "make", car[0], "model", car.length > 1 ? car[1] : "",
                "colorHex", colors.has(color) ? colors.get(color).getAsString() : "#808080",
                "vehicleType", serviceType(serviceType).get("name").getAsString(), "vehicleTypeId", serviceType, "layerOneUrl", null, "layerTwoUrl", null);
    }

    /** The leg still ahead: the driver to the pickup until the ride starts, then the stops. */
    private JsonObject route(Ride ride) {
        List<JsonObject> stops = stops(ride);
        double[] points;
        if (ride.driver != null && (ride.state.equals("accepted") || ride.state.equals("arrived"))) {
            double[] at = ride.driverPosition();
            points = new double[]{at[0], at[1], ride.points[0], ride.points[1]};
        } else {
            points = points(stops);
        }
        double km = Seed.routeKm(points);
        return obj("distanceInMeters", (int) Math.round(km * 1000), "durationInSeconds", seed.minutes(km) * 60, "overviewPolyline", polyline(points));
    }

    // ---- history and rating ----

    private void history() {
        standIn.route("GET", "v1/history/completed", call -> page(call, mine(call).stream().filter(r -> !r.active()).toList()));
        standIn.route("GET", "v1/history/booking", call -> page(call, mine(call).stream()
                .filter(r -> r.active() && !isImmediate(r) && r.driver == null).toList()));
        standIn.route("GET", "v1/history/assigned", call -> {
            JsonArray out = new JsonArray();
            for (Ride ride : mine(call)) if (ride.active() && ride.driver != null) out.add(ongoing(ride));
            return Reply.json(out);
        });
        standIn.route("GET", "v1/history/services/{service_id}/rate/options", call -> withRide(call, ride -> Reply.json(own.getAsJsonArray("rateOptions"))));
        standIn.route("POST", "v1/history/services/{service_id}/rate", call -> withRide(call, ride -> {
            if (!ride.state.equals("finished")) return error(409, "service " + ride.id + " is " + ride.state);
            JsonObject body = call.json();
            if (!body.has("rating") || body.get("rating").isJsonNull()) return error(400, "rating is required");
            ride.extra.put("rating", body.get("rating").getAsDouble());
            ride.extra.put("rateOptions", body.has("options") ? body.get("options") : new JsonArray());
            if (body.has("comment") && !body.get("comment").isJsonNull()) ride.extra.put("rateComment", body.get("comment").getAsString());
            StandIn.log("ride " + ride.id + " rated " + body.get("rating").getAsDouble());
            return Reply.json(new JsonObject());
        }));
        standIn.route("GET", "history/completed/preview", call -> {
            Ride ride = standIn.rides.get(call.value("service_id"));
            if (ride == null || !ride.extra.containsKey("stops")) return error(404, "no service " + call.value("service_id"));
            int width = call.value("width") == null ? 320 : Math.min(2000, Integer.parseInt(call.value("width")));
            int height = call.value("height") == null ? 150 : Math.min(2000, Integer.parseInt(call.value("height")));
            return new Reply(200, "image/png", routeImage(points(stops(ride)), width, height));
        });
    }

    /** The map preview of a ride: its stops joined by a line on a plain ground, pickup green, stops red. */
    private static byte[] routeImage(double[] points, int width, int height) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new java.awt.Color(0xE8EDE4));
        g.fillRect(0, 0, width, height);
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            minLat = Math.min(minLat, points[i]); maxLat = Math.max(maxLat, points[i]);
            minLng = Math.min(minLng, points[i + 1]); maxLng = Math.max(maxLng, points[i + 1]);
        }
        double scale = Math.min((width - 24) / Math.max(maxLng - minLng, 1e-4), (height - 24) / Math.max(maxLat - minLat, 1e-4));
        int[] xs = new int[points.length / 2], ys = new int[points.length / 2];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = (int) Math.round(width / 2.0 + (points[2 * i + 1] - (minLng + maxLng) / 2) * scale);
            ys[i] = (int) Math.round(height / 2.0 - (points[2 * i] - (minLat + maxLat) / 2) * scale);
        }
        g.setColor(new java.awt.Color(0x1565C0));
        g.setStroke(new java.awt.BasicStroke(4f));
        g.drawPolyline(xs, ys, xs.length);
        for (int i = 0; i < xs.length; i++) {
            g.setColor(i == 0 ? new java.awt.Color(0x2E7D32) : new java.awt.Color(0xC62828));
            g.fillOval(xs[i] - 6, ys[i] - 6, 12, 12);
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One page (from 1) of rides as history results (BeanHistoryResponse). */
    private Reply page(Call call, List<Ride> rides) {
        int page = Math.max(1, call.value("page") == null ? 1 : Integer.parseInt(call.value("page")));
        int size = Math.max(1, call.value("page_size") == null ? 20 : Integer.parseInt(call.value("page_size")));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rides.size(), page * size); i++) {
            Ride ride = rides.get(i);
            JsonObject on = ongoing(ride);
            List<JsonObject> stops = stops(ride);
            JsonArray destination = new JsonArray();
            for (int s = 1; s < stops.size(); s++) destination.add(historyAddress(stops.get(s)));
            JsonObject payment = on.getAsJsonObject("paymentType");
            results.add(obj("id", ride.id, "shortId", on.get("shortId"), "serviceDateTime", on.get("serviceDateTime"), "price", ride.fare,
                    "currencyType", own.getAsJsonObject("currency"), "origin", historyAddress(stops.get(0)), "destination", destination,
                    "driver", on.get("driver"), "vehicle", on.get("vehicle"), "location", on.get("location"), "route", on.get("route"),
                    "client", on.get("client"), "company", null, "passenger", new JsonArray(), "requestBy", on.get("requestBy"),
                    "paymentType", obj("id", payment.get("id"), "name", payment.get("name"), "description", payment.get("description"), "card", null),
                    "serviceType", on.get("serviceType"), "statusType", on.get("statusType")));
        }
        return Reply.json(obj("results", results, "totalRecords", rides.size()));
    }

    // ---- drivers near a point, airport flights ----

    private Reply monitoring(Call call) {
        double lat = number(call, "latitude"), lng = number(call, "longitude");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.array("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (Seed.km(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) > own.get("monitoringKm").getAsDouble()) continue;
            out.add(obj("driverId", d.get("id").getAsString(), "latitude", d.get("lat").getAsDouble(), "longitude", d.get("lng").getAsDouble(),
                    "bearing", bearing(d.get("lat").getAsDouble(), d.get("lng").getAsDouble(), lat, lng), "speed", 0.0));
        }
        return Reply.json(out);
    }

    private Reply airport(Call call) {
        LocalDate today = LocalDate.now(ZoneId.of("America/Lima"));
        LocalDate day;
        try {
            day = call.value("fecha") == null ? today : LocalDate.parse(call.value("fecha").substring(0, 10));
        } catch (RuntimeException e) {
            day = today;
        }
        String number = call.value("vuelo") == null ? "" : call.value("vuelo").toUpperCase(Locale.ROOT);
        String origin = call.value("origen") == null ? "" : call.value("origen").toLowerCase(Locale.ROOT);
        Map<String, String> airlines = new ConcurrentHashMap<>();
        seed.array("airlines").forEach(a -> airlines.put(a.getAsJsonObject().get("code").getAsString(), a.getAsJsonObject().get("name").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.array("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("number").getAsString().contains(number) || !f.get("origin").getAsString().toLowerCase(Locale.ROOT).contains(origin)) continue;
            String code = f.get("airline").getAsString();
            LocalTime arrival = LocalTime.parse(f.get("arrival").getAsString());
            out.add(obj("aerolinea", airlines.getOrDefault(code, code), "codvuelo", f.get("number").getAsString(), "nrovuelo", f.get("number").getAsString().replaceAll("\\D", ""),
                    "destino", f.get("origin").getAsString(), "tiporigen", f.has("type") ? f.get("type").getAsString() : "N", "tipope", "L",
                    "fechaprogramada", day.toString(), "horaprogramada", arrival.toString(), "horaestimada", arrival.toString(),
                    "estado", day.atTime(arrival).isBefore(java.time.LocalDateTime.now(ZoneId.of("America/Lima"))) ? "Aterrizó" : "Programado",
                    "puertaembarque", null, "numfaja", null));
        }
        return Reply.json(obj("resultados", out, "today", day.equals(today), "tomorrow", day.equals(today.plusDays(1)),
                "yesterday", day.equals(today.minusDays(1))));
    }

    // ---- helpers ----

    /** A refusal as both programs read one (BeanConnection: code, detail), not plain text. */
    private static Reply error(int status, String detail) {
        return CloudApi.error(status, status, detail);
    }

    private interface RideHandler { Reply handle(Ride ride) throws Exception; }

    private Reply withRide(Call call, RideHandler handler) throws Exception {
        Ride ride = ride(call);
        if (ride == null) return error(404, "no service " + call.path);
        return handler.handle(ride);
    }

    private Ride ride(Call call) {
        String id = call.param("service_id") != null ? call.param("service_id") : call.param("services_id");
        Ride ride = standIn.rides.get(id);
        return ride != null && ride.extra.containsKey("stops") ? ride : null;
    }

    /** The caller's rides of this API, newest first. */
    private List<Ride> mine(Call call) {
        return standIn.rides.of(program(call), client(call)).stream().filter(r -> r.extra.containsKey("stops")).toList();
    }

    /** client sends X-App-Origin on every call; taxi does not. */
    private static String program(Call call) {
        return call.header("X-App-Origin") != null ? "client" : "taxi";
    }

    /** The client: the query's or body's client id, else the bearer token's, else the client_id header. */
    private String client(Call call) {
        for (String name : new String[]{"client_id", "clientId"}) {
            String value = call.value(name);
            if (value != null && !value.isBlank()) return value;
        }
        String session = standIn.sessions.client(call);
        if (session != null) return session;
        return call.header("client_id") == null ? "" : call.header("client_id");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> stops(Ride ride) {
        return (List<JsonObject>) ride.extra.get("stops");
    }

    private static JsonObject last(Ride ride) {
        List<JsonObject> stops = stops(ride);
        return stops.get(stops.size() - 1);
    }

    private static boolean isImmediate(Ride ride) {
        return Boolean.TRUE.equals(ride.extra.getOrDefault("immediate", true));
    }

    /** A destination added or moved during the ride; priced again with the new route. */
    private void reprice(Ride ride) {
        ride.fare = seed.fare(Seed.routeKm(points(stops(ride))), (Integer) ride.extra.get("serviceType"));
        ride.changed = System.currentTimeMillis();
        StandIn.log(String.format(Locale.US, "ride %s now %d stops, fare %.2f", ride.id, stops(ride).size(), ride.fare));
    }

    /** A point that the program sent (latitude, longitude, its texts), named from the gazetteer where it sent none. */
    private JsonObject stop(JsonObject coordinate) {
        double lat = coordinate.get("latitude").getAsDouble(), lng = coordinate.get("longitude").getAsDouble();
        JsonObject near = seed.nearest(lat, lng);
        return obj("latitude", lat, "longitude", lng,
                "mainText", text(coordinate, "mainText", near.get("address").getAsString()),
                "secondaryText", text(coordinate, "secondaryText", near.get("district").getAsString()),
                "favoriteAddressId", coordinate.get("favoriteAddressId"), "favoriteAlias", coordinate.get("favoriteAlias"));
    }

    private JsonObject place(Call call) {
        JsonObject body = call.json();
        JsonObject stop = stop(body);
        if (body.has("address") && !body.get("address").isJsonNull()) stop.addProperty("mainText", body.get("address").getAsString());
        return stop;
    }

    private static String text(JsonObject o, String name, String otherwise) {
        return o.has(name) && !o.get(name).isJsonNull() && !o.get(name).getAsString().isBlank() ? o.get(name).getAsString() : otherwise;
    }

    private static JsonObject offerAddress(JsonObject stop) {
        JsonElement favorite = stop.get("favoriteAddressId");
        return obj("addressName", obj("mainText", stop.get("mainText"), "secondaryText", stop.get("secondaryText")),
                "latitude", stop.get("latitude"), "longitude", stop.get("longitude"),
                "favoriteAddress", favorite == null || favorite.isJsonNull() ? null : obj("id", favorite, "alias", stop.get("favoriteAlias")));
    }

    private static JsonObject address(JsonObject stop, boolean onRoute) {
        JsonElement favorite = stop.get("favoriteAddressId");
        return obj("id", stop.get("id"), "latitude", stop.get("latitude"), "longitude", stop.get("longitude"),
                "mainText", stop.get("mainText"), "secondaryText", stop.get("secondaryText"), "onRoute", onRoute, "contacts", new JsonArray(),
                "favoriteAddress", favorite == null || favorite.isJsonNull() ? null : obj("id", favorite, "alias", stop.get("favoriteAlias")));
    }

    private static JsonObject historyAddress(JsonObject stop) {
        return obj("id", stop.get("id"), "latitude", stop.get("latitude"), "longitude", stop.get("longitude"),
                "mainText", stop.get("mainText"), "secondaryText", stop.get("secondaryText"), "onRoute", false);
    }

    private JsonObject serviceType(int id) {
        for (JsonElement e : seed.array("serviceTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("id").getAsInt() != id) continue;
            boolean courier = own.getAsJsonArray("courierServiceTypes").contains(type.get("id"));
            return obj("id", id, "name", type.get("name").getAsString(), "description", type.get("name").getAsString(),
                    "destinationsMin", 1, "destinationsMax", own.get("destinationsMax").getAsInt(), "isCargo", false, "isCourier", courier,
                    "cargoPhotoMin", 0, "cargoPhotoMax", 0, "is_offer", false, "isRestrictedAddNewDestination", false,
                    "isEnableRequestOtherUser", true, "messageImmediate", null, "messageReservation", null, "marginPickup", 0);
        }
        return obj("id", id, "name", String.valueOf(id));
    }

    /** Asked for one of the seed's companies (by the id that CloudApi gives it), not the personal account or another id. */
    private boolean corporate(JsonObject request) {
        if (!request.has("companyId") || request.get("companyId").isJsonNull()) return false;
        for (JsonElement company : seed.array("companies"))
            if (CloudApi.uuid(company.getAsJsonObject()).equals(request.get("companyId").getAsString())) return true;
        return false;
    }

    private JsonArray payments() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.array("paymentTypes")) out.add(payment(e.getAsJsonObject().get("id").getAsInt()));
        return out;
    }

    /** The quote's methods: the card goes as 101, as on types/payments (CloudApi), the id both programs read as the card method there. */
    private JsonArray quoteMethods() {
        JsonArray out = payments();
        for (JsonElement e : out) if (e.getAsJsonObject().get("name").getAsString().equals("Tarjeta")) e.getAsJsonObject().addProperty("id", 101);
        return out;
    }

    /** The payment type with this id (106: a company's credit, for its members' corporate rides), else the first one. */
    private JsonObject payment(int id) {
        JsonArray types = seed.array("paymentTypes");
        JsonObject chosen = types.get(0).getAsJsonObject();
        for (JsonElement e : types) if (e.getAsJsonObject().get("id").getAsInt() == id) chosen = e.getAsJsonObject();
        if (own.getAsJsonObject("corporatePayment").get("id").getAsInt() == id) chosen = own.getAsJsonObject("corporatePayment");
        return obj("id", chosen.get("id").getAsInt(), "name", chosen.get("name").getAsString(), "description", chosen.get("name").getAsString(),
                "card", null, "card_error", null, "isEnableRequestOtherUser", true);
    }

    private JsonArray cancelReasons() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.array("cancelReasons")) {
            JsonObject r = e.getAsJsonObject();
            out.add(obj("id", r.get("id").getAsInt(), "description", r.get("name").getAsString(),
                    "isCommentEnabled", own.getAsJsonArray("commentCancelReasons").contains(r.get("id"))));
        }
        return out;
    }

    private JsonObject nearestDriver(JsonObject stop) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : seed.array("drivers")) {
            JsonObject d = e.getAsJsonObject();
            double km = Seed.km(stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble(), d.get("lat").getAsDouble(), d.get("lng").getAsDouble());
            if (km < bestKm) { bestKm = km; best = d; }
        }
        return best;
    }

    private static double[] points(List<JsonObject> stops) {
        double[] points = new double[stops.size() * 2];
        for (int i = 0; i < stops.size(); i++) {
            points[2 * i] = stops.get(i).get("latitude").getAsDouble();
            points[2 * i + 1] = stops.get(i).get("longitude").getAsDouble();
        }
        return points;
    }

    private static JsonObject coordinate(JsonObject place) {
        return obj("latitude", place.get("lat").getAsDouble(), "longitude", place.get("lng").getAsDouble());
    }

    private static double number(Call call, String name) {
        String value = call.value(name);
        if (value == null) throw new IllegalArgumentException(name + " is required");
        return Double.parseDouble(value);
    }

    private static float bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** The encoded polyline format that the map code decodes (5 decimals, zig-zag, 5-bit chunks). */
    static String polyline(double... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i + 1 < points.length; i += 2) {
            long lat = Math.round(points[i] * 1e5), lng = Math.round(points[i + 1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static String iso(long millis) {
        return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(ISO);
    }

    /** A JSON object from name, value pairs (a null value stays as null). */
    static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) out.add((String) pairs[i], Reply.GSON.toJsonTree(pairs[i + 1]));
        return out;
    }
}
