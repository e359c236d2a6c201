/*
 * A record of a stored service: its ids and state code, the destination address, three flags and
 * four text fields whose names start with json. Only setters are declared, so no getter here reads
 * the values back.
 */
package pe.com.renlerel.bean;

public class BeanServicioBD {

    private String direccionDestino;
    private int estadoServicio;
    private int idCliente;
    private int idServicio;
    private String jsonBGeneric;
    /**
     * These String fields hold text as given; the class neither serialises nor parses anything, so
     * callers must write and read that JSON themselves.
     */
    private String jsonBRptaServ;
    private String jsonBServicioDet;
    private String jsonServicioCurso;
    /**
     * The three flags start false until set.
     */
    private boolean nuevaNotificacion;
    private boolean servicioAceptado;
    private boolean servicioActual;

    public void setDireccionDestino(String direccionDestino) {
        this.direccionDestino = direccionDestino;
    }

    public void setEstadoServicio(int estadoServicio) {
        this.estadoServicio = estadoServicio;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setJsonBGeneric(String jsonBGeneric) {
        this.jsonBGeneric = jsonBGeneric;
    }

    public void setJsonBRptaServ(String jsonBRptaServ) {
        this.jsonBRptaServ = jsonBRptaServ;
    }

    public void setJsonBServicioDet(String jsonBServicioDet) {
        this.jsonBServicioDet = jsonBServicioDet;
    }

    public void setJsonServicioCurso(String jsonServicioCurso) {
        this.jsonServicioCurso = jsonServicioCurso;
    }

    public void setNuevaNotificacion(boolean nuevaNotificacion) {
        this.nuevaNotificacion = nuevaNotificacion;
    }

    public void setServicioAceptado(boolean servicioAceptado) {
        this.servicioAceptado = servicioAceptado;
    }

    public void setServicioActual(boolean servicioActual) {
        this.servicioActual = servicioActual;
    }

}
