package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The client's answers to the dynamic fields (as XML) sent to the server, and its answer.
 */
public class BeanCamposXMLActualizados extends BeanHTTP {

    private int idCliente;
    private String campoXml;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setCampoXml(String campoXml) {
        this.campoXml = campoXml;
    }
}
