/*
 * One position report of a driver on a service: the driver's and the service's ids, latitude,
 * longitude and the service type, each held as given.
 */
package pe.com.renlerel.bean;

public class BeanTracking {

    private String idConductor;
    /**
     * Has a getter but no setter, so it reads 0 in any instance built only through these methods.
     */
    private int idServicio;
    private double latitud;
    private double longitud;
    private String tipoServicio;

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(String tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

}
