package pe.com.renlerel.bean;

import java.util.List;

import pe.com.selnelia.bean.SDBean;

/**
 * A client's rating of the driver of a service: the stars, a comment and the ids of the reasons
 * picked.
 */
public class BeanServicioCalif extends SDBean {

    private int idServicio;
    private double estrellas;
    private String observacion;
    private List<Integer> ids;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setEstrellas(double estrellas) {
        this.estrellas = estrellas;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
