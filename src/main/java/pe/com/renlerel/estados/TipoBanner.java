package pe.com.renlerel.estados;

import pe.com.renlerel.R;

public class TipoBanner {

    /**
     * The icon of the demand banner; every kind of message (idMensaje) shows the same one.
     */
    public static int getImageResource(int idMensaje) {
        return R.drawable.vector_ic_banner_demanda;
    }

}
