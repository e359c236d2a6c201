/*
 * Records recently used places in the TRRecientes table and counts how often each is used.
 * saveRecent looks for an existing row with the same latitude, longitude and tipo through
 * findRecent. If one is found, saveRecent raises its contador through updateCounter. Otherwise it
 * gives the bean a timestamp id and inserts it with contador 1. listByTipo reads the places of one
 * tipo back, most used first.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanRecientes;

public class DaoRecientes extends DAOGestor {
    private Context context;

    public DaoRecientes(Context context) {
        super(context, context.getString(R.string.db_name), Configuracion.enabled);
        this.context = context;
        try {
            // IF NOT EXISTS lets the table be created safely every time this DAO is built; if the
            // statement fails, the error is only logged and the object is still constructed.
            executeSQLQuery("CREATE TABLE IF NOT EXISTS TRRecientes (idRecientes TEXT PRIMARY KEY, nombre TEXT, "
                    + "descripcion TEXT, latitud REAL, longitud REAL, contador INTEGER, tipo INTEGER)");
        } catch (DALException e) {
            Log.e("DaoRecientes", "TRRecientes", e);
        }
    }

    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String escapeSql(String value) {
        // Example: O'Hara becomes O''Hara. A null value passes through as null, and Java string
        // concatenation then writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Matches on exact double equality of both coordinates together with tipo, so a point that
     * differs in its last digit counts as a new place. It returns the first matching row, or null
     * when there is none.
     */
    private BeanRecientes findRecent(BeanRecientes bean) {
        double latitud = bean.getLatitud();
        double longitud = bean.getLongitud();
        int tipo = bean.getTipo();
        final ArrayList results = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append(" Select");
        sb.append(" idRecientes,");
        sb.append(" nombre,");
        sb.append(" descripcion,");
        sb.append(" latitud,");
        sb.append(" longitud,");
        sb.append(" contador,");
        sb.append(" tipo");
        sb.append(" from TRRecientes");
        sb.append(" WHERE ");
        sb.append(" latitud=" + latitud + " AND ");
        sb.append(" longitud=" + longitud + " AND ");
        sb.append(" tipo=" + tipo);
        sb.append(" LIMIT 1");
        queryRows(sb.toString(), new RowListener() {
            @Override
            public void onRow(long rowId, Cursor cursor) {
                BeanRecientes tmp = new BeanRecientes();
                tmp.setIdRecientes(cursor.getString(0));
                tmp.setNombre(cursor.getString(1));
                tmp.setDescripcion(cursor.getString(2));
                tmp.setLatitud(cursor.getDouble(3));
                tmp.setLongitud(cursor.getDouble(4));
                tmp.setContador(cursor.getInt(5));
                tmp.setTipo(cursor.getInt(6));
                results.add(tmp);
            }
        });
        if (results.isEmpty()) {
            return null;
        }
        return (BeanRecientes) results.get(0);
    }

    private boolean insertRecent(BeanRecientes bean) {
        try {
            List<String> lista = new ArrayList<>();
            StringBuffer sql1 = new StringBuffer();
            sql1.append("INSERT INTO TRRecientes (");
            sql1.append(" idRecientes,");
            sql1.append(" nombre,");
            sql1.append(" descripcion,");
            sql1.append(" latitud,");
            sql1.append(" longitud,");
            sql1.append(" contador,");
            sql1.append(" tipo");
            sql1.append(") VALUES (");
            // The id is written without quotes; saveRecent sets it to a string of digits only, so
            // the SQL stays valid.
            sql1.append(bean.getIdRecientes() + ",");
            sql1.append("'" + escapeSql(bean.getNombre()) + "',");
            sql1.append("'" + escapeSql(bean.getDescripcion()) + "',");
            // Numbers are written as quoted text; SQLite's REAL and INTEGER column affinity
            // converts numeric-looking text back to numbers.
            sql1.append("'" + bean.getLatitud() + "',");
            sql1.append("'" + bean.getLongitud() + "',");
            sql1.append("'" + bean.getContador() + "',");
            sql1.append("'" + bean.getTipo() + "')");
            lista.add(sql1.toString());
            return executeSQLBatch(lista);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean updateCounter(BeanRecientes bean) {
        try {
            List<String> lista = new ArrayList<>();
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE TRRecientes SET");
            sql.append(" contador = " + bean.getContador());
            // The row is found by its id alone; only contador is changed, and the name and
            // coordinates stay as stored.
            sql.append(" where idRecientes = '" + bean.getIdRecientes() + "'");
            lista.add(sql.toString());
            return executeSQLBatch(lista);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnLimpiarActivo>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns BeanRecientes of one tipo, ordered by contador from highest to lowest. When limited
     * is true, it returns at most the two most used. No matching rows gives an empty list rather
     * than null.
     */
    public ArrayList listByTipo(int tipo, boolean limited) {
        Log.d("DaoRecientes", "fnListAll");
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT");
        sb.append(" idRecientes,");
        sb.append(" nombre,");
        sb.append(" descripcion,");
        sb.append(" latitud,");
        sb.append(" longitud,");
        sb.append(" contador,");
        sb.append(" tipo");
        sb.append(" FROM TRRecientes");
        sb.append(" WHERE tipo = " + tipo);
        sb.append(" ORDER BY contador DESC");
        if (limited) {
            sb.append(" LIMIT 2");
        }
        final ArrayList results = new ArrayList();
        queryRows(sb.toString(), new RowListener() {
            @Override
            public void onRow(long rowId, Cursor cursor) {
                BeanRecientes tmp = new BeanRecientes();
                tmp.setIdRecientes(cursor.getString(0));
                tmp.setNombre(cursor.getString(1));
                tmp.setDescripcion(cursor.getString(2));
                tmp.setLatitud(cursor.getDouble(3));
                tmp.setLongitud(cursor.getDouble(4));
                tmp.setContador(cursor.getInt(5));
                tmp.setTipo(cursor.getInt(6));
                results.add(tmp);
            }
        });
        return results;
    }

    public boolean saveRecent(BeanRecientes bean) {
        // Runs before the lookup, so the bean's fields are prepared before findRecent reads them.
        bean.setDefaults();
        BeanRecientes bExistente = findRecent(bean);
        if (bExistente != null) {
            // The stored row replaces the caller's bean, so its id and count are used; a new name
            // or description passed in is not saved.
            bean = bExistente;
        }
        // Any non-empty id takes the update path. Example: a stored contador of 3 is written as 4.
        if (!bean.getIdRecientes().isEmpty()) {
            bean.setContador(bean.getContador() + 1);
            return updateCounter(bean);
        }
        // The current time in milliseconds becomes the text id for a new row.
        bean.setIdRecientes(String.valueOf(System.currentTimeMillis()));
        bean.setContador(1);
        return insertRecent(bean);
    }
}
