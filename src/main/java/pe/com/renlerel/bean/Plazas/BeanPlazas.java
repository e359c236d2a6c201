/*
 * A plaza as drawn on a map: its id and name, fill and stroke colours kept as strings, and the
 * stroke size.
 */
package pe.com.renlerel.bean.Plazas;

public class BeanPlazas {

    private String fillColor;
    private int idPlaza;
    private String nombre;
    private String strokeColor;
    /**
     * An int with no unit or range check; the setter stores any value, zero or negative included.
     */
    private int strokeSize;

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

}
