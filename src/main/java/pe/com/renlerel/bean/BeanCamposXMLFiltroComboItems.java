/*
 * A combo item's code, numeric id and label, written through setters only; this class has no
 * getters for them.
 */
package pe.com.renlerel.bean;

public class BeanCamposXMLFiltroComboItems {

    private String codigoCombo;
    private int idCombo;
    private String nombre;

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public void setIdCombo(int idCombo) {
        this.idCombo = idCombo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
