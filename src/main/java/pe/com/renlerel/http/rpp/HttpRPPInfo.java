/*
 * Sends a BeanRPP to the rppListarVAN endpoint and reports the result through the inherited
 * dispatchError. The client uses 60-second connect and read timeouts. A 200 reply's body is kept
 * as the tag. onRequestFinished logs that tag as JSON and forwards its server result code and
 * message. HTTP errors and exceptions are dispatched inside runHttpRequest and set no tag.
 * checkPreconditions stops the request early, with a toast, when no network is available.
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

public class HttpRPPInfo extends HttpConexion {

    private BeanRPP request;

    @Override
    public void runHttpRequest() {
        BeanHTTP result = new BeanContactoPanico();
        try {

            String SERVER_URL = Util.getServerUrl(context);

            // Raises both the read and connect timeouts to 60 seconds, above OkHttp's defaults.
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
            Response<BeanRPP> response = service.rppListarVAN(request).execute();
            if (response.isSuccessful()){
                // Other 2xx codes pass isSuccessful but not this check, so a 201 is dispatched as
                // "Error HTTP: 201".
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
            // Both branches only fill result. The single dispatch below converts the stored
            // getCode value back to the enum with fromCode.
            if (e.getMessage() == null) {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                result.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                result.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                result.setResultado(e.getMessage());
            }
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(result.getIdResultado()), result.getResultado());
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanRPP bean = (BeanRPP) getTag();
            // Logs the whole response as JSON, tagged with the class's simple name, before
            // forwarding idResultado and resultado.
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

    public HttpRPPInfo(Context context, BeanRPP request, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // The base class receives the localized connecting message together with the caller's
        // activity type and request code. The request is kept for runHttpRequest.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.request = request;
    }
}
