package pe.com.renlerel.bean.oferta;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer when asked about a service's offers: the service's state and the service
 * itself, and the drivers' offers so far.
 */
public class BeanOfertaConsultarResponse extends BeanHTTP {
    private int idEstado;
    private BeanServicioEnCurso servicio;
    private ArrayList<BeanOferta> ofertas = new ArrayList<>();

    public int getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public BeanServicioEnCurso getServicio() {
        return servicio;
    }

    public void setServicio(BeanServicioEnCurso servicio) {
        this.servicio = servicio;
    }

    public ArrayList<BeanOferta> getOfertas() {
        return ofertas;
    }
}
