/*
 * Fetches the latest position for one service from a separately configured tracking server and
 * passes the decoded BeanPosicionCustom to the listener. It uses its own OkHttp client with
 * 60-second connect and read timeouts. The request address is built from two configured parts plus
 * the service id, and deliverResult is the only route to the listener.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanPosicionCustom;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncUltimaPosConductorCustom;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncHttpUltimaPosConductorCustom extends CoroutineAsyncTask<Void, Void, Void> {

    private Context context;
    private int idServicio;
    private OnAsyncUltimaPosConductorCustom listener;

    public AsyncHttpUltimaPosConductorCustom(final Context context, final int idServicio,
                                             final OnAsyncUltimaPosConductorCustom listener) {
        this.context = context;
        this.idServicio = idServicio;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void[] args) {
        try {
            // No '/' is appended here; Retrofit rejects a base URL whose path does not end in '/',
            // and the resulting IllegalArgumentException is caught below and delivered as null.
            String url = Parameters.getSatelitalTrackingUrl(context);
            // The id is appended as decimal text with no separator added here; for example, id 57
            // adds the characters 57 right after the instance part.
            String urlPart2 = Parameters.getSatelitalTrackingInstanceUrl(context) + idServicio;

            // A new client is built on every run; a stalled server hits the 60-second limit with a
            // SocketTimeoutException, which is an IOException and ends as null.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();

            STLogicRetrofit mapRetrofit = retrofit.create(STLogicRetrofit.class);
            Log.e("Carla_mendez", "doInBackground: aca pinta el carro no se por que ");
            // The argument is the whole address with the base included, not only the instance
            // part.
            Call<BeanPosicionCustom> call2 = mapRetrofit.getUltimaPosConductorCustom(url + urlPart2);
            Log.i(getClass().getSimpleName(), "Url: " + call2.request().url().toString());
            // The int id is serialized on its own, so the log shows just the number.
            Log.i(getClass().getSimpleName(), "idServicio enviado:[" + BeanMapper
                    .toJson(idServicio) + "]");
            Response<BeanPosicionCustom> response2 = call2.execute();
            BeanPosicionCustom resBean = response2.body();
            Log.i(getClass().getSimpleName(), "response.code():[" + response2.code() + "]");
            Log.i(getClass().getSimpleName(), "BeanResponse:[" +
                    BeanMapper.toJson(resBean) + "]\n");
            // Only HTTP 200 delivers a bean. Exceptions and other codes deliver null.
            if (response2.isSuccessful() && response2.code() == 200) {
                deliverResult(resBean);
            } else {
                deliverResult(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "IOException.Error: " + e.getMessage());
            // Timeouts from the 60-second limits also land here.
            deliverResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception.Error: " + e.getMessage());
            deliverResult(null);
        }
        return null;
    }

    public void deliverResult(BeanPosicionCustom resBean) {
        listener.onAsyncUltimaPosConductorCustom(resBean);
    }

}
