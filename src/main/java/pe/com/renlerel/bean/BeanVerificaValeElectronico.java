package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * An electronic voucher for a service, made out to the passenger's DNI.
 */
public class BeanVerificaValeElectronico extends BeanHTTP {

    private int idServicio;
    private String dni;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }
}
