/*
 * Posts a BeanBase to the server's informarBase endpoint with a blocking Retrofit call and reports
 * back through the HttpConexion hooks it overrides. An offline device gets a toast from
 * checkPreconditions and no request. Otherwise runHttpRequest stores either the response body or a
 * locally filled error bean as the tag, and onRequestFinished turns that tag's code and message
 * into a dispatchError call. Every error raised in this class, whether an HTTP status or an
 * exception, is labelled ERROR_NOMSG.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.contacto.BeanBase;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpInformarBase extends HttpConexion {

    /**
     * The same BeanBase type serves as the request body and, in runHttpRequest, as both the reply
     * and the error carrier.
     */
    private BeanBase beanBase;

    @Override
    public void runHttpRequest() {
        BeanHTTP bean = new BeanBase();
        try {
            String server = Util.getServerUrl(context);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            // Blocks until the server answers; the Retrofit instance is rebuilt on each call from
            // the URL that Util.getServerUrl returns.
            Response<BeanBase> response = retrofit.create(STLogicRetrofit.class).informarBase(beanBase).execute();
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    // For example, a 204 lands here and dispatches ERROR_NOMSG with a text ending
                    // in 204; no tag is set.
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Both branches record ERROR_NOMSG and differ only in the text: a resource message
            // when the exception carries none, otherwise the exception's own message.
            if (ex.getMessage() == null) {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(ex.getMessage());
            }
            // The error bean travels through the tag so that onRequestFinished dispatches it like
            // a reply.
            setTag(bean);
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // The cast holds because both tag writers in runHttpRequest store BeanBase values.
            BeanBase bean = (BeanBase) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            // When offline, a toast is shown and false is returned, with no dispatchError call
            // here.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpInformarBase(Context context, BeanBase beanBase, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.beanBase = beanBase;
    }
}
