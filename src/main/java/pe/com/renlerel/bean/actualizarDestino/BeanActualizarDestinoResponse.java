package pe.com.renlerel.bean.actualizarDestino;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to a new destination for the service in progress: its result and the service
 * with the destination changed.
 */
public class BeanActualizarDestinoResponse extends BeanHTTP {
    private BeanServicioEnCurso servicio;

    public BeanServicioEnCurso getServicio() {
        return servicio;
    }
}
