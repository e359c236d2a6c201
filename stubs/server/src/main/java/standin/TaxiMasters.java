package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The taxi program's masters download (lstQueryMaestro): the SQL statements that the program runs
 * into its local database, written from the seed data for the tables and columns that its DAOs
 * read (DaoMaestros, DaoTipoServicio, DaoZonas, Maestros): parameters, service and payment types,
 * cancel reasons, zones with their outline and points of interest, the option tables, and for a
 * signed-in client its favourite places and, for a company's client, its cost centres and dynamic
 * fields. The statements run in one transaction, so each one holds whatever table state it finds.
 */
final class TaxiMasters {

    private TaxiMasters() {}

    static List<String> statements(Seed seed, JsonObject user, Collection<JsonObject> favourites) {
        JsonObject taxi = seed.object("taxi");
        List<String> sql = new ArrayList<>();
        sql.add("DELETE FROM TRParametro");
        for (Map.Entry<String, JsonElement> p : taxi.getAsJsonObject("parameters").entrySet())
            sql.add("INSERT OR REPLACE INTO TRParametro (nombre, valor) VALUES (" + q(p.getKey()) + ", " + q(p.getValue().getAsString()) + ")");

        table(sql, "TRTipoServicio", "idTipoServicio INTEGER PRIMARY KEY, descripcion TEXT, descripcionLarga TEXT");
        for (JsonElement e : seed.array("serviceTypes")) {
            JsonObject t = e.getAsJsonObject();
            sql.add(insert("TRTipoServicio", t.get("id").getAsInt(), t.get("name").getAsString(),
                    t.get("name").getAsString() + " (tarifa x" + t.get("factor").getAsString() + ")"));
        }
        sql.add("DELETE FROM TRTipoPago");
        for (JsonElement e : seed.array("paymentTypes"))
            sql.add(insert("TRTipoPago", e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString(), "PE"));
        sql.add("DELETE FROM TRMotivoCancelacion");
        for (JsonElement e : seed.array("cancelReasons"))
            sql.add(insert("TRMotivoCancelacion", e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString()));

        zones(seed, sql);

        for (Map.Entry<String, JsonElement> t : taxi.getAsJsonObject("tables").entrySet()) {
            table(sql, t.getKey(), "id INTEGER, clave TEXT, valor TEXT, descripcion TEXT");
            JsonArray rows = t.getValue().getAsJsonArray();
            // The rating options' value is the reason id that the rating sends (read as a number).
            boolean numbered = t.getKey().startsWith("TBL_OPCION_CALIFICAR");
            for (int i = 0; i < rows.size(); i++)
                sql.add(insert(t.getKey(), i + 1, String.valueOf(i + 1), numbered ? String.valueOf(i + 1) : rows.get(i).getAsString(), rows.get(i).getAsString()));
        }

        sql.add("DELETE FROM TRFavorito");
        if (favourites != null) for (JsonObject f : favourites) sql.add(favourite(f));

        company(seed, user, sql);
        return sql;
    }

    /** The zones of the seed as circles: an outline of 16 points, and the places inside as points of interest. */
    private static void zones(Seed seed, List<String> sql) {
        table(sql, "GRZona", "idZona INTEGER PRIMARY KEY, descripcion TEXT, fillColor TEXT, strokeColor TEXT, strokeSize INTEGER, alpha REAL, distrito TEXT");
        table(sql, "GRZonaPuntos", "idZona INTEGER, latitud REAL, longitud REAL");
        table(sql, "GRZonaPuntosInteres", "idZona INTEGER, latitud REAL, longitud REAL, descripcion TEXT");
        for (JsonElement e : seed.array("zones")) {
            JsonObject z = e.getAsJsonObject();
            int id = z.get("id").getAsInt();
            double lat = z.get("lat").getAsDouble(), lng = z.get("lng").getAsDouble(), radius = z.get("radius").getAsDouble();
            JsonObject near = seed.nearest(lat, lng);
            sql.add(insert("GRZona", id, z.get("name").getAsString(), "#334CAF50", "#4CAF50", 2, 0.3, near.get("district").getAsString()));
            double dLat = radius / 111_320.0, dLng = dLat / Math.cos(Math.toRadians(lat));
            for (int i = 0; i < 16; i++) {
                double a = 2 * Math.PI * i / 16;
                sql.add(insert("GRZonaPuntos", id, lat + dLat * Math.sin(a), lng + dLng * Math.cos(a)));
            }
            for (JsonElement p : seed.data.getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                double pLat = place.get("lat").getAsDouble(), pLng = place.get("lng").getAsDouble();
                if (Seed.km(lat, lng, pLat, pLng) * 1000 <= radius)
                    sql.add(insert("GRZonaPuntosInteres", id, pLat, pLng, place.get("name").getAsString()));
            }
        }
    }

    /** A company's client gets its cost centres and the company's dynamic fields; others get none. */
    private static void company(Seed seed, JsonObject user, List<String> sql) {
        table(sql, "TRCentroCosto", "idCentroCosto INTEGER PRIMARY KEY, codigo TEXT, descripcion TEXT");
        sql.add("DELETE FROM TRCamposXMLTexto");
        sql.add("DELETE FROM TRCamposXMLComboCab");
        sql.add("DELETE FROM TRCamposXMLCombo");
        JsonObject company = user == null ? null : companyOf(seed, user.has("idEmpresa") ? user.get("idEmpresa").getAsInt() : 0);
        if (company == null) return;
        for (JsonElement e : company.getAsJsonArray("costCenters")) {
            JsonObject c = e.getAsJsonObject();
            sql.add(insert("TRCentroCosto", c.get("id").getAsInt(), "CC" + c.get("id").getAsInt(), c.get("name").getAsString()));
        }
        for (JsonElement e : company.getAsJsonArray("dynamicFields")) {
            JsonObject f = e.getAsJsonObject();
            String code = fieldCode(f);
            int required = f.get("required").getAsBoolean() ? 1 : 0;
            if (f.get("type").getAsString().equals("combo")) {
                sql.add(insert("TRCamposXMLComboCab", code, f.get("name").getAsString(), required, -1, ""));
                JsonArray options = f.getAsJsonArray("options");
                for (int i = 0; i < options.size(); i++)
                    sql.add(insert("TRCamposXMLCombo", code, i + 1, options.get(i).getAsString()));
            } else {
                sql.add(insert("TRCamposXMLTexto", code, f.get("name").getAsString(), "", required));
            }
        }
    }

    /** A dynamic field's code as the program reads it: three letters of its kind, then the id that it sends back (CMB22, TXT21). */
    static String fieldCode(JsonObject field) {
        return (field.get("type").getAsString().equals("combo") ? "CMB" : "TXT") + field.get("id").getAsInt();
    }

    static JsonObject companyOf(Seed seed, int id) {
        for (JsonElement e : seed.array("companies"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static String favourite(JsonObject f) {
        return "INSERT OR REPLACE INTO TRFavorito (idClienteFavorito, idCliente, nombreOrigen, descripcionOrigen, latitudOrigen, "
                + "longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, favorito, reciente, "
                + "tipoFavorito, nombreFavorito, referenciaDireccionOrigen) VALUES (" + String.join(", ",
                q(f, "idClienteFavorito"), q(f, "idCliente"), q(f, "nombreOrigen"), q(f, "descripcionOrigen"), q(f, "latitudOrigen"),
                q(f, "longitudOrigen"), q(f, "nombreDestino"), q(f, "descripcionDestino"), q(f, "latitudDestino"),
                q(f, "longitudDestino"), flag(f, "ruta"), flag(f, "favorito"), flag(f, "reciente"), q(f, "tipoFavorito"),
                q(f, "nombreFavorito"), q(f, "referenciaDireccionOrigen")) + ")";
    }

    private static void table(List<String> sql, String name, String columns) {
        sql.add("CREATE TABLE IF NOT EXISTS \"" + name + "\" (" + columns + ")");
        sql.add("DELETE FROM \"" + name + "\"");
    }

    private static String insert(String table, Object... values) {
        List<String> out = new ArrayList<>();
        for (Object v : values) out.add(q(v));
        return "INSERT INTO \"" + table + "\" VALUES (" + String.join(", ", out) + ")";
    }

    private static String flag(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean() ? "1" : "0";
    }

    private static String q(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) return "NULL";
        JsonElement v = o.get(name);
        return v.getAsJsonPrimitive().isNumber() ? v.getAsNumber().toString() : q(v.getAsString());
    }

    /** A SQL literal: numbers as they are, text quoted with its quotes doubled. */
    static String q(Object v) {
        if (v == null) return "NULL";
        if (v instanceof Number) return v.toString();
        return "'" + v.toString().replace("'", "''") + "'";
    }
}
