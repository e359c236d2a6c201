package pe.com.renlerel.bean.promocion;

/**
 * A client's request to activate a promotion by its code.
 */
public class BeanPromocionSend {
    private int idCliente;
    private String activacion;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setActivacion(String activacion) {
        this.activacion = activacion;
    }
}
