/*
 * Posts a JSON parameter request to a fixed endpoint with the Apache HTTP client and exposes the
 * parsed BeanRespuesta through the connection tag. checkPreconditions halts with a toast when
 * there is no network. runHttpRequest delegates to postParameters, which sends requestJson as a
 * UTF-8 JSON body, reads the whole response as text and maps it with BeanMapper. An exception
 * dispatches a localized retry message instead. onRequestFinished reports only when a tag was
 * stored.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanRespuesta;

public class HttpGetParameters extends HttpConexion {

    private Context ctx;
    /**
     * Raw JSON body supplied by the caller and sent unchanged.
     */
    private String requestJson;
    /**
     * Full response text, kept so it can be logged and then parsed.
     */
    private String responseBody;

    protected void postParameters() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost("http://203.0.113.10/wsrestfcomunidad/api/parametroEX1");

            // The entity is encoded as UTF-8 and labelled with the same charset, so accented
            // characters in requestJson reach the server as declared.
            StringEntity params = new StringEntity(requestJson, "UTF-8");
            params.setContentType("application/json; charset=UTF-8");
            postRequest.setEntity(params);

            HttpResponse httpResponse = httpClient.execute(postRequest);
            HttpEntity respEntity = httpResponse.getEntity();
            responseBody = EntityUtils.toString(respEntity);
            Log.v(getClass().getSimpleName(), "xxxxxxxrespEntityxxxxxxxxx" + responseBody);
            BeanRespuesta inBeanRespuesta = new BeanRespuesta();
            // The mapped object replaces the empty instance made above. Whatever fromJson returns
            // becomes the tag.
            inBeanRespuesta = BeanMapper.fromJson(responseBody, BeanRespuesta.class);

            setTag(inBeanRespuesta);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + e.getMessage());
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ctx.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void runHttpRequest() {
        postParameters();
    }

    @Override
    public void onRequestFinished() {
        // Dispatches the code that fromCode maps 2 to, with an empty message, and only after
        // postParameters has stored a tag.
        if (getTag() != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }

    }

    @Override
    public boolean checkPreconditions() {
        // Returning false after the toast signals that the request cannot go ahead.
        if (!SDPhone.isNetworkAvailable(ctx)) {
            SDToast.show(ctx, "En estos momentos su equipo no tiene buena se\u00f1al, vuelva a intentar");
            return false;
        } else {
            return true;
        }
    }

    public HttpGetParameters(Context context, String requestJson, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.ctx = context;
        this.requestJson = requestJson;
    }
}
