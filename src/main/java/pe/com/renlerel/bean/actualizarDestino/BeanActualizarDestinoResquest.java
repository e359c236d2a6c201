package pe.com.renlerel.bean.actualizarDestino;

/**
 * The new destination of a ride in progress: the service, the destination it replaces and the
 * picked point.
 */
public class BeanActualizarDestinoResquest {
    private int idServicio;
    private int idDestino;
    private String direccion;
    private double latitud;
    private double longitud;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
