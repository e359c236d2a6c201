/*
 * Queries the state of an offer in the background and passes a usable reply to an
 * OnAsyncVerifyService listener. doInBackground checks connectivity with the application context
 * held in NexApplication and makes a blocking Retrofit call with default client settings. It
 * returns the BeanGeneric body for a 200 or 201 reply, and null for anything else, including
 * offline state and exceptions. onPostExecute forwards only a non-null result, so callers hear
 * nothing on failure.
 */
package pe.com.renlerel.http.indriver;

import android.util.Log;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstadoOferta extends CoroutineAsyncTask<Void, BeanGeneric, BeanGeneric> {
    private BeanGeneric request;
    private String logTag;
    private OnAsyncVerifyService listener;

    /**
     * Leaves request, logTag and listener null.
     */
    public HttpConsultarEstadoOferta() {
    }

    public HttpConsultarEstadoOferta(BeanGeneric request, String logTag, OnAsyncVerifyService listener) {
        this.request = request;
        this.logTag = logTag;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Adds nothing beyond the superclass step.
        super.onPreExecute();
    }

    @Override
    protected BeanGeneric doInBackground(Void... voids) {
        try {
            // When offline, the request is skipped without logging, and control falls through to
            // return null.
            if (SDPhone.isNetworkAvailable(NexApplication.appContext)) {

                String urlNxGlobal = Util.getServerUrl(NexApplication.appContext);

                // No custom OkHttp client is set here, so Retrofit's default client and its
                // timeouts apply.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(urlNxGlobal)
                        .addConverterFactory(SDGsonConverterFactory.createDefault())
                        .build();
                Response<BeanGeneric> execute = retrofit.create(IServiceIndriver.class).wmConsultarEstadoOferta(request).execute();
                if (execute.isSuccessful()) {
                    Log.i(logTag, "HttpConsultarEstadoOferta.code:[ " + execute.code() + "]");
                    // A success code outside 200 and 201, for example 204, is only logged and
                    // leads to a null result.
                    if (execute.code() == 200 || execute.code() == 201) {
                        BeanGeneric rptBean = execute.body();
                        Log.i(logTag, "HttpConsultarEstadoOferta.response:[" + BeanMapper.toJson(rptBean) + "]");
                        return rptBean;
                    } else {
                        Log.i(logTag, "HttpConsultarEstadoOferta.ErrorCode:[ " + execute.code() + "]");
                    }
                } else {
                    // Non-2xx replies are logged with their code and also end in null.
                    Log.e(logTag, "HttpConsultarEstadoOferta.Error");
                    Log.e(logTag, "HttpConsultarEstadoOferta.code:[ " + execute.code() + "]");
                }
            }
        } catch (Exception ex) {
            // getMessage() may be null, in which case the log line ends in the word null.
            Log.e(logTag, "error exception" + ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanGeneric response) {
        // Only this completed path passes a result to the listener, and only when it is non-null.
        if (response != null) {
            listener.subValidarEstadoServicio_ex1(response);
        }
    }

}
