/*
 * Asks the main server for a driver's last position by sending a BeanGeneric through a synchronous
 * Retrofit call, then passes the decoded BeanGeneric to the listener. Each outcome goes through
 * deliverResult: the body on HTTP 200, and null on any other code or any exception.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductor;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncHttpUltimaPosConductor extends CoroutineAsyncTask<Void, Void, Void> {

    private Context context;
    private BeanGeneric bean;
    private OnAsyncUltimaPosConductor listener;

    public AsyncHttpUltimaPosConductor(final Context context, final BeanGeneric bean,
                                       final OnAsyncUltimaPosConductor listener) {
        this.context = context;
        this.bean = bean;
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

            Call<BeanGeneric> call2 = mapRetrofit.getUltimaPosConductor(bean);
            // request() builds the HTTP request without sending it, so the URL can be logged
            // before execute.
            Log.i(getClass().getSimpleName(), "Url: " + call2.request().url().toString());
            Log.i(getClass().getSimpleName(), "BeanGeneric enviado:[" + BeanMapper.toJson(bean) + "]");
            // Blocks this thread until the reply arrives or an IOException is thrown.
            Response<BeanGeneric> response2 = call2.execute();
            BeanGeneric resBean = response2.body();
            Log.i(getClass().getSimpleName(), "response.code():[" + response2.code() + "]");
            Log.i(getClass().getSimpleName(), "BeanResponse:[" + BeanMapper.toJson(resBean) + "]\n");
            // A non-200 response delivers null, as exceptions do, so callers get one call per
            // request.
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
    public void deliverResult(BeanGeneric resBean) {
        listener.onAsyncUltimaPosConductor(resBean);
    }

}
