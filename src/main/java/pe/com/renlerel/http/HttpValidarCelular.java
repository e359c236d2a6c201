/*
 * Validates a cellphone during in-app sign-up by sending a BeanClienteUsuario and reading a
 * BeanResSuscriptor reply. validateCellphone resolves the server URL, builds a Retrofit client
 * with 60-second timeouts and blocks on execute. A 200 reply is dispatched with its result id and
 * text and stored as the tag. Error codes and exceptions are dispatched as ERROR_MSG.
 * checkPreconditions rejects the request when there is no network.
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarCelular extends HttpConexion{
    private Context context;
    /**
     * Request bean sent to validarCelular; the only constructor shown does not assign it, so it
     * stays null there.
     */
    private BeanClienteUsuario clienteUsuario;

    /**
     * FUnción del servicio web para Validar un celular cuando el usuario se registra desde la aplicación.
     */
    protected void validateCellphone() {
        try {
            String baseUrl = Util.getServerUrl(context);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            // The endpoint in this log is joined here for display only; the real path is whatever
            // validarCelular declares.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+baseUrl+"api/Plaza/wmCrearUsuarioTemporal");
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuarioTemporal: "+BeanMapper.toJson(clienteUsuario));
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanResSuscriptor> call = service.validarCelular(clienteUsuario);

            // get response
            Response<BeanResSuscriptor> response = call.execute();
            // Unlike the other validators, a 200 reply is not logged before dispatch. A null body
            // throws into the catch.
            if (response.code() == 200) {
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                // The error body is consumed by string(); the user-facing message carries only the
                // code, e.g. "Error code:503".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed URL lookup or a timeout, becomes the generic retry
            // string resource.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
    @Override
    public void runHttpRequest() {
        validateCellphone();
    }
    @Override
    public void onRequestFinished() {

    }
    @Override
    public boolean checkPreconditions() {
        // A missing network is dispatched as ERROR_MSG with the out-of-coverage text, and false
        // stops the request.
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * The base receives null context, message and activity type and 0 as the last argument; the
     * context and clienteUsuario fields stay null.
     */
    protected HttpValidarCelular() {
        super(null, null, null, 0);
    }
}
