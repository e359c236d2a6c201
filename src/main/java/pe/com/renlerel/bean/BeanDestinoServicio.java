package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

/**
 * One destination of a service with several: its id, address and position.
 */
public class BeanDestinoServicio extends SDBean {

    private int idDestino;
    private String dirDestino;
    private double pos_Destino_Latitud;
    private double pos_Destino_Longitud;

    public int getIdDestino() {
        return idDestino;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public double getPos_Destino_Latitud() {
        return pos_Destino_Latitud;
    }

    public double getPos_Destino_Longitud() {
        return pos_Destino_Longitud;
    }
}
