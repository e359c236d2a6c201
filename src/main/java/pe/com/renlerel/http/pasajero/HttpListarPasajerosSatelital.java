/*
 * Requests the satellite variant of the passenger listing by sending the constructor's
 * BeanPasajero through STLogicRetrofit.listarPasajeroSatelital. checkPreconditions returns false
 * and shows an out-of-coverage toast when no network is available. runHttpRequest blocks on the
 * call and keeps the body as the tag only on status 200; every other outcome is dispatched as an
 * error straight away. onRequestFinished reads the tag back and dispatches the server's own result
 * code and message.
 */
package pe.com.renlerel.http.pasajero;

import android.content.Context;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpListarPasajerosSatelital extends HttpConexion {

    /**
     * Request body taken from the constructor; listarPasajeroSatelital receives it without
     * changes.
     */
    private BeanPasajero pasajero;

    public HttpListarPasajerosSatelital(Context context, BeanPasajero pasajero,
                                ConfiguracionLib.EnumTypeActivity typeActivity, int idFragment) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, idFragment,false);

        // This assigns the context field inherited from HttpConexion, which the request and the
        // precondition check both read.
        this.context = context;
        this.pasajero = pasajero;
    }

    @Override
    public void runHttpRequest() {

        // Declared outside the try so that the catch can record the error code and text in it.
        BeanHTTP responseContact = new BeanContactoPanico();

        try {

            String serverUrl = Util.getServerUrl(context);

            // A Retrofit instance is rebuilt on each call, with the base URL from Util and the
            // library's Gson converter.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanPasajero> call = service.listarPasajeroSatelital(pasajero);

            // Blocks the current thread; an IOException or a parse failure goes to the catch
            // below.
            Response<BeanPasajero> response = call.execute();

            if (response.isSuccessful()) {
                // Only status 200 stores the body; other successful codes are dispatched as errors
                // with the status code.
                if (response.code() == 200) {
                    this.setTag(response.body());
                } else {
                    this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                // An unsuccessful status produces a message such as 'Error HTTP: el servidor
                // respondio 500'.
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code() );
            }
        } catch(Exception e) {
            e.printStackTrace();
            // An exception leaves the tag unset, so onRequestFinished dispatches nothing; the
            // error is dispatched here instead.
            if (e.getMessage() == null) {
                // Without an exception message, the generic 'try again' string is used together
                // with ERROR_NOMSG instead of ERROR_MSG.
                responseContact.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                responseContact.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                responseContact.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                responseContact.setResultado(e.getMessage());
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (this.getTag() != null) {
            BeanPasajero respuesta = (BeanPasajero) this.getTag();

            // The outcome comes from the body: fromCode turns idResultado into the
            // EnumServerResponse that is dispatched, with resultado as its text.
            this.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(respuesta.getIdResultado()), respuesta.getResultado());

        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // Having no network shows a toast here and returns false; it is not reported through
            // dispatchError.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }

}
