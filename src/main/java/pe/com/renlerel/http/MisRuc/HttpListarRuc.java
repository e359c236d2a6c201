/*
 * Sends a BeanMisRuc to the server's rucListar endpoint and reports the reply through
 * HttpConexion. checkPreconditions shows a no-coverage toast when the network is down.
 * runHttpRequest runs the Retrofit call synchronously and keeps as the tag either the returned
 * BeanMisRuc or an error bean it builds itself. onRequestFinished then passes that tag's code and
 * message to dispatchError. Non-200 answers are dispatched on the spot and set no tag.
 */
package pe.com.renlerel.http.MisRuc;

import android.content.Context;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.contacto.BeanMisRuc;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarRuc extends HttpConexion {

    private BeanMisRuc misRuc;

    @Override
    public void runHttpRequest() {
        // Built ahead of the call so the catch block has a bean to fill; it is not used when the
        // request returns normally.
        BeanMisRuc bean = new BeanMisRuc();
        try {
            String baseUrl = Util.getServerUrl(context);
            Response<BeanMisRuc> response = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build()
                    .create(STLogicRetrofit.class)
                    .rucListar(misRuc).execute();
            if (response.isSuccessful()) {
                // A 2xx other than 200 still goes to the error branch, so a 201 is shown as "Error
                // HTTP: el servidor respondio 201".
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
            // getMessage() can be null, so a generic localized message with ERROR_NOMSG stands in
            // for it; otherwise the raw exception text goes out as ERROR_MSG.
            if (ex.getMessage() == null) {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                bean.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                bean.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                bean.setResultado(ex.getMessage());
            }
            setTag(bean);
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanMisRuc bean = (BeanMisRuc) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // Si no hay conexion a internet
        if (!SDPhone.isNetworkAvailable(context)) {
            // Mostrar el mensaje de falta de conexión y retornar falso
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }

    /**
     * misRuc becomes the request body sent by runHttpRequest, and the ws_msg_conectando string is
     * passed to the base class as its message.
     */
    public HttpListarRuc(Context context, BeanMisRuc misRuc, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.misRuc = misRuc;
    }
}
