/*
 * Registers a temporary user on the server from a BeanClienteUsuario and passes the server's own
 * result code and message to the caller. runHttpRequest delegates to executeRequest, which builds
 * an OkHttp client with 60-second timeouts. On a 200 it dispatches idResultado and resultado
 * before storing the body as the tag. Other statuses and exceptions are dispatched as ERROR_MSG,
 * and checkPreconditions stops the request when no network is available.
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
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarUsuarioTemporal extends HttpConexion {

    private Context context;
    private BeanClienteUsuario usuario;

    /**
     * The constructor is protected and takes no arguments, so only subclasses or classes in this
     * package can create an instance; it hands null and 0 to the base class.
     */
    protected HttpRegistrarUsuarioTemporal() {
        super(null, null, null, 0);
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
            // The logged path is a fixed string for the log only; the request itself uses the
            // registrarUsuarioTemporal declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/plaza/getTelefono");
            Log.i(getClass().getSimpleName(), "ioBeanValidarCelular: " + BeanMapper.toJson(usuario));
            Response<BeanResSuscriptor> response = retrofit.create(STLogicRetrofit.class).registrarUsuarioTemporal(usuario).execute();
            if (response.code() == 200) {
                BeanResSuscriptor res = response.body();
                // A null body makes this line throw, so the tag is not updated and the catch
                // dispatches the exception message.
                dispatchResult(res.getIdResultado(), res.getResultado());
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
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
