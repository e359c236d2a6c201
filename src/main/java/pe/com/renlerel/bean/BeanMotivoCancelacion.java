package pe.com.renlerel.bean;

/**
 * A reason a client may give for cancelling a service, from the masters data.
 */
public class BeanMotivoCancelacion {
    private int idMotivoCancel;
    private String descripcion;

    public BeanMotivoCancelacion() {
    }

    public BeanMotivoCancelacion(int idMotivoCancel, String descripcion) {
        this.idMotivoCancel = idMotivoCancel;
        this.descripcion = descripcion;
    }

    public int getIdMotivoCancel() {
        return idMotivoCancel;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
