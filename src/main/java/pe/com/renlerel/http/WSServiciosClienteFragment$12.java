package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanHistorialCarrera;

/**
 * Callback for wmListarHistCarrera. onExecuteRequest puts a BeanHistorialCarrera in the connection
 * tag, and onRequestFinished reads it back. Both fields must be assigned first.
 */
class WSServiciosClienteFragment$12 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$12() {
	}

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // Even a successful parse is routed through dispatchError. The code from getIdResultado
        // picks the EnumServerResponse.
        if (con.getTag() != null) {
            final BeanHistorialCarrera bean = (BeanHistorialCarrera) con.getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean.getIdResultado()),
                    bean.getResultado());

        } else {
            // Covers a missing tag, for example when fromJson yields null.
            con.dispatchError(EnumServerResponse.ERROR_MSG, this.fragment.context.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Left empty if the call throws, which makes the finally block use the local error bean.
        String responseSOAP = "";
        final BeanHistorialCarrera bean = new BeanHistorialCarrera();
        try {
            responseSOAP = WSServiciosClienteFragment.callListarHistCarrera(
                    this.fragment, this.argument);
            Log.v("WSServiciosCliente",
                    "respuesta del WM subListarHistCarrera: " + responseSOAP);

        } catch (Exception e) {
            // The user sees the generic message in both branches. Only the log gets the exception
            // text.
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                Log.v("WSServiciosCliente",
                        "<respuesta del WM subListarHistCarrera: ERROR_MSG> "
                                + e.getMessage().toString());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

        } finally {
            // A non-empty reply replaces the local bean entirely. A parse exception here leaves no
            // tag and propagates out of onExecuteRequest.
            con.setTag(!responseSOAP.isEmpty() ? (BeanHistorialCarrera) BeanMapper
                    .fromJson(responseSOAP, BeanHistorialCarrera.class) : bean);
        }
    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Shows a warning only. The request is still made.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(
                    this.fragment.context,
                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }

    }
}
