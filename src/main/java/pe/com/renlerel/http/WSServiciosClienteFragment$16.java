package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanVerificarTerminoServicio;

/**
 * Callback for wmVerificarEstadoServicio. The reply is parsed into BeanVerificarTerminoServicio
 * and handed to onRequestFinished through the connection tag. argument and fragment must be set first.
 */
class WSServiciosClienteFragment$16 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$16() {
    }

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // Success is dispatched the same way as errors, using the code the bean carries.
        if (con.getTag() != null) {
            final BeanVerificarTerminoServicio bean = (BeanVerificarTerminoServicio) con
                    .getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean
                    .getIdResultado()), bean.getResultado());

        } else {
            // Without a tag this callback reports ERROR_NOMSG with fixed text, unlike the generic
            // resource message used elsewhere.
            con.dispatchError(EnumServerResponse.ERROR_NOMSG,
                    "No se pudo obtener respuesta");
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Left empty when the call throws, making the finally block tag the error bean.
        String responseSOAP = "";
        final BeanVerificarTerminoServicio bean = new BeanVerificarTerminoServicio();
        try {
            responseSOAP = WSServiciosClienteFragment
                    .callVerificarEstadoServicio(this.fragment, this.argument);
            Log.v("respuesta del WM: ", responseSOAP);

        } catch (Exception e) {
            // The stack trace is printed on every failure, before the bean is filled in.
            e.printStackTrace();
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                bean.setResultado(e.getMessage().toString());

            }

        } finally {
            // A non-empty reply is always parsed. If fromJson throws, no tag is set and the
            // exception propagates.
            con.setTag(!responseSOAP.isEmpty() ? (BeanVerificarTerminoServicio) BeanMapper.fromJson(responseSOAP,
                    BeanVerificarTerminoServicio.class) : bean);
        }

    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Only warns the user. The request goes ahead.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(this.fragment.context, this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
    }
}
