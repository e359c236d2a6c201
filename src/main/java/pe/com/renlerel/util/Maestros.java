package pe.com.renlerel.util;

import android.content.Context;

import java.util.ArrayList;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * Shortcuts for querying frequently used generic tables.
 * <p>
 * Provides simplified methods to retrieve ArrayList of values
 * from tables like TBL_CHAT_MENSAJE, TBL_OPCION_CALIFICAR, etc.
 */
public class Maestros {

    /**
     * Returns chat message options.
     */
    public static ArrayList getChatMessages(Context context) {
        return queryTable(context, "TBL_CHAT_MENSAJE");
    }

    /**
     * Queries a table and returns its contents as ArrayList.
     */
    private static ArrayList queryTable(Context context, String tableName) {
        // A new DaoMaestros is created on every call. The list is untyped, and its element type
        // depends on the DAO.
        return new DaoMaestros(context).getTableItems(tableName);
    }

    /**
     * Returns rating/calification options.
     */
    public static ArrayList getRatingOptions(Context context) {
        return queryTable(context, "TBL_OPCION_CALIFICAR");
    }

    /**
     * Generic table query by name.
     */
    public static ArrayList getTable(Context context, String tableName) {
        // The table name is passed to the DAO unchanged.
        return queryTable(context, tableName);
    }

    /**
     * Returns favorite type options.
     */
    public static ArrayList getFavoriteTypes(Context context) {
        return queryTable(context, "TBL_TIPO_FAVORITO");
    }
}
