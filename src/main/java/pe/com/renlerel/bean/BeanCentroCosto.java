/*
 * A cost centre with its code, description and numeric id, the same three values that
 * BeanClienteUsuario holds as codCentroCosto, descCentroCosto and idCentroCosto.
 */
package pe.com.renlerel.bean;

public class BeanCentroCosto {

    private String codigo;
    private String descripcion;
    /**
     * Defaults to 0 until set.
     */
    private int idCentroCosto;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

}
