/*
 * Searches places on the app server. The constructor's parameter map goes to
 * IServicePlace.getPlaces through a Retrofit client created for each request, and a 200 body
 * becomes the tag. After runHttpRequest, onRequestFinished reads that tag and dispatches code 2
 * only when it is present. Every failure is dispatched directly as ERROR_MSG. checkPreconditions
 * stops the work with an out-of-coverage error when the device has no network.
 */
package pe.com.renlerel.http.place;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.retrofit.IServicePlace;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Busca lugares
 */
public class HttpGetPlaces extends HttpConexion {

    /**
     * The caller's own map is kept, so whatever it holds when runHttpRequest executes is what gets
     * sent.
     */
    private HashMap params;
    private Context context;


    public HttpGetPlaces(Context context, HashMap params, ConfiguracionLib.EnumTypeActivity callerActivity,
                         int requestCode, boolean isAllowCancel) {
        super(context, "Obteniendo lugares", callerActivity, requestCode, isAllowCancel);
        this.context = context;
        this.params = params;
    }

    /**
     * execute() blocks the calling thread until the server answers or the call fails.
     */
    protected void requestPlaces() {
        try {
            String serverUrl = Util.getServerUrl(context);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            IServicePlace client = retrofit.create(IServicePlace.class);
            Call call = client.getPlaces(params);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response response = call.execute();

            // Any code other than 200, such as 500, dispatches "Error code:500". The tag stays
            // unset, so onRequestFinished stays silent.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                Object data = response.body();
                setTag(data);
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Every exception shares this one message, including failures in converting the
            // response body.
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo obtener direccion");
        }

    }

    @Override
    public void runHttpRequest() {
        requestPlaces();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }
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
