/*
 * Holds one zone's id, description and district together with its drawing style: fill and stroke
 * colors kept as strings, a stroke width and an alpha value. Every setter stores its argument
 * unchanged, with no range or format checks.
 */
package pe.com.renlerel.bean.zona;

import pe.com.selnelia.bean.SDBean;

public class BeanZona extends SDBean {

    /**
     * Float opacity value; it is 0f until set, and any float is accepted.
     */
    private float alpha;
    /**
     * Colors are plain text, and nothing here checks their format.
     */
    private String descripcion, distrito, fillColor;
    /**
     * Numeric zone id; it defaults to 0 until set.
     */
    private int idZona;
    private String strokeColor;
    /**
     * Stroke width as an int; it is 0 until set, and negatives are accepted.
     */
    private int strokeSize;


    public float getAlpha() {
        return alpha;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDistrito() {
        return distrito;
    }

    public String getFillColor() {
        return fillColor;
    }

    public int getIdZona() {
        return idZona;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }
}
