/*
 * Asks the server for a passenger listing by sending the BeanPasajero given to the constructor
 * through STLogicRetrofit.listarPasajero, then reports the outcome through the inherited dispatch
 * methods. checkPreconditions checks that a network is available and shows a toast when it is not.
 * runHttpRequest makes the blocking call and keeps the response body as the tag, but only on
 * status 200. onRequestFinished reads that tag back and turns its result code and message into a
 * dispatch. The tag is the only state passed from the request step to the finishing step.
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

public class HttpListarPasajeros extends HttpConexion{

    /**
     * Request body, set once in the constructor and sent unchanged to listarPasajero.
     */
    private BeanPasajero pasajero;

    @Override
    public void runHttpRequest() {

        // Created before the try so that the catch block can fill it with the error code and
        // message.
        BeanHTTP responseContact = new BeanContactoPanico();

        try {

            String serverUrl = Util.getServerUrl(context);

            // A new Retrofit instance is built on each request from the URL Util returns, using
            // the library's Gson converter to read the BeanPasajero body.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanPasajero> call = service.listarPasajero(pasajero);

            // execute() blocks the calling thread until a response arrives; network and conversion
            // failures are thrown into the catch below.
            Response<BeanPasajero> response = call.execute();

            if (response.isSuccessful()) {
                // Only status 200 stores the body; any other successful code is dispatched as an
                // error carrying the status code.
                if (response.code() == 200) {
                    this.setTag(response.body());
                } else {
                    this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code() );
            }
        } catch(Exception e) {
            e.printStackTrace();
            // An exception leaves the tag unset, so the error is dispatched here;
            // the message also goes into responseContact.
            if (e.getMessage() == null) {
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

            // A body stored at status 200 still goes out through dispatchError: fromCode maps the
            // server's idResultado to an EnumServerResponse, and its resultado becomes the
            // message.
            this.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(respuesta.getIdResultado()), respuesta.getResultado());

        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // When there is no network, the user gets a toast rather than a dispatched error, and
            // the method returns false.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }

    public HttpListarPasajeros(Context context, BeanPasajero pasajero,
                               ConfiguracionLib.EnumTypeActivity typeActivity, int idFragment) {
        // The parent receives the connecting message and a final false; context is also written to
        // the inherited context field, which checkPreconditions and runHttpRequest read.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), typeActivity, idFragment,false);
        this.context = context;
        this.pasajero = pasajero;
    }
}
