/*
 * Sends a BeanClienteUsuario to the server's restoreEmail call and keeps sending the request apart
 * from reporting it. executeRequest, reached through runHttpRequest, never dispatches: it either
 * stores the 200 body as the tag or records a message in errorMsg. onRequestFinished then reports
 * whichever was kept, so it has to run after executeRequest. checkPreconditions is the only method
 * that dispatches right away, when no network is available.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRestore extends HttpConexion {

    private Context context;
    private boolean finished = false;
    private BeanClienteUsuario usuario;
    /**
     * errorMsg stays null until a failure and is never cleared, so a reused instance keeps an
     * earlier message.
     */
    private String errorMsg;

    public HttpRestore(Context iActivity, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity activityWhoUse, int requestCode) {
        super(iActivity, iActivity.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityWhoUse, requestCode, false);
        context = iActivity;
        usuario = ioBeanClienteUsuario;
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
            Call<BeanGeneric> call = retrofit.create(STLogicRetrofit.class).restoreEmail(usuario);
            Log.i(getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(usuario));
            Response<BeanGeneric> response = call.execute();
            // A 200 with a null body stores a null tag and sets no errorMsg, so onRequestFinished
            // dispatches nothing.
            if (response.code() == 200) {
                setTag(response.body());
            } else {
                // Non-200 codes are logged and kept as an error message, which onRequestFinished
                // dispatches.
                errorMsg = "error code " + response.code();
                // Both branches log the same text, so a 401 is not treated differently here;
                // errorMsg already reads "error code 401" at this point.
                if(response.code() == 401)
                    Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                else
                    Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
            }
        } catch (Exception e) {
            // Exceptions are printed without storing a tag; onRequestFinished dispatches the
            // kept error message.
            e.printStackTrace();
            // The null check keeps an earlier message: if reading the error body of a 500 throws,
            // errorMsg stays "error code 500" instead of the out-of-coverage text.
            if (errorMsg == null)
                errorMsg = context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura);
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    @Override
    public void onRequestFinished() {
        // A stored body takes precedence over errorMsg, and the body's own idResultado decides the
        // status passed to fromCode, with resultado as the message.
        if (getTag() != null) {
            Log.i(getClass().getSimpleName(), "XXXgetHttpResponseObject()");
            BeanGeneric gen = (BeanGeneric) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(gen.getIdResultado()), gen.getResultado());
        } else if (errorMsg != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, errorMsg);
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            Log.i(getClass().getSimpleName(), "XXX!fnVerSignal");
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
