/*
 * Fetches the notification and returns the inner BeanNotificationOS directly rather than the
 * wrapper. doInBackground posts beans[0] through STLogicRetrofit.getNotification with Retrofit's
 * default client. On HTTP 200 it logs and returns the inner object; it returns null for any other
 * code or an exception. onPostExecute forwards a non-null result to the listener when one was
 * supplied, and onCancelled also forwards a non-null result.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetNotificationAlo extends CoroutineAsyncTask<BeanNotificationOS, BeanNotificationOS, BeanNotificationOS> {
    private OnNotificationListener listener;
    private Context context;

    /**
     * Leaves context and listener unset; with no listener, onPostExecute skips the callback.
     */
    public HttpGetNotificationAlo() {
    }

    public HttpGetNotificationAlo(Context context, OnNotificationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnNotificationListener {
        void onNotification(BeanNotificationOS bean);
    }


    @Override
    protected BeanNotificationOS doInBackground(BeanNotificationOS... beans) {
        try {
            String urlBase = Util.getServerUrl(context);
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/notificacion/wmObtenerNotificacionOS");
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(beans[0]));

            // No custom OkHttp client is set, so Retrofit's default timeouts apply here instead of
            // the 60-second ones used by HttpGetNotification.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            STLogicRetrofit restAdapter = retrofit.create(STLogicRetrofit.class);
            Response<BeanNotification> response = restAdapter.getNotification(beans[0]).execute();
            // Only exactly 200 counts as success. What comes back is the body's inner object, so a
            // 200 whose body has no inner notification still returns null.
            if (response.code() == 200) {
                Log.i(this.getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(response.body().getValueNotificationOS()));
                return response.body().getValueNotificationOS();
            } else {
                Log.e("Retrofit", "error code " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanNotificationOS bean) {
        if (bean != null && listener != null) {
            listener.onNotification(bean);
        }
    }

    /**
     * Forwards a non-null result on the cancelled path as well.
     */
    @Override
    protected void onCancelled(BeanNotificationOS bean) {
        if (bean != null) {
            listener.onNotification(bean);
        }
    }
}
