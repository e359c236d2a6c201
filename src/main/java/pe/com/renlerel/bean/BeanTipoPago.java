/*
 * Describes one payment type: its numeric id, a description and an ISO country code, each stored
 * and returned as given.
 */
package pe.com.renlerel.bean;

public class BeanTipoPago {

    private String descripcion;
    /**
     * Only setISOCountryCode and getISOCountryCode touch this field, and neither checks the code's
     * format or case.
     */
    private String iSOCountryCode;
    private int idTipoPago;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setISOCountryCode(String iSOCountryCode) {
        this.iSOCountryCode = iSOCountryCode;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getISOCountryCode() {
        return iSOCountryCode;
    }
}
