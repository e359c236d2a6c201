package pe.com.renlerel.bean.banner;

import pe.com.selnelia.bean.SDBean;

/**
 * Asks for the demand banner of the place where the client is.
 */
public class BeanBannerRequest extends SDBean {

    private int idCliente;
    private int idEmpresa;
    private double latitud;
    private double longitud;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
