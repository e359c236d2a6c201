/*
 * Registers an offer for a service id using a fixed sample payload. buildRequestJson fills the
 * service id and a random amount into a JSON template, and registrar posts it to a fixed base URL
 * with 60-second timeouts. The reply is only logged: doInBackground discards what registrar
 * returns, and no listener or caller receives it.
 */
package pe.com.renlerel.http.oferta;

import android.util.Log;

import com.google.gson.JsonParser;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.STLogicRetrofit;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaRegistrar extends CoroutineAsyncTask<Void, Void, Void> {

    /**
     * Package-private field that is spliced verbatim into the JSON as the idServicio value.
     */
    String idServicio;


    public HttpOfertaRegistrar(String idServicio) {

        this.idServicio = idServicio;
    }

    // Test offer payload with fixed driver/vehicle data and a random amount
    private String buildRequestJson(String idServicio) {
        Random rand = new Random();
        // nextInt(999) yields 0 to 998, so the amount runs from 1000 to 1998; a draw of 250 gives
        // a monto of 1250.
        int montox = rand.nextInt(999) + 1000;
        String jsonInString = "{\"idServicio\":XXXX,\"conductor\":{\"idConductor\":\"1030\",\"Nombres\":\"PEDRO\",\"Apellido_Paterno\":\"GOMEZ\",\"Apellido_Materno\":\"R\",\"DocumentoIdentidad\":\"1030\",\"TelefonoMovil\":\"5550100\"},\"movil\":{\"idMovil\":\"1030\",\"Marca\":\"SIN MARCA\",\"Modelo\":\"LINEA\",\"Placa\":\"INF123\",\"Color\":\"AMARILLO\",\"FechaFabricacion\":\"2019\",\"idMovilInfoTaxi\":9999},\"monto\":" + montox + "}";
        // The id replaces the placeholder without quotes, so an id of "57" becomes
        // "idServicio":57, a JSON number.
        jsonInString = jsonInString.replace("XXXX", idServicio);
        return jsonInString;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.registrar();

        return null;
    }

    /**
     * Returns null on every path, so callers get nothing back from it.
     */
    protected BeanFotoPerfil registrar() {
        try {
            // Builds a separate client with 60-second read and connect timeouts for this request
            // only; the other requests here use Retrofit's default client.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // The base URL is fixed here rather than read through Util.getServerUrl as in the
            // other requests.
            STLogicRetrofit actulizarMovil = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10/wsnexusconductormovil_desarrollo/api/oferta/Registrar/")
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)

                    .build()
                    .create(STLogicRetrofit.class);

            String jsonInString = buildRequestJson(idServicio);
            Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ " + jsonInString + "]");
            // The string is first parsed into a JsonObject, so a malformed template throws and
            // ends in the catch block.
            Response<BeanHTTP> response = actulizarMovil.registrarOferta(new JsonParser().parse(jsonInString).getAsJsonObject()).execute();

            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ " + response.code() + "]");
                // Both 200 and 201 are accepted; other 2xx codes are only logged.
                if (response.code() == 200 || response.code() == 201) {
                    BeanHTTP result = response.body();

                    // setDefaults runs only when a body was actually decoded.
                    if (result != null)
                        result.setDefaults();

                    Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.response:[" + BeanMapper.toJson(result) + "]");
                } else {
                    Log.i(getClass().getSimpleName(), "HttpRegistrarOfertas.ErrorCode:[ " + response.code() + "]");
                }
            } else {
                Log.e(getClass().getSimpleName(), "HttpRegistrarOfertas.Error");
                Log.e(getClass().getSimpleName(), "HttpRegistrarOfertas.code:[ " + response.code() + "]");
            }


        } catch (Exception ex) {
            // Failures are only printed, and nothing is reported to the caller.
            ex.printStackTrace();
        }
        return null;
    }

}
