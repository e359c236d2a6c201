package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanServicio;

/**
 * Callback for wmCancelarServicio. The reply travels from onExecuteRequest to onRequestFinished as a
 * BeanServicio in the connection tag. argument and fragment must be set before it runs.
 */
class WSServiciosClienteFragment$11 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$11() {
    }

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // Every outcome, success included, is passed to dispatchError with the code the bean
        // carries.
        if (con.getTag() != null) {
            final BeanServicio bean = (BeanServicio) con.getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean
                    .getIdResultado()), bean.getResultado());

        } else {
            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Stays empty when the call throws, so the finally block then tags the error bean.
        String responseSOAP = "";
        final BeanServicio bean = new BeanServicio();
        try {
            responseSOAP = WSServiciosClienteFragment.callCancelarServicio(
                    this.fragment, this.argument);
            Log.v("WSServiciosCliente", "respuesta del WM subCancelarServicio: "
                    + responseSOAP);

        } catch (Exception e) {
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                // Here the exception's own text becomes the message dispatched to the caller.
                bean.setResultado(e.getMessage().toString());
            }

        } finally {
            // An empty reply from a call that did not throw tags a bean with no result fields set.
            con.setTag(!responseSOAP.isEmpty() ? (BeanServicio) BeanMapper
                    .fromJson(responseSOAP, BeanServicio.class) : bean);
        }
    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            // Warning only, with inline text instead of the shared string resource. The request is
            // not stopped.
            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
        }
    }
}
