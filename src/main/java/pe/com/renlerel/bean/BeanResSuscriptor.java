package pe.com.renlerel.bean;

import java.util.List;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to a registration or a phone check: the client's ids, its session token and
 * the SQL statements of the master tables that the program runs on its database.
 */
public class BeanResSuscriptor extends BeanHTTP {
    private int idCliente;
    private int idEmpresa;
    private String userTokenId;
    private List<String> lstQueryMaestro;

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }
}
