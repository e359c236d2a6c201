package pe.com.renlerel.bean;

/**
 * The filter of a flight search: operation (S departures, L arrivals), origin (I international, N
 * national, "" any), destination, flight number and date.
 */
public class BeanVuelosFiltro {

    private String operacion;
    private String origen;
    private String destino;
    private String vuelo;
    private String fecha;

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setVuelo(String vuelo) {
        this.vuelo = vuelo;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
