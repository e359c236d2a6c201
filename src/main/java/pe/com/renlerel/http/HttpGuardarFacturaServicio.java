/*
 * Sends an invoice through STLogicRetrofit.wmGuardarFacturaServicio and reports the outcome
 * through dispatchError. saveFactura builds a Retrofit client with 60-second connect and read
 * timeouts, runs the call synchronously and keeps the BeanGeneric body as the tag on HTTP 200. A
 * 401 is reported as a login error, any other status with the HTTP reason phrase, and an exception
 * with its message. onRequestFinished later turns the stored body into the final result using its
 * idResultado and resultado.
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
import pe.com.renlerel.bean.BeanGuardarFactura;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarFacturaServicio extends HttpConexion {

    private Context ctx;
    private BeanGuardarFactura factura;

    protected void saveFactura() {
        try {
            String urlBase = Util.getServerUrl(ctx);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit restAdapter = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> call = restAdapter.wmGuardarFacturaServicio(factura);

            // call.request() builds the request without sending it, so the resolved URL can be
            // logged before execute.
            Log.i(this.getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(this.getClass().getSimpleName(), "ioBeanGuardarFactura: " + BeanMapper.toJson(factura));

            Response<BeanGeneric> response = call.execute();
            if (response.code() == 200) {
                setTag(response.body());
            } else if (response.code() == 401) {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                // response.message() is the HTTP reason phrase, not the server's error body.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }

        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        saveFactura();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Only a 200 leaves a tag, so the cast sees the server's BeanGeneric. Its idResultado,
            // not the HTTP code, decides the kind of result dispatched.
            BeanGeneric generic = (BeanGeneric) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(generic.getIdResultado()), generic.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // When offline, the failure goes through dispatchError rather than a toast, so it reaches
        // the caller's error handling.
        if (!SDPhone.isNetworkAvailable(ctx)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ctx.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        } else {
            return true;
        }
    }

    public HttpGuardarFacturaServicio(Context context, BeanGuardarFactura factura, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.ctx = context;
        this.factura = factura;
    }
}
