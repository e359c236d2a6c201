/*
 * Saves a service record through STLogicRetrofit.wmGuardarServicioRefactor and adjusts how a
 * negative server result is reported when the payment provider is VISA. saveServiceRefactor builds
 * a Retrofit client with 60-second connect and read timeouts and keeps the BeanGeneric body as the
 * tag on HTTP 200. It dispatches errors for 401, for other codes and for exceptions.
 * onRequestFinished reads the tag back and picks the response kind from the configured payment
 * provider, idResultado and the size of the values list. When offline, the network check
 * dispatches a no-coverage error.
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
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarServicioRefactor extends HttpConexion {

    private Context ctx;
    private BeanServicioDet servicio;

    protected void saveServiceRefactor() {
        try {
            String urlBase = Util.getServerUrl(ctx);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();

            STLogicRetrofit restAdapter = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> call = restAdapter.wmGuardarServicioRefactor(servicio);

            // request() only builds the request, so the URL can be logged before execute sends it.
            Log.i(this.getClass().getSimpleName(), "URL: " + call.request().url().toString());
            Log.i(this.getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(servicio));

            Response<BeanGeneric> response = call.execute();
            if (response.code() == 200) {
                setTag(response.body());
            } else if (response.code() == 401) {
                // A 401 maps to ERROR_NOMSG with a fixed login text; other codes carry the reason
                // phrase under ERROR_MSG.
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error INICIO DE SESION:");
            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        saveServiceRefactor();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanGeneric generic = (BeanGeneric) getTag();
            // The provider type is read through ctx when the request finishes, so the setting in
            // force at that moment is the one that counts.
            if (Enums.ProviderPayment.fromCode(Parameters.getPaymentProviderType(ctx)) == Enums.ProviderPayment.VISA) {
                // For VISA, a negative idResultado with exactly three values is forced to
                // ERROR_NOMSG while keeping the server text. For example, idResultado -1 with
                // three values gives ERROR_NOMSG, but -1 with two values goes through
                // fromCode(-1).
                if (generic.getIdResultado() < 0 && generic.getValues().size() == 3) {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, generic.getResultado());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(generic.getIdResultado()), generic.getResultado());
                }
            } else {
                // Providers other than VISA always map idResultado through fromCode.
                dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(generic.getIdResultado()), generic.getResultado());
            }
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(ctx)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ctx.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Protected, so only subclasses and classes in this package can create an instance.
     */
    protected HttpGuardarServicioRefactor() {
        super(null, null, null, 0);
    }
}
