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
 * Callback for wmListarReservas. onExecuteRequest stores a BeanHistorialCarrera in the connection
 * tag, and onRequestFinished reads it back from there.
 */
class WSServiciosClienteFragment$10 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    /**
     * Both fields must be assigned before the connection runs. fragment.context is read on every
     * path, errors included.
     */
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$10() {
	}

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // A parsed reply also goes through dispatchError. The code from getIdResultado selects the
        // EnumServerResponse passed on.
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
        // Starts empty, so a thrown call leaves it empty and the finally block falls back to the
        // local bean.
        String responseSOAP = "";
        final BeanHistorialCarrera bean = new BeanHistorialCarrera();
        try {
            responseSOAP = WSServiciosClienteFragment.callListarReservas(
                    this.fragment, this.argument);
            Log.v("WSServiciosCliente",
                    "respuesta del WM subListarReservas: " + responseSOAP);

        } catch (Exception e) {
            // Both branches give the user the same generic message. The exception text is only
            // logged.
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                Log.v("WSServiciosCliente",
                        "<respuesta del WM subListarReservas: ERROR_MSG> "
                                + e.getMessage().toString());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            }

        } finally {
            // A non-empty reply is always parsed and the local bean is ignored. If fromJson
            // throws, no tag is set and that exception leaves this method.
            con.setTag(!responseSOAP.isEmpty() ? (BeanHistorialCarrera) BeanMapper
                    .fromJson(responseSOAP, BeanHistorialCarrera.class) : bean);
        }
    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Only warns the user. The request still goes ahead.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(
                    this.fragment.context,
                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }

    }
}
