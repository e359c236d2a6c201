/*
 * Requests the promotion for one client id through STLogicRetrofit.getPromocionCliente, using an
 * OkHttp client with 60-second connect and read timeouts. Results are reported from inside the
 * request itself: a 200 dispatches OK_NOMSG and then stores the body as the tag, while any other
 * code or an exception dispatches ERROR_MSG. onRequestFinished is therefore empty. When no network
 * is available, checkPreconditions dispatches an out-of-coverage message and returns false.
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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerPromocion extends HttpConexion {

    private Context context;
    private int clientId;

    public HttpObtenerPromocion(Context context, int clientId, ConfiguracionLib.EnumTypeActivity callerActivity,
                                int requestCode) {
        // Passes false in the position the other constructors name isAllowCancel, together with a
        // "..." label.
        super(context, "...", callerActivity, requestCode, false);
        this.context = context;
        this.clientId = clientId;
    }

    protected void requestPromocion() {
        try {
            String serverUrl = Util.getServerUrl(context);

            // A fresh client is built for each request, so a silent server can hold the blocking
            // call for up to 60 seconds while connecting and 60 seconds on a read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .build();

            // This URL is assembled by hand from serverUrl and clientId, not read from the
            // Retrofit call, so it reflects only this string.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/promocion/wmObtenerPromocionCliente?idCliente=" + clientId);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit httpService = retrofit.create(STLogicRetrofit.class);
            Call call = httpService.getPromocionCliente(clientId);
            Response response = call.execute();


            // The status is dispatched before the body is stored in the tag. Any code other than
            // 200 logs the error body text and dispatches the number, for example "Error
            // code:500".
            if (response.code() == HttpURLConnection.HTTP_OK) {
                Log.i(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                setTag(response.body());
            } else {
                Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void runHttpRequest() {
        requestPromocion();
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
