/*
 * A payment type as an id and a name, filled through its two setters; the class declares no
 * getters.
 */
package pe.com.renlerel.bean;

public class BeanPagoPredeterminado {

    private int idTipoPago;
    private String nomTipoPago;

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public void setNomTipoPago(String nomTipoPago) {
        this.nomTipoPago = nomTipoPago;
    }

}
