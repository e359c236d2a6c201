/*
 * Plain data holder for one promotion: every field has a getter and a setter, and none is derived
 * from another. Callers must keep the fields consistent with each other themselves.
 */
package pe.com.renlerel.bean.promocion;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A promotion of the client: its code, name, description, end date, value and kind
 * (i057 modality 1 = amount off, else percent), and the id of its activation.
 */
public class BeanPromocion extends BeanHTTP {
    private int idPromocion;
    /**
     * Identifies this client's activation, separately from idPromocion, which identifies the
     * promotion itself.
     */
    private int idPromoActivacion;
    private String codigo;
    private String nombre;
    private String descripcion;
    /**
     * Kept as text. Nothing here parses it or checks its format.
     */
    private String fechaFin;
    /**
     * Defaults to 0 when never set, which by the class's rule counts as a percent.
     */
    private int i057_ModalidadPromocion;
    /**
     * A boxed Double, so it is null when no value was set. Callers that unbox it into a double
     * must check for null first, or they get a NullPointerException.
     */
    private Double valorPromocion;

    public int getIdPromocion() {
        return idPromocion;
    }

    public void setIdPromocion(int idPromocion) {
        this.idPromocion = idPromocion;
    }

    public int getIdPromoActivacion() {
        return idPromoActivacion;
    }

    public void setIdPromoActivacion(int idPromoActivacion) {
        this.idPromoActivacion = idPromoActivacion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public int getI057_ModalidadPromocion() {
        return i057_ModalidadPromocion;
    }

    public void setI057_ModalidadPromocion(int i057_ModalidadPromocion) {
        this.i057_ModalidadPromocion = i057_ModalidadPromocion;
    }

    public Double getValorPromocion() {
        return valorPromocion;
    }

    public void setValorPromocion(Double valorPromocion) {
        this.valorPromocion = valorPromocion;
    }
}
