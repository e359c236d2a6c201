/*
 * Sends a caller-supplied BeanOfertaAumentar to the server's ofertaAumentar endpoint and reports
 * the outcome, following the same steps as HttpOfertaAceptar. runHttpRequest stores a 200 reply
 * with setTag, onRequestFinished dispatches it using the reply's own result id, and failures are
 * dispatched directly. Unlike the accept request, the body is sent as given, and an extra false
 * argument is passed to the base constructor.
 */
package pe.com.renlerel.http.oferta;

import android.content.Context;
import android.util.Log;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaAumentar extends HttpConexion {

    /**
     * Sent unchanged as the request body of ofertaAumentar.
     */
    private BeanOfertaAumentar ofertaAumentar;

    public HttpOfertaAumentar(Context context, BeanOfertaAumentar ofertaAumentar, ConfiguracionLib.EnumTypeActivity tipoActivity, int requestCode) {
        super(context, "Emparejando", tipoActivity, requestCode, false);
        this.ofertaAumentar = ofertaAumentar;
    }

    @Override
    public void runHttpRequest() {
        try {
            String serverURL = Util.getServerUrl(NexApplication.appContext);
            STLogicRetrofit oferta = new Retrofit.Builder()
                    .baseUrl(serverURL)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build()
                    .create(STLogicRetrofit.class);
            // This is a blocking Retrofit call; I/O errors end in the catch block.
            Response<BeanGeneric> response = oferta.ofertaAumentar(ofertaAumentar).execute();
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "HttpOfertaAumentar.code:[ " + response.code() + "]");
                // Only 200 is taken as a result; other 2xx codes get the same error message as a
                // failed status.
                if (response.code() == 200) {
                    BeanGeneric result = response.body();
                    // A missing result text is replaced so that onRequestFinished has a message to
                    // show.
                    if (result.getResultado() == null)
                        result.setResultado("Ocurrio un error");
                    setTag(result);
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception ex) {
            BeanGeneric responseOfertaAcepta = new BeanGeneric();
            if (ex.getMessage() == null) {
                responseOfertaAcepta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                responseOfertaAcepta.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                responseOfertaAcepta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                responseOfertaAcepta.setResultado(ex.getMessage().toString());
            }
            // The text is built by concatenation, so an exception with a null message gives "Error
            // :null".
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void onRequestFinished() {
        // Dispatches only when runHttpRequest stored a reply; the error paths have already
        // reported their own message.
        if (getTag() != null) {
            BeanGeneric result = (BeanGeneric) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(result.getIdResultado()), result.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // With no network a toast is shown and false is returned.
        if (!SDPhone.isNetworkAvailable(context)) {
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
