/*
 * Posts an edited profile as a BeanClienteUsuarioV2 through STLogicRetrofit.actualizarPerfil_V2
 * and passes on the server's result fields. runHttpRequest calls executeRequest, which builds a
 * Retrofit client with 60-second connect and read timeouts and executes the call synchronously. On
 * a 200 it forwards getIdResultado and getResultado to dispatchResult, then stores the bean as the
 * tag. Other codes and exceptions become ERROR_MSG dispatches, and checkPreconditions stops early
 * when there is no network.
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
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarPerfilV2 extends HttpConexion {

    private Context context;
    /**
     * Holds the request bean, which is assigned only in the constructor at the end of the class.
     */
    private BeanClienteUsuarioV2 clienteUsuarioV2;

    protected void executeRequest() {
        try {

            // The log line below appends its path straight to this value, and Retrofit requires a
            // base ending in a slash.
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


            // Retrofit's create builds the interface implementation at runtime. The endpoint path
            // and HTTP method come from that interface's annotations.
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // call the wservice
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + address +  "api/usuario/wmEditarPerfilV2");
            Log.i(getClass().getSimpleName(), "ioEditarPerfil_V2: " + BeanMapper.toJson(clienteUsuarioV2));


            retrofit2.Call<BeanClienteUsuarioV2> postInformation = service.actualizarPerfil_V2(clienteUsuarioV2);

            Response<BeanClienteUsuarioV2> response = postInformation.execute();

            // Only exactly 200 counts as success, so a 204 falls into the else branch and is
            // reported as "Error code:204".
            if(response.code() == 200){
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Covers I/O failures, timeouts and any exception thrown while building the client or
            // reading the body.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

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

    /**
     * Uses the same progress resource as the first profile client. The context must be non-null,
     * since getString runs before super returns.
     */
    public HttpActualizarPerfilV2(Context context, BeanClienteUsuarioV2 clienteUsuarioV2, ConfiguracionLib.EnumTypeActivity activityType, int idActivity){
        super(context, context.getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_perfil), activityType, idActivity);
        this.context = context;
        this.clienteUsuarioV2 = clienteUsuarioV2;
    }

}
