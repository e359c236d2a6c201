/*
 * Creates an RPP service by posting a BeanRPP to rppCrearServicio and reports the outcome through
 * the inherited dispatchError. It uses an OkHttp client with 60-second connect and read timeouts.
 * runHttpRequest stores a 200 body as the tag. onRequestFinished logs that tag as JSON and
 * dispatches the server's result code, converted by fromCode, with its message. Non-200 responses
 * and exceptions are dispatched directly in runHttpRequest and leave no tag. checkPreconditions
 * shows a toast and returns false when the network is unavailable.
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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRPPServicioCrear extends HttpConexion {

    /**
     * The request body sent to rppCrearServicio, assigned only in the constructor.
     */
    private BeanRPP request;

    @Override
    public void runHttpRequest() {
        BeanHTTP result = new BeanContactoPanico();
        try {
            String SERVER_URL = Util.getServerUrl(context);

            // Both timeouts are raised to 60 seconds, above OkHttp's defaults.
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
            Response<BeanRPP> response = service.rppCrearServicio(request).execute();
            if (response.isSuccessful()){
                // isSuccessful covers every 2xx code, so a 201 still falls to the error branch:
                // "Error HTTP: el servidor respondio 201".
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
            // Exceptions without a message get ERROR_NOMSG and the localized retry text. Others
            // get ERROR_MSG with their own message, dispatched from result.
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
            // Relies on the BeanRPP stored by runHttpRequest. It is logged as JSON before its
            // idResultado and resultado are forwarded.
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

    public HttpRPPServicioCrear(Context context, BeanRPP request, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // Passes the localized connecting message, activity type and request code to the base
        // class. The request is kept for runHttpRequest.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.request = request;
    }
}
