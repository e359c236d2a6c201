/*
 * Sends a BeanServicioDet to the wmActualizarTarifaOferta endpoint and returns the BeanGeneric
 * reply through the HttpConexion hooks. Unlike the contact requests, it builds its own OkHttp
 * client with 60-second connect and read timeouts, logs the request URL and JSON before calling,
 * and accepts any successful status. Offline state and failures are reported through dispatchError
 * with a generic retry message instead of a toast. runHttpRequest delegates to executeRequest,
 * which stores the body as the tag that onRequestFinished later dispatches.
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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarTarifaOferta extends HttpConexion {
    /**
     * Kept alongside the inherited context; every method in this class reads mContext instead.
     */
    private Context mContext;
    /**
     * Log tag supplied by the caller; the response line, however, is logged under the class's
     * simple name.
     */
    private String logTag;
    private BeanServicioDet servicio;

    /**
     * Being protected, this method can be overridden by a subclass without changing
     * runHttpRequest.
     */
    protected void executeRequest() {
        try {
            String urlNxGlobal = Util.getServerUrl(mContext);
            // Connecting may take up to 60 seconds, and each read may wait up to 60 seconds for
            // data, so this thread can be held for minutes on a slow server.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlNxGlobal)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            Call<BeanGeneric> volleySolicitudServicio = retrofit.create(IServiceIndriver.class).wmActualizarTarifaOferta(servicio);
            // request() exposes the built URL without sending anything, so the target is logged
            // before execute() runs.
            Log.i(logTag, "suConnectHttp URL: " + volleySolicitudServicio.request().url().toString());
            Log.i(logTag, "ioBeanServicioOfertaRequest: " + BeanMapper.toJson(servicio));
            Response<BeanGeneric> execute = volleySolicitudServicio.execute();
            // Any 2xx is accepted here, not only 200; a reply with no body, such as 204, gives a
            // null body, and that null is what gets stored as the tag.
            if (execute.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "response: " + BeanMapper.toJson(execute.body()));
                setTag(execute.body());
            } else {
                // The status code goes only to the log; the user sees the generic retry message.
                Log.e(logTag, "error code " + execute.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including a timeout from execute(), ends in the same generic
            // ERROR_MSG dispatch, and no tag is written.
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
            BeanGeneric bean = (BeanGeneric) getTag();
            // The reply's own result code, mapped by fromCode, decides what dispatchError reports.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(mContext)) {
            // Offline state is reported as an ERROR_MSG dispatch with a library string, not as a
            // toast.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpActualizarTarifaOferta(Context mContext, BeanServicioDet servicio, String logTag, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // The caller's requestCode goes to the superclass in the position the contact requests use
        // for tid.
        super(mContext, mContext.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.mContext = mContext;
        this.servicio = servicio;
        this.logTag = logTag;
    }
}
