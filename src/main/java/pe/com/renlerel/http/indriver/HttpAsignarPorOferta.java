/*
 * Submits a BeanAsignarPorOferta to the wmAsignarPorOferta endpoint and surfaces the
 * BeanRptaServicio answer through the HttpConexion hooks. It has the same shape as the other offer
 * requests: a private OkHttp client with 60-second timeouts, logging of the URL and request JSON,
 * and acceptance of any 2xx reply as the tag. Offline state, HTTP failures and exceptions all
 * produce the same generic retry message through dispatchError. onRequestFinished then dispatches
 * the code and message held by the reply.
 */
package pe.com.renlerel.http.indriver;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpAsignarPorOferta extends HttpConexion {
    /**
     * Context used by every method here in place of the inherited one.
     */
    private Context mContext;
    private String logTag;
    /**
     * Assignment request sent as the body; it is also serialized to JSON for the log before
     * sending.
     */
    private BeanAsignarPorOferta asignacion;

    /**
     * All network work happens here; runHttpRequest only forwards to it, and a subclass may
     * override it.
     */
    protected void executeRequest() {
        try {
            String urlNxGlobal = Util.getServerUrl(mContext);
            // The client is built per request with 60-second connect and read limits, so a stalled
            // server can block this thread for up to a minute at each stage.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlNxGlobal)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            Call<BeanRptaServicio> volley = retrofit.create(IServiceIndriver.class).wmAsignarPorOferta(asignacion);
            // Logging request().url() shows the resolved address before any bytes are sent.
            Log.i(logTag, "suConnectHttp URL: " + volley.request().url().toString());
            Log.i(logTag, "ioBeanAsignarPorOferta: " + BeanMapper.toJson(asignacion));
            Response<BeanRptaServicio> execute = volley.execute();
            // Any 2xx body becomes the tag; an empty reply such as 204 stores null.
            if (execute.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "response: " + BeanMapper.toJson(execute.body()));
                setTag(execute.body());
            } else {
                // The code is kept only in the log, while the user is shown the generic retry
                // text.
                Log.e(logTag, "error code " + execute.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ex) {
            // Exceptions from building the client or from execute() take the same generic path,
            // and no tag is written.
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Safe only as a cast because the tag comes from this class's BeanRptaServicio reply.
            BeanRptaServicio bean = (BeanRptaServicio) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // Reports offline state through dispatchError rather than a toast, then returns false.
        if (!SDPhone.isNetworkAvailable(mContext)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpAsignarPorOferta(Context mContext, BeanAsignarPorOferta asignacion, String logTag, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // The connecting message for the superclass comes from the app's resources.
        super(mContext, mContext.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.mContext = mContext;
        this.asignacion = asignacion;
        this.logTag = logTag;
    }
}
