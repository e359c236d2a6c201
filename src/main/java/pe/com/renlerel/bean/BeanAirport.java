package pe.com.renlerel.bean;

/**
 * An airport the client can choose as origin or destination: its name, description and position.
 */
public class BeanAirport {
    private String nombre;
    private String descripcion;
    private double latitud;
    private double longitud;

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
