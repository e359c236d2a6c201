/*
 * Fetches one client's data by numeric id with quieter error reporting. runHttpRequest calls
 * executeRequest, which prepares STLogicRetrofit.getInformacionCliente(clientId), logs the
 * resolved URL and executes the call. On a 200 the returned BeanClienteUsuario's idResultado and
 * resultado go to dispatchResult, and the bean becomes the tag. HTTP errors and exceptions are
 * reported with ERROR_NOMSG, while checkPreconditions uses ERROR_MSG when there is no network.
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

import retrofit2.Retrofit;

public class HttpInformacionCliente extends HttpConexion {

    private Context context;
    /**
     * Holds the numeric client id, passed unchanged to getInformacionCliente.
     */
    private int clientId;


    public HttpInformacionCliente(Context context, int clientId, ConfiguracionLib.EnumTypeActivity activityType, int idActivity){
        // Passes "..." as the message plus an extra false argument, a different super constructor
        // from the other clients here.
        super(context, "...", activityType, idActivity, false);
        this.context = context;
        this.clientId = clientId;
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


            retrofit2.Call<BeanClienteUsuario> postInformation = service.getInformacionCliente(this.clientId);

            // request() builds the OkHttp request without sending it. The logged URL therefore
            // already contains clientId wherever the interface places it, for example 42.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " +  postInformation.request().url().toString());

            retrofit2.Response<BeanClienteUsuario> response = postInformation.execute();

            if(response.code() == 200){

                Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(response.body()));

                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // Uses ERROR_NOMSG where the other clients use ERROR_MSG, for both HTTP failures
                // and the exception path below.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    @Override
    public void onRequestFinished() {}

    /**
     * With no network it dispatches ERROR_MSG with the sd_msg_fueracobertura text and returns
     * false. Otherwise it returns true.
     */
    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
