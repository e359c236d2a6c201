package pe.com.renlerel.bean.oferta;

import pe.com.selnelia.bean.SDBean;

/**
 * The client's raise of the fare offered for a service: the service and the new amount.
 */
public class BeanOfertaAumentar extends SDBean {
    private int idServicio;
    private double monto;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }
}
