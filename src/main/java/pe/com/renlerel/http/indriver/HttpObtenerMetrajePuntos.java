/*
 * Sends a BeanSolicitarTarifa to the wmObtenerMetrajePuntos endpoint and returns the
 * BeanMetrajePuntosResponse through the HttpConexion hooks. runHttpRequest calls executeRequest,
 * which builds an OkHttp client with 60-second connect and read timeouts, logs the URL and request
 * JSON, and stores any 2xx body as the tag. Failures and exceptions go straight to dispatchError
 * with a generic retry message, and their status code is kept only in the log. checkPreconditions
 * also reports missing network through dispatchError, and onRequestFinished dispatches the code
 * and message carried by the stored response.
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
import pe.com.renlerel.bean.indriver.response.BeanMetrajePuntosResponse;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.retrofit.IServiceIndriver;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerMetrajePuntos extends HttpConexion {
    /**
     * Own copy of the context passed to the constructor, read by every method here.
     */
    private Context mContext;
    /**
     * Caller-chosen log tag for the URL, request and error lines.
     */
    private String logTag;
    /**
     * Request body, serialized once for the log and once by the converter when sent.
     */
    private BeanSolicitarTarifa solicitud;

    protected void executeRequest() {
        try {
            String urlNxGlobal = Util.getServerUrl(mContext);
            // Both limits are 60 seconds, so a slow server can hold this thread up to a minute to
            // connect and again for each stalled read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlNxGlobal)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            // Creating the Call does not send it; the request is sent only at execute() below.
            Call<BeanMetrajePuntosResponse> volley = retrofit.create(IServiceIndriver.class).wmObtenerMetrajePuntos(solicitud);
            Log.i(logTag, "suConnectHttp URL: " + volley.request().url().toString());
            Log.i(logTag, "ioBeanSolicitarTarifa: " + BeanMapper.toJson(solicitud));
            Response<BeanMetrajePuntosResponse> execute = volley.execute();
            // Accepts every 2xx; a body-less reply leaves a null tag, which onRequestFinished then
            // skips.
            if (execute.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "response: " + BeanMapper.toJson(execute.body()));
                setTag(execute.body());
            } else {
                // Only the log sees the status code; the user gets the generic retry text.
                Log.e(logTag, "error code " + execute.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network errors, timeouts and conversion failures all land here with the same
            // ERROR_MSG dispatch, and no tag is set.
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
            BeanMetrajePuntosResponse bean = (BeanMetrajePuntosResponse) getTag();
            // The response's own result code, mapped by fromCode, chooses what dispatchError
            // reports, whether it means success or failure.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(mContext)) {
            // An offline device gets an ERROR_MSG dispatch with a library string and a false
            // return.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, mContext.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpObtenerMetrajePuntos(Context mContext, BeanSolicitarTarifa solicitud, String logTag, ConfiguracionLib.EnumTypeActivity typeActivity, int requestCode) {
        // The connecting message comes from app resources, and typeActivity and requestCode are
        // passed through unchanged.
        super(mContext, mContext.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, requestCode);
        this.mContext = mContext;
        this.solicitud = solicitud;
        this.logTag = logTag;
    }
}
