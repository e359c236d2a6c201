/*
 * Reads map zones from GRZona, together with their points from GRZonaPuntos and points of interest
 * from GRZonaPuntosInteres, each filtered by idZona. Every method builds a SELECT string, lets an
 * anonymous row listener map columns by position into a bean, and collects the beans in a local
 * list. getZona reuses the same seven-column mapping as getAllZonas but returns a single bean or
 * null.
 */
package pe.com.renlerel.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import pe.com.selnelia.dao.DAOGestor;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.zona.BeanZona;
import pe.com.renlerel.bean.zona.BeanZonaPunto;
import pe.com.renlerel.bean.zona.BeanZonaPuntoInteres;

public class DaoZonas extends DAOGestor {
    private Context context;


    public DaoZonas(Context ctx) {
        super(ctx, ctx.getString(R.string.db_name), Configuracion.enabled);
        this.context = ctx;
    }

    /**
     * Returns every GRZona row as a BeanZona, with colors kept as strings, stroke size as an int
     * and alpha as a float; an empty table yields an empty list.
     */
    public ArrayList getAllZonas() {
        Log.d("...", "fnAllZonasDistrito");
        StringBuilder query = new StringBuilder()
                .append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito")
                .append(" from GRZona");

        final ArrayList l = new ArrayList();
        queryRows(query.toString(), new RowListener() {
            public void onRow(long row_id, Cursor c) {
                BeanZona tmp = new BeanZona();
                tmp.setIdZona(c.getInt(0));
                tmp.setDescripcion(c.getString(1));
                tmp.setFillColor(c.getString(2));
                tmp.setStrokeColor(c.getString(3));
                tmp.setStrokeSize(c.getInt(4));
                tmp.setAlpha(c.getFloat(5));
                tmp.setDistrito(c.getString(6));
                l.add(tmp);
            }
        });
        return l;
    }

    public ArrayList getZonaPuntos(int idZona) {
        Log.d("...", "fnAllZonasPuntos");
        // idZona is concatenated as a number, so for 7 the query ends from GRZonaPuntos where
        // idZona=7.
        String filtro = " where idZona=" + idZona;
        StringBuilder query = new StringBuilder()
                .append(" Select idZona,latitud,longitud")
                .append(" from GRZonaPuntos" + filtro);

        final ArrayList l = new ArrayList();
        queryRows(query.toString(), new RowListener() {
            public void onRow(long row_id, Cursor c) {
                BeanZonaPunto tmp = new BeanZonaPunto();
                tmp.setIdZona(c.getInt(0));
                // Coordinates are read with getFloat, so each value keeps only float precision in
                // the bean.
                tmp.setLatitud(c.getFloat(1));
                tmp.setLongitud(c.getFloat(2));
                l.add(tmp);
            }
        });
        return l;
    }

    /**
     * Like getZonaPuntos, but adds the descripcion column as the fourth field of each
     * BeanZonaPuntoInteres.
     */
    public ArrayList getZonaPuntosInteres(int idZona) {
        Log.d("...", "fnAllZonasPuntosInteres");
        String filtro = " where idZona=" + idZona;
        StringBuilder query = new StringBuilder()
                .append(" Select idZona,latitud,longitud,descripcion")
                .append(" from GRZonaPuntosInteres" + filtro);

        final ArrayList l = new ArrayList();
        queryRows(query.toString(), new RowListener() {
            public void onRow(long row_id, Cursor c) {
                BeanZonaPuntoInteres tmp = new BeanZonaPuntoInteres();
                tmp.setIdZona(c.getInt(0));
                tmp.setLatitud(c.getFloat(1));
                tmp.setLongitud(c.getFloat(2));
                tmp.setDescripcion(c.getString(3));
                l.add(tmp);
            }
        });
        return l;
    }

    /**
     * Returns the first row the query yields for this idZona, or null when none matches; any
     * further matching rows are mapped but ignored.
     */
    public BeanZona getZona(int idZona) {
        Log.d("...", "fnAllZonasDistrito");
        StringBuilder query = new StringBuilder()
                .append(" Select idZona,descripcion,fillColor,strokeColor,strokeSize,alpha,distrito")
                .append(" from GRZona where idZona="+idZona);

        final ArrayList l = new ArrayList();
        queryRows(query.toString(), new RowListener() {
            public void onRow(long row_id, Cursor c) {
                BeanZona tmp = new BeanZona();
                tmp.setIdZona(c.getInt(0));
                tmp.setDescripcion(c.getString(1));
                tmp.setFillColor(c.getString(2));
                tmp.setStrokeColor(c.getString(3));
                tmp.setStrokeSize(c.getInt(4));
                tmp.setAlpha(c.getFloat(5));
                tmp.setDistrito(c.getString(6));
                l.add(tmp);
            }
        });
        // Callers must handle null, since an unknown id produces no rows.
        if(l.isEmpty()){
            return null;
        } else {
            return (BeanZona) l.get(0);
        }

    }
}
