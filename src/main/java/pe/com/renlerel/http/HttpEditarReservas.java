/*
 * Sends an edited reservation to the server and reports the server's own result code and message.
 * runHttpRequest logs the serialized request and runs the call synchronously on a client with
 * 60-second connect and read timeouts. It dispatches either the body's result or an error right
 * away, and onRequestFinished is empty, so every outcome is reported from doUpdateReserva.
 * checkPreconditions blocks the call with the out-of-coverage error when there is no network.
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
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEditarReservas extends HttpConexion {

    private Context context;
    private BeanServicioDet servicioDet;

    protected void doUpdateReserva() {
        try {
            String baseUrl = Util.getServerUrl(context);

            // Both timeouts are 60 seconds, so a slow server is waited on for up to a minute to
            // connect and up to a minute between reads.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // This URL is assembled by hand for logging only; the call's real URL is logged again
            // from call.request() below.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + baseUrl + "api/Service/EditarReserva");
            Log.i(this.getClass().getSimpleName(), "ioEditarReserva: " + BeanMapper.toJson(servicioDet));


            Call<BeanHistorialCarrera> call = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build()
                    .create(STLogicRetrofit.class)
                    .actualizarReserva(servicioDet);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response<BeanHistorialCarrera> response = call.execute();
            if (response.code() == 200) {
                // dispatchResult runs before setTag, and a 200 with an empty body throws a
                // NullPointerException here, landing in the catch block with the exception message
                // appended.
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                setTag(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError( ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo actualizar su reserva: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        doUpdateReserva();
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError( ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * Shows the shared ws_msg_conectando string as progress text and uses the four-argument base
     * constructor, so no full-screen flag is passed.
     */
    public HttpEditarReservas(Context context, BeanServicioDet servicioDet, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.servicioDet = servicioDet;
    }
}
