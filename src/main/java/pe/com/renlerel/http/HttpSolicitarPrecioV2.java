/*
 * Requests a service fare by sending a BeanSolicitarTarifa to the configured server and returns
 * the BeanTarifaV2 reply through the HttpConexion base. requestPriceV2 resolves the server URL,
 * builds a Retrofit client with 60-second timeouts and executes the call synchronously. A 200
 * reply is dispatched with the server's result id and text and stored as the tag. Other codes and
 * exceptions become ERROR_MSG dispatches. checkPreconditions stops the request when there is no
 * network.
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
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpSolicitarPrecioV2 extends HttpConexion{
    private Context context;
    /**
     * Request payload passed unchanged to SolicitarPrecio_V2; set only by the constructor.
     */
    private BeanSolicitarTarifa solicitarTarifa;

    /**
     * Recuperación del precio de un servicio
     */
    protected void requestPriceV2() {
        try {
            // The URL is read on each call. Retrofit rejects a base URL that does not end in a
            // slash, and that exception lands in the catch below with the generic retry message.
            String baseUrl = Util.getServerUrl(context);
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanTarifaV2> call = service.SolicitarPrecio_V2(solicitarTarifa);
            // Reading call.request() here does not send anything; it only exposes the URL Retrofit
            // resolved from the base URL and the interface method.
            Log.i(getClass().getSimpleName(), "Url: " + call.request().url().toString());
            Log.i(getClass().getSimpleName(), "SolicitarPrecio_V2 request: " + BeanMapper.toJson(solicitarTarifa));

            // get response
            Response<BeanTarifaV2> response = call.execute();
            // Any code other than 200, including other 2xx codes, takes the error branch. A 200
            // with a null body throws and is reported through the catch.
            if (response.code() == 200) {
                Log.e("Retrofit", "response " + BeanMapper.toJson(response.body()));
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                // The tag is set after dispatchResult, so whatever reacts to the dispatch does not
                // yet see this body through getTag.
                setTag(response.body());
            } else {
                // errorBody can be consumed only once; the dispatched message holds just the
                // numeric code, e.g. "Error code:404".
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
    @Override
    public void runHttpRequest() {
        // Runs the whole request on the calling thread; execute inside it blocks until the reply
        // or a timeout.
        requestPriceV2();
    }

    /**
     * No post-processing; results and errors were already dispatched in requestPriceV2.
     */
    @Override
    public void onRequestFinished() {

    }
    @Override
    public boolean checkPreconditions() {
        // The missing-network case is reported as an ERROR_MSG dispatch with the out-of-coverage
        // text and returns false.
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpSolicitarPrecioV2(Context context, BeanSolicitarTarifa solicitarTarifa, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        // Uses the same fare-calculation progress text as the formula request; context must be
        // non-null because getString is called on it before super.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_canculando_tarifa), activityType, tid);
        this.context = context;
        this.solicitarTarifa = solicitarTarifa;
    }
}
