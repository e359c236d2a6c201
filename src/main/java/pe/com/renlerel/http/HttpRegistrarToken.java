/*
 * Registers card data with a remote service on a background task and hands the result to a
 * listener. doInBackground builds a Retrofit client on baseUrl and sends the card with a JSON
 * content type and a bearer key read from Parameters. It returns the body for a 200 or 201 and
 * null for every other outcome. onPostExecute passes the value, null included, to
 * OnAsyncRegistrarToken.subRegistrarToken.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.util.Parameters;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRegistrarToken extends CoroutineAsyncTask<Void, BeanCulquiCard, BeanCulquiCard> {
    private OnAsyncRegistrarToken listener;
    private Context context;
    private BeanCulquiCard card;
    /**
     * Retrofit requires a base URL ending in "/", so any value assigned to this public field must
     * keep the trailing slash.
     */
    public String baseUrl="https://secure.culqi.com/";

    public HttpRegistrarToken(Context con, OnAsyncRegistrarToken listener, BeanCulquiCard card) {
        this.context = con;
        this.card = card;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BeanCulquiCard doInBackground(Void... params) {
        BeanCulquiCard bCardResponse;
        try {
            Log.v("XXX", "BeanCulquiCard");
            // Unlike the server requests, this uses the plain Gson converter and Retrofit's
            // default OkHttp client, so the 60-second timeouts set elsewhere do not apply.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            STLogicRetrofit client = retrofit.create(STLogicRetrofit.class);
            String sAPICurlKey = Parameters.getCulquiEnterpriseKey(context);

            // Card data is not written to the log
            Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.Card");

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            // The key is sent in the form "Bearer <key>".
            headers.put("Authorization", "Bearer " + sAPICurlKey);

            Response<BeanCulquiCard> response = client.registrarToken(headers,card).execute();
            if (response.isSuccessful()){
                Log.i(getClass().getSimpleName(), "ifnexReqConsultarEstado.code:[ " + response.code() + "]");
                // Both 200 and 201 are accepted; another 2xx such as 204 is logged and falls
                // through to the final null.
                if (response.code() == 200 || response.code()==201) {
                    bCardResponse = response.body();
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.response");
                    return bCardResponse;
                }else {
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.ErrorCode:[ " + response.code() + "]");
                }
            }
            else {
                Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + response.code() + "]");
            }
        } catch (Exception e) {
            Log.e("Retrofit", "catchnexReqConsultarEstado.error exception" + e.getMessage());
            e.printStackTrace();
            return null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(BeanCulquiCard param) {
        // The listener must not be null, and it receives null on any failure, so implementations
        // have to check before using the card.
        listener.subRegistrarToken(param);
    }

    public interface OnAsyncRegistrarToken{
        void subRegistrarToken(Object ioResultado);
    }

}
