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
 * Callback for wmAnularServicio. onExecuteRequest stores a BeanServicio in the connection tag for
 * onRequestFinished. argument and fragment must be assigned before execution.
 */
class WSServiciosClienteFragment$9 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$9() {
    }

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // Every outcome, success included, reaches dispatchError with the bean's result code.
        if (con.getTag() != null) {
            final BeanServicio bean = (BeanServicio) con.getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean
                    .getIdResultado()), bean.getResultado());

        } else {
            // Covers a missing tag, for example when fromJson yields null.
            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Stays empty if the call throws, so the finally block uses the local error bean.
        String responseSOAP = "";
        final BeanServicio bean = new BeanServicio();
        try {
            responseSOAP = WSServiciosClienteFragment.callAnularServicio(
                    this.fragment, this.argument);
            Log.v("respuesta del WM: ", responseSOAP);

        } catch (Exception e) {
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                // The exception's own text is the dispatched message.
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
            // Warning only, with inline text. The request is not stopped.
            SDToast.show(this.fragment.context, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
        }
    }
}
