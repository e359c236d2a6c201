/*
 * Paths answered (the v1/v2 API of both programs, all but the rides; request fields sent -> answer fields read):
 * POST   v1/client/device {brand, model, os, package, versionCode ...} -> {deviceId, token, isEncrypted, notificationToken}
 * PUT    v1/client/device {deviceId, userId, notificationToken ...} -> (empty)
 *        FCM data messages to each device's notificationToken (StandIn.push) for the client's ride steps: RIDE
 *        {id, category, clientId, serviceId, shortId, statusTypeId, format, expireAt}, a driver's chat line MESSAGE (action NEW_MESSAGE, value {message})
 * POST   v1/client/customize/masterdownload {client_id, client_id_old, device_id} -> {client, configuration[{code, value}]}
 * GET    stand-in/page/{name}: the plain pages that the configuration's addresses name (data.json pages: terms, drivers' sign-up, the company's page)
 * POST   v1/client/customize/validatefacebook {deviceId, socialNetwork, email} -> error 5001 (account not linked)
 * POST   v1/client/customize/validategoogle {deviceId, socialNetwork, email} -> error 5001 (account not linked)
 * POST   v1/client/login/sms {cellPhone, countryCode, isRetry, isSms} -> {verifyId}
 * POST   v1/client/login/call {cellPhone, countryCode, isRetry} -> {verifyId}
 * POST   v1/client/login/sms/verify {code, deviceId, verifyId, ignoreUser} -> {clientId, userExist}
 * POST   v1/client/login/mail/suggestion {cellPhone, countryCode} -> [{email, emailHasheado, id}]
 * POST   v1/client/login/session/email {cellPhone, countryCode, email} -> {clientId, isExistsUser, isSetNewPassword, verifyId}
 * POST   v1/client/login/session/password {clientId, deviceId, password} -> BeanClient
 * POST   v1/client/login/session/password/reset {clientId} -> {verifyId}
 * POST   v1/client/login/mail {clientId} -> {verifyId}
 * POST   v1/client/login/mail/verify {code, verifyId} -> (empty)
 * PATCH  v1/client/login/password/new {clientId, newPassword, confirmNewPassword, deviceId, verifyId} -> BeanClient
 * POST   v1/client/login/register {cellPhone, countryCode, email, password, firstName, firstLastName ..., deviceId} -> BeanClient
 * POST   v1/client/register (the same, from the social sign-up dialog) -> BeanClient
 * PATCH  v1/profile/{client_id} {firstName, firstLastName, secondLastName} -> (empty)
 * POST   v1/profile/{client_id}/password/reset {password_old, password_new} -> (empty)
 * POST   v1/profile/{client_id}/devices/{device_id}/logout -> (empty)
 * GET    v1/profile/{client_id}/companies -> [{id, uuid, businessName, tradeName, ruc, enable, editableCC, costcenter, clientCompanyCredit}] (the client's companies, then the personal account)
 * GET    v1/profile/{client_id}/companies/{company_id}/contacts?query&page&page_size -> {results[{id, firstName, firstLastName, fullNameFormat, mobilePhone, countryCodeMobilePhone, email, costCenter}], totalRecords}
 * GET    v1/profile/{client_id}/companies/{company_id}/centercost?query -> [{id, name, description, enable}]
 * GET    v1/profile/{client_id}/companies/{company_id}/dynamicfields -> [{id, name, description, isRequired, order, type, values[{code, value}]}]
 * GET    v1/profile/{client_id}/companies/{company_id}/addresses/favorites -> [{id, favoriteAddressId, alias, latitude, longitude, mainText, secondaryText}]
 * POST   v2/profile/{client_id}/companies/{company_id}/addresses/favorites {alias, latitude, longitude, mainText, secondaryText} -> {id}
 * DELETE v1/profile/{client_id}/companies/{company_id}/addresses/favorites/{favorite_id} -> (empty)
 * GET    v1/profile/{client_id}/addresses/frequents?is_origin -> [{coordinate{latitude, longitude}, mainText, secondaryText}]
 * GET    v1/profile/{client_id}/companies/{company_id}/promotional_codes/current -> [BeanPromo{id, code, description, type_discount, value_discount, ...}]
 * POST   v1/profile/{client_id}/companies/{company_id}/promotional_codes {code} -> (empty)
 * POST   v2/profile/{client_id}/companies/{company_id}/services/active {origin, destinations} -> {total_count, total_count_immediate, total_count_reservation}
 * GET    v1/profile/{client_id}/companies/{company_id}/types/payments -> [{id, name, description, card, card_error, isEnableRequestOtherUser}] (for a company of the client, its credit 106 first)
 * GET    v1/profile/{client_id}/companies/{company_id}/types/payments/cards -> [{card_id, brand, last_digit_card, old_system, promotion}]
 * DELETE v1/profile/{client_id}/companies/{company_id}/types/payments/cards/{card_id} -> (empty)
 * POST   v2/profile/{client_id}/companies/{company_id}/types/payments/cards {tokenId, brand, lastCardNumber ...} -> refused (no gateway takes a card)
 * POST   v1/profile/{client_id}/companies/{company_id}/types/payments/card/form {deviceId, platform} -> refused (no gateway)
 * POST   stand-in/gateway/ (CULQI_URL: the card gateway, "./" with Bearer key) {card_number, cvv ...} -> refused
 * GET    v1/profile/{client_id}/loyality -> {currentLevel, points (earned), pointsClaim (not yet redeemed), rulesGain{consumed, gain}, progressLevel (the next level's points), campaigns}
 * GET    v1/profile/{client_id}/loyality/campaigns -> {categories, campaigns[{id, title, body, currentProgress, claimTarget, claimReward, category}], basedOnCategory}
 * POST   v1/profile/{client_id}/loyality/campaigns/{campaign_id}/claim {amount (soles)} -> (empty)
 * GET    v1/campaign_promotion/client/{client_id}/company/{company_id} -> {campaign[{campaignId, title, subtitle, description, promotion, button}]}
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account side of the v1/v2 API that both programs call: devices and sessions, sign-in by
 * number, e-mail and password (the codes it would send by SMS, call or e-mail are printed on the
 * console), the masters, the profile, companies, addresses, promotions, loyalty and payment
 * methods. It keeps in memory what the programs send. Social sign-in and card gateways are outside
 * services: they answer that the account is not linked and that the card is not taken.
 */
final class CloudApi {
    /** The personal "company" of every client (the programs read it as not corporate). */
    static final String PERSONAL = "00000000-0000-0000-0000-000000000000";
    /** The programs whose rides the frequent addresses and active services are read from. */
    private static final List<String> PROGRAMS = List.of("cloud", "client", "taxi");

    private final StandIn standIn;
    private final Map<String, JsonObject> clients = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> favorites = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    private final Map<String, Integer> claimed = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private final AtomicInteger pushIds = new AtomicInteger();

    CloudApi(StandIn standIn) { this.standIn = standIn; }

    void register() {
        // The seed's accounts (data.json "clients"), as if they had signed up before: in the one store, their v1
        // client made when first asked for (face).
        for (JsonElement seeded : standIn.seed.array("clients")) {
            JsonObject account = seeded.getAsJsonObject().deepCopy();
            account.addProperty("idCliente", standIn.userIds.incrementAndGet());
            standIn.users.put(account.get("idCliente").getAsInt(), account);
        }
        standIn.rides.listen(this::push);
        device();
        login();
        profile();
        places();
        payments();
        loyalty();
    }

    // ---- devices, masters ----

    private void device() {
        route("GET", "stand-in/page/{name}", call -> {
            JsonElement title = standIn.seed.object("pages").get(call.param("name"));
            return title == null ? Reply.status(404, "No page") : Reply.text(200,
                    "<html><head><title>" + title.getAsString() + "</title></head><body><h1>" + title.getAsString() + "</h1></body></html>", "text/html; charset=utf-8");
        });
        route("POST", "v1/client/device", call -> {
            JsonObject device = call.json();
            String id = UUID.randomUUID().toString();
            device.addProperty("deviceId", id);
            device.addProperty("token", standIn.sessions.issue(""));
            devices.put(id, device);
            JsonObject answer = new JsonObject();
            answer.addProperty("deviceId", id);
            answer.addProperty("isEncrypted", false);
            answer.add("token", device.get("token"));
            answer.add("notificationToken", device.get("notificationToken"));
            return Reply.json(answer);
        });
        route("PUT", "v1/client/device", call -> {
            JsonObject body = call.json();
            JsonObject device = devices.get(string(body, "deviceId"));
            if (device == null) return error(404, 4040, "Dispositivo no registrado");
            body.entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) device.add(e.getKey(), e.getValue()); });
            String user = string(body, "userId");
            if (user != null && clients.containsKey(user)) signIn(device.get("deviceId").getAsString(), user);
            return empty();
        });
        route("POST", "v1/client/customize/masterdownload", call -> {
            JsonObject body = call.json();
            JsonObject client = clients.get(String.valueOf(string(body, "client_id")));
            if (client == null && body.has("client_id_old") && !body.get("client_id_old").isJsonNull())
                client = face(standIn.users.get(body.get("client_id_old").getAsInt()));
            if (client != null && string(body, "device_id") != null) signIn(string(body, "device_id"), client.get("id").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("client", client == null ? null : bean(client));
            answer.add("configuration", configuration());
            return Reply.json(answer);
        });
        route("POST", "v1/profile/{client_id}/devices/{device_id}/logout", call -> {
            JsonObject device = devices.get(call.param("device_id"));
            if (device == null) return error(404, 4040, "Dispositivo no registrado");
            device.remove("userId");
            standIn.sessions.end(device.get("token").getAsString());
            device.addProperty("token", standIn.sessions.issue(""));
            return empty();
        });
    }

    /** The FCM data message of a driver's step on a ride of the v1/v2 API, sent to each device the ride's client is signed in on. */
    private void push(Rides.Ride ride, String step) {
        if (!ride.extra.containsKey("stops") || step.equals("offer")) return;
        JsonObject data = new JsonObject();
        data.addProperty("id", "fcm-" + pushIds.incrementAndGet());
        data.addProperty("clientId", ride.client);
        data.addProperty("serviceId", ride.id);
        data.addProperty("shortId", String.valueOf(ride.extra.get("shortId")));
        data.addProperty("format", "SHOW_NOTIFY");
        data.addProperty("expireAt", String.valueOf(System.currentTimeMillis() / 1000 + 600));
        if (step.equals("chat")) {
            JsonObject message = ride.messages.get(ride.messages.size() - 1), value = new JsonObject(), body = new JsonObject();
            body.addProperty("id", message.get("id").getAsString());
            body.add("body", message.get("text"));
            value.add("message", body);
            data.addProperty("category", "MESSAGE");
            data.addProperty("action", "NEW_MESSAGE");
            data.addProperty("value", value.toString());
        } else {
            // who cancelled, as CloudRides (whose listener runs after this one) keeps it
            if (step.equals("cancel") && !ride.extra.containsKey("cancelReason")) ride.extra.putIfAbsent("cancelBy", ride.driver == null ? "nobody" : "driver");
            data.addProperty("category", "RIDE");
            data.addProperty("statusTypeId", CloudRides.status(ride).get("id").getAsString());
        }
        for (JsonObject device : devices.values())
            if (ride.client.equals(string(device, "userId")) && string(device, "notificationToken") != null)
                standIn.push(string(device, "notificationToken"), data);
    }

    /** The seed's parameters, with the airport, zones and card gateway that the seed and this server give. */
    private JsonArray configuration() {
        JsonObject values = standIn.seed.object("parameters");
        JsonObject airport = standIn.seed.array("airports").get(0).getAsJsonObject();
        values.add("AIRPORT_NAME", airport.get("name"));
        values.addProperty("AIRPORT_LOCATION", airport.get("lat").getAsString() + "," + airport.get("lng").getAsString());
        for (JsonElement zone : standIn.seed.array("zones"))
            if (zone.getAsJsonObject().get("name").getAsString().equals("Aeropuerto")) values.add("AIRPORT_TYPEZONE_ID", zone.getAsJsonObject().get("id"));
        values.addProperty("CULQI_URL", standIn.url() + "/stand-in/gateway");
        values.addProperty("URL_TERMS_AND_CONDITIONS", standIn.url() + "/stand-in/page/terminos");
        values.addProperty("MOBILE_AFILIATION_DRIVER", standIn.url() + "/stand-in/page/conductores");
        values.addProperty("URL_SATELITAL_WEB", standIn.url() + "/stand-in/page/nosotros");
        JsonArray configuration = new JsonArray();
        values.entrySet().forEach(e -> {
            JsonObject row = new JsonObject();
            row.addProperty("code", e.getKey());
            row.addProperty("value", e.getValue().getAsString());
            configuration.add(row);
        });
        return configuration;
    }

    // ---- sign-in ----

    private void login() {
        route("POST", "v1/client/login/sms", call -> sendCode(call.json(), "SMS"));
        route("POST", "v1/client/login/call", call -> sendCode(call.json(), "llamada"));
        route("POST", "v1/client/login/sms/verify", call -> {
            JsonObject body = call.json();
            JsonObject code = check(body);
            if (code == null) return error(400, 4001, "El código ingresado no es correcto");
            JsonObject client = byPhone(string(code, "cellPhone"));
            JsonObject answer = new JsonObject();
            answer.addProperty("clientId", client == null ? null : client.get("id").getAsString());
            answer.addProperty("userExist", client != null);
            return Reply.json(answer);
        });
        route("POST", "v1/client/login/mail/suggestion", call -> {
            JsonArray list = new JsonArray();
            // the accounts' celular: the country code, then the number
            String phone = String.valueOf(string(call.json(), "cellPhone")).replaceAll("\\D", "");
            for (JsonObject account : standIn.users.values()) {
                String email = string(account, "email");
                if (email == null || phone.isEmpty() || !String.valueOf(string(account, "celular")).replaceAll("\\D", "").endsWith(phone)) continue;
                JsonObject client = face(account);
                JsonObject row = new JsonObject();
                row.addProperty("id", client.get("id").getAsString());
                row.addProperty("email", email);
                row.addProperty("emailHasheado", email.charAt(0) + "****" + email.substring(email.indexOf('@')));
                list.add(row);
            }
            return Reply.json(list);
        });
        route("POST", "v1/client/login/session/email", call -> {
            JsonObject client = byEmail(string(call.json(), "email"));
            JsonObject answer = new JsonObject();
            answer.addProperty("isExistsUser", client != null);
            if (client != null) {
                answer.addProperty("clientId", client.get("id").getAsString());
                boolean noPassword = password(client) == null;
                answer.addProperty("isSetNewPassword", noPassword);
                if (noPassword) answer.addProperty("verifyId", mailCode(client));
            }
            return Reply.json(answer);
        });
        route("POST", "v1/client/login/session/password", call -> {
            JsonObject body = call.json();
            JsonObject client = clients.get(String.valueOf(string(body, "clientId")));
            if (client == null) return error(404, 4004, "El usuario no existe");
            if (!String.valueOf(string(body, "password")).equals(password(client)))
                return error(400, 4002, "La contraseña ingresada no es correcta");
            signIn(string(body, "deviceId"), client.get("id").getAsString());
            return Reply.json(bean(client));
        });
        route("POST", "v1/client/login/session/password/reset", call -> mailCode(call));
        route("POST", "v1/client/login/mail", call -> mailCode(call));
        route("POST", "v1/client/login/mail/verify", call ->
                check(call.json()) == null ? error(400, 4001, "El código ingresado no es correcto") : empty());
        route("PATCH", "v1/client/login/password/new", call -> {
            JsonObject body = call.json();
            JsonObject code = codes.get(String.valueOf(string(body, "verifyId")));
            JsonObject client = clients.get(String.valueOf(string(body, "clientId")));
            if (code == null || client == null || !code.has("verified") || !client.get("id").equals(code.get("clientId")))
                return error(400, 4001, "El código de verificación no es válido");
            String password = string(body, "newPassword");
            if (password == null || password.isEmpty() || !password.equals(string(body, "confirmNewPassword")))
                return error(400, 4003, "Las contraseñas no coinciden");
            account(client).addProperty("clave", password);
            codes.remove(string(body, "verifyId"));
            signIn(string(body, "deviceId"), client.get("id").getAsString());
            return Reply.json(bean(client));
        });
        StandIn.Handler register = call -> {
            JsonObject body = call.json();
            String email = string(body, "email");
            if (email != null && byEmail(email) != null) return error(400, 4005, "El correo ya está registrado");
            JsonObject client = new JsonObject();
            for (String name : List.of("cellPhone", "countryCode", "email", "firstName", "firstLastName",
                    "secondLastName", "document", "documentTypeId", "city", "googleId", "facebookId"))
                if (body.has(name) && !body.get(name).isJsonNull()) client.add(name, body.get(name));
            String id = UUID.randomUUID().toString();
            client.addProperty("id", id);
            // the account in the one store, where the old API finds it too (its e-mail, password, phone and names)
            JsonObject account = new JsonObject();
            account.addProperty("idCliente", standIn.userIds.incrementAndGet());
            for (String[] name : new String[][]{{"email", "email"}, {"password", "clave"}, {"firstName", "nombres"},
                    {"firstLastName", "paterno"}, {"secondLastName", "materno"}})
                if (string(body, name[0]) != null) account.addProperty(name[1], string(body, name[0]));
            account.addProperty("celular", String.valueOf(string(body, "countryCode")).replace("null", "") + String.valueOf(string(body, "cellPhone")).replace("null", ""));
            account.addProperty("nombreCompleto", (String.valueOf(string(account, "nombres")).replace("null", "") + " " + String.valueOf(string(account, "paterno")).replace("null", "")).trim());
            account.addProperty("tipoCliente", "P");
            account.addProperty("activo", true);
            standIn.users.put(account.get("idCliente").getAsInt(), account);
            client.add("id_client_old", account.get("idCliente"));
            clients.put(id, client);
            StandIn.log("client " + id + " registered: " + string(client, "firstName") + " " + email);
            signIn(string(body, "deviceId"), id);
            return Reply.json(bean(client));
        };
        route("POST", "v1/client/login/register", register);
        route("POST", "v1/client/register", register);
        StandIn.Handler social = call -> error(400, 5001, "La cuenta de " + call.path.substring(call.path.lastIndexOf("validate") + 8)
                + " no está vinculada a ningún usuario");
        route("POST", "v1/client/customize/validatefacebook", social);
        route("POST", "v1/client/customize/validategoogle", social);
    }

    private Reply sendCode(JsonObject body, String how) {
        String phone = string(body, "cellPhone");
        if (phone == null || phone.isBlank()) return error(400, 4006, "Ingrese su número de celular");
        JsonObject code = newCode();
        code.addProperty("cellPhone", phone);
        standIn.sent(how + " a +" + string(body, "countryCode") + " " + phone + ": código ", code.get("code").getAsString());
        return verifyId(code);
    }

    private Reply mailCode(Call call) {
        JsonObject client = clients.get(String.valueOf(string(call.json(), "clientId")));
        if (client == null) return error(404, 4004, "El usuario no existe");
        JsonObject answer = new JsonObject();
        answer.addProperty("verifyId", mailCode(client));
        return Reply.json(answer);
    }

    private String mailCode(JsonObject client) {
        JsonObject code = newCode();
        code.add("clientId", client.get("id"));
        standIn.sent("correo a " + string(client, "email") + ": código ", code.get("code").getAsString());
        return code.get("verifyId").getAsString();
    }

    private JsonObject newCode() {
        JsonObject code = new JsonObject();
        code.addProperty("verifyId", UUID.randomUUID().toString());
        code.addProperty("code", String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        codes.put(code.get("verifyId").getAsString(), code);
        return code;
    }

    private static Reply verifyId(JsonObject code) {
        JsonObject answer = new JsonObject();
        answer.add("verifyId", code.get("verifyId"));
        return Reply.json(answer);
    }

    /** The stored code that the body's verifyId names, marked verified, when the body's code matches it. */
    private JsonObject check(JsonObject body) {
        JsonObject code = codes.get(String.valueOf(string(body, "verifyId")));
        if (code == null || !code.get("code").getAsString().equals(string(body, "code"))) return null;
        code.addProperty("verified", true);
        return code;
    }

    /** Binds the device's bearer token to the client. */
    private void signIn(String deviceId, String client) {
        JsonObject device = deviceId == null ? null : devices.get(deviceId);
        if (device == null) return;
        device.addProperty("userId", client);
        standIn.sessions.bind(device.get("token").getAsString(), client);
    }

    // ---- profile, companies ----

    private void profile() {
        route("PATCH", "v1/profile/{client_id}", call -> {
            JsonObject client = client(call);
            JsonObject body = call.json();
            for (String name : List.of("firstName", "firstLastName", "secondLastName"))
                if (body.has(name) && !body.get(name).isJsonNull()) client.add(name, body.get(name));
            return empty();
        });
        route("POST", "v1/profile/{client_id}/password/reset", call -> {
            JsonObject client = client(call);
            JsonObject body = call.json();
            if (password(client) != null && !password(client).equals(string(body, "password_old")))
                return error(400, 4002, "La contraseña actual no es correcta");
            if (string(body, "password_new") == null || string(body, "password_new").isEmpty())
                return error(400, 4003, "Ingrese la nueva contraseña");
            account(client).add("clave", body.get("password_new"));
            return empty();
        });
        route("GET", "v1/profile/{client_id}/companies", call -> {
            JsonObject client = client(call);
            JsonArray list = new JsonArray();
            for (JsonObject company : companies(client)) list.add(companyRow(company));
            list.add(companyRow(null)); // a member's company first, as in the client's bean
            return Reply.json(list);
        });
        route("GET", "v1/profile/{client_id}/companies/{company_id}/contacts", call -> {
            JsonObject client = client(call);
            JsonObject company = company(client, call.param("company_id"));
            List<JsonObject> found = new ArrayList<>();
            // the accounts of the one store (a colleague who signed up on the old API too), each as its v1 client
            if (company != null) for (JsonObject account : standIn.users.values()) {
                JsonObject other = face(account);
                if (other == client || !companies(other).contains(company)) continue;
                String text = (string(other, "firstName") + " " + string(other, "firstLastName") + " " + string(other, "cellPhone")
                        + " " + string(other, "email")).toLowerCase(Locale.ROOT);
                if (text.contains(String.valueOf(call.query.getOrDefault("query", "")).toLowerCase(Locale.ROOT))) found.add(contact(other, company));
            }
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "10")), page = Integer.parseInt(call.query.getOrDefault("page", "1"));
            JsonObject answer = new JsonObject();
            JsonArray results = new JsonArray();
            found.stream().skip((long) (page - 1) * size).limit(size).forEach(results::add);
            answer.add("results", results);
            answer.addProperty("totalRecords", found.size());
            return Reply.json(answer);
        });
        route("GET", "v1/profile/{client_id}/companies/{company_id}/centercost", call -> {
            JsonObject company = company(client(call), call.param("company_id"));
            String query = call.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            if (company != null) for (JsonElement element : company.getAsJsonArray("costCenters")) {
                JsonObject center = element.getAsJsonObject();
                if (!center.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
                list.add(costCenter(center));
            }
            return Reply.json(list);
        });
        route("GET", "v1/profile/{client_id}/companies/{company_id}/dynamicfields", call -> {
            JsonObject company = company(client(call), call.param("company_id"));
            JsonArray list = new JsonArray();
            if (company != null) for (JsonElement element : company.getAsJsonArray("dynamicFields")) {
                JsonObject field = element.getAsJsonObject(), row = new JsonObject();
                row.add("id", field.get("id"));
                row.add("name", field.get("name"));
                row.add("description", field.get("name"));
                row.add("isRequired", field.get("required"));
                row.addProperty("order", list.size() + 1);
                boolean closed = field.get("type").getAsString().equals("combo");
                row.addProperty("type", closed ? "COMPANY_DYNAMICFIELD_TYPE_FIELD_CLOSED" : "COMPANY_DYNAMICFIELD_TYPE_FIELD_OPEN");
                JsonArray values = new JsonArray();
                if (closed) for (JsonElement option : field.getAsJsonArray("options")) {
                    JsonObject value = new JsonObject();
                    value.addProperty("code", String.valueOf(values.size() + 1)); // the option's number, as the masters' combos
                    value.add("value", option);
                    values.add(value);
                }
                row.add("values", values);
                list.add(row);
            }
            return Reply.json(list);
        });
        route("GET", "v1/profile/{client_id}/companies/{company_id}/promotional_codes/current", call -> {
            client(call);
            return Reply.json(list(standIn.promos, call));
        });
        route("POST", "v1/profile/{client_id}/companies/{company_id}/promotional_codes", call -> {
            client(call);
            String code = String.valueOf(string(call.json(), "code")).trim();
            JsonObject promotion = promotion(code);
            if (promotion == null) return error(400, 4007, "El código promocional no existe");
            List<JsonObject> mine = standIn.promos.computeIfAbsent(key(call), k -> new ArrayList<>());
            if (mine.stream().anyMatch(p -> p.get("code").getAsString().equalsIgnoreCase(code)))
                return error(400, 4008, "El código promocional ya fue registrado");
            JsonObject promo = new JsonObject();
            promo.addProperty("id", String.valueOf(ids.incrementAndGet()));
            promo.add("code", promotion.get("code"));
            promo.add("description", promotion.get("description"));
            boolean percent = promotion.get("percent").getAsDouble() > 0;
            promo.addProperty("type_discount", percent ? "PERCENTAGE" : "AMOUNT");
            promo.add("value_discount", promotion.get(percent ? "percent" : "amount"));
            promo.add("max_value_discount", promotion.get("maxAmount"));
            promo.add("expire_at", promotion.get("expireAt"));
            promo.add("currency_symbol", standIn.seed.object("tariff").get("currency"));
            promo.addProperty("is_auto_selectionable", false); // none is applied by itself (the offers name no promotion): the client picks it
            promo.addProperty("use_forced", false);
            mine.add(promo);
            return empty();
        });
        route("POST", "v2/profile/{client_id}/companies/{company_id}/services/active", call -> {
            int immediate = 0, reservation = 0;
            for (Rides.Ride ride : rides(client(call).get("id").getAsString())) {
                if (!ride.active()) continue;
                if (ride.request.has("immediate") && !ride.request.get("immediate").isJsonNull() && !ride.request.get("immediate").getAsBoolean()) reservation++;
                else immediate++;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_count", immediate + reservation);
            answer.addProperty("total_count_immediate", immediate);
            answer.addProperty("total_count_reservation", reservation);
            return Reply.json(answer);
        });
    }

    private JsonObject companyRow(JsonObject company) {
        JsonObject row = new JsonObject();
        row.addProperty("id", company == null ? 0 : company.get("id").getAsInt());
        row.addProperty("uuid", company == null ? PERSONAL : uuid(company));
        row.addProperty("businessName", company == null ? "Personal" : company.get("name").getAsString());
        row.addProperty("tradeName", company == null ? "Personal" : company.get("name").getAsString());
        row.add("ruc", company == null ? null : company.get("ruc"));
        row.addProperty("enable", true);
        row.addProperty("editableCC", company != null);
        row.add("costcenter", company == null ? null : costCenter(company.getAsJsonArray("costCenters").get(0).getAsJsonObject()));
        return row;
    }

    private static JsonObject costCenter(JsonObject center) {
        JsonObject row = new JsonObject();
        row.add("id", center.get("id"));
        row.add("name", center.get("name"));
        row.add("description", center.get("name"));
        row.addProperty("enable", true);
        return row;
    }

    private JsonObject contact(JsonObject other, JsonObject company) {
        JsonObject row = new JsonObject();
        row.add("id", other.get("id"));
        row.add("firstName", other.get("firstName"));
        row.add("firstLastName", other.get("firstLastName"));
        row.add("secondLastName", other.get("secondLastName"));
        row.addProperty("fullNameFormat", (string(other, "firstName") + " " + String.valueOf(string(other, "firstLastName")).replace("null", "")).trim());
        row.add("mobilePhone", other.get("cellPhone"));
        row.add("countryCodeMobilePhone", other.get("countryCode"));
        row.add("email", other.get("email"));
        row.addProperty("editable_cc", true);
        row.add("costCenter", costCenter(company.getAsJsonArray("costCenters").get(0).getAsJsonObject()));
        return row;
    }

    /** The seed companies that list the client's phone among their members. */
    private List<JsonObject> companies(JsonObject client) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : standIn.seed.data.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (company.has("members") && company.getAsJsonArray("members").toString().contains("\"" + string(client, "cellPhone") + "\"")) list.add(company);
        }
        return list;
    }

    private JsonObject company(JsonObject client, String uuid) {
        return companies(client).stream().filter(c -> uuid(c).equals(uuid)).findFirst().orElse(null);
    }

    static String uuid(JsonObject company) {
        return String.format("00000000-0000-0000-0000-%012d", company.get("id").getAsInt());
    }

    private JsonObject promotion(String code) {
        for (JsonElement element : standIn.seed.array("promotions"))
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return element.getAsJsonObject();
        return null;
    }

    // ---- favourite and frequent places ----

    private void places() {
        route("GET", "v1/profile/{client_id}/companies/{company_id}/addresses/favorites", call -> {
            client(call);
            return Reply.json(list(favorites, call));
        });
        route("POST", "v2/profile/{client_id}/companies/{company_id}/addresses/favorites", call -> {
            client(call);
            JsonObject body = call.json();
            if (!body.has("latitude") || !body.has("longitude")) return error(400, 4009, "Seleccione una dirección");
            JsonObject favorite = new JsonObject();
            int id = ids.incrementAndGet();
            favorite.addProperty("id", id);
            favorite.addProperty("favoriteAddressId", id);
            for (String name : List.of("alias", "latitude", "longitude", "mainText", "secondaryText")) favorite.add(name, body.get(name));
            favorites.computeIfAbsent(key(call), k -> new ArrayList<>()).add(favorite);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return Reply.json(answer);
        });
        route("DELETE", "v1/profile/{client_id}/companies/{company_id}/addresses/favorites/{favorite_id}", call -> {
            client(call);
            List<JsonObject> mine = favorites.getOrDefault(key(call), new ArrayList<>());
            return mine.removeIf(f -> f.get("id").getAsString().equals(call.param("favorite_id"))) ? empty()
                    : error(404, 4010, "La dirección favorita no existe");
        });
        route("GET", "v1/profile/{client_id}/addresses/frequents", call -> {
            boolean origin = Boolean.parseBoolean(call.query.getOrDefault("is_origin", "true"));
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (Rides.Ride ride : rides(client(call).get("id").getAsString())) {
                // a ride booked here keeps its stops, where a change of destination is written
                @SuppressWarnings("unchecked") List<JsonObject> stops = (List<JsonObject>) ride.extra.get("stops");
                JsonObject stop = stops == null ? null : stops.get(origin ? 0 : stops.size() - 1);
                double lat = stop != null ? stop.get("latitude").getAsDouble() : ride.points[origin ? 0 : ride.points.length - 2];
                double lng = stop != null ? stop.get("longitude").getAsDouble() : ride.points[origin ? 1 : ride.points.length - 1];
                JsonObject place = standIn.seed.nearest(lat, lng);
                if (seen.contains(place.get("id").getAsString())) continue;
                seen.add(place.get("id").getAsString());
                JsonObject row = new JsonObject(), coordinate = new JsonObject();
                coordinate.addProperty("latitude", lat);
                coordinate.addProperty("longitude", lng);
                row.add("coordinate", coordinate);
                row.add("mainText", place.get("name"));
                row.add("secondaryText", place.get("address"));
                list.add(row);
            }
            return Reply.json(list);
        });
    }

    private List<Rides.Ride> rides(String client) {
        List<Rides.Ride> list = new ArrayList<>();
        for (String program : PROGRAMS) list.addAll(standIn.rides.of(program, client));
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    // ---- payment methods and cards ----

    private void payments() {
        route("GET", "v1/profile/{client_id}/companies/{company_id}/types/payments", call -> {
            JsonArray list = new JsonArray();
            // for a company of the client, the company's credit (106) first
            if (company(client(call), call.param("company_id")) != null) {
                JsonObject credit = standIn.seed.object("cloudRides").getAsJsonObject("corporatePayment").deepCopy();
                credit.add("description", credit.get("name"));
                credit.addProperty("isEnableRequestOtherUser", true);
                list.add(credit);
            }
            List<JsonObject> mine = cards.getOrDefault(key(call), List.of());
            for (JsonElement element : standIn.seed.array("paymentTypes")) {
                JsonObject type = element.getAsJsonObject();
                type.add("description", type.get("name"));
                type.add("card", type.get("name").getAsString().equals("Tarjeta") && !mine.isEmpty() ? mine.get(0) : null);
                // both programs know the card type on this API as 101, and list the cards in its place
                if (type.get("name").getAsString().equals("Tarjeta")) type.addProperty("id", 101);
                type.addProperty("isEnableRequestOtherUser", true);
                list.add(type);
            }
            return Reply.json(list);
        });
        route("GET", "v1/profile/{client_id}/companies/{company_id}/types/payments/cards", call -> {
            client(call);
            return Reply.json(list(cards, call));
        });
        route("DELETE", "v1/profile/{client_id}/companies/{company_id}/types/payments/cards/{card_id}", call -> {
            client(call);
            return cards.getOrDefault(key(call), new ArrayList<>()).removeIf(c -> c.get("card_id").getAsString().equals(call.param("card_id")))
                    ? empty() : error(404, 4011, "La tarjeta no existe");
        });
        StandIn.Handler refused = call -> error(402, 4100, "La pasarela de pago no acepta tarjetas");
        route("POST", "v2/profile/{client_id}/companies/{company_id}/types/payments/cards", refused);
        route("POST", "v1/profile/{client_id}/companies/{company_id}/types/payments/card/form", refused);
        route("POST", "stand-in/gateway", refused);
    }

    // ---- loyalty and campaigns ----

    private void loyalty() {
        route("GET", "v1/profile/{client_id}/loyality", call -> {
            JsonObject loyalty = standIn.seed.object("loyalty");
            String client = client(call).get("id").getAsString();
            int points = points(client), unclaimed = unclaimed(client);
            JsonObject answer = new JsonObject();
            String level = null;
            Integer next = null;
            for (JsonElement element : loyalty.getAsJsonArray("levels")) {
                int start = element.getAsJsonObject().get("from").getAsInt();
                if (points >= start) level = element.getAsJsonObject().get("name").getAsString();
                else if (next == null) next = start;
            }
            answer.addProperty("currentLevel", level);
            answer.addProperty("points", points);
            answer.addProperty("pointsClaim", unclaimed);
            answer.add("rulesGain", loyalty.get("rulesGain"));
            answer.addProperty("progressLevel", next);
            JsonArray campaigns = campaigns(unclaimed);
            answer.add("campaigns", campaigns.isEmpty() ? null : campaigns.get(0));
            return Reply.json(answer);
        });
        route("GET", "v1/profile/{client_id}/loyality/campaigns", call -> {
            JsonObject answer = new JsonObject();
            String client = client(call).get("id").getAsString();
            JsonArray campaigns = campaigns(unclaimed(client)), categories = new JsonArray();
            campaigns.forEach(c -> { if (!categories.contains(c.getAsJsonObject().get("category"))) categories.add(c.getAsJsonObject().get("category")); });
            answer.add("categories", categories);
            answer.add("campaigns", campaigns);
            answer.add("basedOnCategory", categories.isEmpty() ? null : categories.get(0));
            return Reply.json(answer);
        });
        route("POST", "v1/profile/{client_id}/loyality/campaigns/{campaign_id}/claim", call -> {
            String client = client(call).get("id").getAsString();
            int amount = call.json().has("amount") ? call.json().get("amount").getAsInt() : 0;
            JsonObject campaign = null;
            for (JsonElement element : standIn.seed.object("loyalty").getAsJsonArray("campaigns"))
                if (element.getAsJsonObject().get("id").getAsString().equals(call.param("campaign_id"))) campaign = element.getAsJsonObject();
            if (campaign == null) return error(404, 4013, "La campaña no existe");
            // The amount is in soles: each costs the campaign's points (claimTarget points for claimReward soles).
            int cost = amount * campaign.get("claimTarget").getAsInt() / campaign.get("claimReward").getAsInt();
            if (amount <= 0 || cost > unclaimed(client)) return error(400, 4012, "No tiene puntos suficientes");
            claimed.merge(client, cost, Integer::sum);
            return empty();
        });
        route("GET", "v1/campaign_promotion/client/{client_id}/company/{company_id}", call -> {
            client(call);
            JsonArray list = new JsonArray();
            List<JsonObject> mine = standIn.promos.getOrDefault(key(call), List.of());
            for (JsonElement element : standIn.seed.array("promotions")) {
                JsonObject promotion = element.getAsJsonObject();
                if (mine.stream().anyMatch(p -> p.get("code").equals(promotion.get("code")))) continue;
                JsonObject campaign = new JsonObject(), promo = new JsonObject(), button = new JsonObject();
                campaign.addProperty("campaignId", list.size() + 1);
                campaign.add("title", promotion.get("description"));
                campaign.addProperty("subtitle", "Código " + promotion.get("code").getAsString());
                campaign.add("description", promotion.get("description"));
                promo.add("promotionalCodeActivation", promotion.get("code"));
                promo.addProperty("editablePromotionalCode", false);
                promo.addProperty("showPromotionalCode", true);
                campaign.add("promotion", promo);
                button.addProperty("action", "ACTIVATE_PROMOTIONAL_CODE");
                button.addProperty("textButton", "Activar");
                button.add("description", promotion.get("description"));
                campaign.add("button", button);
                list.add(campaign);
            }
            JsonObject answer = new JsonObject();
            answer.add("campaign", list);
            return Reply.json(answer);
        });
    }

    /** Points earned: the rules' gain per unit of fare of the client's finished rides (those not yet claimed can be redeemed). */
    private int points(String client) {
        double gain = standIn.seed.object("loyalty").getAsJsonObject("rulesGain").get("gain").getAsDouble();
        double fares = rides(client).stream().filter(r -> r.state.equals("finished")).mapToDouble(r -> r.fare).sum();
        return (int) Math.floor(fares * gain);
    }

    /** The points that the client can still redeem. */
    private int unclaimed(String client) {
        return points(client) - claimed.getOrDefault(client, 0);
    }

    private JsonArray campaigns(int points) {
        JsonArray list = standIn.seed.object("loyalty").getAsJsonArray("campaigns").deepCopy();
        list.forEach(c -> c.getAsJsonObject().addProperty("currentProgress", Math.min(points, c.getAsJsonObject().get("claimTarget").getAsInt())));
        return list;
    }

    // ---- common ----

    /** The client that the path names; an unknown one ends the call with the code that signs the program out. */
    private JsonObject client(Call call) {
        JsonObject client = clients.get(call.param("client_id"));
        if (client == null) throw new Unknown();
        return client;
    }

    /** Thrown when a path names no client: answered 401, code 3002 (the programs sign out). */
    private static final class Unknown extends RuntimeException {}

    private void route(String method, String pattern, StandIn.Handler handler) {
        standIn.route(method, pattern, call -> {
            try {
                return handler.handle(call);
            } catch (Unknown e) {
                return error(401, 3002, "Su sesión ha expirado, ingrese nuevamente");
            }
        });
    }

    private static String key(Call call) { return call.param("client_id") + "/" + call.param("company_id"); }

    private static JsonArray list(Map<String, List<JsonObject>> store, Call call) {
        JsonArray list = new JsonArray();
        store.getOrDefault(key(call), List.of()).forEach(list::add);
        return list;
    }

    /** The client as the programs read it (BeanClient): no password. */
    private JsonObject bean(JsonObject client) {
        JsonObject bean = client.deepCopy();
        bean.remove("password");
        bean.addProperty("enable", true);
        // A company's member gets their company first, then the personal account, as a company's server answers them:
        // the taxi program keeps the first company it stores (DaoCompany) and calls with its id.
        JsonArray companies = new JsonArray();
        for (JsonObject company : companies(client)) {
            JsonObject row = new JsonObject();
            row.addProperty("companyId", uuid(company));
            row.add("businessName", company.get("name"));
            row.add("tradeName", company.get("name"));
            companies.add(row);
        }
        JsonObject personal = new JsonObject();
        personal.addProperty("companyId", PERSONAL);
        personal.addProperty("businessName", "Personal");
        personal.addProperty("tradeName", "Personal");
        companies.add(personal);
        bean.add("companies", companies);
        JsonObject configuration = new JsonObject();
        configuration.add("menu", new JsonArray());
        configuration.add("parameters", new JsonArray());
        bean.add("configuration", configuration);
        return bean;
    }

    private JsonObject byPhone(String phone) {
        return clients.values().stream().filter(c -> phone != null && phone.equals(string(c, "cellPhone"))).findFirst().orElse(null);
    }

    private JsonObject byEmail(String email) {
        return face(standIn.users.values().stream().filter(u -> email != null && email.equalsIgnoreCase(string(u, "email"))).findFirst().orElse(null));
    }

    /**
     * The v1 client of an account of the one store (StandIn.users), made on first asking for an account that the
     * taxi program's old API made (its celular is the country code, then the 9-digit number).
     */
    private JsonObject face(JsonObject account) {
        if (account == null) return null;
        int old = account.get("idCliente").getAsInt();
        JsonObject client = clients.values().stream().filter(c -> c.get("id_client_old").getAsInt() == old).findFirst().orElse(null);
        if (client != null) return client;
        client = new JsonObject();
        client.addProperty("id", UUID.randomUUID().toString());
        client.addProperty("id_client_old", old);
        String phone = String.valueOf(string(account, "celular")).replace("null", "");
        client.addProperty("countryCode", phone.substring(0, Math.max(0, phone.length() - 9)));
        client.addProperty("cellPhone", phone.substring(Math.max(0, phone.length() - 9)));
        for (String[] name : new String[][]{{"email", "email"}, {"nombres", "firstName"}, {"paterno", "firstLastName"}, {"materno", "secondLastName"}})
            if (string(account, name[0]) != null) client.addProperty(name[1], string(account, name[0]));
        clients.put(client.get("id").getAsString(), client);
        return client;
    }

    /** The account in the one store that a client names; its password is kept there ("clave"). */
    private JsonObject account(JsonObject client) {
        return standIn.users.get(client.get("id_client_old").getAsInt());
    }

    private String password(JsonObject client) {
        String clave = string(account(client), "clave");
        return clave == null || clave.isEmpty() ? null : clave;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static Reply empty() { return new Reply(200, "application/json; charset=utf-8", new byte[0]); }

    /** A refusal in the shape both programs read from an error body (BeanConnection). */
    static Reply error(int status, int code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("detail", detail);
        body.addProperty("statusCode", status);
        return Reply.json(status, body);
    }
}
