/*
 * One point of a plaza, keyed by idPlaza. Latitude and longitude are floats, so each keeps about
 * seven significant digits.
 */
package pe.com.renlerel.bean.Plazas;

public class BeanPlazaPunto {

    private int idPlaza;
    private float latitud;
    private float longitud;

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }

}
