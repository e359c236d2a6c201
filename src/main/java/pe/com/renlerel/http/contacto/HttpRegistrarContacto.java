/*
 * Registers one contact on the server through a blocking Retrofit call and reports through the
 * HttpConexion hooks it overrides. Its path matches the other contact requests: an offline check
 * that shows a toast, a request step that stores a BeanContactoPanico reply or an error bean as
 * the tag, and a finish step that hands the tag's result code and message to dispatchError. Status
 * codes other than 200 are reported immediately inside runHttpRequest rather than through the tag.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRegistrarContacto extends HttpConexion {

    /**
     * Contact to register; the constructor passes it in, and it is sent as the request body.
     */
    private BeanContacto contacto;

    @Override
    public void runHttpRequest() {
        // Declared as BeanHTTP but built as BeanContactoPanico, so onRequestFinished can cast the
        // error tag the same way it casts a server reply.
        BeanHTTP bean = new BeanContactoPanico();
        try {
            String server = Util.getServerUrl(context);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            // Blocks the current thread until a reply arrives or an exception is thrown.
            Response<BeanContactoPanico> response = retrofit.create(STLogicRetrofit.class).contactoRegistrar(contacto).execute();
            if (response.isSuccessful()) {
                // Only 200 yields a tag; 201 or 204, though successful, dispatch ERROR_MSG with
                // the code in the text.
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // With no exception message, the code is ERROR_NOMSG and a resource text is used;
            // otherwise the code is ERROR_MSG and the exception's message is used.
            if (ex.getMessage() == null) {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                bean.setResultado(ex.getMessage());
            }
            // Storing the error bean as the tag lets onRequestFinished dispatch it like any server
            // reply.
            setTag(bean);
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanContactoPanico bean = (BeanContactoPanico) getTag();
            // Dispatches whatever code the stored bean holds, mapped by fromCode, together with
            // its message.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            // When offline, shows a toast with a library string and returns false without
            // dispatching anything.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpRegistrarContacto(Context context, BeanContacto contacto, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.contacto = contacto;
    }
}
