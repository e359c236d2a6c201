package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to a service request once a driver takes it: the result code and message
 * and the driver and car assigned.
 */
public class BeanRptaServicio extends BeanHTTP {

    private String idConductor;
    private String idMovil;

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }
}
