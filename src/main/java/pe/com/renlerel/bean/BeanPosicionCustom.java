package pe.com.renlerel.bean;

/**
 * The driver's last position as the satellite tracking service gives it.
 */
public class BeanPosicionCustom {
    private double latitud;
    private double longitud;

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
