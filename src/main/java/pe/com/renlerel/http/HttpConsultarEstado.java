/*
 * Asks the server for a service's current state and hands a usable reply to an
 * OnAsyncVerifyService listener. doInBackground checks connectivity, makes a blocking Retrofit
 * call with the caller's BeanGeneric and returns the reply body. It returns null when offline, on
 * a code other than 200 or 201, or on any exception. onPostExecute calls
 * subValidarEstadoServicio_ex1 only for a non-null result, so the listener is not called when the
 * query fails.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstado extends CoroutineAsyncTask<Void, BeanGeneric, BeanGeneric> {

    private Context context;
    private BeanGeneric bean;
    private OnAsyncVerifyService listener;

    /**
     * AsyncTask que consulta el estado del servicio
     */
    public HttpConsultarEstado(Context context,
                               OnAsyncVerifyService listener,
                               BeanGeneric bean) {
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BeanGeneric doInBackground(Void... params) {
        // Stays null unless a 200 or 201 reply arrives; null is how every failure path is
        // signalled to onPostExecute.
        BeanGeneric beanGeneric = null;
        // Verificamos que se tiene cobertura de red
        // si tenemos cobertura consultamos el estado
        try {
            // With no network the request is skipped entirely and null is returned without any
            // log.
            if (SDPhone.isNetworkAvailable(this.context)) {
                String url = Util.getServerUrl(this.context);
                SDGsonConverterFactory gsonFactory = SDGsonConverterFactory.createDefault();
                Retrofit adapter = new Retrofit.Builder().baseUrl(url)
                        .addConverterFactory(gsonFactory)
                        .build();
                STLogicRetrofit service = adapter.create(STLogicRetrofit.class);

                //Pasamos el bean con el id del servicio y el tipo de estado
                Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.beanGeneric:["
                        + BeanMapper.toJson(bean) + "]");

                Call<BeanGeneric> callConsultarEstado = service.consultarEstado(bean);
                // execute() runs synchronously on the current thread; the URL log after it reads
                // the request that was sent.
                Response<BeanGeneric> response = callConsultarEstado.execute();
                Log.i(getClass().getSimpleName(), "URL: " + callConsultarEstado.request().url().toString());
                if (response.isSuccessful()) {
                    Log.i(getClass().getSimpleName(),
                            "nexReqConsultarEstado.code:[ " + response.code() + "]");
                    // isSuccessful already means 2xx, so only codes such as 202 or 204 reach the
                    // else, which logs them and leaves the result null.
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
                    // Error
                    Log.e(getClass().getSimpleName(),
                            "nexReqConsultarEstado.code:[ " + response.code() + "]");
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged; the method still returns null and the listener is not
            // called.
            Log.e("Retrofit", "error exception" + e.getMessage());
            e.printStackTrace();
        }
        return beanGeneric;
    }

    @Override
    protected void onPostExecute(BeanGeneric beanGeneric) {
        // mandamos la respuesta al listener si la respuesta es correcta
        if (beanGeneric != null) {
            // The listener is dereferenced without a check, so callers must pass one.
            listener.subValidarEstadoServicio_ex1(beanGeneric);
        }
    }

}
