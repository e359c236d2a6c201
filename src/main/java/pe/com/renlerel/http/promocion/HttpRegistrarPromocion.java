/*
 * Posts a BeanPromocionSend through STLogicRetrofit.subRegistrarPromocion with 60-second connect
 * and read timeouts, and reports the result while the request runs. The status code picks one of
 * three branches. A 200 dispatches OK_NOMSG and stores the response body. A 400 dispatches
 * ERROR_NOMSG and stores the error body parsed as BeanServerError. Any other code, or an
 * exception, dispatches ERROR_MSG without touching the tag. The tag therefore holds a different
 * type depending on the branch taken, and onRequestFinished has nothing left to do.
 */
package pe.com.renlerel.http.promocion;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarPromocion extends HttpConexion {

    private Context context;
    private BeanPromocionSend promocion;

    public HttpRegistrarPromocion(Context context, BeanPromocionSend promocion,
                                  ConfiguracionLib.EnumTypeActivity callerActivity, int requestCode) {
        // The label comes from a string resource, and true is passed in the isAllowCancel
        // position.
        super(context, context.getString(pe.com.renlerel.R.string.mp_promociones_http_registrar), callerActivity,
                requestCode, true);
        this.context = context;
        this.promocion = promocion;
    }

    protected void requestRegistrarPromocion() {
        try {
            String serverUrl = Util.getServerUrl(context);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .build();

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/promocion/wmRegistrarPromocion");
            // The request object is serialized to JSON here only for the log; the call below
            // serializes it again through the converter factory.
            Log.i(getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(promocion));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit httpService = retrofit.create(STLogicRetrofit.class);
            Call call = httpService.subRegistrarPromocion(promocion);
            Response response = call.execute();

            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    Log.i(getClass().getSimpleName(), "Json Response 200 = " + BeanMapper.toJson(response.body()));
                    dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                    setTag(response.body());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    // An OkHttp response body can be read only once, so the text is kept in
                    // responseStr and reused for both the log and the BeanServerError parse.
                    String responseStr = response.errorBody().string();
                    Log.i(getClass().getSimpleName(), "Json Response 400 = " + responseStr);
                    // This dispatches ERROR_NOMSG with the text "OK" before the tag is set; the
                    // parsed server error travels in the tag rather than in the message.
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "OK");
                    BeanServerError beanServerError = BeanMapper.fromJson(responseStr,
                            BeanServerError.class);
                    setTag(beanServerError);
                    break;
                default:
                    // Here the error body is read only for logging, and a 500, for example,
                    // dispatches "Error code:500".
                    Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + response.errorBody().string());
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended to "Error :" exactly as returned.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        requestRegistrarPromocion();
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
