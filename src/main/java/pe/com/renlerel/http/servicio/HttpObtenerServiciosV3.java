/*
 * Calls the same obtenerServiciosV2 endpoint as HttpObtenerServiciosV2, but from a
 * CoroutineAsyncTask and not from HttpConexion. No preconditions are checked and no errors are
 * dispatched. doInBackground returns the decoded body on 200 and null after any other code or
 * exception. onPostExecute passes a non-null result to the listener together with the notification
 * given to the constructor.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanServicioEnLinea;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServiciosV3 extends CoroutineAsyncTask<BeanServicioEnLinea, BeanServicioEnLinea, BeanServicioEnLinea>{

    private Context           context                = null;
    private String idCliente = null;
    BeanNotificationOS notificacion;
    InterfaceNotification listener;

    public HttpObtenerServiciosV3(Context context, String idCliente, BeanNotificationOS notificacion, InterfaceNotification listener) {
        this.context = context;
        this.idCliente = idCliente;
        this.notificacion = notificacion;
        this.listener = listener;
    }

    @Override
    protected BeanServicioEnLinea doInBackground(BeanServicioEnLinea... beanServicioEnLineas)  {
        try {
            String cmsg_cUrl = Util.getServerUrl( context );
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+cmsg_cUrl +"api/usuario/wmObtenerServiciosV2" );
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicioEnLinea> call = service.obtenerServiciosV2( idCliente );
            // execute() blocks the thread running doInBackground until the reply or a timeout of
            // up to 60 seconds.
            Response<BeanServicioEnLinea> response = call.execute();
            if (response.code() == 200) {
                return response.body();

            }else {
                // Only the code is logged; the error body is not read.
                Log.e("Retrofit", "error code "+ response.code());
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
        // Reached after a non-200 reply or any caught exception; onPostExecute then skips the
        // listener.
        return null;
    }

    @Override
    protected void onPostExecute(BeanServicioEnLinea beanServicioEnLinea) {
        if(beanServicioEnLinea!=null){
            // listener is not null-checked; notificacion is handed back unchanged from the
            // constructor.
            listener.notifyServicio(beanServicioEnLinea,notificacion );
        }
    }
    /**
     * Callback for a lookup that returned a body, receiving the decoded reply and the
     * constructor's notification.
     */
    public interface InterfaceNotification{
        abstract public void notifyServicio(BeanServicioEnLinea beanServicioEnLinea, BeanNotificationOS notificacion);
    }
}
