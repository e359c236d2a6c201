/*
 * Saves a user comment on the server and turns the server's verdict into a dispatched result.
 * runHttpRequest posts the BeanComentario through STLogicRetrofit.wmGuardarComentario and stores
 * the returned comment as the tag on HTTP 200. Other codes and exceptions dispatch an error
 * message right away. onRequestFinished then reads the tag back and dispatches the server's own
 * result code and text, so a successful call ends with the outcome the server chose. When the
 * device is offline, checkPreconditions shows a no-coverage toast and refuses.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGuardarComentario extends HttpConexion {

    private Context ctx;
    private BeanComentario comentario;

    @Override
    public void runHttpRequest() {
        BeanServicio servicio = new BeanServicio();
        try {
            String urlBase = Util.getServerUrl(ctx);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            // Creating the call does not send it. The request leaves only at execute below, after
            // the logging.
            Call<BeanComentario> call = retrofit.create(STLogicRetrofit.class).wmGuardarComentario(comentario);
            Log.i(this.getClass().getSimpleName(), "URL:[" + urlBase + "api/service/wmGuardarComentario]");
            Log.i(this.getClass().getSimpleName(), BeanMapper.toJson(comentario));

            Response<BeanComentario> response = call.execute();
            // isSuccessful accepts any 2xx code, so the nested test narrows success to exactly
            // 200. For example, a 204 passes the outer check but still dispatches "el servidor
            // respondio 204".
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            // An exception with no message gets the localized retry text under ERROR_NOMSG.
            // Otherwise the exception's own message is dispatched under ERROR_MSG.
            if (e.getMessage() == null) {
                servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                servicio.setResultado(ctx.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ctx.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                servicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                servicio.setResultado(e.getMessage().toString());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage().toString());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // The tag was stored as a BeanComentario, which this cast relies on. Its idResultado
            // goes through fromCode to choose the response kind, and resultado becomes the
            // message.
            BeanHTTP bean = (BeanComentario) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(ctx)) {
            SDToast.show(ctx, ctx.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The context supplies the connecting message for the base class and is later used for string
     * and network lookups.
     */
    public HttpGuardarComentario(Context context, BeanComentario comentario, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.ctx = context;
        this.comentario = comentario;
    }
}
