/*
 * Asks the server for an RPP service record with one blocking Retrofit call and reports the
 * outcome through the inherited dispatchError. On a 200 reply, runHttpRequest stores the decoded
 * body as the tag. onRequestFinished reads that tag and forwards the server's own result code and
 * message. HTTP errors and exceptions are dispatched directly from runHttpRequest and set no tag.
 * checkPreconditions blocks the request with a toast when the device has no network.
 */
package pe.com.renlerel.http.rpp;

import android.content.Context;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Unlike the other RPP requests, this one builds Retrofit without its own OkHttpClient, so
 * OkHttp's default timeouts apply rather than 60 seconds.
 */
@Deprecated
public class HttpRPPDestinoObtener extends HttpConexion {

    /**
     * Sent unchanged as the body of rppServicioObtener and assigned only in the constructor.
     */
    private BeanRPP request;

    @Override
    public void runHttpRequest() {
        BeanHTTP result = new BeanContactoPanico();
        try {
            String SERVER_URL = Util.getServerUrl(context);
            Retrofit adapter = new Retrofit.Builder()
                    .baseUrl(SERVER_URL)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            STLogicRetrofit service = adapter.create(STLogicRetrofit.class);
            Response<BeanServicioRPP> response = service.rppServicioObtener(request).execute();
            if (response.isSuccessful()){
                // isSuccessful accepts any 2xx code, so a 204, for example, lands in the error
                // branch with the text "Error HTTP: 204".
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception with no message gets ERROR_NOMSG and the localized retry text. Any
            // other exception gets ERROR_MSG and its own message.
            if (e.getMessage() == null) {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                result.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                result.setResultado(e.getMessage());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // The cast matches the BeanServicioRPP body stored by runHttpRequest. fromCode turns
            // the numeric idResultado into the response enum before dispatch.
            BeanServicioRPP bean = (BeanServicioRPP) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpRPPDestinoObtener(Context context, BeanRPP request, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.request = request;
    }
}
