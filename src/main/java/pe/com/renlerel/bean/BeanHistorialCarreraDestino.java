package pe.com.renlerel.bean;

/**
 * One leg of a past dispatch ride of BeanHistorialCarreraDet's destinos: where it started and
 * where it ended, with their positions.
 */
public class BeanHistorialCarreraDestino {
    private String dirOrigen;
    private double origenLat;
    private double origenLong;
    private String dirDestino;
    private double destinoLat;
    private double destinoLong;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public double getOrigenLat() {
        return origenLat;
    }

    public double getOrigenLong() {
        return origenLong;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public double getDestinoLat() {
        return destinoLat;
    }

    public double getDestinoLong() {
        return destinoLong;
    }
}
