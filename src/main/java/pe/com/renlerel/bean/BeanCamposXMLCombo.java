package pe.com.renlerel.bean;

import java.util.List;

/**
 * A dynamic combo field of the masters data: its code, label, whether a choice is required and its
 * items. itemSelected is the position chosen on this device in the screen's list, whose first
 * entry is a "nothing chosen" placeholder (0: none).
 */
public class BeanCamposXMLCombo {
    public int TAG;
    private String codigoCombo;
    private String nombre;
    private boolean requerido;
    private int itemSelected;
    private List<BeanCamposXMLComboItems> lstBeanCamposXMLComboItems;

    public String getCodigoCombo() {
        return codigoCombo;
    }

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
    }

    public List<BeanCamposXMLComboItems> getLstBeanCamposXMLComboItems() {
        return lstBeanCamposXMLComboItems;
    }
}
