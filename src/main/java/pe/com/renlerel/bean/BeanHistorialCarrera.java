package pe.com.renlerel.bean;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer with the client's past rides or reservations.
 */
public class BeanHistorialCarrera extends BeanHTTP {
    private ArrayList<BeanHistorialCarreraDet> listHistorialCarrera;

    public ArrayList<BeanHistorialCarreraDet> getListHistorialCarrera() {
        return listHistorialCarrera;
    }
}
