/*
 * Fetches a notification payload from the server in the background and hands its inner
 * BeanNotificationOS to a listener. doInBackground builds a Retrofit client with 60-second connect
 * and read timeouts and posts the first argument through STLogicRetrofit.getNotification. It
 * returns the body only on HTTP 200; every other outcome, including an exception, yields null.
 * onPostExecute unwraps the inner object, applies its defaults and passes it to the listener
 * together with the stored context.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.push.BeanNotification;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetNotification extends CoroutineAsyncTask<BeanNotificationOS, BeanNotification, BeanNotification> {
    private OnNotificationListener listener;
    private Context context;

    public interface OnNotificationListener {
        void onNotification(BeanNotificationOS obj, Context context);
    }

    public HttpGetNotification(Context context, OnNotificationListener listener) {
        super();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Only beans[0] is sent. A call with no arguments throws inside the try and ends as null.
     */
    @Override
    protected BeanNotification doInBackground(BeanNotificationOS... beans) {
        try {
            // Retrofit's baseUrl needs this URL to end with a slash; otherwise build throws, and
            // the catch turns that into a null result.
            String urlBase = Util.getServerUrl(context);
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + urlBase + "api/notificacion/wmObtenerNotificacionOS");
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(beans[0]));

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();

            STLogicRetrofit restAdapter = retrofit.create(STLogicRetrofit.class);
            // execute runs the call synchronously on the calling thread, so this code must stay
            // off the main thread.
            Response<BeanNotification> response = restAdapter.getNotification(beans[0]).execute();
            // Any code other than exactly 200, including other 2xx codes, is logged and falls
            // through to the null return.
            if (response.code() == 200) {
                return response.body();
            } else {
                Log.e("Retrofit", "error code " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing reaches the listener when the request failed or the body has no inner notification.
     * setDefaults runs before the callback, so the listener receives the filled object.
     */
    @Override
    protected void onPostExecute(BeanNotification bean) {
        if (bean != null) {
            BeanNotificationOS beanNotificationOS = bean.getValueNotificationOS();
            if (beanNotificationOS != null) {
                beanNotificationOS.setDefaults();
                listener.onNotification(beanNotificationOS, context);
            }
        }
    }
}
