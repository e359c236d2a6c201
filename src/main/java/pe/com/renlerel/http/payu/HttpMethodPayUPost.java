/*
 * Registers a card by sending the BeanCardPaymentInfo from the constructor to the payment service.
 * runHttpRequest delegates to sendRequest, which blocks on the call. On status 200, sendRequest
 * keeps the body as the tag and dispatches OK_NOMSG; other statuses and exceptions are dispatched
 * as ERROR_MSG. onRequestFinished reads the tag and passes the body on as a result only for the
 * result codes it accepts; any other outcome becomes an error. A missing network is reported as a
 * dispatched error, not as a toast.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.retrofit.IServicePayment;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registers a card with IServicePayment.saveMethodPayment, using its own OkHttp client instead of
 * Retrofit's default one.
 */
public class HttpMethodPayUPost extends HttpConexion {


    /**
     * This field hides the inherited context; every method in this class reads this copy.
     */
    private Context context;
    /**
     * Card data sent unchanged as the body of saveMethodPayment.
     */
    private BeanCardPaymentInfo cardPaymentInfo;


    public HttpMethodPayUPost(Context context, ConfiguracionLib.EnumTypeActivity typeActivity,
                              int idFragment, BeanCardPaymentInfo cardPaymentInfo){
        // Passes true as the fifth parent argument, alongside the card registration loading
        // message.
        super(context, context.getString(pe.com.renlerel.R.string.mp_metodo_pago_register_loading), typeActivity,idFragment, true);
        this.context = context;
        this.cardPaymentInfo = cardPaymentInfo;
    }

    protected void sendRequest() {
        try
        {
            String serverUrl = Util.getServerUrl(context);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payu/wmRegistrarTarjeta");

            // Read and connect timeouts are set to 60 seconds each. OkHttp's default is 10
            // seconds, so registration can wait up to six times longer before failing.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();

            IServicePayment service = retrofit.create(IServicePayment.class);
            Call<BeanGeneric> call = service.saveMethodPayment(cardPaymentInfo);




            Response<BeanGeneric> response = call.execute();

            // Only an exact 200 keeps the body; for example, a 500 dispatches 'Error code:500' and
            // leaves the tag unset.
            if (response.code()==200) {
                setTag(response.body());

                Log.e(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                // An empty OK_NOMSG is dispatched here, and onRequestFinished later sends the
                // body's own outcome.
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error code:" + response.code());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any thrown failure, including a timeout, becomes ERROR_MSG prefixed with 'Error :'.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
            sendRequest();
    }

    @Override
    public void onRequestFinished() {
        try {
            if (this.getTag() != null) {
                BeanGeneric result = (BeanGeneric) this.getTag();
                if (result != null) {
                    // only these result codes are passed on as results, any other is an error
                    if (result.getIdResultado() == 1 || result.getIdResultado() == 2
                            || result.getIdResultado() == -1 || result.getIdResultado() == -2) {
                        dispatchResult(result.getIdResultado(), result.getResultado());
                    } else {
                        // For example, an idResultado of 0 or 3 lands here, and the server's
                        // resultado text becomes the error message.
                        this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, result.getResultado());
                    }
                } else {
                    this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
                }
            } else {
                // Reached when the tag was never set, that is after a non-200 status or an
                // exception in sendRequest.
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
            }
        } catch (Exception e){
            // An exception from the casts or the dispatch calls is caught here, and only a generic
            // toast is shown.
            SDToast.show(context, "Ocurrio un error");
        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // With no network, the out-of-coverage text is dispatched as an error and false is
            // returned.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }
}
