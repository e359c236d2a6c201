/*
 * Paths answered (the taxi program's old REST ride API, base Util.getServerUrl; request -> answer fields read):
 *   POST api/service/wmGuardarServicio_EX2        BeanServicioDet -> idResultado, values.idservicio, values.conductoresnotificados
 *                                                 (401: the client signed in since on another device, codigoIMEI, than this imei)
 *   POST api/service/wmConsultarEstado            BeanGeneric values (idservicio, ultimaConsulta, intento) -> values.estado, values.conductorasignado, list[0] (BeanServicioEnCurso)
 *   POST api/service/wmUltimaPosConductor         values idServicio, idConductor -> values.estado (+ tracking and directions URLs), list[0] BeanTracking, servicio
 *   POST api/service/wmConsultaConductores        BeanTracking (latitud, longitud, tipoServicio) -> list of BeanTracking
 *   POST api/service/wmSolicitarPrecioFormula     BeanServicioDet -> BeanTarifa (also at wsclientemovil_4_0_0_tarifa/, the code's fixed 203.0.113.10 base)
 *   GET  api/service/notas                        -> BeanNotas listaNotas[].descripcion
 *   GET  api/service/wmDescargarQRBanColombia?idConductor   -> qrImage (the bytes of an SVG QR code of the driver's payment number)
 *   POST api/service/wmActualizarDestino          idServicio, direccion, latitud, longitud -> servicio
 *   POST api/service/wmCalificarConductor         BeanServicioCalif (idServicio, estrellas, observacion) -> idResultado, resultado
 *   POST api/service/wmObtenerBannerDemanda       idCliente, latitud, longitud -> idMensaje, mensaje
 *   POST api/service/wmActualizarFotoPerfil       idCliente, image -> idResultado
 *   POST api/service/wmDescargarFotoPerfil        idCliente -> image, pathImage
 *   GET  api/oferta/Verificar?idVerificacion      -> idEstado, servicio, ofertas[] (BeanOferta)
 *   POST api/oferta/Aceptar                       idOfertaDetalle -> idResultado, servicio
 *   POST api/oferta/Aumentar                      idServicio, monto -> idResultado
 *   POST wsnexusconductormovil_desarrollo/api/oferta/Registrar   a driver's offer (idServicio, conductor, movil, monto) -> idResultado
 *   POST api/chat/recuperar                       idCliente, idServicio -> mensajes[] (fromSource, bodyMessage)
 *   POST api/chat/registrar                       idServicio, mensaje -> mensajes[]
 *   GET  stand-in/tracking/{idServicio}           -> latitud, longitud (URL_TRACKING_DRIVER_SATELITAL + URL_TRACKING_DRIVER_INSTANCE_SATELITAL + id)
 *   GET  stand-in/directions?origin&destination   -> status, routes[].legs[].distance, routes[].overview_polyline.points (URL_DIRECTION_SERVICE)
 *   GET  foto/{id}.jpeg, fotos/{id}.jpg           the driver's photo at the code's fixed addresses (203.0.113.10:8095, 203.0.113.20)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.TaxiBeans.*;

/** The taxi program's old REST ride paths, answered from the shared rides (see TaxiBeans for the beans). */
final class TaxiRides {
    private final StandIn standIn;
    private final TaxiBeans beans;
    /** What a client set through these paths: its photo. */
    private final Map<String, JsonElement> photos = new ConcurrentHashMap<>();

    TaxiRides(StandIn standIn) {
        this.standIn = standIn;
        this.beans = TaxiBeans.of(standIn);
    }

    void register() {
        standIn.route("POST", "api/service/wmGuardarServicio_EX2", call -> {
            JsonObject det = call.json();
            String device = beans.devices.get((int) num(det, "idCliente"));
            if (device != null && !device.equals(str(det, "imei"))) return Reply.status(401, "sesión iniciada en otro dispositivo");
            return Reply.json(beans.saved(det));
        });
        standIn.route("POST", "api/service/wmConsultarEstado", call -> Reply.json(consultarEstado(call.json())));
        standIn.route("POST", "api/service/wmUltimaPosConductor", call -> Reply.json(ultimaPosicion(call.json())));
        standIn.route("POST", "api/service/wmConsultaConductores", call -> {
            JsonObject in = call.json();
            JsonArray list = new JsonArray();
            for (JsonObject d : beans.driversNear(num(in, "latitud"), num(in, "longitud")))
                list.add(tracking(d.get("id").getAsString(), (int) num(in, "tipoServicio"), null,
                        d.get("lat").getAsDouble(), d.get("lng").getAsDouble()));
            JsonObject out = result(OK_NOMSG, "");
            out.add("list", list);
            return Reply.json(out);
        });
        StandIn.Handler formula = call -> Reply.json(beans.tarifa(call.json()));
        standIn.route("POST", "api/service/wmSolicitarPrecioFormula", formula);
        standIn.route("POST", "wsclientemovil_4_0_0_tarifa/api/service/wmSolicitarPrecioFormula", formula);
        standIn.route("GET", "api/service/notas", call -> {
            JsonObject out = result(OK_NOMSG, "");
            JsonArray notes = new JsonArray();
            for (JsonElement e : standIn.seed.object("taxiRides").getAsJsonArray("notes")) {
                JsonObject note = new JsonObject();
                note.addProperty("descripcion", e.getAsString());
                notes.add(note);
            }
            out.add("listaNotas", notes);
            return Reply.json(out);
        });
        standIn.route("GET", "api/service/wmDescargarQRBanColombia", call -> {
            for (JsonElement e : standIn.seed.array("drivers")) {
                JsonObject driver = e.getAsJsonObject();
                if (!driver.get("id").getAsString().equals(call.value("idConductor"))) continue;
                JsonArray bytes = new JsonArray();
                for (byte b : qrSvg("Bancolombia " + driver.get("phone").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8)) bytes.add(b);
                JsonObject out = new JsonObject();
                out.add("qrImage", bytes);
                return Reply.json(out);
            }
            return Reply.status(404, "no driver " + call.value("idConductor"));
        });
        standIn.route("POST", "api/service/wmActualizarDestino", call -> Reply.json(actualizarDestino(call.json())));
        standIn.route("POST", "api/service/wmCalificarConductor", call -> Reply.json(beans.rate(call.json())));
        standIn.route("POST", "api/service/wmObtenerBannerDemanda", call -> Reply.json(banner(call.json())));
        standIn.route("POST", "api/service/wmActualizarFotoPerfil", call -> {
            JsonObject in = call.json();
            if (!in.has("image") || in.get("image").isJsonNull()) return Reply.json(result(ERROR_MSG, "Sin imagen"));
            photos.put(str(in, "idCliente"), in.get("image"));
            return Reply.json(result(OK_NOMSG, ""));
        });
        standIn.route("POST", "api/service/wmDescargarFotoPerfil", call -> {
            JsonObject in = call.json();
            JsonElement image = photos.get(str(in, "idCliente"));
            if (image == null) return Reply.json(result(ERROR_NOMSG, "El cliente no tiene foto"));
            JsonObject out = result(OK_NOMSG, "");
            out.addProperty("idCliente", (long) num(in, "idCliente"));
            out.add("image", image);
            out.addProperty("pathImage", "cliente/" + str(in, "idCliente") + ".jpg");
            return Reply.json(out);
        });

        standIn.route("GET", "api/oferta/Verificar", call -> Reply.json(verificarOferta(beans.ride(call.value("idVerificacion")))));
        standIn.route("POST", "api/oferta/Aceptar", call -> Reply.json(aceptarOferta(str(call.json(), "idOfertaDetalle"))));
        standIn.route("POST", "api/oferta/Aumentar", call -> {
            JsonObject in = call.json();
            Rides.Ride ride = beans.ride(str(in, "idServicio"));
            if (!ride.state.equals("search") && !ride.state.equals("offered"))
                return Reply.json(result(ERROR_MSG, "El servicio ya no recibe ofertas"));
            ride.extra.put("offeredFare", num(in, "monto"));
            return Reply.json(result(OK_NOMSG, ""));
        });
        standIn.route("POST", "wsnexusconductormovil_desarrollo/api/oferta/Registrar", call -> Reply.json(registrarOferta(call.json())));

        standIn.route("POST", "api/chat/recuperar", call -> Reply.json(chat(beans.ride(str(call.json(), "idServicio")))));
        standIn.route("POST", "api/chat/registrar", call -> {
            JsonObject in = call.json();
            Rides.Ride ride = beans.ride(str(in, "idServicio"));
            JsonObject message = new JsonObject();
            message.addProperty("id", beans.messageIds.incrementAndGet());
            message.addProperty("fromDriver", false);
            message.addProperty("text", str(in, "mensaje"));
            message.addProperty("time", System.currentTimeMillis());
            ride.messages.add(message);
            return Reply.json(chat(ride));
        });

        standIn.route("GET", "stand-in/tracking/{id}", call -> {
            Rides.Ride ride = beans.ride(call.param("id"));
            if (ride.driver == null) return Reply.status(404, "no driver for service " + ride.id);
            double[] at = ride.driverPosition();
            JsonObject out = new JsonObject();
            out.addProperty("latitud", at[0]);
            out.addProperty("longitud", at[1]);
            return Reply.json(out);
        });
        standIn.route("GET", "stand-in/directions", call -> Reply.json(directions(call.value("origin"), call.value("destination"))));
        StandIn.Handler photo = call -> {
            try (java.io.InputStream in = StandIn.class.getResourceAsStream("/standin/driver.png")) {
                return new Reply(200, "image/png", in.readAllBytes());
            }
        };
        standIn.route("GET", "foto/{file}", photo);
        standIn.route("GET", "fotos/{file}", photo);
    }

    /** The search poll: the ride's state, and on the last poll (ultimaConsulta 1) a ride still without a driver is annulled. */
    private JsonObject consultarEstado(JsonObject in) {
        JsonObject values = in.has("values") && in.get("values").isJsonObject() ? in.getAsJsonObject("values") : new JsonObject();
        Rides.Ride ride = beans.ride(str(values, "idservicio"));
        if (str(values, "ultimaConsulta").equals("1") && (ride.state.equals("search") || ride.state.equals("offered"))) {
            ride.extra.put("noDriver", true);
            standIn.rides.cancel(ride, "Sin conductor disponible");
        }
        JsonObject out = result(OK_NOMSG, "");
        JsonObject answer = values.deepCopy();
        answer.addProperty("estado", String.valueOf(estado(ride)));
        answer.addProperty("conductorasignado", ride.driver == null ? "" : ride.driver.get("id").getAsString());
        answer.addProperty("CANTIDAD_CONDUCTOR_ENCONTRADO", String.valueOf(beans.driversNear(ride.points[0], ride.points[1]).size()));
        out.add("values", answer);
        JsonArray list = new JsonArray();
        if (ride.driver != null) {
            JsonObject servicio = beans.servicio(ride);
            servicio.addProperty("idMovil", ride.driver.get("plate").getAsString());
            list.add(servicio);
        }
        out.add("list", list);
        return out;
    }

    /** The ride screen's poll: state, the driver's position, the stored service, and where to track and route it. */
    private JsonObject ultimaPosicion(JsonObject in) {
        JsonObject values = in.has("values") && in.get("values").isJsonObject() ? in.getAsJsonObject("values") : new JsonObject();
        Rides.Ride ride = beans.ride(str(values, "idServicio"));
        JsonObject out = result(OK_NOMSG, "");
        JsonObject answer = new JsonObject();
        answer.addProperty("estado", String.valueOf(estado(ride)));
        answer.addProperty("idServicio", ride.id);
        answer.addProperty("URL_TRACKING_DRIVER_SATELITAL", standIn.url() + "/");
        answer.addProperty("URL_TRACKING_DRIVER_INSTANCE_SATELITAL", "stand-in/tracking/");
        answer.addProperty("URL_DIRECTION_SERVICE", standIn.url() + "/stand-in/directions?origin=@ORIGEN&destination=@DESTINO&app=@APP");
        out.add("values", answer);
        JsonArray list = new JsonArray();
        if (ride.driver != null) {
            double[] at = ride.driverPosition();
            list.add(tracking(ride.driver.get("id").getAsString(), (int) num(ride.request, "tipoServicio"), ride.id, at[0], at[1]));
        }
        out.add("list", list);
        out.add("servicio", beans.servicio(ride));
        return out;
    }

    private JsonObject actualizarDestino(JsonObject in) {
        Rides.Ride ride = beans.ride(str(in, "idServicio"));
        if (!ride.active()) return result(ERROR_MSG, "El servicio ya terminó");
        ride.request.addProperty("dirDestino", str(in, "direccion"));
        ride.request.addProperty("destinoLatitud", num(in, "latitud"));
        ride.request.addProperty("destinoLongitud", num(in, "longitud"));
        ride.fare = standIn.seed.fare(Seed.routeKm(ride.points[0], ride.points[1], num(in, "latitud"), num(in, "longitud")),
                (int) num(ride.request, "tipoServicio"));
        JsonObject out = result(OK_NOMSG, "Destino actualizado");
        out.add("servicio", beans.servicio(ride));
        return out;
    }

    /** High demand when more rides search near the point than drivers are near it. */
    private JsonObject banner(JsonObject in) {
        double lat = num(in, "latitud"), lng = num(in, "longitud");
        int searching = 0;
        for (String id : beans.rideIds) {
            Rides.Ride ride = standIn.rides.get(id);
            if ((ride.state.equals("search") || ride.state.equals("offered")) && Seed.km(lat, lng, ride.points[0], ride.points[1]) < 3) searching++;
        }
        int drivers = beans.driversNear(lat, lng).size();
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("idMensaje", searching > drivers ? 1 : 0);
        out.addProperty("mensaje", searching > drivers
                ? "Alta demanda en tu zona: " + searching + " pedidos y " + drivers + " conductores cerca"
                : drivers + " conductores cerca de ti");
        return out;
    }

    private JsonObject verificarOferta(Rides.Ride ride) {
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("idEstado", estado(ride));
        out.add("servicio", beans.servicio(ride));
        JsonArray ofertas = new JsonArray();
        if (ride.state.equals("offered") || ride.state.equals("search"))
            for (JsonObject offer : ride.offers) {
                JsonObject d = offer.getAsJsonObject("driver");
                String[] surname = d.get("surname").getAsString().split(" ", 2);
                String[] car = d.get("car").getAsString().split(" ", 2);
                JsonObject o = new JsonObject();
                o.addProperty("idOfertaDetalle", offer.get("id").getAsInt());
                o.addProperty("idConductor", d.get("id").getAsString());
                o.addProperty("nombres", d.get("name").getAsString());
                o.addProperty("apellido_paterno", surname[0]);
                o.addProperty("apellido_materno", surname.length > 1 ? surname[1] : "");
                o.addProperty("marca", car[0]);
                o.addProperty("modelo", car.length > 1 ? car[1] : "");
                o.addProperty("monto", offer.get("amount").getAsDouble());
                o.addProperty("estrellas", d.get("rating").getAsDouble());
                o.addProperty("posicion_latitud", d.get("lat").getAsDouble());
                o.addProperty("posicion_longitud", d.get("lng").getAsDouble());
                ofertas.add(o);
            }
        out.add("ofertas", ofertas);
        return out;
    }

    /** The client takes a driver's offer: that driver is assigned at the offered amount. */
    private JsonObject aceptarOferta(String offerId) {
        Rides.Ride ride = beans.ride(beans.offerRides.get(offerId));
        if (!ride.state.equals("offered")) return result(ERROR_MSG, "La oferta ya no está disponible");
        for (JsonObject offer : ride.offers)
            if (offer.get("id").getAsString().equals(offerId)) {
                ride.driver = offer.getAsJsonObject("driver");
                ride.fare = offer.get("amount").getAsDouble();
            }
        standIn.rides.step(ride.id, "accept", null);
        JsonObject out = result(OK_NOMSG, "");
        out.add("servicio", beans.servicio(ride));
        return out;
    }

    /** A driver's offer as the drivers' server takes it: the driver and car that it names, at its amount. */
    private JsonObject registrarOferta(JsonObject in) {
        Rides.Ride ride = beans.ride(str(in, "idServicio"));
        standIn.rides.step(ride.id, "offer", null);
        JsonObject offer = ride.offers.get(ride.offers.size() - 1);
        JsonObject seedDriver = offer.getAsJsonObject("driver");
        JsonObject c = in.has("conductor") ? in.getAsJsonObject("conductor") : new JsonObject();
        JsonObject m = in.has("movil") ? in.getAsJsonObject("movil") : new JsonObject();
        JsonObject driver = new JsonObject();
        driver.addProperty("id", str(c, "idConductor"));
        driver.addProperty("name", str(c, "Nombres"));
        driver.addProperty("surname", (str(c, "Apellido_Paterno") + " " + str(c, "Apellido_Materno")).trim());
        driver.addProperty("phone", str(c, "TelefonoMovil"));
        driver.addProperty("plate", str(m, "Placa"));
        driver.addProperty("car", (str(m, "Marca") + " " + str(m, "Modelo")).trim());
        driver.addProperty("color", str(m, "Color"));
        driver.addProperty("rating", seedDriver.get("rating").getAsDouble());
        driver.addProperty("lat", seedDriver.get("lat").getAsDouble());
        driver.addProperty("lng", seedDriver.get("lng").getAsDouble());
        offer.add("driver", driver);
        offer.addProperty("amount", num(in, "monto"));
        return result(OK_NOMSG, "");
    }

    private static JsonObject chat(Rides.Ride ride) {
        JsonObject out = result(OK_NOMSG, "");
        JsonArray list = new JsonArray();
        for (JsonObject message : ride.messages) {
            JsonObject m = new JsonObject();
            m.addProperty("fromSource", !message.get("fromDriver").getAsBoolean());
            m.addProperty("bodyMessage", message.get("text").getAsString());
            m.addProperty("demo", false);
            list.add(m);
        }
        out.add("mensajes", list);
        return out;
    }

    /** A QR code of text as an SVG document, one square per dark module. */
    static String qrSvg(String text) throws com.google.zxing.WriterException {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0);
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + m.getWidth() * 8 + "\" height=\""
                + m.getHeight() * 8 + "\" viewBox=\"0 0 " + m.getWidth() + " " + m.getHeight() + "\"><rect width=\"100%\" height=\"100%\" fill=\"#fff\"/>");
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) svg.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
        return svg.append("</svg>").toString();
    }

    /** A route from origin to destination ("lat,lng" each), as a directions service answers. */
    private static JsonObject directions(String origin, String destination) {
        if (origin == null || destination == null) throw new IllegalArgumentException("origin and destination are required");
        String[] o = origin.split(","), d = destination.split(",");
        double[] points = {Double.parseDouble(o[0]), Double.parseDouble(o[1]), Double.parseDouble(d[0]), Double.parseDouble(d[1])};
        double km = Seed.routeKm(points);
        JsonObject distance = new JsonObject();
        distance.addProperty("value", Math.round(km * 1000));
        distance.addProperty("text", String.format(java.util.Locale.ROOT, "%.1f km", km));
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", polyline(points));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        out.add("routes", routes);
        return out;
    }
}
