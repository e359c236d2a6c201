/*
 * Fetches nearby drivers for a tracking bean through a synchronous Retrofit call made in
 * doInBackground. The decoded BeanGeneric goes to the listener only when the server answers HTTP
 * 200. Any failure, whether another code, an IOException or another exception, is only logged, and
 * the listener is not called, so the caller gets no signal for it.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncHttpGetDrivers extends CoroutineAsyncTask<Void, Void, Void> {

    private OnAsyncGetDrivers listener;
    private Context context;
    private BeanTracking trackingBean;

    public AsyncHttpGetDrivers(final Context context, final BeanTracking trackingBean, final OnAsyncGetDrivers listener) {
        this.context = context;
        this.trackingBean = trackingBean;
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
            STLogicRetrofit stRetrofit = retrofit.create(STLogicRetrofit.class);
            Call<BeanGeneric> call = stRetrofit.getConductoresCercanos(trackingBean);
            Log.e("Carla_mendez", "doInBackground: aca pinto el carro");
            // This address is assembled only for the log; the request uses whatever
            // getConductoresCercanos defines.
            Log.i(getClass().getSimpleName(), "URL:[" + url + "api/service/wmConsultaConductores]");
            Log.i(getClass().getSimpleName(), "BeanTracking enviado:[" + BeanMapper.toJson(trackingBean) + "]");
            // execute blocks this thread until the reply arrives or an IOException is thrown.
            Response<BeanGeneric> response = call.execute();
            BeanGeneric resBean = response.body();
            Log.i(getClass().getSimpleName(), "response.code():[" + response.code() + "]");
            if (response.isSuccessful() && response.code() == 200) {
                // The listener is called from doInBackground itself, not from a later result step.
                listener.onAsyncGetDrivers(resBean);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "IOException.Error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception.Error: " + e.getMessage());
        }
        return null;
    }

    public interface OnAsyncGetDrivers {
        void onAsyncGetDrivers(BeanGeneric resBean);
    }

}
