package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * The taxi program's old ride beans (pe.com.renlerel.bean) written from a stored ride, shared by
 * its REST paths (TaxiRides) and its SOAP web methods (TaxiSoap): the legacy state codes, the
 * service in progress (BeanServicioEnCurso), the fare (BeanTarifa), and the ride made from a
 * request (BeanServicioDet).
 */
final class TaxiBeans {
    /** idResultado: ConfiguracionLib.EnumServerResponse OK_NOMSG, OK_MSG, ERROR_MSG, ERROR_NOMSG. */
    static final int OK_NOMSG = 2, OK_MSG = 1, ERROR_MSG = -1, ERROR_NOMSG = -2;

    private static final java.util.Map<StandIn, TaxiBeans> BY_STAND_IN = new java.util.WeakHashMap<>();

    private final StandIn standIn;
    /** The taxi program's rides (ids, oldest first), and which ride each driver's offer belongs to. */
    final java.util.List<String> rideIds = new java.util.concurrent.CopyOnWriteArrayList<>();
    final java.util.Map<String, String> offerRides = new java.util.concurrent.ConcurrentHashMap<>();
    final java.util.concurrent.atomic.AtomicInteger messageIds = new java.util.concurrent.atomic.AtomicInteger(500000);
    /** The promotions that clients activated (wmRegistrarPromocion), by idPromoActivacion. */
    final java.util.Map<Integer, JsonObject> activations = new java.util.concurrent.ConcurrentHashMap<>();
    /** The device (OneSignal id, codigoIMEI) that each client last signed in on, by idCliente. */
    final java.util.Map<Integer, String> devices = new java.util.concurrent.ConcurrentHashMap<>();

    private TaxiBeans(StandIn standIn) {
        this.standIn = standIn;
        standIn.rides.listen((ride, step) -> {
            if (step.equals("offer")) for (JsonObject offer : ride.offers) offerRides.put(offer.get("id").getAsString(), ride.id);
        });
    }

    /** The one instance of a stand-in, shared by TaxiRides and TaxiSoap. */
    static synchronized TaxiBeans of(StandIn standIn) {
        return BY_STAND_IN.computeIfAbsent(standIn, TaxiBeans::new);
    }

    /** The program's own flag (BeanServicioEnCurso.flagEstado): 2 assigned, 4 arrived, 6 started, 14 at destination. */
    static int flag(Rides.Ride ride) {
        return switch (ride.state) {
            case "search" -> 1;
            case "offered" -> 12;
            case "accepted" -> 2;
            case "arrived" -> 4;
            case "started" -> 6;
            case "finished" -> 14;
            default -> cancelCode(ride);
        };
    }

    /** The server's state ("estado", idEstado): 3 assigned, 7 ended (summary), 8 cancelled by the driver, 9 no driver, 10 by the client. */
    static int estado(Rides.Ride ride) {
        return switch (ride.state) {
            case "accepted" -> 3;
            case "finished" -> 7;
            case "cancelled" -> cancelCode(ride);
            default -> flag(ride);
        };
    }

    private static int cancelCode(Rides.Ride ride) {
        if (ride.extra.containsKey("noDriver")) return 9;
        return ride.extra.containsKey("cancelReason") ? 10 : 8;
    }

    static JsonObject result(int idResultado, String resultado) {
        JsonObject out = new JsonObject();
        out.addProperty("idResultado", idResultado);
        out.addProperty("resultado", resultado);
        return out;
    }

    /** The ride that an id names, or an IllegalArgumentException (a 400, or a SOAP Fault). */
    Rides.Ride ride(String id) {
        Rides.Ride ride = standIn.rides.get(id);
        if (ride == null || !ride.program.equals("taxi")) throw new IllegalArgumentException("no service " + id);
        return ride;
    }

    static double num(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The route of a BeanServicioDet: origin, the stops of lstPuntos, then the destination when it has one. */
    static double[] points(JsonObject det) {
        java.util.List<Double> list = new java.util.ArrayList<>(java.util.List.of(num(det, "origenLatitud"), num(det, "origenLongitud")));
        if (det.has("lstPuntos") && det.get("lstPuntos").isJsonArray())
            for (JsonElement p : det.getAsJsonArray("lstPuntos")) {
                JsonObject point = p.getAsJsonObject();
                if (num(point, "latitud") != 0) { list.add(num(point, "latitud")); list.add(num(point, "longitud")); }
            }
        double lat = num(det, "destinoLatitud"), lng = num(det, "destinoLongitud");
        if (lat != 0 && !(lat == list.get(list.size() - 2) && lng == list.get(list.size() - 1))) { list.add(lat); list.add(lng); }
        return list.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The seed promotion that the request names by its code (promocion.codigo) or its activation (idPromoActivacion), or null. */
    JsonObject promotion(JsonObject det) {
        JsonObject activated = activations.get((int) num(det, "idPromoActivacion"));
        if (activated == null && (!det.has("promocion") || !det.get("promocion").isJsonObject())) return null;
        String code = str(activated != null ? activated : det.getAsJsonObject("promocion"), "codigo");
        for (JsonElement e : standIn.seed.array("promotions"))
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    /** The fare of a request (BeanTarifa): by the route's length and service type, less the promotion it names. */
    JsonObject tarifa(JsonObject det) {
        double[] points = points(det);
        double km = Seed.routeKm(points);
        double fare = standIn.seed.fare(km, (int) num(det, "tipoServicio"));
        JsonObject promo = promotion(det);
        double discount = promo == null ? 0
                : Math.min(fare, standIn.seed.money(fare * promo.get("percent").getAsDouble() / 100 + promo.get("amount").getAsDouble()));
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("monto", standIn.seed.money(fare - discount));
        out.addProperty("montoSinDescuento", fare);
        out.addProperty("descuento", discount);
        out.addProperty("distancia", String.format(Locale.ROOT, "%.1f km", km));
        out.addProperty("distanciaMetros", (int) Math.round(km * 1000));
        out.addProperty("overviewPolyline", polyline(points));
        JsonObject nearest = nearestDriver(points[0], points[1]);
        out.addProperty("tiempoAutoCercano", nearest == null ? 0 : standIn.seed.minutes(
                Seed.routeKm(nearest.get("lat").getAsDouble(), nearest.get("lng").getAsDouble(), points[0], points[1])));
        out.addProperty("origenPeligro", false);
        out.addProperty("mensajeOrigenPeligro", "");
        out.addProperty("airportOrigin", nearAirport(points[0], points[1]));
        out.addProperty("notaObligatoria", false);
        out.addProperty("notaDosObligatoria", false);
        out.addProperty("oferta", num(det, "totalOfertado") > 0);
        return out;
    }

    private boolean nearAirport(double lat, double lng) {
        for (JsonElement e : standIn.seed.array("airports")) {
            JsonObject a = e.getAsJsonObject();
            if (Seed.km(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()) < 1.5) return true;
        }
        return false;
    }

    /** The seed's drivers within the data file's radius (taxiRides.nearKm) of a point, nearest first. */
    java.util.List<JsonObject> driversNear(double lat, double lng) {
        double radius = standIn.seed.object("taxiRides").get("nearKm").getAsDouble();
        java.util.List<JsonObject> near = new java.util.ArrayList<>();
        for (JsonElement e : standIn.seed.array("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (Seed.km(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) <= radius) near.add(d);
        }
        near.sort(java.util.Comparator.comparingDouble(d -> Seed.km(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble())));
        return near;
    }

    private JsonObject nearestDriver(double lat, double lng) {
        java.util.List<JsonObject> near = driversNear(lat, lng);
        return near.isEmpty() ? null : near.get(0);
    }

    /** A new ride from a BeanServicioDet; the fare that the client offers (totalOfertado) is what the drivers' offers ask. */
    Rides.Ride create(JsonObject det) {
        Rides.Ride ride = standIn.rides.create("taxi", String.valueOf((long) num(det, "idCliente")), det,
                (int) num(det, "tipoServicio"), points(det));
        rideIds.add(ride.id);
        if (num(det, "idCentroCosto") > 0) StandIn.log("ride " + ride.id + ": cost centre " + str(det, "centroCostoCodigo"));
        JsonObject promo = promotion(det);
        if (promo != null) ride.fare = tarifa(det).get("monto").getAsDouble();
        if (det.has("oferta") && det.get("oferta").getAsBoolean() && num(det, "totalOfertado") > 0)
            ride.extra.put("offeredFare", num(det, "totalOfertado"));
        return ride;
    }

    /** The service in progress as the program stores it (BeanServicioEnCurso). */
    JsonObject servicio(Rides.Ride ride) {
        JsonObject det = ride.request;
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("idServicio", Integer.parseInt(ride.id));
        out.addProperty("idEncriptado", Base64.getUrlEncoder().withoutPadding().encodeToString(("servicio-" + ride.id).getBytes()));
        out.addProperty("idCliente", (long) num(det, "idCliente"));
        out.addProperty("flagEstado", flag(ride));
        out.addProperty("idTipoPago", (int) num(det, "idTipoPago"));
        out.addProperty("tipoServicio", (int) num(det, "tipoServicio"));
        out.addProperty("dtfechaServicio", fecha(ride));
        out.addProperty("fechaHoraEstados", time(ride.changed));
        out.addProperty("dirOrigen", str(det, "dirOrigen"));
        out.addProperty("origenLatitud", ride.points[0]);
        out.addProperty("origenLongitud", ride.points[1]);
        out.addProperty("dirDestino", str(det, "dirDestino"));
        out.addProperty("destinoLatitud", num(det, "destinoLatitud"));
        out.addProperty("destinoLongitud", num(det, "destinoLongitud"));
        out.add("listBeanDestino", destinos(det));
        double way = ride.wayKm();
        out.addProperty("distancia", Math.round(way * 100) / 100.0);
        out.addProperty("tiempo", standIn.seed.minutes(way));
        out.addProperty("factura", det.has("factura") && det.get("factura").getAsBoolean());
        out.addProperty("stringFlagPagoVisa", "");
        out.addProperty("totalServicio", ride.fare);
        out.addProperty("totalPagar", ride.fare);
        JsonObject driver = ride.driver;
        out.addProperty("idConductor", driver == null ? "" : driver.get("id").getAsString());
        if (driver != null) {
            double[] at = ride.driverPosition();
            out.addProperty("nombreCompleto", driver.get("name").getAsString() + " " + driver.get("surname").getAsString());
            out.addProperty("celular", driver.get("phone").getAsString());
            out.addProperty("placa", driver.get("plate").getAsString());
            out.addProperty("tipovehiculo", driver.get("car").getAsString());
            out.addProperty("color", driver.get("color").getAsString());
            out.addProperty("urlCarro", standIn.url() + "/stand-in/driver/" + driver.get("id").getAsString() + "/photo");
            out.addProperty("rating", driver.get("rating").getAsDouble());
            out.addProperty("latitudConductor", at[0]);
            out.addProperty("longitudConductor", at[1]);
        }
        return out;
    }

    /** The ride's destinations (BeanDestinoServicio): the stops of lstPuntos after its origin, the last one the request's destination as it stands now. */
    static JsonArray destinos(JsonObject det) {
        JsonArray stops = new JsonArray();
        JsonArray points = det.has("lstPuntos") && det.get("lstPuntos").isJsonArray() ? det.getAsJsonArray("lstPuntos") : new JsonArray();
        for (int i = 1; i <= Math.max(1, points.size() - 1); i++) {
            boolean last = i >= points.size() - 1;
            JsonObject p = last ? null : points.get(i).getAsJsonObject(), stop = new JsonObject();
            stop.addProperty("idDestino", i);
            stop.addProperty("dirDestino", last ? str(det, "dirDestino") : str(p, "direccion"));
            stop.addProperty("pos_Destino_Latitud", last ? num(det, "destinoLatitud") : num(p, "latitud"));
            stop.addProperty("pos_Destino_Longitud", last ? num(det, "destinoLongitud") : num(p, "longitud"));
            stops.add(stop);
        }
        return stops;
    }

    /** The answer to a saved request (BeanGeneric): the ride's id and how many drivers near the pickup were told. */
    JsonObject saved(JsonObject det) {
        Rides.Ride ride = create(det);
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("value", ride.id);
        JsonObject values = new JsonObject();
        values.addProperty("idservicio", ride.id);
        values.addProperty("estado", String.valueOf(estado(ride)));
        int near = driversNear(ride.points[0], ride.points[1]).size();
        values.addProperty("conductoresnotificados", near == 0 ? "" : String.valueOf(near));
        out.add("values", values);
        out.add("list", new JsonArray());
        return out;
    }

    /** A rating of a finished ride (BeanServicioCalif: idServicio, estrellas, observacion). */
    JsonObject rate(JsonObject calif) {
        Rides.Ride ride = ride(str(calif, "idServicio"));
        if (!ride.state.equals("finished")) return result(ERROR_MSG, "El servicio " + ride.id + " no ha terminado");
        ride.extra.put("rating", num(calif, "estrellas"));
        ride.extra.put("ratingNote", str(calif, "observacion"));
        return result(OK_NOMSG, "Gracias por calificar");
    }

    /** The driver's position as a BeanTracking. */
    static JsonObject tracking(String driverId, int serviceType, String rideId, double lat, double lng) {
        JsonObject t = new JsonObject();
        t.addProperty("idConductor", driverId);
        t.addProperty("idServicio", rideId == null ? 0 : Integer.parseInt(rideId));
        t.addProperty("latitud", lat);
        t.addProperty("longitud", lng);
        t.addProperty("tipoServicio", String.valueOf(serviceType));
        return t;
    }

    /** A service's date: a booking's as the program asked it (dtfechaServicio), else the ride's creation. */
    static String fecha(Rides.Ride ride) {
        JsonObject det = ride.request;
        String booked = det != null && det.has("anticipada") && det.get("anticipada").getAsBoolean() ? str(det, "dtfechaServicio") : "";
        return booked.isEmpty() ? time(ride.created) : booked;
    }

    static String time(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(millis));
    }

    /** The route through the points, encoded as the directions services encode an overview polyline. */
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
}
