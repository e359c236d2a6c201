/*
 * Holds a code and a company number. Both are write-only, with setters and no getters.
 */
package pe.com.renlerel.bean.price;

public class BeanClienteEncargo {

    private String codigo;
    private int compania;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCompania(int compania) {
        this.compania = compania;
    }

}
