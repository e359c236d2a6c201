package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

/**
 * A change of a service's state sent to the server (e.g. 10, cancelled by the client): the reason
 * and who is to be told.
 */
public class BeanEstadoServicio extends SDBean {

    private int idServicio;
    private String idConductor;
    private int estado;
    private int idMotivoCancelacion;
    private String motivoCancelacion;
    private boolean notificarCliente;
    private boolean notificarConductor;

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public void setMotivoCancelacion(String motivoCancelacion) {
        this.motivoCancelacion = motivoCancelacion;
    }

    public void setNotificarCliente(boolean notificarCliente) {
        this.notificarCliente = notificarCliente;
    }

    public void setNotificarConductor(boolean notificarConductor) {
        this.notificarConductor = notificarConductor;
    }
}
