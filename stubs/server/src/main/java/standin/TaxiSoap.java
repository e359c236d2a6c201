/*
 * SOAP web methods answered (pe.com.renlerel.http.WSServiciosCliente through SOAPWebService: namespace
 * http://tempuri.org/, one string parameter holding JSON; the Result is a text of JSON; parameter -> answer fields read):
 *   wmSolicitarPrecio          wpDetBeanServ (BeanServicioDet) -> BeanTarifa: monto, montoSinDescuento, descuento, distancia, overviewPolyline ...
 *   wmGuardarServicio_EX2      wpDetBeanServ (BeanServicioDet) -> BeanGeneric: idResultado, values.idservicio, values.conductoresnotificados
 *   wmVerificarEstadoServicio  wpBeanVerificarPago (idServicio, idConductor) -> resultado 1 active, 2 ended, 3 gone, 4 cancelled by the driver
 *   wmAnularServicio           wpBeanServActEstado (BeanEstadoServicio: idServicio, idMotivoCancelacion, motivoCancelacion) -> idResultado, resultado
 *   wmCancelarServicio         wpBeanServActEstado (a reservation) -> idResultado, resultado
 *   wmListarHistCarrera        wpIdCliente -> listHistorialCarrera[] (BeanHistorialCarreraDet)
 *   wmListarReservas           wpIdCliente -> listHistorialCarrera[] (the client's reservations)
 *   wmTerminarCalificar        wpBeanTerminarCalificar (beanServicioCalif, beanVerificaValeElectronico) -> idResultado
 *   wmValeElectronicoCrear     wpBeanVerificaValeElectronico (idServicio, dni) -> idResultado
 *   wmCerrarSession            wpBeanCliente (BeanClienteUsuario) -> idResultado
 *   wmResetearClaveUser        beanResertClaveInput (email) -> idResultado, resultado, flagRespuestaWeb (the password becomes the key mailed)
 *   wmObtenerConfiguraciones   wpBeanConfig (BeanConfig) -> idResultado, the config, updateImei
 *   wmDescMaestCliente         wpDetBeanCliente (BeanClienteUsuario) -> BeanDescMaestros lists
 *   wmActualizarCampoXml       wpBeanCamposXMLActualizados (idCliente, campoXml) -> idResultado
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.TaxiBeans.*;

/** The taxi program's SOAP web methods, answered from the shared rides and the seed (see TaxiBeans). */
final class TaxiSoap {
    private final StandIn standIn;
    private final TaxiBeans beans;
    /** Per client: the device of its last configuration (imei), its dynamic fields (campoXml), its closed sessions. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final Map<String, String> fields = new ConcurrentHashMap<>();
    private final Map<String, Long> loggedOut = new ConcurrentHashMap<>();

    TaxiSoap(StandIn standIn) {
        this.standIn = standIn;
        this.beans = TaxiBeans.of(standIn);
    }

    private static JsonObject json(String text) {
        JsonElement e = text == null || text.isBlank() ? null : JsonParser.parseString(text);
        if (e == null || !e.isJsonObject()) throw new IllegalArgumentException("a JSON object is required");
        return e.getAsJsonObject();
    }

    void register() {
        standIn.soap("wmSolicitarPrecio", p -> beans.tarifa(json(p.get("wpDetBeanServ"))).toString());
        standIn.soap("wmGuardarServicio_EX2", p -> beans.saved(json(p.get("wpDetBeanServ"))).toString());
        standIn.soap("wmVerificarEstadoServicio", p -> verificar(json(p.get("wpBeanVerificarPago"))).toString());
        standIn.soap("wmAnularServicio", p -> anular(json(p.get("wpBeanServActEstado"))).toString());
        standIn.soap("wmCancelarServicio", p -> anular(json(p.get("wpBeanServActEstado"))).toString());
        standIn.soap("wmListarHistCarrera", p -> lista(p.get("wpIdCliente"), false).toString());
        standIn.soap("wmListarReservas", p -> lista(p.get("wpIdCliente"), true).toString());
        standIn.soap("wmTerminarCalificar", p -> {
            JsonObject in = json(p.get("wpBeanTerminarCalificar"));
            JsonObject rated = beans.rate(in.getAsJsonObject("beanServicioCalif"));
            if (rated.get("idResultado").getAsInt() == OK_NOMSG && in.has("beanVerificaValeElectronico") && in.get("beanVerificaValeElectronico").isJsonObject())
                vale(in.getAsJsonObject("beanVerificaValeElectronico"));
            return rated.toString();
        });
        standIn.soap("wmValeElectronicoCrear", p -> vale(json(p.get("wpBeanVerificaValeElectronico"))).toString());
        standIn.soap("wmCerrarSession", p -> {
            JsonObject in = json(p.get("wpBeanCliente"));
            loggedOut.put(str(in, "idCliente"), System.currentTimeMillis());
            StandIn.log("session of client " + str(in, "idCliente") + " (" + str(in, "email") + ") closed");
            return result(OK_NOMSG, "").toString();
        });
        standIn.soap("wmResetearClaveUser", p -> {
            String email = str(json(p.get("beanResertClaveInput")), "email").trim();
            JsonObject out;
            // the account's password becomes the temporary key mailed: the user signs in with it
            JsonObject user = standIn.users.values().stream().filter(u -> u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email))
                    .findFirst().orElse(null);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                out = result(ERROR_MSG, "El correo " + email + " no es válido");
                out.addProperty("flagRespuestaWeb", 0);
            } else if (user == null) {
                out = result(ERROR_MSG, "No existe una cuenta con el correo " + email);
                out.addProperty("flagRespuestaWeb", 2);
            } else {
                String code = String.format("%06d", Math.floorMod(email.hashCode() * 31 + System.nanoTime(), 1_000_000L));
                user.addProperty("clave", code);
                standIn.sent("mail to " + email + ": \"Restablece tu contraseña\" - tu contraseña temporal es ", code);
                out = result(OK_NOMSG, "Te enviamos un correo a " + email + " con una contraseña temporal");
                out.addProperty("flagRespuestaWeb", 1);
            }
            out.addProperty("email", email);
            return out.toString();
        });
        standIn.soap("wmObtenerConfiguraciones", p -> {
            JsonObject out = json(p.get("wpBeanConfig"));
            String client = str(out, "idCliente"), imei = str(out, "imei");
            String before = devices.put(client, imei);
            out.addProperty("updateImei", before != null && !before.equals(imei));
            out.addProperty("idResultado", OK_NOMSG);
            out.addProperty("resultado", "");
            return out.toString();
        });
        standIn.soap("wmDescMaestCliente", p -> maestros(json(p.get("wpDetBeanCliente"))).toString());
        standIn.soap("wmActualizarCampoXml", p -> {
            JsonObject in = json(p.get("wpBeanCamposXMLActualizados"));
            fields.put(str(in, "idCliente"), str(in, "campoXml"));
            StandIn.log("taxi: client " + str(in, "idCliente") + " company fields " + str(in, "campoXml"));
            JsonObject out = result(OK_NOMSG, "");
            out.addProperty("idCliente", (long) num(in, "idCliente"));
            out.addProperty("campoXml", str(in, "campoXml"));
            return out.toString();
        });
    }

    /** Whether a stored ride still runs: 1 active, 2 ended (to rate), 3 gone (cancelled, unknown, or rated), 4 cancelled by the driver. */
    private JsonObject verificar(JsonObject in) {
        Rides.Ride ride = standIn.rides.get(str(in, "idServicio"));
        String code;
        if (ride == null || !ride.program.equals("taxi")) code = "3";
        else if (ride.active()) code = "1";
        else if (ride.state.equals("finished")) code = ride.extra.containsKey("rating") ? "3" : "2";
        else code = estado(ride) == 8 ? "4" : "3";
        JsonObject out = result(OK_NOMSG, code);
        out.addProperty("idServicio", (long) num(in, "idServicio"));
        out.addProperty("idConductor", ride == null || ride.driver == null ? "" : ride.driver.get("id").getAsString());
        return out;
    }

    /** The client cancels: the reason is the seed's cancel reason that the id names, else the text sent. */
    private JsonObject anular(JsonObject in) {
        Rides.Ride ride = beans.ride(str(in, "idServicio"));
        if (!ride.active()) return result(ERROR_MSG, "El servicio " + ride.id + " ya no está activo");
        String reason = str(in, "motivoCancelacion");
        for (JsonElement e : standIn.seed.array("cancelReasons"))
            if (e.getAsJsonObject().get("id").getAsInt() == (int) num(in, "idMotivoCancelacion"))
                reason = e.getAsJsonObject().get("name").getAsString() + (reason.isEmpty() ? "" : ": " + reason);
        standIn.rides.cancel(ride, reason);
        return result(OK_NOMSG, "Servicio " + ride.id + " anulado");
    }

    private JsonObject vale(JsonObject in) {
        Rides.Ride ride = beans.ride(str(in, "idServicio"));
        if (str(in, "dni").isBlank()) return result(ERROR_MSG, "Ingrese el DNI del pasajero");
        ride.extra.put("voucherDni", str(in, "dni"));
        JsonObject out = result(OK_NOMSG, "");
        out.addProperty("idServicio", Integer.parseInt(ride.id));
        out.addProperty("dni", str(in, "dni"));
        return out;
    }

    /** The client's ended rides (history), or its reservations still to come. */
    private JsonObject lista(String client, boolean reservations) {
        JsonArray list = new JsonArray();
        for (Rides.Ride ride : standIn.rides.of("taxi", client == null ? "" : client.trim())) {
            boolean reservation = ride.request.has("anticipada") && ride.request.get("anticipada").getAsBoolean();
            if (reservations ? !(reservation && ride.active()) : ride.active()) continue;
            JsonObject s = beans.servicio(ride);
            JsonObject h = new JsonObject();
            h.addProperty("idServicio", Integer.parseInt(ride.id));
            h.addProperty("idConductor", s.get("idConductor").getAsString());
            h.addProperty("dirOrigen", s.get("dirOrigen").getAsString());
            h.addProperty("dirDestino", s.get("dirDestino").getAsString());
            h.addProperty("dtfechaServicio", s.get("dtfechaServicio").getAsString());
            h.addProperty("tipoServicio", serviceName((int) num(ride.request, "tipoServicio")));
            h.addProperty("tipoPago", (int) num(ride.request, "idTipoPago"));
            h.addProperty("totalServicio", ride.state.equals("cancelled") ? 0 : ride.fare);
            h.addProperty("currencySymbol", standIn.seed.object("tariff").get("currency").getAsString());
            if (ride.driver != null) {
                String[] car = ride.driver.get("car").getAsString().split(" ", 2);
                h.addProperty("nombreConductor", s.get("nombreCompleto").getAsString());
                h.addProperty("placaMovil", ride.driver.get("plate").getAsString());
                h.addProperty("vehiculoMarca", car[0]);
                h.addProperty("vehiculoModelo", car.length > 1 ? car[1] : "");
                h.addProperty("tipoVehiculo", ride.driver.get("car").getAsString());
            }
            JsonArray destinos = new JsonArray();
            for (int i = 0; i + 3 < ride.points.length; i += 2) {
                JsonObject leg = new JsonObject();
                leg.addProperty("origenLat", ride.points[i]);
                leg.addProperty("origenLong", ride.points[i + 1]);
                leg.addProperty("destinoLat", ride.points[i + 2]);
                leg.addProperty("destinoLong", ride.points[i + 3]);
                destinos.add(leg);
            }
            h.add("destinos", destinos);
            list.add(h);
        }
        JsonObject out = result(OK_NOMSG, "");
        out.add("listHistorialCarrera", list);
        return out;
    }

    private String serviceName(int id) {
        for (JsonElement e : standIn.seed.array("serviceTypes"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        return String.valueOf(id);
    }

    /** The client's masters from the seed: service and payment types, cancel reasons, and its company's dynamic fields. */
    private JsonObject maestros(JsonObject client) {
        JsonObject out = result(OK_NOMSG, "");
        JsonArray types = new JsonArray(), payments = new JsonArray(), reasons = new JsonArray(), texts = new JsonArray(), combos = new JsonArray();
        for (JsonElement e : standIn.seed.array("serviceTypes")) {
            JsonObject t = new JsonObject();
            t.addProperty("idTipoServicio", e.getAsJsonObject().get("id").getAsInt());
            t.addProperty("descripcion", e.getAsJsonObject().get("name").getAsString());
            t.addProperty("descripcionLarga", e.getAsJsonObject().get("name").getAsString());
            types.add(t);
        }
        for (JsonElement e : standIn.seed.array("paymentTypes")) {
            JsonObject t = new JsonObject();
            t.addProperty("idTipoPago", e.getAsJsonObject().get("id").getAsInt());
            t.addProperty("descripcion", e.getAsJsonObject().get("name").getAsString());
            t.addProperty("iSOCountryCode", "PE");
            payments.add(t);
        }
        for (JsonElement e : standIn.seed.array("cancelReasons")) {
            JsonObject t = new JsonObject();
            t.addProperty("idMotivoCancel", e.getAsJsonObject().get("id").getAsInt());
            t.addProperty("descripcion", e.getAsJsonObject().get("name").getAsString());
            reasons.add(t);
        }
        for (JsonElement c : standIn.seed.array("companies")) {
            if (c.getAsJsonObject().get("id").getAsInt() != (int) num(client, "idEmpresa")) continue;
            for (JsonElement f : c.getAsJsonObject().getAsJsonArray("dynamicFields")) {
                JsonObject field = f.getAsJsonObject();
                String code = TaxiMasters.fieldCode(field);
                if (field.get("type").getAsString().equals("combo")) {
                    JsonObject combo = new JsonObject();
                    combo.addProperty("codigoCombo", code);
                    combo.addProperty("nombre", field.get("name").getAsString());
                    combo.addProperty("requerido", field.get("required").getAsBoolean());
                    JsonArray items = new JsonArray();
                    int n = 0;
                    for (JsonElement o : field.getAsJsonArray("options")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("codigoCombo", code);
                        item.addProperty("idCombo", ++n);
                        item.addProperty("nombre", o.getAsString());
                        items.add(item);
                    }
                    combo.add("lstBeanCamposXMLComboItems", items);
                    combos.add(combo);
                } else {
                    JsonObject text = new JsonObject();
                    text.addProperty("codigoTexto", code);
                    text.addProperty("nombre", field.get("name").getAsString());
                    text.addProperty("requerido", field.get("required").getAsBoolean());
                    text.addProperty("valorDefault", "");
                    texts.add(text);
                }
            }
        }
        out.add("listBeanTServicio", types);
        out.add("listBeanTipoPago", payments);
        out.add("listMotivoCancelacion", reasons);
        out.add("listBeanCamposXMLTexto", texts);
        out.add("listBeanCamposXMLCombo", combos);
        // The parameters that name this stand-in's ride paths (tracking, directions, driver photo).
        JsonArray params = new JsonArray();
        for (String[] p : new String[][]{{"URL_TRACKING_DRIVER_SATELITAL", standIn.url() + "/"},
                {"URL_TRACKING_DRIVER_INSTANCE_SATELITAL", "stand-in/tracking/"},
                {"URL_DIRECTION_SERVICE", standIn.url() + "/stand-in/directions?origin=@ORIGEN&destination=@DESTINO&app=@APP"},
                {"URL_INFO_TAXI_FOTO", standIn.url() + "/stand-in/driver/@PARAMETRO_1/photo"}}) {
            JsonObject param = new JsonObject();
            param.addProperty("codParametro", p[0]);
            param.addProperty("valor", p[1]);
            params.add(param);
        }
        out.add("listParametro", params);
        // Favourites are kept by the favourites paths, not here: none come with the masters.
        out.add("listBeanFavoritos", new JsonArray());
        out.add("listLugarFavorito", new JsonArray());
        return out;
    }
}
