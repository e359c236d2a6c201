package pe.com.renlerel.bean;

/**
 * The password change or check of a client (HttpActualizarClave).
 */
public class BeanUpdatePass {
    private int idCliente;
    private String clave;
    private boolean update;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
