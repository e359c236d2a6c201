/*
 * Asks the server to list email data for a client user and reports the server's verdict.
 * runHttpRequest runs the call synchronously with 60-second timeouts and only records its outcome:
 * the body goes into the tag on status 200, while any other status or exception is stored as text
 * in errorMessage. onRequestFinished then dispatches one of the two, preferring the body, so it
 * relies on doListarEmail having run first on the same object. checkPreconditions dispatches the
 * coverage error and returns false when the network is down.
 */
package pe.com.renlerel.http;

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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEmailDispatch extends HttpConexion {

    private Context context;
    private BeanClienteUsuario clienteUsuario;
    private boolean pending = false;
    private String errorMessage = null;

    public HttpEmailDispatch(Context context, BeanClienteUsuario clienteUsuario, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid, false);
        this.context = context;
        this.clienteUsuario = clienteUsuario;
    }

    /**
     * Non-200 statuses and exceptions leave the tag null and record an error message, which
     * onRequestFinished then dispatches.
     */
    protected void doListarEmail() {
        // Cleared first so that a message left from an earlier run on this object is not
        // dispatched after a later success.
        errorMessage = null;
        try {
            String baseUrl = Util.getServerUrl(context);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Call<BeanGeneric> call = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build()
                    .create(STLogicRetrofit.class)
                    .listarEmail(clienteUsuario);

            Log.i(getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(clienteUsuario));


            Response<BeanGeneric> response = call.execute();
            if (response.code() == 200) {
                setTag(response.body());
            } else if (response.code() == 401) {
                // The error body text is appended to the status, e.g. "error code 401 - " followed
                // by the server's body, and that string is what onRequestFinished later
                // dispatches.
                errorMessage = "error code " + response.code() + " - " + response.errorBody().string();
                Log.e("Retrofit", errorMessage);
            } else {
                errorMessage = "error code " + response.code() + " - " + response.errorBody().string();
                Log.e("Retrofit", errorMessage);
            }
        } catch (Exception e) {
            // Uses toString rather than getMessage so the exception class name is kept even when
            // the message is null.
            errorMessage = e.toString();
            e.printStackTrace();
        }
    }

    @Override
    public void runHttpRequest() {
        doListarEmail();
    }

    @Override
    public void onRequestFinished() {
        // A 200 with an empty body leaves both the tag and errorMessage null, so neither branch
        // dispatches anything.
        if (getTag() != null) {
            Log.i(getClass().getSimpleName(), "XXXgetHttpResponseObject()");

            BeanGeneric generic = (BeanGeneric) getTag();
            // The server's idResultado chooses the response kind through fromCode, and its
            // resultado text is sent with it.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(generic.getIdResultado()), generic.getResultado());
        } else if (errorMessage != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, errorMessage);
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            Log.i(getClass().getSimpleName(), "XXX!fnVerSignal");
            dispatchError( ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
