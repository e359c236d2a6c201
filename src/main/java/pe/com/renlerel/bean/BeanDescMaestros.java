package pe.com.renlerel.bean;

import java.util.List;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The masters data that the server sends a client that signs up or in: service and payment types,
 * favourites, dynamic text and combo fields, parameters, cancel reasons and favourite places.
 */
public class BeanDescMaestros extends BeanHTTP {

    private List<BeanTipoServicio> listBeanTServicio;
    private List<BeanTipoPago> listBeanTipoPago;
    private List<BeanFavorito> listBeanFavoritos;
    private List<BeanCamposXMLTexto> listBeanCamposXMLTexto;
    private List<BeanCamposXMLCombo> listBeanCamposXMLCombo;
    private List<GrParametro> listParametro;
    private List<BeanMotivoCancelacion> listMotivoCancelacion;
    private List<BeanLugarFavorito> listLugarFavorito;

    public List<BeanTipoServicio> getListBeanTServicio() {
        return listBeanTServicio;
    }

    public List<BeanTipoPago> getListBeanTipoPago() {
        return listBeanTipoPago;
    }

    public List<BeanFavorito> getListBeanFavoritos() {
        return listBeanFavoritos;
    }

    public List<BeanCamposXMLTexto> getListBeanCamposXMLTexto() {
        return listBeanCamposXMLTexto;
    }

    public List<BeanCamposXMLCombo> getListBeanCamposXMLCombo() {
        return listBeanCamposXMLCombo;
    }

    public List<GrParametro> getListParametro() {
        return listParametro;
    }

    public List<BeanMotivoCancelacion> getListMotivoCancelacion() {
        return listMotivoCancelacion;
    }

    public List<BeanLugarFavorito> getListLugarFavorito() {
        return listLugarFavorito;
    }
}
