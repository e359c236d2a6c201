/*
 * Validates an e-mail address by sending a BeanRequestEmail and reading a BeanGeneric reply.
 * Reporting is split in two: validateEmail only stores a 200 body as the tag, and
 * onRequestFinished later turns that tag into a dispatch. Error codes other than 401, and
 * exceptions, are dispatched as ERROR_MSG at once. checkPreconditions stops the call when there is
 * no network.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanRequestEmail;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarEmail extends HttpConexion {
    private Context context;
    private BeanRequestEmail requestEmail;

    /**
     * Función del servicio web para validar correo electronico
     */
    protected void validateEmail() {
        try {
            String baseUrl = Util.getServerUrl(context);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            // Building the call sends nothing; the next lines read its resolved URL and log the
            // request bean before execute.
            Call<BeanGeneric> call = service.validarEmail(requestEmail);
            Log.i(getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(requestEmail));
            // get response
            Response<BeanGeneric> response = call.execute();
            // No dispatchResult here; onRequestFinished is what reports a stored body.
            if (response.code() == 200) {
                setTag(response.body());
            } else if (response.code() == 401) {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // This uses the HTTP reason phrase, not the code, e.g. "Error code:Not Found" for
                // a 404.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        validateEmail();
    }

    @Override
    public void onRequestFinished() {
        // Every stored body is reported through dispatchError, whatever its id. fromCode maps the
        // server's idResultado to the response enum, and the server's text is passed unchanged.
        if (getTag() != null) {
            Log.i(getClass().getSimpleName(), "XXXgetHttpResponseObject()");
            BeanGeneric objBean = (BeanGeneric) getTag();
            ConfiguracionLib.EnumServerResponse enumServerResponse = ConfiguracionLib.EnumServerResponse.fromCode(objBean.getIdResultado());
            dispatchError(enumServerResponse, objBean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // Without network the out-of-coverage text is dispatched and false prevents the request.
        if (!SDPhone.isNetworkAvailable(context)) {
            Log.i(getClass().getSimpleName(), "XXX!fnVerSignal");
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * The base receives null context, message and activity type and 0 as the last argument; the
     * context and requestEmail fields stay null.
     */
    protected HttpValidarEmail() {
        super(null, null, null, 0);
    }

}
