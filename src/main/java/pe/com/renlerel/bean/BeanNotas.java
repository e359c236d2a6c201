package pe.com.renlerel.bean;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The notes a client can add to a service request: the server's answer holds them in listaNotas,
 * each with its text (descripcion).
 */
public class BeanNotas extends BeanHTTP {
    private String descripcion;
    private ArrayList<BeanNotas> listaNotas;

    public String getDescripcion() {
        return descripcion;
    }

    public ArrayList<BeanNotas> getListaNotas() {
        return listaNotas;
    }
}
