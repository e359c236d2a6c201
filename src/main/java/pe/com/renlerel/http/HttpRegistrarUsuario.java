/*
 * Registers a user account on the server and keeps the value of the Customer-Id response header.
 * runHttpRequest delegates to executeRequest, which builds an OkHttp client with 60-second
 * timeouts and sends the BeanClienteUsuario. On a 200 it dispatches the body's resultado, stores
 * the body as the tag and copies the header into a multi-process preference. Other statuses and
 * exceptions go out as ERROR_MSG, and checkPreconditions stops the request when no network is
 * available.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarUsuario extends HttpConexion {

    private Context context;
    private BeanClienteUsuario usuario;

    public HttpRegistrarUsuario(Context iActivity, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity activityWhoUse, int requestCode) {
        // The progress text is a fixed Spanish literal, not a resource string.
        super(iActivity, "Registrando Usuario...", activityWhoUse, requestCode, false);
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
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/usuario/wmRegistrarUsuario");
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(usuario));
            Response<BeanResSuscriptor> response = retrofit.create(STLogicRetrofit.class).registrarUsuario(usuario).execute();
            if (response.code() == 200) {
                BeanResSuscriptor res = response.body();
                // The result code is the constant 2 rather than the body's idResultado; a null
                // body throws here and the catch reports the exception instead.
                dispatchResult(2, res.getResultado());
                setTag(response.body());

                // OkHttp header lookup ignores case, so "customer-id" also matches; when several
                // values exist, get returns the last one.
                String headers = response.headers().get("Customer-Id");
                Log.e("Pedro", "suConnectHttp: " + headers);
                // The preference is written only when the header is present, so a response without
                // it leaves any previously stored value in place.
                if( headers != null ) {
                    SDPreference.putMultiProcessString(context,"PREF_KEY_HEADERS", headers);
                }
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Any exception, including one from reading the error body, is reported with its
            // message after "Error :".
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
