package pe.com.renlerel.bean.chat;

/**
 * The chat calls' request: the ride, the client and (to send) the message.
 */
public class BeanChatRequest {
    private int idCliente;
    private int idServicio;
    private String mensaje;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
