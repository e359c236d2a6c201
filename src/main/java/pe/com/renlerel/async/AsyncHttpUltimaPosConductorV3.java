/*
 * Asks the main server for a service's status and driver position by its integer id through a
 * synchronous Retrofit call, then passes the decoded BeanStatusService to the listener. Every path
 * ends in deliverResult, with null for failures.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductorV3;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncHttpUltimaPosConductorV3 extends CoroutineAsyncTask<Void, Void, Void> {

    private Context context;
    private int idServicio;
    private OnAsyncUltimaPosConductorV3 listener;

    public AsyncHttpUltimaPosConductorV3(final Context context, final int idServicio,
                                         final OnAsyncUltimaPosConductorV3 listener) {
        this.context = context;
        this.idServicio = idServicio;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void[] args) {
        try {
            // The trailing slash is needed because Retrofit rejects a base URL whose path does not
            // end in '/'.
            String url = Util.getServerUrl(context) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            STLogicRetrofit mapRetrofit = retrofit.create(STLogicRetrofit.class);

            // Only the id is sent; how it is placed in the request is set by
            // getUltimaPosConductorV3.
            Call<BeanStatusService> call2 = mapRetrofit.getUltimaPosConductorV3(idServicio);
            // request() builds the HTTP request without sending it, so the URL can be logged
            // before execute.
            Log.i(getClass().getSimpleName(), "Url: " + call2.request().url().toString());
            Log.i(getClass().getSimpleName(), "BeanGeneric enviado:[" + BeanMapper.toJson(idServicio) + "]");
            // Blocks this thread until the reply arrives or an IOException is thrown.
            Response<BeanStatusService> response2 = call2.execute();
            BeanStatusService resBean = response2.body();
            Log.i(getClass().getSimpleName(), "response.code():[" + response2.code() + "]");
            Log.i(getClass().getSimpleName(), "BeanResponse:[" + BeanMapper.toJson(resBean) + "]\n");
            // Only HTTP 200 delivers a bean. Exceptions and any other code deliver null.
            if (response2.isSuccessful() && response2.code() == 200) {
                deliverResult(resBean);
            } else {
                deliverResult(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "IOException.Error: " + e.getMessage());
            // Connection failures and timeouts land here and reach the listener as null.
            deliverResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception.Error: " + e.getMessage());
            deliverResult(null);
        }
        return null;
    }

    /**
     * Public, so other code can also push a result straight to the listener; a null listener makes
     * this throw NullPointerException.
     */
    public void deliverResult(BeanStatusService resBean) {
        listener.onAsyncUltimaPosConductorV3(resBean);
    }

}
