/*
 * Plain point record, with no base class, holding a description, a zone id and a latitude and
 * longitude, exposed through simple accessors; its text form is the description.
 */
package pe.com.renlerel.bean.zona;

import androidx.annotation.NonNull;

public class BeanZonaPuntoInteres {
    private String descripcion;
    private int idZona;
    /**
     * Coordinates are floats, which keep about seven significant digits, and both default to 0f.
     */
    private float latitud,longitud;

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdZona() {
        return idZona;
    }

    public float getLatitud() {
        return latitud;
    }

    public float getLongitud() {
        return longitud;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the description as is, so lists of points display descriptions.
        return descripcion;
    }
}
