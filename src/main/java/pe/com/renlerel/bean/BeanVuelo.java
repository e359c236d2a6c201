package pe.com.renlerel.bean;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to a flight search: the flights found.
 */
public class BeanVuelo extends BeanHTTP {

    private ArrayList<BeanVueloDet> resultados;

    public ArrayList<BeanVueloDet> getResultados() {
        return resultados;
    }
}
