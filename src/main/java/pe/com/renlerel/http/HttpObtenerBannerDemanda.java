/*
 * Requests banner content for a BeanBannerRequest and reports the outcome through the HttpConexion
 * dispatch methods. runHttpRequest delegates to executeRequest, which builds an OkHttp client with
 * 60-second timeouts and a typed Retrofit call. On a 200 it stores the body as the tag and
 * dispatches the body's idResultado, while failures go out as ERROR_NOMSG. checkPreconditions
 * blocks the request with an ERROR_MSG out-of-coverage message when no network is available.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerBannerDemanda extends HttpConexion {

    private Context context;
    private BeanBannerRequest request;
    /**
     * Log tag taken from the runtime class name once per instance, so a subclass logs under its
     * own name.
     */
    private String tag = getClass().getSimpleName();

    public HttpObtenerBannerDemanda(Context iActivity, BeanBannerRequest ioBannerRequest, ConfiguracionLib.EnumTypeActivity activityWhoUse, int requestCode) {
        super(iActivity, iActivity.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityWhoUse, requestCode, false);
        context = iActivity;
        request = ioBannerRequest;
    }

    protected void executeRequest() {
        try {
            String urlBase = Util.getServerUrl(context);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();

            Call<BeanBannerResponse> call = retrofit.create(STLogicRetrofit.class).obtenerBannerDemanda(request);
            Log.i(tag, "URL: " + call.request().url().toString());
            Log.i(tag, "ioBannerRequest: " + BeanMapper.toJson(request));
            Response<BeanBannerResponse> response = call.execute();
            // Only 200 counts as success; a 201 or 204 goes to the error branch like any other
            // status.
            if (response.code() == 200) {
                setTag(response.body());
                Log.i(tag, "response: " + BeanMapper.toJson(response.body()));
                // A null body ends in an exception here or in the log line above, and the catch
                // turns it into the generic retry message.
                dispatchResult(((BeanBannerResponse)response.body()).getIdResultado(), "");
            } else {
                // A 401 gets the localized retry message; other codes carry the HTTP reason
                // phrase, so a 404 gives "Error code:Not Found", and a response with an empty
                // phrase gives just "Error code:".
                if(response.code() == 401) {
                    // errorBody().string() consumes the error body, which can be read only once.
                    Log.e(tag, "error code " + response.code() + " - " + response.errorBody().string());
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                } else {
                    Log.e(tag, "error code " + response.code() + " - " + response.errorBody().string());
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.message());
                }
            }
        } catch (Exception e) {
            // Exceptions, including one thrown while reading the error body, end with the same
            // retry message as a 401, so the caller cannot tell them apart by text.
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
