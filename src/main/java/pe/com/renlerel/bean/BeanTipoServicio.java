/*
 * A service type: its numeric id plus a short and a long description, kept as plain fields on top
 * of SDBean.
 */
package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

public class BeanTipoServicio extends SDBean {

    private String descripcion;
    /**
     * A second, longer text kept apart from descripcion; the two are set independently, and either
     * stays null until set.
     */
    private String descripcionLarga;
    private int idTipoServicio;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionLarga() {
        return descripcionLarga;
    }

    public void setDescripcionLarga(String descripcionLarga) {
        this.descripcionLarga = descripcionLarga;
    }

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

}
