/*
 * Describes one dynamic text field of the masters data, of which BeanDescMaestros keeps a list:
 * its code, label, whether an answer is required, a default value and the entered text.
 */
package pe.com.renlerel.bean;

public class BeanCamposXMLTexto {

    private String codigoTexto;
    private String nombre;
    private boolean requerido;
    /**
     * valorDefault and valorTexto are separate fields; neither setter copies one into the other,
     * so a fresh bean has both null.
     */
    private String valorDefault;
    private String valorTexto;

    public String getCodigoTexto() {
        return codigoTexto;
    }

    public void setCodigoTexto(String codigoTexto) {
        this.codigoTexto = codigoTexto;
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

    public String getValorDefault() {
        return valorDefault;
    }

    public void setValorDefault(String valorDefault) {
        this.valorDefault = valorDefault;
    }

    public String getValorTexto() {
        return valorTexto;
    }

    public void setValorTexto(String valorTexto) {
        this.valorTexto = valorTexto;
    }

}
