/*
 * Sends a password update to the server and turns the HTTP outcome into a status for the
 * HttpConexion base class. runHttpRequest hands off to executeRequest, which builds a fresh
 * Retrofit client on every call, posts the BeanUpdatePass through STLogicRetrofit.actualizarClave
 * and branches on the status code. A 200 stores the returned BeanServerError as the tag. A 400
 * parses the error body into a BeanServerError and stores that instead. Any other code, or any
 * exception, reports ERROR_MSG and sets no tag.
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
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarClave extends HttpConexion {

    private Context context;
    private BeanUpdatePass updatePass;

    public HttpActualizarClave(Context context, BeanUpdatePass updatePass, String message, ConfiguracionLib.EnumTypeActivity activityType, int idActivity) {
        super(context, message, activityType, idActivity);
        this.context = context;
        this.updatePass = updatePass;
    }

    /**
     * Returns false when SDPhone reports no network, after dispatching ERROR_MSG with the
     * sd_msg_fueracobertura text. Otherwise it returns true.
     */
    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    /**
     * Has no follow-up step, because every outcome is already dispatched inside executeRequest.
     */
    @Override
    public void onRequestFinished() {}

    protected void executeRequest() {
        try {

            String address = Util.getServerUrl(context);

            // init the retrofit service (60-second timeouts)
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL that does not end in a slash by throwing
            // IllegalArgumentException. The catch below turns that into an ERROR_MSG dispatch.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(address)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okClient)
                    .build();


            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);


            // call the wservice
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + address +  "api/service/wmVerUpdContrasena");
            Log.i(getClass().getSimpleName(), "ioEditarPerfil: " + updatePass);


            retrofit2.Call<BeanServerError> postInformation = service.actualizarClave(updatePass);

            // execute() is synchronous, so this line returns only when a response arrives, an I/O
            // error occurs or a 60-second timeout expires.
            Response<BeanServerError> response = postInformation.execute();

            // Only 200 and 400 are treated as answers. Any other code goes to default, so 201 or
            // 500 is reported as "Error code:201" or "Error code:500".
            switch (response.code()){
                case 200:
                    Log.i(getClass().getSimpleName(), "Json Response 200 = " + BeanMapper.toJson(response.body()));
                    dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                    setTag(response.body());
                    break;
                case 400:
                    // string() consumes the error body, so it is read once here and the same text
                    // serves both the log and the parse.
                    String errorResponse = response.errorBody().string();
                    Log.i(getClass().getSimpleName(), "Json Response 400 = " + errorResponse);
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "OK");
                    setTag(BeanMapper.fromJson(errorResponse, BeanServerError.class));
                    break;
                default:
                    Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + response.errorBody().string());
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A null exception message yields "Error :null", because Java string concatenation
            // prints null as that text.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

}
