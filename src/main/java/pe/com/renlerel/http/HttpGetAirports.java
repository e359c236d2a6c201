/*
 * Fetches the list of airports from the server for the given request bean. runHttpRequest runs the
 * call synchronously, storing the body as tag on status 200 and dispatching an error itself for
 * other statuses or exceptions. onRequestFinished signals completion only when a body was stored,
 * so each failure is reported once. checkPreconditions dispatches the coverage error and returns
 * false when there is no network.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

// *** Obtener el listado de aeropuertos
public class HttpGetAirports extends HttpConexion {

    private BeanGeneric request;
    private Context context;

    public HttpGetAirports(Context context, BeanGeneric request, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        // Uses the airport-specific progress string and the four-argument base constructor.
        super(context, context.getString(pe.com.renlerel.R.string.mp_solicicar_servicio_obteniendo_aeropuertos), activityType, tid);
        this.context = context;
        this.request = request;
    }

    protected void doGetAirports() {
        try {
            String baseUrl = Util.getServerUrl(context);
            // The logged URL is concatenated by hand and is not read from the call.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + baseUrl + "api/airport/getAirPorts");
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(request));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            Response response = retrofit
                    .create(STLogicRetrofit.class)
                    .getAirports(request)
                    .execute();

            if (response.code() == 200) {
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended as given, so an exception without one shows "Error
            // :null".
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        doGetAirports();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // The body is not inspected; any stored body produces fromCode(2) with an empty
            // message, and the body stays available through getTag.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
