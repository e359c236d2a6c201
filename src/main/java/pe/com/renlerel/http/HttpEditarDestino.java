/*
 * Sends an updated destination to the server through Retrofit and reports the outcome through the
 * HttpConexion dispatch methods. checkPreconditions stops the request with the out-of-coverage
 * error when no network is available. runHttpRequest builds the client and runs the call
 * synchronously, and onRequestFinished reads the tag stored on success. Failures dispatch their
 * error during the request itself and leave the tag null, so onRequestFinished adds nothing for
 * them.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEditarDestino extends HttpConexion {

    private Context context;
    private BeanActualizarDestinoResquest request;


    /**
     * Passes the fixed progress text "Actualizando destino" and the fullScreen flag to the base
     * class; the request bean is kept as given and sent unchanged.
     */
    public HttpEditarDestino(Context context, BeanActualizarDestinoResquest request, ConfiguracionLib.EnumTypeActivity activityType, int tid, boolean fullScreen) {
        super(context, "Actualizando destino", activityType, tid, fullScreen);
        this.context = context;
        this.request = request;
    }

    protected void doUpdateDestino() {
        try {
            String baseUrl = Util.getServerUrl(context);

            // No OkHttpClient is supplied, so unlike the reservation and email requests no
            // explicit timeouts are set.
            Call call = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build()
                    .create(STLogicRetrofit.class)
                    .actualizarDestino(request);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response response = call.execute();
            // Only status 200 counts as success; any other status, including other 2xx codes,
            // dispatches "Error code:" plus the status.
            if (response.code() == 200) {
                setTag(response.body());

            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from URL lookup, building or execution ends here with a fixed message,
            // so the exception text never reaches the user.
            dispatchError( ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo actualizar su destino");
        }
    }

    @Override
    public void runHttpRequest() {
        doUpdateDestino();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Any stored body leads to fromCode(2) with an empty message; the body's own fields
            // are not read.
            dispatchError( ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError( ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
