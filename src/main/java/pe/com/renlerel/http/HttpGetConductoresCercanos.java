/*
 * Asks the server for drivers near the position in a tracking bean and reports the server's
 * result. doGetConductores logs the serialized bean, runs the call synchronously and stores the
 * body as tag only for status 200. onRequestFinished turns a stored body into dispatchResult with
 * its idResultado and resultado, and turns a missing body into a fixed "no data" error.
 * checkPreconditions blocks the call with the coverage error when there is no network.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

// *** Obtener conductore cercanos
public class HttpGetConductoresCercanos extends HttpConexion {
    private Context context;
    private BeanTracking tracking;

    protected void doGetConductores() {
        try {
            // Retrofit needs a base URL ending in "/"; the server URL already ends in one, so it
            // is used as is.
            String baseUrl = Util.getServerUrl(context);
            Log.i(this.getClass().getSimpleName(), "getConductoresCercanos URL: " + baseUrl + "api/service/wmConsultaConductores");
            Log.i(this.getClass().getSimpleName(), "wmConsultaConductores -> poBeanTracking ENVIADO: [" + BeanMapper.toJson(tracking) + "]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            Response response = retrofit
                    .create(STLogicRetrofit.class)
                    .getConductoresCercanos(tracking)
                    .execute();

            // A non-2xx status skips both branches and dispatches nothing here; the tag stays
            // null, so onRequestFinished reports the no-data message for it.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.errorBody());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.IOException: " + e.getMessage());
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.Exception: " + e.getMessage());
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        doGetConductores();
    }

    @Override
    public void onRequestFinished() {
        // The cast requires the body stored by doGetConductores to be a BeanGeneric.
        BeanGeneric conductores = (BeanGeneric) getTag();
        if (conductores != null) {
            dispatchResult(conductores.getIdResultado(), conductores.getResultado());
        } else {
            // A 200 with an empty body also ends here, since setTag then stores null.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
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

    /**
     * Shows the shared ws_msg_conectando text and uses the four-argument base constructor.
     */
    public HttpGetConductoresCercanos(Context context, BeanTracking tracking, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.tracking = tracking;
    }
}
