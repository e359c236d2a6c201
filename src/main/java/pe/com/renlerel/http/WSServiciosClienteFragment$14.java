package pe.com.renlerel.http;

import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.conection.SOAPWebService;
import pe.com.selnelia.util.ConfiguracionLib.EnumServerResponse;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanConfig;

/**
 * Callback for wmObtenerConfiguraciones. onExecuteRequest leaves a BeanConfig in the connection tag
 * for onRequestFinished. argument and fragment must be set before it runs.
 */
class WSServiciosClienteFragment$14 implements SOAPWebService.NexSOAPWebServiceHTTPConexion {
    String argument;
    WSServiciosClienteFragment fragment;

    WSServiciosClienteFragment$14() {
	}

    @Override
    public void onHttpResult(final HttpConexion con) {
    }

    @Override
    public void onRequestFinished(final HttpConexion con) {
        // A null tag dispatches the generic error. Otherwise the bean's code selects the
        // EnumServerResponse.
        if (con.getTag() != null) {
            final BeanConfig bean = (BeanConfig) con.getTag();
            con.dispatchError(EnumServerResponse.fromCode(bean
                    .getIdResultado()), bean.getResultado());
        } else {
            con.dispatchError(EnumServerResponse.ERROR_NOMSG, this.fragment.context
                    .getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void onExecuteRequest(final HttpConexion con) {
        Log.v("TMA", "1");
        // Stays empty if the call throws, which selects the local error bean in the finally block.
        String responseSOAP = "";
        final BeanConfig bean = new BeanConfig();
        try {
            responseSOAP = WSServiciosClienteFragment.callObtenerConfiguraciones(
                    this.fragment, this.argument);
            Log.v("respuesta del WM: ", responseSOAP);

        } catch (Exception e) {
            if (e.getMessage() == null) {
                bean.setIdResultado(EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(this.fragment.context
                        .getString(R.string.msg_lo_sentimos_intente_nuevamente));

            } else {
                bean.setIdResultado(EnumServerResponse.ERROR_MSG.getCode());
                // The exception's own text is the message dispatched.
                bean.setResultado(e.getMessage().toString());

            }

        } finally {
            // An empty reply from a call that did not throw tags a bean with no result fields set.
            // A parse exception leaves no tag.
            con.setTag(!responseSOAP.isEmpty() ? (BeanConfig) BeanMapper
                    .fromJson(responseSOAP, BeanConfig.class) : bean);
        }

    }

    @Override
    public void onPrepareRequest(final HttpConexion con) {
        // Only warns. The request continues.
        if (!SDPhone.isNetworkAvailable(this.fragment.context)) {
            SDToast.show(
                    this.fragment.context,
                    this.fragment.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
    }
}
