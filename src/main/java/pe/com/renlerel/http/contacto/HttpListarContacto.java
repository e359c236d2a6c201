/*
 * Requests the contact list from the server with a blocking Retrofit call inside the HttpConexion
 * flow, sending a BeanContactoPanico and reading a BeanContactoPanico back. checkPreconditions
 * shows a toast and declines when offline. runHttpRequest writes either the reply body or an error
 * bean to the tag, or calls dispatchError directly for unwanted status codes. onRequestFinished
 * passes a present tag's code and message to dispatchError.
 */
package pe.com.renlerel.http.contacto;

import android.content.Context;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarContacto extends HttpConexion {

    /**
     * Query object sent as the request body; the constructor is its only writer.
     */
    private BeanContactoPanico contactoPanico;

    @Override
    public void runHttpRequest() {
        // Pre-built error carrier that is filled only in the catch block.
        BeanHTTP bean = new BeanContactoPanico();
        try {
            String server = Util.getServerUrl(context);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            // The Retrofit instance and service proxy are created anew for each request, with the
            // base URL from Util.getServerUrl; execute() then blocks this thread.
            Response<BeanContactoPanico> response = retrofit.create(STLogicRetrofit.class).contactoListar(contactoPanico).execute();
            if (response.isSuccessful()) {
                // Any 2xx other than 200 counts as an error, and the status code goes into the
                // message.
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                // Non-2xx replies, for example 500, dispatch ERROR_MSG with the code in the text
                // and set no tag.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing exception message means ERROR_NOMSG and a generic retry string; a present
            // message means ERROR_MSG, and that message is shown.
            if (ex.getMessage() == null) {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                bean.setResultado(ex.getMessage());
            }
            // Once stored here, the error bean reaches the user through onRequestFinished, not
            // through a direct dispatch.
            setTag(bean);
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Both tag sources in runHttpRequest are BeanContactoPanico, which is what this cast
            // expects.
            BeanContactoPanico bean = (BeanContactoPanico) getTag();
            // Codes that the server reports as success go through the same dispatchError call as
            // failures; fromCode decides how each code is read.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            // Offline devices get a toast and a false return; nothing is dispatched from this
            // method.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    public HttpListarContacto(Context context, BeanContactoPanico contactoPanico, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        // Stores the query so runHttpRequest can send it later.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.contactoPanico = contactoPanico;
    }
}
