package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * Asks the server whether a service has ended: sends the service's and driver's ids; the answer's
 * result text tells "1" active, "2" already ended, "3" or other cancelled.
 */
public class BeanVerificarTerminoServicio extends BeanHTTP {
    private int idServicio;
    private String idConductor;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }
}
