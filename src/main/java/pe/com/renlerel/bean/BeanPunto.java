/*
 * One stop of a route, as an address, a district and coordinates, with a getter and setter for
 * each; BeanServicioDet keeps its origin and destinations as a list of these.
 */
package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

public class BeanPunto extends SDBean {

    private String direccion;
    private String distrito;
    /**
     * With no constructor declared, the coordinates stay 0.0 until set.
     */
    private double latitud;
    private double longitud;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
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

}
