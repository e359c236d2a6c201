/*
 * Reads and writes service types in the TRTipoServicio table of the database named by
 * R.string.db_name, building SQL strings and passing them to the inherited queryRows and
 * executeSQLBatch. Whether the long description column is read depends on
 * Parameters.isUseDirectionsKey for the stored context, checked once when building the query and
 * again for each row. Single-value lookups hand the column to setResult inside a row listener and
 * read getResult after queryRows returns.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.util.Parameters;

public class DaoTipoServicio extends DAOGestor {

    /**
     * Kept for the Parameters checks and exposed to DaoTipoServicioRowListener through getContext.
     */
    private Context context;

    public DaoTipoServicio(Context ctx) {
        super(ctx, ctx.getString(R.string.db_name), Configuracion.enabled);
        this.context = ctx;
    }

    // Acceso al contexto para los listeners de filas
    static Context getContext(DaoTipoServicio dao) {
        return dao.context;
    }

    /**
     * Returns BeanTipoServicio items; when 30 or more rows come back only the first three are
     * kept, so 29 rows return 29 but 30 rows return 3.
     */
    public ArrayList getAllTipoServicios() {
        Log.d("DalTipoServicios", "fnAllTipoServicios");
        final StringBuilder query = new StringBuilder();
        // The listener reads column 2 only under this same flag, so the query and the per-row
        // check must agree on the selected columns.
        if (Parameters.isUseDirectionsKey(context))
            query.append(" Select idTipoServicio, descripcion, descripcionLarga ");
        else
            query.append(" Select idTipoServicio, descripcion");
        query.append(" from TRTipoServicio");
        final ArrayList l = new ArrayList();
        queryRows(query.toString(), new RowListener() {
            public void onRow(long row_id, Cursor c) {
                BeanTipoServicio tmp = new BeanTipoServicio();
                tmp.setIdTipoServicio(c.getInt(0));
                tmp.setDescripcion(c.getString(1));
                if (Parameters.isUseDirectionsKey(context))
                    tmp.setDescripcionLarga(c.getString(2));
                Log.v("XXDEVXX", "" + tmp.getIdTipoServicio());
                l.add(tmp);
            }
        });

        if (l.size() >= 30) {
            // Restringir la cantidad de tipos a 3
            ArrayList resp = new ArrayList();
            int size = 3;
            // Indices 0 to 2 always exist here because the list holds at least 30 items.
            for (int i = 0; i < size; i++) {
                BeanTipoServicio o = (BeanTipoServicio) l.get(i);
                resp.add(o);
            }
            return resp;
        } else
            return l;
    }

    /**
     * Returns the long description for one id, or an empty string when no row sets a result or any
     * exception is thrown.
     */
    public String getDescripcionLarga(int idTipoServicio) {
        Log.d(getClass().getSimpleName(), "fnDescripcionTipoServicio.idTipoServicio[" + idTipoServicio + "]");
        try {

            StringBuilder sql = new StringBuilder();
            sql.append(" SELECT descripcionLarga ");
            sql.append(" FROM TRTipoServicio");
            sql.append(" WHERE idTipoServicio =");
            sql.append(idTipoServicio);
            queryRows(sql.toString(), new DAOGestor.RowListener() {
                public void onRow(long rowid, Cursor c) {
                    setResult(c.getString(0));

                }
            });
            Object result = getResult();
            if (result == null) return "";
            else return (String) result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // Duplica las comillas simples para que el valor quede como literal SQL
    private static String escapeSql(String value) {
        // For example it's becomes it''s, and a null value becomes an empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * Builds one INSERT per bean and runs them together through executeSQLBatch, returning its
     * result; any exception, such as a null list or an element that is not a BeanTipoServicio, is
     * logged and yields false.
     */
    public boolean saveTipoServicios(List pds) {
        try {
            List<String> sentencias = new ArrayList<String>();
            for (final Iterator it = pds.iterator(); it.hasNext(); ) {
                BeanTipoServicio tmp = (BeanTipoServicio) it.next();

                StringBuffer sql = new StringBuffer();
                sql.append("INSERT INTO TRTipoServicio");
                sql.append(" (idTipoServicio, descripcion, descripcionLarga) ");
                sql.append("VALUES ");
                sql.append("(");
                // The id is written unquoted as a number; for id 5, description it's and a null
                // long text, the statement ends VALUES (5,'it''s','').
                sql.append(tmp.getIdTipoServicio());
                sql.append(",");

                sql.append("'");
                // When the description is null, an empty string is written inside the
                // quotes.
                sql.append(escapeSql(tmp.getDescripcion()));
                sql.append("',");

                sql.append("'");
                sql.append(escapeSql(tmp.getDescripcionLarga()));
                sql.append("')");


                sentencias.add(sql.toString());
            }

            return executeSQLBatch(sentencias);

        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarTipoServicio>: " + ex.getMessage());
        }

        return false;
    }

    /**
     * Same lookup as getDescripcionLarga but for the short description; with no try block, any
     * exception from queryRows reaches the caller, while a missing row still yields an empty
     * string.
     */
    public String getDescripcion(final int idTipoServicio) {
        Log.d(getClass().getSimpleName(), "fnNameTipoPago.idTipoServicio[" + idTipoServicio + "]");
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT descripcion ");
        sql.append(" FROM TRTipoServicio");
        sql.append(" WHERE idTipoServicio =");
        sql.append(idTipoServicio);
        queryRows(sql.toString(), new DAOGestor.RowListener() {
            public void onRow(long rowid, Cursor c) {
                setResult(c.getString(0));
            }
        });

        Object result = getResult();
        if (result == null) return "";
        else return (String) result;
    }
}
