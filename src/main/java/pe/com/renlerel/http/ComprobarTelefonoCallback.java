/*
 * Runs the phone-check request for a WSServiciosCliente as a connection handler. onPrepareRequest
 * only shows a toast when no network is reported. onExecuteRequest calls the web method through
 * the package bridge and leaves a BeanVerificacionTelefono as the tag. onRequestFinished
 * dispatches the code and text held in that bean.
 */
package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanVerificacionTelefono;

/**
 * Handler for the phone check. It reaches the private callWmComprobarTelefono only through
 * WSServiciosCliente.accessComprobarTelefono. Both fields must be set before onRequestFinished,
 * onExecuteRequest or onPrepareRequest runs, since each dereferences cliente.
 */
class ComprobarTelefonoCallback implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    /**
     * Request text passed unchanged to the wpBeanVerificacionTelefono property; nothing here
     * parses or checks it.
     */
    String verificacionTelefono;
    /**
     * Supplies the context for strings, the network check and the toast, and the instance whose
     * private caller the bridge runs.
     */
    WSServiciosCliente cliente;

    @Override
    public void onHttpResult(HttpConexion conexion) {

    }

    @Override
    public void onRequestFinished(HttpConexion conexion) {
        if (conexion.getTag() != null) {
            BeanVerificacionTelefono beanVerificacionTelefono = (BeanVerificacionTelefono) conexion.getTag();
            conexion.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanVerificacionTelefono.getIdResultado()), beanVerificacionTelefono.getResultado());
        }else
            conexion.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, cliente.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
    }

    @Override
    public void onExecuteRequest(HttpConexion conexion) {
        Log.v("TMA","1");
        String respuesta = "";
        BeanVerificacionTelefono beanVerificacionTelefono = new BeanVerificacionTelefono();
        try {
            // If the bridge throws, this assignment never completes and respuesta stays empty,
            // which keeps the error bean built in catch.
            respuesta = WSServiciosCliente.accessComprobarTelefono(cliente, verificacionTelefono);
            Log.v("WSServiciosCliente", "respuesta del WM subComprobarTelefono: " + respuesta);
        }catch (Exception e){
            // With a null message only the ERROR_NOMSG code is set, and resultado keeps whatever
            // the new bean started with.
            if(e.getMessage()==null)
                beanVerificacionTelefono.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
            else {
                beanVerificacionTelefono.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                beanVerificacionTelefono.setResultado(e.getMessage().toString());
            }
        }finally {
            // A non-empty reply replaces the whole bean, so the catch fields survive only when the
            // call threw.
            if (!respuesta.isEmpty())
                beanVerificacionTelefono = BeanMapper.fromJson(respuesta, BeanVerificacionTelefono.class);
            conexion.setTag(beanVerificacionTelefono);

        }
    }

    @Override
    public void onPrepareRequest(HttpConexion conexion) {
        if (!SDPhone.isNetworkAvailable(cliente.context))
            SDToast.show(cliente.context, cliente.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
    }
}
