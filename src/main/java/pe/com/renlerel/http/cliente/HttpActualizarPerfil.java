/*
 * Sends an edited user profile and passes on the server's own result fields. runHttpRequest calls
 * executeRequest, which creates a Retrofit client per call and posts the BeanClienteUsuario
 * through STLogicRetrofit.actualizarPerfil. On a 200 it hands getIdResultado and getResultado from
 * the returned bean to dispatchResult and stores that bean as the tag. Any other code, or any
 * exception, is reported as ERROR_MSG with the code or message, and no tag is set.
 */
package pe.com.renlerel.http.cliente;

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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarPerfil extends HttpConexion {

    private Context context;
    /**
     * Holds the request bean. The same type comes back from the server and becomes the tag.
     */
    private BeanClienteUsuario clienteUsuario;


    /**
     * The progress text comes from mp_editar_perfil_http_actualizar_perfil, which is read before
     * the fields are assigned.
     */
    public HttpActualizarPerfil(Context context, BeanClienteUsuario clienteUsuario, ConfiguracionLib.EnumTypeActivity activityType, int idActivity){
        super(context, context.getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_perfil), activityType, idActivity);
        this.context = context;
        this.clienteUsuario = clienteUsuario;
    }

    protected void executeRequest() {
        try {

            String address = Util.getServerUrl(context);

            // init the retrofit service (60-second timeouts)
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(address)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okClient)
                    .build();


            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // call the wservice
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + address +  "api/usuario/wmEditarPerfil");
            // The bean is serialized here only for logging. Retrofit's converter serializes it
            // again for the request body.
            Log.i(getClass().getSimpleName(), "ioEditarPerfil: " + BeanMapper.toJson(clienteUsuario));


            retrofit2.Call<BeanClienteUsuario> postInformation = service.actualizarPerfil(clienteUsuario);

            Response<BeanClienteUsuario> response = postInformation.execute();

            // A 200 alone does not pick the reported status. The bean's idResultado and resultado
            // are handed to dispatchResult as they arrive.
            if(response.code() == 200){
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                // The tag is stored only after dispatchResult has been called.
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    /**
     * Has no follow-up step, because dispatching already happened in executeRequest.
     */
    @Override
    public void onRequestFinished() {}

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
