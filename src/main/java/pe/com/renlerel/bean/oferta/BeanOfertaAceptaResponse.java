package pe.com.renlerel.bean.oferta;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer when the client accepts an offer: its result and the service, now with its
 * driver.
 */
public class BeanOfertaAceptaResponse extends BeanHTTP {
    private BeanServicioEnCurso servicio;

    public BeanServicioEnCurso getServicio() {
        return servicio;
    }
}
