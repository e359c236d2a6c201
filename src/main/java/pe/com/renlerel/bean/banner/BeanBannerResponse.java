package pe.com.renlerel.bean.banner;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The demand banner for the client's place: its kind (idMensaje) and text.
 */
public class BeanBannerResponse extends BeanHTTP {

    private int idMensaje;
    private String mensaje;

    public int getIdMensaje() {
        return idMensaje;
    }

    public String getMensaje() {
        return mensaje;
    }
}
