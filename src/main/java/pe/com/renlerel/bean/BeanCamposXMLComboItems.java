/*
 * Holds one choice of a dynamic combo field: the combo code it carries, a numeric id and a label.
 * BeanCamposXMLCombo keeps a list of these items.
 */
package pe.com.renlerel.bean;

public class BeanCamposXMLComboItems {

    private String codigoCombo;
    private int idCombo;
    private String nombre;

    public String getCodigoCombo() {
        return codigoCombo;
    }

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public int getIdCombo() {
        return idCombo;
    }

    public void setIdCombo(int idCombo) {
        this.idCombo = idCombo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
