/*
 * Sends a client-location bean to the server and keeps the response body as the HttpConexion tag.
 * checkPreconditions stops the request with an out-of-coverage message when SDPhone reports no
 * network. runHttpRequest delegates to executeRequest, which builds a new OkHttp client with
 * 60-second read and connect timeouts and a Retrofit instance on the URL from Util.getServerUrl.
 * Only a 200 response stores the body; every other status and every exception is reported through
 * dispatchError with ERROR_MSG and an "Error HTTP: " prefix.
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
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpLocalizacionCliente extends HttpConexion {

    private Context context;
    private BeanLocalizacionCliente localizacionCliente;

    public HttpLocalizacionCliente(Context context, BeanLocalizacionCliente localizacionCliente, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.localizacionCliente = localizacionCliente;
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
            // The raw Call type leaves the body untyped, so setTag receives whatever object the
            // converter built for the LocalizacionCliente declaration.
            Call call = retrofit.create(STLogicRetrofit.class).LocalizacionCliente(localizacionCliente);
            Log.i(getClass().getSimpleName(), "LocalizacionCliente URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "localizacionCliente: " + BeanMapper.toJson(localizacionCliente));
            // execute() is synchronous: it blocks the calling thread until a response arrives or a
            // timeout fires, and a timeout surfaces as an exception in the catch below.
            Response response = call.execute();
            if (response.isSuccessful()) {
                // Only 2xx responses get this far. Any 2xx other than 200, such as 201 or 204, is
                // reported as an error carrying the status code.
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code());
                }
            } else {
                // Non-2xx statuses land here with the same message format as the 2xx case, so a
                // 500 gives "Error HTTP: 500".
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code());
            }
        } catch (Exception e) {
            // The catch covers network failures, timeouts and body conversion errors; the
            // dispatched text uses getMessage(), so an exception without a message yields "Error
            // HTTP: null".
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    /**
     * Nothing is dispatched when the request finishes, so a successful body is reported only
     * through the tag stored in executeRequest.
     */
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
