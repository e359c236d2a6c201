/*
 * Asks the server for a survey question described by a BeanCampoDinamico and passes the server's
 * own result code to the caller. runHttpRequest delegates to executeRequest, which builds an
 * OkHttp client with 60-second timeouts and sends the bean. On a 200 it dispatches the body's
 * idResultado and resultado before storing the body as the tag. Other statuses and exceptions go
 * out as ERROR_MSG, and checkPreconditions stops the request when no network is available.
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
import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerPregunta extends HttpConexion {

    private Context context;
    private BeanCampoDinamico campo;

    public HttpObtenerPregunta(Context context, BeanCampoDinamico campo, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        // This uses the four-argument base constructor, unlike the sibling requests that pass an
        // extra false argument.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.campo = campo;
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
            // The URL is concatenated only for logging; the actual path comes from the
            // obtenerPregunta declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/Encuesta/GetEncuesta");
            Log.i(getClass().getSimpleName(), "ioBeanCampoDinamico: " + BeanMapper.toJson(campo));
            Response<BeanCampoDinamico> response = retrofit.create(STLogicRetrofit.class).obtenerPregunta(campo).execute();
            if (response.code() == 200) {
                // A null body throws here before setTag runs, so the tag is not updated and the
                // catch dispatches the exception message instead.
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // The catch reports the exception message after "Error :", with no retry wording.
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
