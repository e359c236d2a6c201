/*
 * Validates a corporate user by sending an activation code string to the server and reading a
 * BeanClienteUsuario back. validateCorporate builds a Retrofit client on the configured URL with
 * 60-second timeouts and executes it synchronously. On 200 it dispatches the server's result id
 * and text and stores the reply as the tag. Other codes and exceptions are dispatched as
 * ERROR_MSG. checkPreconditions refuses to run without network.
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

public class HttpValidarCorporativo extends HttpConexion{

    private Context context;
    /**
     * Activation code passed directly as the validarCorporativo argument; it is logged in plain
     * text before the call.
     */
    private String codigoActivacion;

    public HttpValidarCorporativo(Context context,String iCodigoActivacion,ConfiguracionLib.EnumTypeActivity ienumTypeActivity, int iintIconResource) {
        // The progress message is the fixed literal "Verificando ...", shared with the e-mail
        // access check.
        super(context, "Verificando ...", ienumTypeActivity, iintIconResource);
        this.context = context;
        this.codigoActivacion = iCodigoActivacion;
    }
    /**
     * Función del servicio web para validación de usuario corporativo
     */
    protected void validateCorporate() {
        try {
            String baseUrl = Util.getServerUrl(context);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            // The logged path is only informational; the request path comes from the
            // validarCorporativo declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+baseUrl+"api/usuario/wmValidarCorporativo");
            Log.i(getClass().getSimpleName(), "isCodigoActivacion: "+codigoActivacion);
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanClienteUsuario> call = service.validarCorporativo(codigoActivacion);

            // get response
            Response<BeanClienteUsuario> response = call.execute();
            // Only 200 is success. A 200 with a null body throws and ends in the catch as "Error
            // :" plus the exception message.
            if (response.code() == 200) {
                Log.e("Retrofit", "response " + BeanMapper.toJson(response.body()));
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                // string() consumes the error body; the dispatched text holds only the code, e.g.
                // "Error code:400".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message yields "Error :null".
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        validateCorporate();
    }

    @Override
    public void onRequestFinished() {

    }
    @Override
    public boolean checkPreconditions() {
        // The out-of-coverage message is dispatched and the request is skipped when the network is
        // unavailable.
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
