package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanTarifa;

/**
 * Callback for wmSolicitarPrecio. The reply goes from onExecuteRequest to onRequestFinished as a
 * BeanTarifa in the connection tag. argument and fragment must be assigned before it runs.
 */
class WSServiciosClienteFragment$15 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$15() {
	}

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // The parsed reply is also passed to dispatchError. Its result code picks the
        // EnumServerResponse.
        if (con.getTag() != null) {
            final BeanTarifa bean = (BeanTarifa) con.getTag();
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
        // Empty after a thrown call, so the finally block tags the error bean.
        String responseSOAP = "";
        final BeanTarifa bean = new BeanTarifa();
        try {
            responseSOAP = WSServiciosClienteFragment.callSolicitarPrecio(
                    this.fragment, this.argument);
            Log.v("respuesta del WM: ", responseSOAP);

        } catch (Exception e) {
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                // The exception text itself is dispatched as the message.
                bean.setResultado(e.getMessage().toString());
            }

        } finally {
            // An empty reply from a call that did not throw tags a bean with no result fields set.
            con.setTag(!responseSOAP.isEmpty() ? (BeanTarifa) BeanMapper
                    .fromJson(responseSOAP, BeanTarifa.class) : bean);
        }

    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Warning only. The request still runs.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(this.fragment.context,this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
    }
}
