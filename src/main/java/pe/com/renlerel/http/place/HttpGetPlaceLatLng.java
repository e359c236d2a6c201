/*
 * Fetches the coordinates of a place from the app server. The constructor's parameter map is sent
 * through IServicePlace.getPlaceLatLng on a Retrofit client built for each request. runHttpRequest
 * stores an HTTP 200 body as the tag or dispatches an error. onRequestFinished then reports only
 * if that tag was set, so it has nothing to send unless runHttpRequest stored a body first.
 * Without network, checkPreconditions dispatches an out-of-coverage message and returns false.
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
 * Obtiene las coordenadas de un lugar
 */
public class HttpGetPlaceLatLng extends HttpConexion {

    /**
     * Held by reference, not copied, so whatever the map contains when the request is built is
     * what gets sent.
     */
    private HashMap params;
    private Context context;


    public HttpGetPlaceLatLng(Context context, HashMap params, ConfiguracionLib.EnumTypeActivity callerActivity,
                              int requestCode, boolean isAllowCancel) {
        super(context, "Obteniendo coordenadas", callerActivity, requestCode, isAllowCancel);
        this.context = context;
        this.params = params;
    }

    /**
     * Any exception thrown here is caught and turned into one fixed error message, whether it
     * comes from building Retrofit or from running or parsing the call.
     */
    protected void requestPlaceLatLng() {
        try {
            String serverUrl = Util.getServerUrl(context);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            IServicePlace client = retrofit.create(IServicePlace.class);
            Call call = client.getPlaceLatLng(params);
            // request() builds the OkHttp request without sending it, so the final URL can be
            // logged before execute() runs the call synchronously.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response response = call.execute();

            // Only exactly 200 counts as success: a 404, for example, dispatches "Error code:404"
            // and leaves the tag unset.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                Object data = response.body();
                setTag(data);
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo obtener direccion");
        }
    }

    @Override
    public void runHttpRequest() {
        requestPlaceLatLng();
    }

    @Override
    public void onRequestFinished() {
        // The error branches never set the tag, so code 2 with an empty message is dispatched only
        // after a body was stored.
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
