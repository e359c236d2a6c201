package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;

/**
 * Callback for wmGuardarServicio_EX2. The reply is handed from onExecuteRequest to onRequestFinished as
 * a BeanGeneric in the connection tag. argument and fragment must be set before execution.
 */
class WSServiciosClienteFragment$13 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$13() {
    }

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // Success and failure both go through dispatchError, distinguished only by the bean's
        // result code.
        if (con.getTag() != null) {
            final BeanGeneric bean = (BeanGeneric) con.getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean
                    .getIdResultado()), bean.getResultado());

        } else {
            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Remains empty when the call throws, so the finally block tags the error bean.
        String responseSOAP = "";
        final BeanGeneric bean = new BeanGeneric();
        try {
            responseSOAP = WSServiciosClienteFragment.callGuardarServicio(
                    this.fragment, this.argument);
            Log.v("respuesta del WM: ", responseSOAP);

        } catch (Exception e) {
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                // The raw exception text becomes the message passed to dispatchError.
                bean.setResultado(e.getMessage().toString());
            }

        } finally {
            // An empty reply from a call that did not throw tags a bean with no result fields set.
            con.setTag(!responseSOAP.isEmpty() ? (BeanGeneric) BeanMapper
                    .fromJson(responseSOAP, BeanGeneric.class) : bean);
        }
    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Warning only, with inline text. The request is not cancelled.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
        }
    }
}
