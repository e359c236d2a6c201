package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The end of a service: the client's rating of the driver and the electronic voucher.
 */
public class BeanTerminarCalificar extends BeanHTTP {

    private BeanServicioCalif beanServicioCalif;
    private BeanVerificaValeElectronico beanVerificaValeElectronico;

    public void setBeanServicioCalif(BeanServicioCalif beanServicioCalif) {
        this.beanServicioCalif = beanServicioCalif;
    }

    public void setBeanVerificaValeElectronico(BeanVerificaValeElectronico beanVerificaValeElectronico) {
        this.beanVerificaValeElectronico = beanVerificaValeElectronico;
    }
}
