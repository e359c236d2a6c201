package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCamposXMLCombo;
import pe.com.renlerel.bean.BeanCamposXMLComboItems;
import pe.com.renlerel.bean.BeanCamposXMLTexto;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanLugarFavorito;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.GrParametro;

/**
 * Reads and writes the masters data that the server sends: parameters (TRParametro) and the
 * generic tables (TBL_...).
 */
public class DaoMaestros extends DAOGestor {

    /** Receives the errors of a batch of masters statements. */
    public interface INotifyError {
        void sendError(Exception ex);
    }

    /** The user row, in the column order of the row listeners DaoMaestrosUsuarioRowListener and DaoMaestrosUsuarioRowListener2. */
    private static final String COLUMNAS_USUARIO = "idCliente, idEmpresa, nombreCompleto, nombres, dtfechaNacimiento, email, "
            + "codigoActivacion, tipoCliente, paterno, materno, rol, celular, codCentroCosto, nomEmpresa, codigoIMEI, dni, "
            + "userTokenId, flagRealizandoPago, activo, idCentroCosto, saldoInicial, saldoActual, saldoPrepago, descCentroCosto";

    /** The favourite row, in the column order of the favourites' row listeners (DaoMaestrosFavoritos*RowListener). */
    private static final String COLUMNAS_FAVORITO = "idClienteFavorito, idCliente, nombreOrigen, descripcionOrigen, "
            + "latitudOrigen, longitudOrigen, nombreDestino, descripcionDestino, latitudDestino, longitudDestino, ruta, "
            + "favorito, reciente, tipoFavorito, nombreFavorito, referenciaDireccionOrigen";

    /** The tables this DAO writes from beans; the masters tables come from the server's statements. */
    private static final String[] ESQUEMA = {
            "CREATE TABLE IF NOT EXISTS TRParametro (nombre TEXT PRIMARY KEY, valor TEXT)",
            "CREATE TABLE IF NOT EXISTS TRTipoPago (idTipoPago INTEGER PRIMARY KEY, descripcion TEXT, ISOCountryCode TEXT)",
            "CREATE TABLE IF NOT EXISTS TRFavorito (" + COLUMNAS_FAVORITO.replace("idClienteFavorito,", "idClienteFavorito INTEGER PRIMARY KEY,") + ")",
            "CREATE TABLE IF NOT EXISTS TRLugarFavorito (nombre TEXT, direccion TEXT)",
            "CREATE TABLE IF NOT EXISTS TRMotivoCancelacion (idMotivoCancel INTEGER PRIMARY KEY, descripcion TEXT)",
            "CREATE TABLE IF NOT EXISTS TRClienteUsuario (idCliente INTEGER PRIMARY KEY, idEmpresa INTEGER, nombreCompleto TEXT, "
                    + "nombres TEXT, dtfechaNacimiento TEXT, email TEXT, codigoActivacion TEXT, tipoCliente TEXT, paterno TEXT, "
                    + "materno TEXT, rol INTEGER, celular TEXT, codCentroCosto TEXT, nomEmpresa TEXT, codigoIMEI TEXT, dni TEXT, "
                    + "userTokenId TEXT, flagRealizandoPago INTEGER, activo INTEGER, idCentroCosto INTEGER, saldoInicial REAL, "
                    + "saldoActual REAL, saldoPrepago REAL, descCentroCosto TEXT)",
            // Dynamic fields, in the column order of the row listeners DaoMaestrosTextosRowListener and
            // DaoMaestrosComboItemsRowListener.
            "CREATE TABLE IF NOT EXISTS TRCamposXMLTexto (codigoTexto TEXT PRIMARY KEY, nombre TEXT, valorTexto TEXT, requerido INTEGER)",
            "CREATE TABLE IF NOT EXISTS TRCamposXMLCombo (codigoCombo TEXT, idCombo INTEGER, nombre TEXT)",
            "CREATE TABLE IF NOT EXISTS TRCamposXMLComboCab (codigoCombo TEXT PRIMARY KEY, nombre TEXT, requerido INTEGER, "
                    + "idCombo INTEGER, valorCombo TEXT)"
    };

    private final Context context;

    public DaoMaestros(Context ctx) {
        super(ctx, ctx.getString(R.string.db_name), Configuracion.enabled);
        this.context = ctx;
        SQLiteDatabase db = abrir();
        try {
            for (String sentencia : ESQUEMA) {
                db.execSQL(sentencia);
            }
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase abrir() {
        return context.openOrCreateDatabase(context.getString(R.string.db_name), Context.MODE_PRIVATE, null);
    }

    // Como queryRows de DAOGestor, con los valores como parametros de la consulta
    private void queryRows(String sql, String[] args, RowListener listener) {
        setResult(null);
        SQLiteDatabase db = abrir();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            long row = 0L;
            while (cursor.moveToNext()) {
                listener.onRow(row++, cursor);
            }
        } finally {
            db.close();
        }
    }

    private boolean execute(String sql, Object[] args) {
        SQLiteDatabase db = abrir();
        try {
            db.execSQL(sql, args);
            return true;
        } finally {
            db.close();
        }
    }

    /**
     * Returns "" when the parameter is missing or the query fails.
     */
    public String getParameterValue(String nombre) {
        try {
            DaoMaestrosParametroRowListener listener = new DaoMaestrosParametroRowListener();
            listener.daoMaestros = this;
            queryRows("SELECT valor FROM TRParametro WHERE nombre = ?", new String[]{nombre}, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <getParameterValue>: " + ex.getMessage());
        }
        Object result = getResult();
        return result == null ? "" : (String) result;
    }

    /** A parameter is enabled when its value is "1". */
    public boolean isParameterEnabled(String nombre) {
        return getParameterValue(nombre).equals("1");
    }

    public boolean isParametroActivo(String nombre) {
        return isParameterEnabled(nombre);
    }

    /** Returns the default when the value is empty or not a number. */
    public int getParameterInt(String nombre, int porDefecto) {
        try {
            return Integer.parseInt(getParameterValue(nombre).trim());
        } catch (NumberFormatException ex) {
            return porDefecto;
        }
    }

    public boolean updateParameterValue(String nombre, String valor) {
        try {
            return execute("UPDATE TRParametro SET valor = ? WHERE nombre = ?", new Object[]{valor, nombre});
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <updateParameterValue>: " + ex.getMessage());
        }
        return false;
    }

    /**
     * The stored name of a payment type; "" when it is missing or the query fails.
     */
    public String getNombreFormaPago(int idTipoPago) {
        try {
            DaoMaestrosFormaPagoRowListener listener = new DaoMaestrosFormaPagoRowListener();
            listener.daoMaestros = this;
            queryRows("SELECT descripcion FROM TRTipoPago WHERE idTipoPago = ?",
                    new String[]{String.valueOf(idTipoPago)}, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <getNombreFormaPago>: " + ex.getMessage());
        }
        Object result = getResult();
        return result == null ? "" : (String) result;
    }

    /**
     * Every row of a generic table as a BeanMaestro; an empty list when the table is missing.
     */
    public ArrayList getTableItems(String tabla) {
        final ArrayList items = new ArrayList();
        try {
            // A table name can't be a parameter: it comes from the callers' constants.
            queryRows("SELECT id, clave, valor, descripcion FROM \"" + tabla.replace("\"", "") + "\"", null, new RowListener() {
                public void onRow(long row, Cursor c) {
                    BeanMaestro maestro = new BeanMaestro();
                    maestro.setId(c.getInt(0));
                    maestro.setKey(c.getString(1));
                    maestro.setValue(c.getString(2));
                    maestro.setDescription(c.getString(3));
                    items.add(maestro);
                }
            });
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <getTableItems>: " + ex.getMessage());
        }
        return items;
    }

    /**
     * The dynamic fields of a service request, from the masters tables that the server sends
     * (TRCamposXMLTexto, TRCamposXMLCombo, TRCamposXMLFiltro). Each is an empty list when its table
     * is missing.
     */
    public List getCamposXMLTextos() {
        List textos = new ArrayList();
        leerCamposXML("SELECT * FROM TRCamposXMLTexto", new DaoMaestrosTextosRowListener(textos), "getCamposXMLTextos");
        return textos;
    }

    public List getCamposXMLCombos() {
        List combos = new ArrayList();
        leerCamposXML("SELECT * FROM TRCamposXMLCombo", new DaoMaestrosComboItemsRowListener(combos), "getCamposXMLCombos");
        return combos;
    }

    public List getCamposXMLFiltros() {
        DaoMaestrosFiltrosRowListener listener = new DaoMaestrosFiltrosRowListener();
        listener.combos = new ArrayList();
        leerCamposXML("SELECT * FROM TRCamposXMLFiltro", listener, "getCamposXMLFiltros");
        return listener.combos;
    }

    /** Stores the dynamic text fields of the masters data, each with its default as value. */
    public boolean guardarCamposXMLTexto(List<BeanCamposXMLTexto> textos) {
        for (BeanCamposXMLTexto t : textos) {
            String valor = t.getValorTexto() != null ? t.getValorTexto() : t.getValorDefault() != null ? t.getValorDefault() : "";
            if (!ejecutar("guardarCamposXMLTexto", "INSERT OR REPLACE INTO TRCamposXMLTexto VALUES (?, ?, ?, ?)",
                    new Object[]{t.getCodigoTexto(), t.getNombre(), valor, t.isRequerido() ? 1 : 0})) return false;
        }
        return true;
    }

    /** Stores the dynamic combos of the masters data, none chosen yet. */
    public boolean guardarCamposXMLCombo(List<BeanCamposXMLCombo> combos) {
        if (!borrarTabla("TRCamposXMLComboCab") || !borrarTabla("TRCamposXMLCombo")) return false;
        for (BeanCamposXMLCombo c : combos) {
            if (!ejecutar("guardarCamposXMLCombo", "INSERT OR REPLACE INTO TRCamposXMLComboCab VALUES (?, ?, ?, -1, '')",
                    new Object[]{c.getCodigoCombo(), c.getNombre(), c.isRequerido() ? 1 : 0})) return false;
        }
        return true;
    }

    public boolean guardarCamposXMLComboItems(List<BeanCamposXMLComboItems> items) {
        for (BeanCamposXMLComboItems i : items) {
            if (!ejecutar("guardarCamposXMLComboItems", "INSERT INTO TRCamposXMLCombo VALUES (?, ?, ?)",
                    new Object[]{i.getCodigoCombo(), i.getIdCombo(), i.getNombre()})) return false;
        }
        return true;
    }

    /** The dynamic combos, each with the position of its stored choice in the screen's list. */
    public List<BeanCamposXMLCombo> obtenerCamposXMLCombo() {
        final List<BeanCamposXMLCombo> combos = new ArrayList<>();
        final List<Integer> elegidos = new ArrayList<>();
        leerCamposXML("SELECT codigoCombo, nombre, requerido, idCombo FROM TRCamposXMLComboCab", new RowListener() {
            public void onRow(long row, Cursor c) {
                BeanCamposXMLCombo combo = new BeanCamposXMLCombo();
                combo.setCodigoCombo(c.getString(0));
                combo.setNombre(c.getString(1));
                combo.setRequerido(c.getInt(2) == 1);
                combos.add(combo);
                elegidos.add(c.getInt(3));
            }
        }, "obtenerCamposXMLCombo");
        for (int i = 0; i < combos.size(); i++) {
            List<BeanCamposXMLComboItems> items = obtenerCamposXMLComboItems(combos.get(i).getCodigoCombo());
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getIdCombo() == elegidos.get(i)) combos.get(i).setItemSelected(j + 1);
            }
        }
        return combos;
    }

    public List<BeanCamposXMLComboItems> obtenerCamposXMLComboItems(String codigoCombo) {
        List items = new ArrayList();
        try {
            queryRows("SELECT codigoCombo, idCombo, nombre FROM TRCamposXMLCombo WHERE codigoCombo = ?",
                    new String[]{codigoCombo}, new DaoMaestrosComboItemsRowListener(items));
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <obtenerCamposXMLComboItems>: " + ex.getMessage());
        }
        return items;
    }

    /** The name of the item at a position of the screen's list (0, the placeholder: ""). */
    public String obtenerValorComboSeleccionado(String codigoCombo, int itemSelected) {
        List<BeanCamposXMLComboItems> items = obtenerCamposXMLComboItems(codigoCombo);
        return itemSelected > 0 && itemSelected <= items.size() ? items.get(itemSelected - 1).getNombre() : "";
    }

    public boolean actualizarValorTexto(String valor, String codigoTexto) {
        return ejecutar("actualizarValorTexto", "UPDATE TRCamposXMLTexto SET valorTexto = ? WHERE codigoTexto = ?",
                new Object[]{valor, codigoTexto});
    }

    public boolean actualizarValorCombo(String valor, String codigoCombo, int idCombo) {
        return ejecutar("actualizarValorCombo", "UPDATE TRCamposXMLComboCab SET valorCombo = ?, idCombo = ? WHERE codigoCombo = ?",
                new Object[]{valor, idCombo, codigoCombo});
    }

    private void leerCamposXML(String sql, RowListener listener, String metodo) {
        try {
            queryRows(sql, null, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <" + metodo + ">: " + ex.getMessage());
        }
    }

    /**
     * Runs the masters statements that the server sent, all in one transaction: on any failure
     * none stays, notifyError (when given) gets the exception, and the result is false. No list
     * runs nothing and is true.
     */
    public boolean ejecutarQueryMaestros(List<String> sentencias, INotifyError notifyError) {
        if (sentencias == null) return true;
        try {
            return executeSQLBatch(sentencias);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <ejecutarQueryMaestros>: " + ex.getMessage());
            if (notifyError != null) notifyError.sendError(ex);
            return false;
        }
    }

    /** Stores the signed-in user as the only user row. */
    public boolean guardarUsuario(BeanClienteUsuario u) {
        try {
            SQLiteDatabase db = abrir();
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM TRClienteUsuario");
                db.execSQL("INSERT INTO TRClienteUsuario (" + COLUMNAS_USUARIO + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                        + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{u.getIdCliente(), u.getIdEmpresa(),
                        u.getNombreCompleto(), u.getNombres(), u.getDtfechaNacimiento(), u.getEmail(), u.getCodigoActivacion(),
                        u.getTipoCliente(), u.getPaterno(), u.getMaterno(), u.getRol(), u.getCelular(), u.getCodCentroCosto(),
                        u.getNomEmpresa(), u.getCodigoIMEI(), u.getDni(), u.getUserTokenId(), u.getFlagRealizandoPago(),
                        u.isActivo() ? 1 : 0, u.getIdCentroCosto(), u.getSaldoInicial(), u.getSaldoActual(), u.getSaldoPrepago(),
                        u.getDescCentroCosto()});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            return true;
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <guardarUsuario>: " + ex.getMessage());
            return false;
        }
    }

    public boolean updateClienteUsuario(BeanClienteUsuario usuario) {
        return guardarUsuario(usuario);
    }

    /** The stored user, or null when nobody is signed in. */
    public BeanClienteUsuario obtenerUsuario() {
        try {
            DaoMaestrosUsuarioRowListener listener = new DaoMaestrosUsuarioRowListener();
            listener.daoMaestros = this;
            queryRows("SELECT " + COLUMNAS_USUARIO + " FROM TRClienteUsuario", null, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <obtenerUsuario>: " + ex.getMessage());
        }
        return (BeanClienteUsuario) getResult();
    }

    public BeanClienteUsuario getClienteUsuario() {
        return obtenerUsuario();
    }

    /** The payment types of the masters data, by id. */
    public ArrayList getAllTiposPago() {
        DaoMaestrosTiposPagoRowListener listener = new DaoMaestrosTiposPagoRowListener();
        listener.pagos = new ArrayList();
        try {
            queryRows("SELECT idTipoPago, descripcion, ISOCountryCode FROM TRTipoPago ORDER BY idTipoPago", null, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <getAllTiposPago>: " + ex.getMessage());
        }
        return listener.pagos;
    }

    public ArrayList getTiposPago() {
        return getAllTiposPago();
    }

    /** Stores the payment types that the server sent, all or none. */
    public boolean saveTiposPago(List tiposPago) {
        try {
            SQLiteDatabase db = abrir();
            try {
                db.beginTransaction();
                for (Object item : tiposPago) {
                    BeanTipoPago tipo = (BeanTipoPago) item;
                    db.execSQL("INSERT OR REPLACE INTO TRTipoPago (idTipoPago, descripcion, ISOCountryCode) VALUES (?, ?, ?)",
                            new Object[]{tipo.getIdTipoPago(), tipo.getDescripcion(), tipo.getISOCountryCode()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            return true;
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <saveTiposPago>: " + ex.getMessage());
            return false;
        }
    }

    public boolean ejecutarQueryMaestro(List<String> sentencias, INotifyError notifyError) {
        return ejecutarQueryMaestros(sentencias, notifyError);
    }

    public boolean guardarClienteUsuario(BeanClienteUsuario usuario, INotifyError notifyError) {
        boolean guardado = guardarUsuario(usuario);
        if (!guardado && notifyError != null) notifyError.sendError(new Exception("No se guardo el usuario"));
        return guardado;
    }

    public BeanClienteUsuario getUsuario() {
        return obtenerUsuario();
    }

    /** Stores the device id (push id) that the user signs in from. */
    public boolean actualizarImei(BeanClienteUsuario usuario) {
        return ejecutar("actualizarImei", "UPDATE TRClienteUsuario SET codigoIMEI = ? WHERE idCliente = ?",
                new Object[]{usuario.getCodigoIMEI(), usuario.getIdCliente()});
    }

    /** Marks the client's row as the active one, once it is saved. */
    public boolean actualizarClienteActivo(int idCliente) {
        return ejecutar("actualizarClienteActivo", "UPDATE TRClienteUsuario SET activo = 1 WHERE idCliente = ?",
                new Object[]{idCliente});
    }

    public boolean guardarClienteCuentas(int idCliente) {
        return actualizarClienteActivo(idCliente);
    }

    /** Deletes the client's row, before it is saved again. */
    public boolean deleteCliente(int idCliente) {
        return ejecutar("deleteCliente", "DELETE FROM TRClienteUsuario WHERE idCliente = ?", new Object[]{idCliente});
    }

    public boolean borrarDatosCliente(int idCliente) {
        return deleteCliente(idCliente);
    }

    public boolean borrarUsuario() {
        return borrarTabla("TRClienteUsuario");
    }

    public boolean borrarUsuarios() {
        return borrarUsuario();
    }

    /** The chat messages kept on this device. */
    public boolean deleteMensajes() {
        return borrarTabla("TRMensaje");
    }

    public boolean borrarTiposPago() {
        return borrarTabla("TRTipoPago");
    }

    public boolean borrarTiposServicio() {
        return borrarTabla("TRTipoServicio");
    }

    public boolean borrarParametros() {
        return borrarTabla("TRParametro");
    }

    public boolean borrarRecientes() {
        return borrarTabla("TRRecientes");
    }

    public boolean borrarDirecciones() {
        return borrarRecientes();
    }

    /* The tables below come with the masters statements of the server: named as their beans. */

    public boolean borrarFavoritos() {
        return borrarTabla("TRFavorito");
    }

    public boolean borrarCentrosCosto() {
        return borrarTabla("TRCentroCosto");
    }

    public boolean borrarServicios() {
        return borrarTabla("TRServicio");
    }

    public boolean borrarCuentas() {
        return borrarTabla("TRClienteCuenta");
    }

    public boolean borrarTarjetas() {
        return borrarTabla("TRTarjeta");
    }

    /** The masters a fare is asked with: payment types, service types and cost centres. */
    public boolean deleteTarifaData() {
        return borrarTiposPago() && borrarTiposServicio() && borrarCentrosCosto();
    }

    /** The zones, their outline points and their points of interest (read by DaoZonas). */
    public boolean clearDatosZonas() {
        return borrarTabla("GRZona") && borrarTabla("GRZonaPuntos") && borrarTabla("GRZonaPuntosInteres");
    }

    /** Ends the session on this device: the user and the server's parameters go. */
    public boolean borrarSesion() {
        return borrarUsuario() && borrarParametros() && verificarDatosBorrados();
    }

    /**
     * True when no payment type, service type or parameter is left (the user row is its callers'
     * own: 388's logout keeps it, the others delete it first).
     */
    public boolean verificarDatosBorrados() {
        for (String tabla : new String[]{"TRTipoPago", "TRTipoServicio", "TRParametro"}) {
            SQLiteDatabase db = abrir();
            try {
                if (existeTabla(db, tabla) && DatabaseUtils.queryNumEntries(db, tabla) > 0) return false;
            } finally {
                db.close();
            }
        }
        return true;
    }

    private boolean ejecutar(String metodo, String sql, Object[] args) {
        try {
            return execute(sql, args);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <" + metodo + ">: " + ex.getMessage());
            return false;
        }
    }

    private static boolean existeTabla(SQLiteDatabase db, String tabla) {
        return DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[]{tabla}) > 0;
    }

    /** Empties a table; one that does not exist (its masters never came) counts as empty. */
    private boolean borrarTabla(String tabla) {
        try {
            SQLiteDatabase db = abrir();
            try {
                if (existeTabla(db, tabla)) db.delete(tabla, null, null);
            } finally {
                db.close();
            }
            return true;
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <borrar " + tabla + ">: " + ex.getMessage());
            return false;
        }
    }

    public String getRawSettingValue(String nombre) {
        return getParameterValue(nombre);
    }

    /** Stores the cancel reasons that the server sent in place of those kept, all or none. */
    public boolean saveMotivosCancelacion(List<BeanMotivoCancelacion> motivos) {
        if (motivos == null) return true;
        try {
            SQLiteDatabase db = abrir();
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM TRMotivoCancelacion");
                for (BeanMotivoCancelacion motivo : motivos) {
                    db.execSQL("INSERT OR REPLACE INTO TRMotivoCancelacion (idMotivoCancel, descripcion) VALUES (?, ?)",
                            new Object[]{motivo.getIdMotivoCancel(), motivo.getDescripcion()});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            return true;
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <saveMotivosCancelacion>: " + ex.getMessage());
            return false;
        }
    }

    /** The cancel reasons of the masters data, by id. */
    public ArrayList<BeanMotivoCancelacion> listarMotivosCancelacion() {
        final ArrayList<BeanMotivoCancelacion> motivos = new ArrayList<>();
        try {
            queryRows("SELECT idMotivoCancel, descripcion FROM TRMotivoCancelacion ORDER BY idMotivoCancel", null,
                    (row, cursor) -> motivos.add(new BeanMotivoCancelacion(cursor.getInt(0), cursor.getString(1))));
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <listarMotivosCancelacion>: " + ex.getMessage());
        }
        return motivos;
    }

    public List<BeanMotivoCancelacion> getListaMotivoCancelacion() {
        return listarMotivosCancelacion();
    }

    private static Object[] valoresFavorito(BeanFavorito f) {
        return new Object[]{f.getIdClienteFavorito(), f.getIdCliente(), f.getNombreOrigen(), f.getDescripcionOrigen(),
                f.getLatitudOrigen(), f.getLongitudOrigen(), f.getNombreDestino(), f.getDescripcionDestino(),
                f.getLatitudDestino(), f.getLongitudDestino(), f.isRuta() ? 1 : 0, f.isFavorito() ? 1 : 0,
                f.isReciente() ? 1 : 0, f.getTipoFavorito(), f.getNombreFavorito(), f.getReferenciaDireccionOrigen()};
    }

    /** Stores a place (or route) by its server id, in place of the one with that id. */
    public boolean insertFavorito(BeanFavorito favorito) {
        return ejecutar("insertFavorito", "INSERT OR REPLACE INTO TRFavorito (" + COLUMNAS_FAVORITO + ") VALUES "
                + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", valoresFavorito(favorito));
    }

    public boolean updateFavorito(BeanFavorito favorito) {
        return insertFavorito(favorito);
    }

    public boolean deleteFavorito(BeanFavorito favorito) {
        return ejecutar("deleteFavorito", "DELETE FROM TRFavorito WHERE idClienteFavorito = ?",
                new Object[]{favorito.getIdClienteFavorito()});
    }

    /** Stores the favourites that the server sent at sign-up, in place of those kept. */
    public boolean saveFavoritos(List<BeanFavorito> favoritos) {
        if (favoritos == null) return true;
        if (!borrarFavoritos()) return false;
        for (BeanFavorito favorito : favoritos) {
            if (!insertFavorito(favorito)) return false;
        }
        return true;
    }

    /** True when the favourite holds a destination: a name and a point. */
    public boolean isFavoritoRutaValido(BeanFavorito favorito) {
        return favorito != null && favorito.getNombreDestino() != null && !favorito.getNombreDestino().trim().isEmpty()
                && (favorito.getLatitudDestino() != 0 || favorito.getLongitudDestino() != 0);
    }

    /** True when no kept place stands at the favourite's destination. */
    public boolean isFavoritoDestinoNuevo(BeanFavorito favorito) {
        SQLiteDatabase db = abrir();
        try (SQLiteStatement consulta = db.compileStatement(
                "SELECT COUNT(*) FROM TRFavorito WHERE latitudOrigen = ? AND longitudOrigen = ?")) {
            consulta.bindDouble(1, favorito.getLatitudDestino());
            consulta.bindDouble(2, favorito.getLongitudDestino());
            return consulta.simpleQueryForLong() == 0;
        } finally {
            db.close();
        }
    }

    /** The places the client saved as favourites, by name. */
    public ArrayList<BeanFavorito> listFavoritosCustom() {
        ArrayList<BeanFavorito> favoritos = new ArrayList<>();
        listarFavoritos("favorito = 1", new DaoMaestrosFavoritosCustomRowListener(favoritos));
        return favoritos;
    }

    /** The other places kept (recent ones and routes), by name. */
    public ArrayList<BeanFavorito> listFavoritosMix() {
        ArrayList<BeanFavorito> favoritos = new ArrayList<>();
        listarFavoritos("favorito = 0", new DaoMaestrosFavoritosMixRowListener(favoritos));
        return favoritos;
    }

    private void listarFavoritos(String filtro, RowListener listener) {
        try {
            queryRows("SELECT " + COLUMNAS_FAVORITO + " FROM TRFavorito WHERE " + filtro + " ORDER BY nombreOrigen", null, listener);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <listarFavoritos>: " + ex.getMessage());
        }
    }

    /**
     * The cost centres of the masters data with the code given, or all of them for "" (none when
     * the server sent no cost centres).
     */
    public ArrayList<BeanCentroCosto> getListCentroCosto(String codigo) {
        final ArrayList<BeanCentroCosto> centros = new ArrayList<>();
        boolean todos = codigo == null || codigo.isEmpty();
        try {
            queryRows("SELECT idCentroCosto, codigo, descripcion FROM TRCentroCosto" + (todos ? "" : " WHERE codigo = ?")
                    + " ORDER BY descripcion", todos ? null : new String[]{codigo}, (row, cursor) -> {
                BeanCentroCosto centro = new BeanCentroCosto();
                centro.setIdCentroCosto(cursor.getInt(0));
                centro.setCodigo(cursor.getString(1));
                centro.setDescripcion(cursor.getString(2));
                centros.add(centro);
            });
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <getListCentroCosto>: " + ex.getMessage());
        }
        return centros;
    }

    public ArrayList<BeanCentroCosto> getCentrosCosto(String codigo) {
        return getListCentroCosto(codigo);
    }

    /** Empties the masters tables before the masters of a new sign-up are stored. */
    public boolean clearMaestros() {
        return borrarTiposPago() && borrarTiposServicio() && borrarParametros() && borrarFavoritos()
                && borrarTabla("TRMotivoCancelacion") && borrarTabla("TRLugarFavorito");
    }

    public boolean deleteMaestros() {
        return clearMaestros();
    }

    /** Stores the favourite places of the masters data in place of those kept. */
    public boolean saveLugaresFavoritos(List<BeanLugarFavorito> lugares) {
        if (lugares == null) return true;
        if (!borrarTabla("TRLugarFavorito")) return false;
        for (BeanLugarFavorito lugar : lugares) {
            if (!ejecutar("saveLugaresFavoritos", "INSERT INTO TRLugarFavorito (nombre, direccion) VALUES (?, ?)",
                    new Object[]{lugar.getNombre(), lugar.getDireccion()})) return false;
        }
        return true;
    }

    /** Stores the server's parameters (code and value), each in place of the one of that code. */
    public boolean saveParametros(List<GrParametro> parametros) {
        if (parametros == null) return true;
        for (GrParametro parametro : parametros) {
            if (!ejecutar("saveParametros", "INSERT OR REPLACE INTO TRParametro (nombre, valor) VALUES (?, ?)",
                    new Object[]{parametro.getCodParametro(), parametro.getValor()})) return false;
        }
        return true;
    }
}
