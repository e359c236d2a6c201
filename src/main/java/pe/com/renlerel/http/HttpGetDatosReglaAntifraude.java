/*
 * Fetches anti-fraud rule data for a client user from a fixed gateway address and reports the
 * result once. doGetReglaAntifraude dispatches the outcome as soon as the status is known and sets
 * dispatched, which makes onRequestFinished return early. onRequestFinished therefore dispatches
 * only when an exception was thrown before dispatched was set. checkPreconditions blocks the call
 * with the coverage error when there is no network.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetDatosReglaAntifraude extends HttpConexion {

    private Context context;
    private BeanClienteUsuario clienteUsuario;
    private boolean dispatched;

    protected void doGetReglaAntifraude() {
        try {
            // The base URL is fixed here instead of coming from Util.getServerUrl, so this request
            // ignores the configured server.
            String baseUrl = "https://gateway.example/PASARELA_VISA/";


            Call<BeanGeneric> call = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build()
                    .create(STLogicRetrofit.class)
                    .getDatosReglaAntifraude(clienteUsuario);


            Log.i(getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(clienteUsuario));


            Response<BeanGeneric> response = call.execute();
            // A 200 dispatches the server's code right away and keeps the body; onRequestFinished
            // does not dispatch again once a result or error has been sent.
            if (response.code() == 200) {
                setTag(response.body());
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                dispatched = true;
            } else if (response.code() == 401) {
                // The error body is read only for logging; a 401 shows the generic retry message,
                // while other statuses show response.message(), the HTTP reason phrase.
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatched = true;
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // dispatched is set before dispatchError in the error branches but after
                // dispatchResult in the 200 branch, so an exception from a 200 reply, such as a
                // null body, leaves it false.
                dispatched = true;
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }
        } catch (Exception e) {
            // Exceptions are only printed; the result is left to onRequestFinished, which finds
            // dispatched still false.
            e.printStackTrace();
        }
    }

    @Override
    public void runHttpRequest() {
        doGetReglaAntifraude();
    }

    @Override
    public void onRequestFinished() {
        if (dispatched) {
            return;
        }
        if (getTag() != null) {
            // Reached only when a body was stored but dispatched was never set; the body's
            // resultado text is sent with OK_NOMSG.
            dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, ((BeanGeneric) getTag()).getResultado());
        } else {
            // With no body, e.g. after a network exception, a fixed apology with ERROR_NOMSG is
            // dispatched.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, :'(");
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

    public HttpGetDatosReglaAntifraude(Context context, BeanClienteUsuario clienteUsuario, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.clienteUsuario = clienteUsuario;
    }
}
