/*
 * Paths answered (the taxi program's old REST API on Util.getServerUrl, less the rides of TaxiRides):
 * POST api/usuario/wmDescMaestCliente          BeanClienteUsuario {idCliente, userTokenId, codigoIMEI, clientConfig} -> [SQL] (401: signed in elsewhere)
 * POST api/usuario/wmDescMaestClienteData      same -> BeanClienteUsuario {idResultado, idCliente (0 = none), user, lstQueryMaestro}
 * POST api/usuario/wmValidarUsuario            {email, clave, celular} -> user + lstQueryMaestro | no clave: {values: {flujo 1|2|3, codigoActivacion}}
 * POST api/usuario/wmListarEmail               {countryCode, celular} -> BeanGeneric {list: [{email, emailHasheado, id}]}
 * POST api/usuario/wmRestoreEmail              {celular, emailHasheado} -> BeanGeneric (the address printed as sent)
 * POST api/usuario/wmRegistrarUsuario          BeanClienteUsuario -> BeanResSuscriptor {idCliente, idEmpresa, userTokenId, lstQueryMaestro}
 * POST api/usuario/wmValidarCorporativo        ?codigoActivacion= (a company's code or an employee's e-mail) | body -> the company's user at the code's address
 * POST api/usuario/wmValidarAccesoEmailApiFB   social login -> "Usuario no existe" (no social account is ever linked)
 * POST api/usuario/wmValidarRedSocial          social login -> "Usuario no existe"
 * GET  api/usuario/wmInformacionCliente        ?idCliente -> BeanClienteUsuario
 * POST api/service/wmVerUpdContrasena          {idCliente, clave, update} -> 200, or 400 {codeError}: 1 not the current one, 2 empty, 3 the same
 * POST api/usuario/wmEditarPerfil              BeanClienteUsuario -> the stored user
 * POST api/usuario/wmEditarPerfilV2            BeanClienteUsuarioV2 -> the stored user
 * POST api/service/wmActualizarFotoPerfil      BeanFotoPerfil {idCliente, image} -> the bean (the photo kept per client)
 * POST api/service/wmDescargarFotoPerfil       {idCliente} -> BeanFotoPerfil {idResultado 2, image} | {idResultado 1} (no photo)
 * POST api/usuario/wmValidarEmail              {email} -> BeanGeneric {value: "1" taken | "0" free}
 * POST api/usuario/wmLocalizacionCliente       {idCliente, latitud, longitud} -> BeanGeneric (kept)
 * GET  api/usuario/wmObtenerServicios          ?idCliente -> [BeanServicioEnCurso] (the client's rides in progress: a driver's, not ended)
 * GET  api/usuario/wmObtenerServicios_refactor ?idCliente -> same
 * GET  api/usuario/wmObtenerServiciosV2        ?idCliente -> BeanServicioEnLinea {idResultado 1 some | 2 none}
 * POST api/Tracking/ListarHistCarrera          ?wpIdCliente -> BeanHistorialCarrera {listHistorialCarrera} (finished rides)
 * POST api/Tracking/wmListarHistCarrera_v2     {idCliente} -> same
 * POST api/Tracking/wmListarReservas_v2        {idCliente} -> the booked rides not yet done
 * POST api/plaza/getTelefono                   {celular} -> BeanResSuscriptor (a user known by its phone alone)
 * POST api/Plaza/wmCrearUsuarioTemporal        {celular} -> same
 * GET  api/place/getPlaces                     ?q&latitud&longitud -> BeanGeneric {list: [BeanPlaces]} (gazetteer words, nearest first)
 * GET  api/place/getPlaceLatLng                ?place_id -> BeanGeneric {list: [{latitude, longitude}]}
 * GET  api/zona/wmRecuperarZona                ?latitud&longitud -> BeanGeneric {value: "street, district"} (nearest place)
 * POST api/log/wmGuardarLog                    text -> 200 (kept, printed)
 * POST api/favorito/saveFavorito               BeanFavorito -> BeanGeneric {value: new idClienteFavorito}
 * POST api/favorito/updateFavorito             BeanFavorito (estado false deletes) -> BeanGeneric
 * GET  api/promocion/wmObtenerPromocionCliente ?idCliente -> [BeanPromocion] (the codes the client activated)
 * POST api/promocion/wmRegistrarPromocion      {idCliente, activacion} -> BeanPromocion | 400 BeanServerError {codeError 1 used, 2 not allowed, 3 unknown}
 * POST api/pasajero/listar                     {idCliente, idEmpresa, apellidoNombre} -> BeanPasajero {listaPasajero} (the company's people whose names hold apellidoNombre)
 * POST api/pasajero/listarSatelital            same
 * POST api/airport/getAirPorts                 -> BeanGeneric {list: [BeanAirport {nombre, descripcion, latitud, longitud}]}
 * POST api/payment/wmGetPaymentInfo            {value: idCliente} -> BeanGeneric {list: []} (no card is ever taken)
 * POST api/payu/wmRegistrarTarjeta             BeanCardPaymentInfo -> BeanGeneric refusal (idResultado -1)
 * POST api/payu/wmActualizarTarjeta            same
 * POST api/payment/wmRevokePaymentInfo         BeanCardPaymentInfo -> refusal (no such card)
 * POST api/contacto/registrar|listar|eliminar  BeanContacto -> BeanContactoPanico (kept per client)
 * POST api/contacto/informarBase               BeanBase -> BeanBase
 * POST api/ruc/listar|registrar|eliminar       BeanFactura -> BeanMisRuc (kept per client)
 * POST api/notificacion/wmObtenerNotificacionOS {idNotification} -> BeanNotification {valueNotificationOS} (from the rides' steps)
 * POST stand-in/push                           {type, title, body, value, idCliente?} -> {idNotification}: a push the server sends (promotion 9/20, account 11), read as above,
 *      sent through OneSignal to the device of each signed-in client (or of idCliente's)
 *      (a ride step's push also goes to the ride's device through OneSignal (StandIn.push): {id, data {idNotification, type}})
 * POST api/Encuesta/GetEncuesta                -> BeanCampoDinamico (no survey: idResultado 2)
 * POST ServicioSMS/api/mensaje/{service}/      BeanVerificacionTelefono {nroTelefono} -> {codigoVerificacion} (printed on the console)
 * GET  intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx ?idservicio -> text (the receipt printed as mailed)
 * GET  api/service/wmEstiloMapa                -> the map style JSON (data.json taxi.mapStyle)
 * GET  store/apps/details                      ?id -> the store page that CheckVersion reads (data.json taxi.storeVersion)
 * Card gateways, which take no card:
 * POST v2/tokens                               (Culqi) -> 400 card_error
 * GET  merchants/{publicKey}                   (Wompi) -> 401 {error: {type, reason}}
 * POST tokens/cards                            (Wompi) -> 422 {error: {type, messages}}
 * POST getDatosReglaAntifraude                 (card gateway) -> BeanGeneric refusal
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/** The taxi program's old REST API: its users, sessions, favourites, contacts and masters, kept in memory. */
final class TaxiApi {
    private static final String PROGRAM = "taxi";

    private final StandIn standIn;
    private final Seed seed;
    private final AtomicInteger ids = new AtomicInteger(2000);
    /** The users by idCliente (the accounts, StandIn.users): what the program sent, with the password ("clave") and the session token. */
    private final Map<Integer, JsonObject> users;
    private final Map<Integer, Map<Integer, JsonObject>> favourites = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> contacts = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> rucs = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> promotions = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> notifications = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> locations = new ConcurrentHashMap<>();
    private final Map<Integer, JsonElement> photos = new ConcurrentHashMap<>();
    private final List<String> logs = new CopyOnWriteArrayList<>();

    TaxiApi(StandIn standIn) {
        this.standIn = standIn;
        this.seed = standIn.seed;
        this.users = standIn.users;
    }

    void register() {
        users();
        places();
        others();
        gateways();
        standIn.rides.listen(this::notifyStep);
    }

    // ---- users, sessions, masters ----

    private void users() {
        standIn.route("POST", "api/usuario/wmDescMaestCliente", call -> {
            JsonObject user = sessionUser(call.json());
            if (user == null && signedInElsewhere(call.json())) return Reply.status(401, "sesión iniciada en otro dispositivo");
            return Reply.json(masters(user));
        });
        standIn.route("POST", "api/usuario/wmDescMaestClienteData", call -> {
            JsonObject user = sessionUser(call.json());
            if (user == null && signedInElsewhere(call.json())) return Reply.status(401, "sesión iniciada en otro dispositivo");
            JsonObject answer = user == null ? new JsonObject() : answerOf(user);
            if (user == null) answer.addProperty("idCliente", 0);
            return ok(answer, 2, "").add("lstQueryMaestro", masters(user)).reply();
        });
        standIn.route("POST", "api/usuario/wmValidarUsuario", call -> {
            JsonObject body = call.json();
            String email = text(body, "email");
            JsonObject user = byEmail(email);
            if (text(body, "clave").isEmpty()) return Reply.json(checkEmail(email, user));
            if (user == null) return fail("Usuario no existe");
            if (!text(user, "clave").equals(text(body, "clave"))) return fail("La contraseña es incorrecta");
            return signIn(user, body, "Bienvenido " + text(user, "nombres"));
        });
        standIn.route("POST", "api/usuario/wmListarEmail", call -> {
            JsonArray list = new JsonArray();
            // as the program sends it: the country code apart from the number; the accounts keep both in celular
            String phone = text(call.json(), "countryCode") + text(call.json(), "celular");
            for (JsonObject u : users.values())
                if (!phone.isEmpty() && phone.equals(text(u, "celular")) && !text(u, "email").isEmpty()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("email", mask(text(u, "email")));
                    s.addProperty("emailHasheado", hash(text(u, "email")));
                    s.addProperty("id", String.valueOf(id(u)));
                    list.add(s);
                }
            return ok(new JsonObject(), 2, "").add("list", list).reply();
        });
        standIn.route("POST", "api/usuario/wmRestoreEmail", call -> {
            String hashed = text(call.json(), "emailHasheado");
            for (JsonObject u : users.values())
                if (hash(text(u, "email")).equals(hashed)) {
                    StandIn.log("taxi: e-mail address of client " + id(u) + " sent to " + text(u, "celular") + ": " + text(u, "email"));
                    return ok(new JsonObject(), 1, "Te enviamos tu correo por SMS").reply();
                }
            return fail("No encontramos una cuenta con ese correo");
        });
        standIn.route("POST", "api/usuario/wmRegistrarUsuario", call -> {
            JsonObject body = call.json();
            String email = text(body, "email");
            if (email.isEmpty() || text(body, "clave").isEmpty()) return fail("Ingrese su correo y contraseña");
            if (byEmail(email) != null) return fail("El correo ya se encuentra registrado");
            JsonObject user = body.deepCopy();
            user.remove("clientConfig");
            user.remove("lstQueryMaestro");
            user.addProperty("idCliente", standIn.userIds.incrementAndGet());
            JsonObject employee = employee(email);
            if (employee != null || text(user, "tipoCliente").equals("C")) {
                JsonObject company = TaxiMasters.companyOf(seed, employee != null ? employee.get("company").getAsInt()
                        : user.has("idEmpresa") ? user.get("idEmpresa").getAsInt() : 0);
                if (company != null) corporate(user, company, employee);
            }
            if (!user.has("nombreCompleto") || text(user, "nombreCompleto").isBlank())
                user.addProperty("nombreCompleto", (text(user, "nombres") + " " + text(user, "paterno")).trim());
            user.addProperty("activo", true);
            users.put(id(user), user);
            StandIn.log("taxi: client " + id(user) + " registered (" + email + ")");
            JsonObject answer = new JsonObject();
            answer.addProperty("idCliente", id(user));
            answer.addProperty("idEmpresa", user.has("idEmpresa") ? user.get("idEmpresa").getAsInt() : 0);
            session(user, body);
            answer.addProperty("userTokenId", text(user, "userTokenId"));
            return ok(answer, 1, "Registro exitoso").add("lstQueryMaestro", masters(user)).reply();
        });
        standIn.route("POST", "api/usuario/wmValidarCorporativo", call -> {
            String code = call.value("codigoActivacion");
            if (code == null) code = "";
            JsonObject employee = employee(code);
            for (JsonElement e : seed.array("companies")) {
                JsonObject company = e.getAsJsonObject();
                // Each activation code is issued to one address, which its answer names (as an employee's own e-mail does).
                JsonElement issued = company.getAsJsonObject("activationCodes").get(code.trim().toUpperCase());
                if (employee != null ? employee.get("company").getAsInt() == company.get("id").getAsInt() : issued != null) {
                    JsonObject user = new JsonObject();
                    user.add("email", employee != null ? employee.get("email") : issued);
                    if (employee == null) user.addProperty("codigoActivacion", code.trim().toUpperCase());
                    corporate(user, company, employee);
                    return ok(user, 1, "Bienvenido a " + company.get("name").getAsString()).reply();
                }
            }
            return fail("El código de activación no es válido");
        });
        // No social account is ever linked: the programs then offer the registration.
        standIn.route("POST", "api/usuario/wmValidarAccesoEmailApiFB", call -> fail("Usuario no existe"));
        standIn.route("POST", "api/usuario/wmValidarRedSocial", call -> fail("Usuario no existe"));
        standIn.route("GET", "api/usuario/wmInformacionCliente", call -> {
            JsonObject user = users.get(intValue(call.value("idCliente")));
            return user == null ? fail("Usuario no existe") : ok(answerOf(user), 2, "").reply();
        });
        StandIn.Handler edit = call -> {
            JsonObject body = call.json();
            JsonObject user = users.get(intOf(body, "idCliente"));
            if (user == null) return fail("Usuario no existe");
            for (String field : new String[]{"nombres", "paterno", "materno", "nombreCompleto", "apellidos", "celular", "dni",
                    "dtfechaNacimiento", "pinSeguridad", "email", "countryCode"})
                if (body.has(field) && !body.get(field).isJsonNull()) user.add(field, body.get(field));
            return ok(answerOf(user), 1, "Datos actualizados").reply();
        };
        standIn.route("POST", "api/service/wmVerUpdContrasena", call -> {
            JsonObject in = call.json(), user = users.get(intOf(in, "idCliente"));
            boolean update = in.has("update") && in.get("update").getAsBoolean();
            String clave = text(in, "clave");
            int error = user == null ? 1 : !update ? (clave.equals(text(user, "clave")) ? 0 : 1)
                    : clave.isEmpty() ? 2 : clave.equals(text(user, "clave")) ? 3 : 0;
            JsonObject out = new JsonObject();
            out.addProperty("codeError", error);
            if (error != 0) return Reply.json(400, out);
            if (update) user.addProperty("clave", clave);
            return Reply.json(out);
        });
        standIn.route("POST", "api/usuario/wmEditarPerfil", edit);
        standIn.route("POST", "api/usuario/wmEditarPerfilV2", edit);
        standIn.route("POST", "api/service/wmActualizarFotoPerfil", call -> {
            JsonObject body = call.json();
            if (!users.containsKey(intOf(body, "idCliente")) || !body.has("image")) return fail("Usuario no existe");
            photos.put(intOf(body, "idCliente"), body.get("image"));
            return ok(body, 2, "").reply();
        });
        standIn.route("POST", "api/service/wmDescargarFotoPerfil", call -> {
            JsonObject body = call.json();
            JsonElement photo = photos.get(intOf(body, "idCliente"));
            if (photo != null) body.add("image", photo);
            return ok(body, photo != null ? 2 : 1, "").reply();
        });
        standIn.route("POST", "api/usuario/wmValidarEmail", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("value", byEmail(text(call.json(), "email")) != null ? "1" : "0");
            return ok(answer, 2, "").reply();
        });
        standIn.route("POST", "api/usuario/wmLocalizacionCliente", call -> {
            locations.put(intOf(call.json(), "idCliente"), call.json());
            return ok(new JsonObject(), 2, "").reply();
        });
        standIn.route("GET", "api/usuario/wmObtenerServicios", call -> Reply.json(inProgress(call.value("idCliente"))));
        standIn.route("GET", "api/usuario/wmObtenerServicios_refactor", call -> Reply.json(inProgress(call.value("idCliente"))));
        standIn.route("GET", "api/usuario/wmObtenerServiciosV2", call -> inProgress(call.value("idCliente")).isEmpty()
                ? ok(new JsonObject(), 2, "No tiene servicios en curso").reply() : ok(new JsonObject(), 1, "Tiene servicios en curso").reply());
        standIn.route("POST", "api/Tracking/ListarHistCarrera", call -> Reply.json(history(call.value("wpIdCliente"), false)));
        standIn.route("POST", "api/Tracking/wmListarHistCarrera_v2", call -> Reply.json(history(call.value("idCliente"), false)));
        standIn.route("POST", "api/Tracking/wmListarReservas_v2", call -> Reply.json(history(call.value("idCliente"), true)));
        StandIn.Handler temporary = call -> {
            String phone = text(call.json(), "celular");
            if (phone.isEmpty()) return fail("Ingrese su número de celular");
            JsonObject user = null;
            for (JsonObject u : users.values()) if (phone.equals(text(u, "celular"))) user = u;
            if (user == null) {
                user = new JsonObject();
                user.addProperty("idCliente", standIn.userIds.incrementAndGet());
                user.addProperty("celular", phone);
                user.addProperty("tipoCliente", "P");
                users.put(id(user), user);
            }
            session(user, call.json());
            JsonObject answer = new JsonObject();
            answer.addProperty("idCliente", id(user));
            answer.addProperty("idEmpresa", 0);
            answer.addProperty("userTokenId", text(user, "userTokenId"));
            return ok(answer, 2, "").reply();
        };
        standIn.route("POST", "api/plaza/getTelefono", temporary);
        standIn.route("POST", "api/plaza/wmCrearUsuarioTemporal", temporary);
    }

    /** The answer to an e-mail without password: 1 has an account, 2 a company's employee (code e-mailed), 3 unknown. */
    private JsonObject checkEmail(String email, JsonObject user) {
        JsonObject values = new JsonObject();
        if (user != null) {
            values.addProperty("flujo", "1");
        } else if (employee(email) != null) {
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            standIn.sent("taxi: activation code e-mailed to " + email + ": ", code);
            values.addProperty("flujo", "2");
            values.addProperty("codigoActivacion", code);
        } else {
            values.addProperty("flujo", "3");
        }
        JsonObject answer = new JsonObject();
        answer.add("values", values);
        return ok(answer, 2, "").json();
    }

    private Reply signIn(JsonObject user, JsonObject body, String message) {
        session(user, body);
        StandIn.log("taxi: client " + id(user) + " signed in");
        return ok(answerOf(user), 1, message).add("lstQueryMaestro", masters(user)).reply();
    }

    /** A new session: a token that the program keeps with its user (userTokenId) and sends back; the device row. */
    private void session(JsonObject user, JsonObject body) {
        String old = text(user, "userTokenId");
        if (!old.isEmpty()) standIn.sessions.end(old);
        user.addProperty("userTokenId", standIn.sessions.issue(String.valueOf(id(user))));
        device(user, body);
    }

    private void device(JsonObject user, JsonObject body) {
        JsonObject config = body.has("clientConfig") && body.get("clientConfig").isJsonObject() ? body.getAsJsonObject("clientConfig") : new JsonObject();
        String imei = text(config, "imei").isEmpty() ? text(body, "codigoIMEI") : text(config, "imei");
        if (!imei.isEmpty()) user.addProperty("codigoIMEI", imei);
        if (!imei.isEmpty()) TaxiBeans.of(standIn).devices.put(id(user), imei);
        if (config.has("versionName")) user.add("versionApp", config.get("versionName"));
        if (config.has("deviceName")) user.add("dispositivo", config.get("deviceName"));
    }

    /** The user of a masters request, when its session is the user's current one. */
    private JsonObject sessionUser(JsonObject body) {
        int id = intOf(body, "idCliente");
        if (id == 0 && body.has("clientConfig") && body.get("clientConfig").isJsonObject()) id = intOf(body.getAsJsonObject("clientConfig"), "idCliente");
        JsonObject user = users.get(id);
        if (user == null || !text(user, "userTokenId").equals(text(body, "userTokenId"))) return null;
        JsonObject config = body.has("clientConfig") && body.get("clientConfig").isJsonObject() ? body.getAsJsonObject("clientConfig") : new JsonObject();
        if (config.has("updateImei") && config.get("updateImei").getAsBoolean()) device(user, body);
        return user;
    }

    /** A known user whose session token is no longer the current one: signed in on another device since. */
    private boolean signedInElsewhere(JsonObject body) {
        JsonObject user = users.get(intOf(body, "idCliente"));
        return user != null && !text(body, "userTokenId").isEmpty() && !text(user, "userTokenId").equals(text(body, "userTokenId"));
    }

    private JsonArray masters(JsonObject user) {
        Collection<JsonObject> favs = user == null ? null : favourites.getOrDefault(id(user), Map.of()).values();
        JsonArray sql = new JsonArray();
        TaxiMasters.statements(seed, user, favs).forEach(sql::add);
        // The parameters that name this stand-in's ride paths (tracking, directions, driver photo) and its terms page.
        for (String[] p : new String[][]{{"URL_TRACKING_DRIVER_SATELITAL", standIn.url() + "/"},
                {"URL_TRACKING_DRIVER_INSTANCE_SATELITAL", "stand-in/tracking/"},
                {"URL_DIRECTION_SERVICE", standIn.url() + "/stand-in/directions?origin=@ORIGEN&destination=@DESTINO&app=@APP"},
                {"URL_INFO_TAXI_FOTO", standIn.url() + "/stand-in/driver/@PARAMETRO_1/photo"},
                {"URL_TERMINOS_Y_CONDICIONES", standIn.url() + "/stand-in/page/terminos"}})
            sql.add("INSERT OR REPLACE INTO TRParametro (nombre, valor) VALUES ('" + p[0] + "', '" + p[1] + "')");
        return sql;
    }

    private JsonObject answerOf(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("clave");
        return answer;
    }

    private void corporate(JsonObject user, JsonObject company, JsonObject employee) {
        user.addProperty("idEmpresa", company.get("id").getAsInt());
        user.addProperty("nomEmpresa", company.get("name").getAsString());
        if (text(user, "codigoActivacion").isEmpty()) // the code activated, else (an employee's e-mail) the company's first
            user.addProperty("codigoActivacion", company.getAsJsonObject("activationCodes").keySet().iterator().next());
        user.addProperty("tipoCliente", "C");
        if (employee == null) return;
        for (String field : new String[]{"nombres", "paterno", "materno", "dni"})
            if (text(user, field).isEmpty()) user.add(field, employee.get(field));
        user.addProperty("nombreCompleto", text(employee, "nombres") + " " + text(employee, "paterno") + " " + text(employee, "materno"));
        for (JsonElement c : company.getAsJsonArray("costCenters"))
            if (c.getAsJsonObject().get("id").getAsInt() == employee.get("costCenter").getAsInt()) {
                user.addProperty("idCentroCosto", employee.get("costCenter").getAsInt());
                user.addProperty("codCentroCosto", "CC" + employee.get("costCenter").getAsInt());
                user.addProperty("descCentroCosto", c.getAsJsonObject().get("name").getAsString());
            }
    }

    private JsonObject employee(String email) {
        for (JsonElement e : seed.object("taxi").getAsJsonArray("employees"))
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byEmail(String email) {
        if (email == null || email.isBlank()) return null;
        for (JsonObject u : users.values()) if (text(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    // ---- rides of a client, as this API lists them ----

    private JsonArray inProgress(String client) {
        JsonArray list = new JsonArray();
        for (Rides.Ride ride : standIn.rides.of(PROGRAM, client))
            if (ride.active() && ride.driver != null) list.add(rideBean(ride));
        return list;
    }

    private JsonObject history(String client, boolean booked) {
        JsonArray list = new JsonArray();
        for (Rides.Ride ride : standIn.rides.of(PROGRAM, client)) {
            boolean isBooked = ride.request != null && (flag(ride.request, "anticipada") || flag(ride.request, "reserva"));
            if (booked ? isBooked && ride.active() : ride.state.equals("finished")) {
                JsonObject row = rideBean(ride);
                row.addProperty("currencySymbol", seed.object("tariff").get("currency").getAsString());
                row.add("placaMovil", row.get("placa"));
                row.add("nombreConductor", row.get("nombreCompleto"));
                row.addProperty("tipoPago", row.get("idTipoPago").getAsInt());
                row.addProperty("tipoServicio", String.valueOf(row.get("tipoServicio").getAsInt()));
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("listHistorialCarrera", list);
        return answer;
    }

    /** A ride as BeanServicioEnCurso: the code of its state (2 accepted, 4 arrived, 6 started, 14 finished, 1 searching). */
    private JsonObject rideBean(Rides.Ride ride) {
        JsonObject bean = new JsonObject();
        bean.addProperty("idServicio", Integer.parseInt(ride.id));
        bean.addProperty("idCliente", intValue(ride.client));
        bean.addProperty("flagEstado", ride.extra.get("flagEstado") instanceof Number n ? n.intValue() : switch (ride.state) {
            case "accepted" -> 2;
            case "arrived" -> 4;
            case "started" -> 6;
            case "finished" -> 14;
            case "cancelled" -> 10;
            default -> 1;
        });
        JsonObject request = ride.request == null ? new JsonObject() : ride.request;
        bean.addProperty("idTipoPago", intOf(request, "idTipoPago") == 0 ? 1 : intOf(request, "idTipoPago"));
        bean.addProperty("tipoServicio", intOf(request, "tipoServicio") == 0 ? 1 : intOf(request, "tipoServicio"));
        bean.addProperty("dtfechaServicio", TaxiBeans.fecha(ride));
        int last = ride.points.length - 2;
        String from = text(request, "dirOrigen"), to = text(request, "dirDestino"); // the names that the program sent
        bean.addProperty("dirOrigen", !from.isEmpty() ? from : seed.nearest(ride.points[0], ride.points[1]).get("name").getAsString());
        bean.addProperty("origenLatitud", ride.points[0]);
        bean.addProperty("origenLongitud", ride.points[1]);
        bean.addProperty("dirDestino", !to.isEmpty() ? to : seed.nearest(ride.points[last], ride.points[last + 1]).get("name").getAsString());
        bean.addProperty("destinoLatitud", ride.points[last]);
        bean.addProperty("destinoLongitud", ride.points[last + 1]);
        JsonArray destinos = new JsonArray(); // BeanDestinoServicio: the route's points after its origin
        for (int i = 2; i + 1 < ride.points.length; i += 2) {
            JsonObject stop = new JsonObject();
            stop.addProperty("idDestino", i / 2);
            stop.addProperty("dirDestino", seed.nearest(ride.points[i], ride.points[i + 1]).get("name").getAsString());
            stop.addProperty("pos_Destino_Latitud", ride.points[i]);
            stop.addProperty("pos_Destino_Longitud", ride.points[i + 1]);
            destinos.add(stop);
        }
        bean.add("listBeanDestino", destinos);
        double way = ride.wayKm();
        bean.addProperty("distancia", Math.round(way * 100) / 100.0);
        bean.addProperty("tiempo", seed.minutes(way));
        bean.addProperty("totalServicio", ride.fare);
        bean.addProperty("totalPagar", ride.fare);
        JsonObject driver = ride.driver;
        if (driver != null) {
            double[] at = ride.driverPosition();
            bean.addProperty("idConductor", driver.get("id").getAsString());
            bean.addProperty("nombreCompleto", text(driver, "name") + " " + text(driver, "surname"));
            bean.add("celular", driver.get("phone"));
            bean.add("placa", driver.get("plate"));
            bean.add("tipovehiculo", driver.get("car"));
            bean.add("color", driver.get("color"));
            bean.add("rating", driver.get("rating"));
            bean.addProperty("urlCarro", standIn.url() + "/stand-in/driver/" + driver.get("id").getAsString() + "/photo");
            bean.addProperty("latitudConductor", at[0]);
            bean.addProperty("longitudConductor", at[1]);
        }
        return bean;
    }

    /** A push that the program would get for a ride's step (types as OSPushServicio reads them, value the ride's BeanServicioEnCurso), kept to be read by its id (wmObtenerNotificacionOS). */
    private void notifyStep(Rides.Ride ride, String step) {
        if (!ride.program.equals(PROGRAM)) return;
        int type = switch (step) {
            case "offer" -> 21;
            case "accept" -> 2;
            case "arrive" -> 6;
            case "start" -> 7;
            case "finish" -> 8;
            case "cancel" -> 4;
            case "chat" -> 22;
            default -> 0;
        };
        if (type == 0) return;
        JsonObject n = new JsonObject();
        n.addProperty("idNotification", notifications.size() + 1);
        n.addProperty("type", type);
        n.addProperty("title", "Servicio " + ride.id);
        n.addProperty("body", type == 22 ? ride.messages.get(ride.messages.size() - 1).get("text").getAsString() : "El servicio " + ride.id + " está " + ride.state);
        n.addProperty("value", rideBean(ride).toString());
        notifications.put(n.get("idNotification").getAsInt(), n);
        // OneSignal's push to the ride's device (its player id, sent as the ride's imei or kept as the client's codigoIMEI)
        String to = text(ride.request, "imei").isEmpty() ? TaxiBeans.of(standIn).devices.get(intValue(ride.client)) : text(ride.request, "imei");
        if (to == null) return;
        JsonObject push = new JsonObject(), data = new JsonObject();
        data.add("idNotification", n.get("idNotification"));
        data.addProperty("type", type);
        push.addProperty("id", "os-" + n.get("idNotification").getAsInt());
        push.add("data", data);
        standIn.push(to, push);
    }

    // ---- places, zones, favourites ----

    private void places() {
        standIn.route("GET", "api/place/getPlaces", call -> {
            double lat = doubleValue(call.value("latitud")), lng = doubleValue(call.value("longitud"));
            List<JsonObject> found = new ArrayList<>(seed.search(call.value("q"), 100));
            if (lat != 0 || lng != 0) found.sort(java.util.Comparator.comparingDouble(p ->
                    Seed.km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
            JsonArray list = new JsonArray();
            for (JsonObject p : found.subList(0, Math.min(10, found.size()))) list.add(placeBean(p));
            return ok(new JsonObject(), 2, "").add("list", list).reply();
        });
        standIn.route("GET", "api/place/getPlaceLatLng", call -> {
            JsonObject place = seed.place(call.value("place_id"));
            JsonArray list = new JsonArray();
            if (place != null) {
                JsonObject at = new JsonObject();
                at.add("latitude", place.get("lat"));
                at.add("longitude", place.get("lng"));
                list.add(at);
            }
            return ok(new JsonObject(), place == null ? -1 : 2, place == null ? "Lugar no encontrado" : "").add("list", list).reply();
        });
        standIn.route("GET", "api/zona/wmRecuperarZona", call -> {
            JsonObject place = seed.nearest(doubleValue(call.value("latitud")), doubleValue(call.value("longitud")));
            JsonObject answer = new JsonObject();
            answer.addProperty("value", place.get("address").getAsString().split(",")[0].trim() + ", " + place.get("district").getAsString());
            return ok(answer, 2, "").reply();
        });
        standIn.route("POST", "api/log/wmGuardarLog", call -> {
            logs.add(call.body());
            StandIn.log("taxi log: " + call.body());
            return Reply.json(new JsonObject());
        });
        standIn.route("POST", "api/favorito/saveFavorito", call -> {
            JsonObject fav = call.json();
            int client = intOf(fav, "idCliente");
            if (!users.containsKey(client)) return fail("Usuario no existe");
            fav.addProperty("idClienteFavorito", ids.incrementAndGet());
            favourites.computeIfAbsent(client, k -> new ConcurrentHashMap<>()).put(intOf(fav, "idClienteFavorito"), fav);
            JsonObject answer = new JsonObject();
            answer.addProperty("value", String.valueOf(intOf(fav, "idClienteFavorito")));
            return ok(answer, 2, "").reply();
        });
        standIn.route("POST", "api/favorito/updateFavorito", call -> {
            JsonObject fav = call.json();
            Map<Integer, JsonObject> mine = favourites.getOrDefault(intOf(fav, "idCliente"), Map.of());
            int id = intOf(fav, "idClienteFavorito");
            if (!mine.containsKey(id)) return fail("Favorito no encontrado");
            if (fav.has("estado") && !fav.get("estado").getAsBoolean()) mine.remove(id);
            else mine.put(id, fav);
            JsonObject answer = new JsonObject();
            answer.addProperty("value", String.valueOf(id));
            return ok(answer, 2, "").reply();
        });
    }

    private JsonObject placeBean(JsonObject p) {
        JsonObject bean = new JsonObject();
        bean.addProperty("idPlace", Integer.parseInt(p.get("id").getAsString().replaceAll("\\D", "")));
        bean.addProperty("geocodeIdPlace", p.get("id").getAsString());
        bean.add("nombre", p.get("name"));
        bean.add("descripcion", p.get("address"));
        bean.add("latitud", p.get("lat"));
        bean.add("longitud", p.get("lng"));
        bean.addProperty("pointOfInterest", true);
        return bean;
    }

    // ---- promotions, passengers, airports, cards, contacts, RUC, notifications, SMS, mail ----

    private void others() {
        standIn.route("GET", "api/promocion/wmObtenerPromocionCliente", call ->
                Reply.json(promotions.getOrDefault(intValue(call.value("idCliente")), List.of())));
        standIn.route("POST", "api/promocion/wmRegistrarPromocion", call -> {
            JsonObject body = call.json();
            int client = intOf(body, "idCliente");
            String code = text(body, "activacion").trim();
            List<JsonObject> mine = promotions.computeIfAbsent(client, k -> new CopyOnWriteArrayList<>());
            JsonArray seeded = seed.array("promotions");
            for (int i = 0; i < seeded.size(); i++) {
                JsonObject p = seeded.get(i).getAsJsonObject();
                if (!p.get("code").getAsString().equalsIgnoreCase(code)) continue;
                if (!users.containsKey(client)) return refusal(2);
                if (mine.stream().anyMatch(m -> text(m, "codigo").equalsIgnoreCase(code))) return refusal(1);
                JsonObject promo = new JsonObject();
                promo.addProperty("idPromocion", i + 1);
                promo.addProperty("idPromoActivacion", ids.incrementAndGet());
                promo.add("codigo", p.get("code"));
                promo.add("nombre", p.get("code"));
                promo.add("descripcion", p.get("description"));
                promo.addProperty("fechaFin", java.time.LocalDate.now().plusDays(30).toString());
                promo.addProperty("valorPromocion", p.get("percent").getAsDouble() > 0 ? p.get("percent").getAsDouble() : p.get("amount").getAsDouble());
                promo.addProperty("i057_ModalidadPromocion", p.get("percent").getAsDouble() > 0 ? 2 : 1); // 1 an amount off, 2 a percent
                mine.add(promo);
                TaxiBeans.of(standIn).activations.put(promo.get("idPromoActivacion").getAsInt(), promo);
                return ok(promo.deepCopy(), 1, "Código activado").reply();
            }
            return refusal(3);
        });
        StandIn.Handler passengers = call -> {
            JsonObject body = call.json();
            JsonObject user = users.get(intOf(body, "idCliente"));
            int company = user != null && user.has("idEmpresa") ? user.get("idEmpresa").getAsInt() : intOf(body, "idEmpresa");
            JsonArray list = new JsonArray();
            JsonObject firm = TaxiMasters.companyOf(seed, company);
            // The name typed in the search (apellidoNombre): the passengers whose names hold it.
            String typed = text(body, "apellidoNombre").trim().toLowerCase();
            java.util.function.Predicate<JsonObject> named = p -> (text(p, "nombreCompleto") + " " + text(p, "apellidoNombre")).toLowerCase().contains(typed);
            for (JsonElement e : seed.object("taxi").getAsJsonArray("employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (firm == null || emp.get("company").getAsInt() != company) continue;
                JsonObject p = new JsonObject();
                p.addProperty("idCliente", intOf(body, "idCliente"));
                p.addProperty("idEmpresa", company);
                p.addProperty("idPasajero", list.size() + 1);
                p.addProperty("nombreCompleto", text(emp, "nombres") + " " + text(emp, "paterno") + " " + text(emp, "materno"));
                p.addProperty("apellidoNombre", text(emp, "paterno") + " " + text(emp, "materno") + ", " + text(emp, "nombres"));
                p.addProperty("telefono", "");
                p.add("idCentroCosto", emp.get("costCenter"));
                for (JsonElement c : firm.getAsJsonArray("costCenters"))
                    if (c.getAsJsonObject().get("id").getAsInt() == emp.get("costCenter").getAsInt()) p.addProperty("centroCosto", "CC" + c.getAsJsonObject().get("id").getAsInt());
                if (named.test(p)) list.add(p);
            }
            for (JsonObject u : users.values())
                if (company != 0 && u.has("idEmpresa") && u.get("idEmpresa").getAsInt() == company && employee(text(u, "email")) == null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("idCliente", id(u));
                    p.addProperty("idEmpresa", company);
                    p.addProperty("idPasajero", list.size() + 1);
                    p.addProperty("nombreCompleto", text(u, "nombreCompleto"));
                    p.addProperty("apellidoNombre", text(u, "paterno") + ", " + text(u, "nombres"));
                    p.addProperty("telefono", text(u, "celular"));
                    if (named.test(p)) list.add(p);
                }
            return ok(new JsonObject(), list.isEmpty() ? 1 : 2, list.isEmpty() ? "No hay pasajeros registrados" : "").add("listaPasajero", list).reply();
        };
        standIn.route("POST", "api/pasajero/listar", passengers);
        standIn.route("POST", "api/pasajero/listarSatelital", passengers);
        standIn.route("POST", "api/airport/getAirPorts", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.array("airports")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject place = seed.place(a.get("place").getAsString());
                JsonObject bean = new JsonObject();
                bean.add("nombre", a.get("name"));
                bean.addProperty("descripcion", place == null ? a.get("code").getAsString() : place.get("address").getAsString());
                bean.add("latitud", a.get("lat"));
                bean.add("longitud", a.get("lng"));
                list.add(bean);
            }
            return ok(new JsonObject(), 2, "").add("list", list).reply();
        });
        // Cards: the gateways take none, so no client ever has one.
        standIn.route("POST", "api/payment/wmGetPaymentInfo", call -> ok(new JsonObject(), 2, "").add("list", new JsonArray()).reply());
        standIn.route("POST", "api/payu/wmRegistrarTarjeta", call -> fail("La pasarela de pago no aceptó la tarjeta"));
        standIn.route("POST", "api/payu/wmActualizarTarjeta", call -> fail("La pasarela de pago no aceptó la tarjeta"));
        standIn.route("POST", "api/payment/wmRevokePaymentInfo", call -> fail("La tarjeta no está registrada"));

        standIn.route("POST", "api/contacto/{action}", call -> {
            JsonObject body = call.json();
            List<JsonObject> mine = contacts.computeIfAbsent(intOf(body, "idCliente"), k -> new CopyOnWriteArrayList<>());
            switch (call.param("action").toLowerCase(Locale.ROOT)) {
                case "registrar" -> {
                    if (text(body, "telefono").isEmpty()) return fail("Ingrese el teléfono del contacto");
                    body.addProperty("id", ids.incrementAndGet());
                    mine.add(body);
                    return ok(new JsonObject(), 1, "Contacto registrado").reply();
                }
                case "listar" -> {
                    return ok(new JsonObject(), 2, mine.size() + " contactos").add("list", Reply.GSON.toJsonTree(mine)).reply();
                }
                case "eliminar" -> {
                    boolean gone = mine.removeIf(c -> text(c, "telefono").equals(text(body, "telefono")) || intOf(c, "id") == intOf(body, "id"));
                    return gone ? ok(new JsonObject(), 1, "Contacto eliminado").reply() : fail("Contacto no encontrado");
                }
                case "informarbase" -> {
                    StandIn.log("taxi: alert for contacts of client " + intOf(body, "idCliente") + ": " + body);
                    return ok(body.deepCopy(), 1, "Contactos informados").reply();
                }
                default -> { return Reply.status(404, "no route"); }
            }
        });
        standIn.route("POST", "api/ruc/{action}", call -> {
            JsonObject body = call.json();
            List<JsonObject> mine = rucs.computeIfAbsent(intOf(body, "idCliente"), k -> new CopyOnWriteArrayList<>());
            switch (call.param("action").toLowerCase(Locale.ROOT)) {
                case "registrar" -> {
                    mine.add(body);
                    return ok(new JsonObject(), 1, "RUC registrado").reply();
                }
                case "listar" -> {
                    return ok(new JsonObject(), 2, mine.size() + " RUC").add("list", Reply.GSON.toJsonTree(mine)).reply();
                }
                case "eliminar" -> {
                    boolean gone = mine.removeIf(r -> r.toString().equals(body.toString()) || text(r, "ruc").equals(text(body, "ruc")));
                    return gone ? ok(new JsonObject(), 1, "RUC eliminado").reply() : fail("RUC no encontrado");
                }
                default -> { return Reply.status(404, "no route"); }
            }
        });
        standIn.route("POST", "api/notificacion/wmObtenerNotificacionOS", call -> {
            JsonObject n = notifications.get(intOf(call.json(), "idNotification"));
            if (n == null) return fail("Notificación no encontrada");
            return ok(new JsonObject(), 2, "").add("valueNotificationOS", n.deepCopy()).reply();
        });
        standIn.route("POST", "stand-in/push", call -> {
            JsonObject n = call.json().deepCopy();
            synchronized (notifications) {
                n.addProperty("idNotification", notifications.size() + 1);
                notifications.put(n.get("idNotification").getAsInt(), n);
            }
            // OneSignal's push, as a ride step's, to the device of each client who signed in (idCliente given: that client's)
            JsonObject push = new JsonObject(), data = new JsonObject();
            data.add("idNotification", n.get("idNotification"));
            data.add("type", n.get("type"));
            push.addProperty("id", "os-" + n.get("idNotification").getAsInt());
            push.add("data", data);
            TaxiBeans.of(standIn).devices.entrySet().stream().filter(device -> !n.has("idCliente") || intOf(n, "idCliente") == device.getKey())
                    .map(java.util.Map.Entry::getValue).distinct().forEach(to -> standIn.push(to, push));
            JsonObject answer = new JsonObject();
            answer.add("idNotification", n.get("idNotification"));
            return Reply.json(answer);
        });
        standIn.route("POST", "api/Encuesta/GetEncuesta", call -> ok(new JsonObject(), 2, "No hay encuestas pendientes").reply());
        standIn.route("POST", "ServicioSMS/api/mensaje/{service}", call -> {
            // the path names the SMS service (the SMS_URL parameter, resend or not); the body the phone
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            JsonObject answer = call.json().deepCopy();
            String phone = text(answer, "nroTelefono").isEmpty() ? call.param("service") : text(answer, "nroTelefono");
            standIn.sent("taxi: SMS to " + phone + ": código de verificación ", code);
            answer.addProperty("nroTelefono", phone);
            answer.addProperty("codigoVerificacion", code);
            return ok(answer, 2, "").reply();
        });
        standIn.route("GET", "intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx", call -> {
            Rides.Ride ride = standIn.rides.get(call.value("idservicio"));
            if (ride == null) return Reply.status(404, "servicio no encontrado");
            StandIn.log("taxi: receipt of ride " + ride.id + " mailed: " + String.format(Locale.ROOT, "%.2f km, %.2f", ride.km, ride.fare));
            return Reply.text("OK");
        });
        standIn.route("GET", "api/service/wmEstiloMapa", call -> Reply.json(seed.object("taxi").get("mapStyle")));
        standIn.route("GET", "store/apps/details", call -> Reply.text(200, storePage(call.value("id")), "text/html; charset=utf-8"));
    }

    /** A store page whose eighth ".hAyfc .htlgb" element (the fourth row's inner one) holds the version, where CheckVersion looks. */
    private String storePage(String app) {
        // Unlike the store's real page for an app, only the title depends on the id: every row is
        // a fixed value, and the version comes from the seed.
        String[][] rows = {{"Updated", "January 1, 2026"}, {"Size", "30M"}, {"Installs", "100,000+"},
                {"Current Version", seed.object("taxi").get("storeVersion").getAsString()}, {"Content Rating", "Everyone"}};
        StringBuilder page = new StringBuilder("<html><head><title>" + app + "</title></head><body>");
        for (String[] row : rows)
            page.append("<div class=\"hAyfc\"><div>").append(row[0]).append("</div><span class=\"htlgb\"><div class=\"htlgb\">")
                    .append(row[1]).append("</div></span></div>");
        return page.append("</body></html>").toString();
    }

    private void gateways() {
        // Culqi's token endpoint turns valid card data into a token, but this stub ignores the
        // body and always declines with card_declined.
        standIn.route("POST", "v2/tokens", call -> {
            JsonObject error = new JsonObject();
            error.addProperty("object", "error");
            error.addProperty("type", "card_error");
            error.addProperty("code", "card_declined");
            error.addProperty("user_message", "La tarjeta no fue aceptada");
            return Reply.json(400, error);
        });
        // Wompi answers a known public key with the merchant's data, but here every key, valid or
        // not, gets 401 INVALID_ACCESS_TOKEN.
        standIn.route("GET", "merchants/{publicKey}", call -> Reply.json(401, gatewayError("INVALID_ACCESS_TOKEN", "La llave pública no es válida", null)));
        // Wompi's card tokenization gives a token for valid card data, but this stub ignores the
        // body and always answers 422 with an error on number.
        standIn.route("POST", "tokens/cards", call -> {
            JsonObject messages = new JsonObject();
            JsonArray number = new JsonArray();
            number.add("La tarjeta no fue aceptada");
            messages.add("number", number);
            return Reply.json(422, gatewayError("INPUT_VALIDATION_ERROR", null, messages));
        });
        standIn.route("POST", "getDatosReglaAntifraude", call -> fail("La pasarela de pago no aceptó la tarjeta"));
    }

    private static JsonObject gatewayError(String type, String reason, JsonObject messages) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        if (reason != null) error.addProperty("reason", reason);
        if (messages != null) error.add("messages", messages);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    // ---- helpers ----

    /** An answer in the BeanHTTP shape: idResultado (1 OK with message, 2 OK, -1 error with message) and resultado. */
    private static Answer ok(JsonObject body, int id, String message) {
        body.addProperty("idResultado", id);
        body.addProperty("resultado", message);
        return new Answer(body);
    }

    private static Reply fail(String message) { return ok(new JsonObject(), -1, message).reply(); }

    /** The promotion refusal that the program reads from a 400: BeanServerError {codeError} (1 already used, 2 not for this client, 3 no such code). */
    private static Reply refusal(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("codeError", code);
        return Reply.json(400, error);
    }

    private record Answer(JsonObject json) {
        Answer add(String name, JsonElement value) { json.add(name, value); return this; }
        Reply reply() { return Reply.json(json); }
    }

    private static int id(JsonObject user) { return user.get("idCliente").getAsInt(); }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    private static boolean flag(JsonObject o, String name) {
        String v = text(o, name);
        return v.equals("true") || v.equals("1");
    }

    private static int intOf(JsonObject o, String name) { return intValue(text(o, name)); }

    private static int intValue(String v) {
        try {
            return v == null || v.isBlank() ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double doubleValue(String v) {
        try {
            return v == null || v.isBlank() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return at <= 2 ? email : email.substring(0, 2) + "*".repeat(at - 2) + email.substring(at);
    }

    private static String hash(String email) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(email.toLowerCase(Locale.ROOT).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
