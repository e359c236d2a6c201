package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanMaestro;

/**
 * Reads and writes the masters data that the server sends: parameters (TRParametro) and the
 * generic tables (TBL_...).
 */
public class DaoMaestros extends DAOGestor {

    /** Receives the errors of a batch of masters statements. */
    public interface INotifyError {
        void sendError(Exception ex);
    }

    private final Context context;

    public DaoMaestros(Context ctx) {
        super(ctx, ctx.getString(R.string.db_name), Configuracion.enabled);
        this.context = ctx;
    }

    // Como queryRows de DAOGestor, con los valores como parametros de la consulta
    private void queryRows(String sql, String[] args, RowListener listener) {
        setResult(null);
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.db_name), Context.MODE_PRIVATE, null);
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
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.db_name), Context.MODE_PRIVATE, null);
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
            DaoMaestros$33 listener = new DaoMaestros$33();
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
            DaoMaestros$25 listener = new DaoMaestros$25();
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
}
