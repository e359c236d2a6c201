/*
 * Checks a user's e-mail access by sending a BeanClienteUsuario to the server and receiving a
 * BeanClienteUsuario back. validateEmailAccess builds a Retrofit client from the configured URL
 * with 60-second timeouts and runs the call synchronously. On 200 it logs the reply, dispatches
 * its result id and text, and stores it as the tag. Other codes and exceptions are dispatched as
 * ERROR_MSG. checkPreconditions prevents the call when the network is down.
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
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarAccesoEmailApiFB extends HttpConexion{
    private Context context;
    /**
     * Sent as the request body and logged as JSON before the call; set only in the constructor.
     */
    private BeanClienteUsuario clienteUsuario;

    public HttpValidarAccesoEmailApiFB(Context context,BeanClienteUsuario iBeanClienteUsuario,ConfiguracionLib.EnumTypeActivity ienumTypeActivity, int iintIconResource) {
        // The progress text is the fixed literal "Verificando ..." rather than a string resource,
        // so it is not localized.
        super(context, "Verificando ...", ienumTypeActivity, iintIconResource);
        this.context = context;
        this.clienteUsuario = iBeanClienteUsuario;
    }
    /**
     * Funcion del servicio web para validar acceso por email por ApiFacebook
     */
    protected void validateEmailAccess() {
        try {
            String baseUrl = Util.getServerUrl(context);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            // This path is text joined only for logging; the request uses whatever path
            // valodarAccesoEmailApiFB declares.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+baseUrl+"api/usuario/wmValidarAccesoEmailApiFB");
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: "+BeanMapper.toJson(clienteUsuario));
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanClienteUsuario> call = service.valodarAccesoEmailApiFB(clienteUsuario);

            // get response
            Response<BeanClienteUsuario> response = call.execute();
            // Only exact 200 is treated as success; if the body is null, getIdResultado throws and
            // the catch reports the exception.
            if (response.code() == 200) {
                Log.i(getClass().getSimpleName(), "subSetHttpResponseIdMessage: "+response.body().getIdResultado());
                Log.i(getClass().getSimpleName(), "subSetHttpResponseIdMessage: "+response.body().getResultado());
                Log.i(getClass().getSimpleName(), "HttpValidarAccesoEmailApiFB:Response : "+BeanMapper.toJson(response.body()));
                // Result id and text come from the server's reply, and the same reply object
                // becomes the tag.
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                // string() reads and consumes the error body; only the status code reaches
                // dispatchError, e.g. "Error code:401".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended as is, so an exception without a message produces
            // "Error :null".
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        // Everything happens synchronously in validateEmailAccess; nothing runs here after it
        // returns.
        validateEmailAccess();
    }

    @Override
    public void onRequestFinished() {

    }
    @Override
    public boolean checkPreconditions() {
        // Without network the out-of-coverage text is dispatched as ERROR_MSG and the request does
        // not run.
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
