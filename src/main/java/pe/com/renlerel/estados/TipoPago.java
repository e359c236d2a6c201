/*
 * Maps payment-method codes to drawable icons and display names. Icon lookups are plain switches,
 * while names come from a DaoMaestros query built from the given Context. getPagoIconWithCard and
 * getPagoDisplayName each override one code and pass every other code to the base lookup.
 */
package pe.com.renlerel.estados;

import android.content.Context;

import pe.com.selnelia.R;
import pe.com.renlerel.dao.DaoMaestros;

public class TipoPago {

    /**
     * Unlisted codes such as 4 fall to the banknotes icon, which codes 2 and 8 also return; the
     * resources come from three different R classes.
     */
    public static int getPagoIcon(int key_formaPago) {
        switch (key_formaPago) {
            case 1:
            case 6:
                return R.drawable.vector_ic_description;
            case 3:
            case 7:
                return R.drawable.vector_ic_visa;
            case 2:
                return R.drawable.vector_ic_banknotes;
            case 5:
            case 9:
                return R.drawable.vector_ic_pos;
            case 8:
                return R.drawable.vector_ic_banknotes;
            case 15:
                return pe.com.renlerel.R.drawable.vector_ic_nequi_co;
            case 16:
                return pe.com.renlerel.R.drawable.vector_ic_daviplata_co;
            case 26:
                return nexus.client.logic.R.drawable.svg_yape_plin;
            case 27:
            case 28:
                return pe.com.renlerel.R.drawable.vector_ic_plin;
            case 17:
                return pe.com.renlerel.R.drawable.vector_ic_qr_bancolombia;
            default:
                return R.drawable.vector_ic_banknotes;
        }
    }

    public static int getPagoIconWithCard(int key_formaPago) {
        switch (key_formaPago) {
            // Only code 7 changes: it gets the credit card icon instead of the visa icon that
            // getPagoIcon gives it.
            case 7:
                return R.drawable.vector_ic_credit_card;
            default:
                return getPagoIcon(key_formaPago);
        }
    }

    public static String getPagoNombre(Context context, int key_formaPago) {
        // Opens a new DaoMaestros on every call and returns whatever name it holds for the code.
        DaoMaestros daoMaestros = new DaoMaestros(context);
        return daoMaestros.getNombreFormaPago(key_formaPago);
    }

    public static String getPagoDisplayName(Context context, int key_formaPago) {
        switch (key_formaPago) {
            case 8:
                return context.getString(pe.com.renlerel.R.string.mg_pago_hotel);
            default:
                return getPagoNombre(context, key_formaPago);
        }
    }

}
