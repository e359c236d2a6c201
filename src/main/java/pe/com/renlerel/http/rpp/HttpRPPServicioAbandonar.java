/*
 * Sends a BeanServicioRPP to the rppServicioAbandonar endpoint and reports the result through the
 * inherited dispatchError. The reply is decoded as a BeanRPP, and the client uses 60-second
 * connect and read timeouts. runHttpRequest keeps a 200 body as the tag. onRequestFinished then
 * logs it as JSON and forwards the server's idResultado, mapped by fromCode, and its resultado.
 * Non-200 replies and exceptions are dispatched inside runHttpRequest without setting a tag.
 * checkPreconditions refuses to start, with a toast, when there is no network.
 */
package pe.com.renlerel.http.rpp;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.bean.BeanMapper;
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

public class HttpRPPServicioAbandonar extends HttpConexion {

    /**
     * The service to abandon; its type differs from the BeanRPP that the endpoint returns.
     */
    private BeanServicioRPP request;

    @Override
    public void runHttpRequest() {
        BeanHTTP result = new BeanContactoPanico();
        try {
            String SERVER_URL = Util.getServerUrl(context);

            // Both timeouts are 60 seconds, longer than OkHttp's defaults.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit adapter = new Retrofit.Builder()
                    .baseUrl(SERVER_URL)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            STLogicRetrofit service = adapter.create(STLogicRetrofit.class);
            Response<BeanRPP> response = service.rppServicioAbandonar(request).execute();
            if (response.isSuccessful()){
                // A 2xx other than 200 and a non-2xx code both produce the same text. For example,
                // 202 and 500 give "Error HTTP: el servidor respondio 202" and "…500".
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message switches to ERROR_NOMSG with the localized retry text.
            // Otherwise the message itself is dispatched under ERROR_MSG. In both cases the text
            // is read back from result.
            if (e.getMessage() == null) {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                result.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, result.getResultado());
            } else {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                result.setResultado(e.getMessage());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, result.getResultado());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Casts to BeanRPP because that is the response type stored by runHttpRequest, not the
            // BeanServicioRPP that was sent.
            BeanRPP bean = (BeanRPP) getTag();
            Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(bean));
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

    /**
     * Built with its context, the service to abandon and the owner that its result goes to.
     */
    public HttpRPPServicioAbandonar(Context context, BeanServicioRPP request, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // Passes the localized connecting message to the base class along with the caller's
        // activity type and request code.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.request = request;
    }
}
