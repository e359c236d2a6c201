/*
 * Queries the dispatcher state endpoint for the service described by a BeanGeneric and delivers a
 * usable reply to the nested IHttpConsultarEstadoV2 callback. doInBackground does the network work
 * synchronously and returns the body only for HTTP 200 or 201. onPostExecute and onCancelled both
 * forward only a non-null result, so the callback never receives null.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstadoV2 extends CoroutineAsyncTask<Void, BeanGeneric, BeanGeneric> {

    private Context context;
    private BeanGeneric bean;

    private IHttpConsultarEstadoV2 listener;

    public HttpConsultarEstadoV2(Context context, BeanGeneric bean, IHttpConsultarEstadoV2 listener) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    /**
     * Callback for a verified state; this class passes it only non-null beans.
     */
    public interface IHttpConsultarEstadoV2 {
        void onEstadoVerificado(BeanGeneric beanGeneric);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BeanGeneric doInBackground(Void... params) {
        // Null is the failure signal: no network, an unsuccessful or non-200/201 reply, or an
        // exception all leave it unset.
        BeanGeneric beanGeneric = null;
        // Verificamos que se tiene cobertura de red
        // si tenemos cobertura consultamos el estado
        try {
            if (SDPhone.isNetworkAvailable(this.context)) {
                String url = Util.getServerUrl(this.context);
                SDGsonConverterFactory gsonFactory = SDGsonConverterFactory.createDefault();
                Retrofit adapter = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(gsonFactory)
                        .build();
                STLogicRetrofit service = adapter.create(STLogicRetrofit.class);
                //Pasamos el bean con el id del servicio y el tipo de estado
                Log.i(getClass().getSimpleName(),
                        "nexReqConsultarEstado.beanGeneric:[" + BeanMapper.toJson(bean) + "]");
                // The call object exists before execution, so its request URL can be logged before
                // any network traffic.
                Call<BeanGeneric> callConsultarEstado = service.consultarEstadoDespachador(bean);
                Log.i(getClass().getSimpleName(),
                        "URL: " + callConsultarEstado.request().url().toString());
                // Blocks the current thread until the dispatcher endpoint answers or an exception
                // is thrown.
                Response<BeanGeneric> response = callConsultarEstado.execute();

                if (response.isSuccessful()) {

                    Log.i(getClass().getSimpleName(),
                            "nexReqConsultarEstado.code:[ " + response.code() + "]");
                    // For example, a 204 passes isSuccessful but fails this test, so it is logged
                    // as an error code and the result stays null.
                    if (response.code() == 200 || response.code() == 201) {
                        beanGeneric = response.body();
                        Log.i(getClass().getSimpleName(),
                                "nexReqConsultarEstado.response:[" + BeanMapper.toJson(beanGeneric) + "]");
                    } else {
                        Log.i(getClass().getSimpleName(),
                                "nexReqConsultarEstado.ErrorCode:[ " + response.code() + "]");
                    }
                } else {
                    Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                    Log.e(getClass().getSimpleName(),
                            "nexReqConsultarEstado.code:[ " + response.code() + "]");
                }
            }
        } catch (Exception e) {
            // Logs the failure and continues; the null result means the callback is skipped.
            Log.e("Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return beanGeneric;
    }

    @Override
    protected void onPostExecute(BeanGeneric beanGeneric) {
        // mandamos la respuesta al listener si la respuesta es correcta
        if (beanGeneric != null) {
            listener.onEstadoVerificado(beanGeneric);
        }
    }

    /**
     * Mirrors onPostExecute, so a non-null result given to the cancellation hook is still
     * delivered to the listener.
     */
    @Override
    protected void onCancelled(BeanGeneric beanGeneric) {
        // mandamos la respuesta al listener si la respuesta es correcta
        if (beanGeneric != null) {
            listener.onEstadoVerificado(beanGeneric);
        }
    }
}
