/*
 * Fetches notes from the server with no request body and signals the outcome in two steps.
 * executeRequest, reached through runHttpRequest, reports a 200 with OK_NOMSG and the text "OK"
 * and stores the body as the tag; any other status or exception goes out as ERROR_MSG.
 * onRequestFinished then dispatches fromCode(2) with an empty message whenever a tag is present.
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
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerNotas extends HttpConexion {

    private Context context;

    public HttpObtenerNotas(Context activity, ConfiguracionLib.EnumTypeActivity activityWhoUse, int requestCode) {
        // The progress text is the literal "..." rather than a resource string.
        super(activity, "...", activityWhoUse, requestCode, false);
        context = activity;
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
            // The URL is concatenated only for the log; the request path comes from the
            // getObtenerNotas declaration in STLogicRetrofit.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/service/notas");
            Response response = retrofit.create(STLogicRetrofit.class).getObtenerNotas().execute();
            if (response.code() == 200) {
                Log.i(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                // Success is signalled through dispatchError with an OK status, and this happens
                // before setTag stores the body.
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                setTag(response.body());
            } else {
                Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Exceptions from the network, timeouts, conversion or reading the error body are
            // reported with their message after "Error :".
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    @Override
    public void onRequestFinished() {
        // This class sets the tag only on a 200, so after a failed request nothing more is
        // dispatched here.
        if (getTag() != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }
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
