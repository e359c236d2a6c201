/*
 * One point of a zone, together with its drawing style: position, alpha, fill and stroke colours
 * and stroke size. Only the position can be read back. The other fields are set and never read in
 * this class.
 */
package pe.com.renlerel.bean.zona;

public class BeanZonaPunto {

    private float alpha;
    private String descripcion;
    private String distrito;
    private String fillColor;
    private int idZona;
    /**
     * A float, so a coordinate keeps only about seven significant digits. That is coarser than the
     * doubles used for positions in the other beans.
     */
    private float latitud;
    private float longitud;
    private String strokeColor;
    private int strokeSize;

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

    public float getLatitud() {
        return latitud;
    }

    public float getLongitud() {
        return longitud;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

}
