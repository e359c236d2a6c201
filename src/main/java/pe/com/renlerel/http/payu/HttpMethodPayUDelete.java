/*
 * Sends the stored card data to the payment service's revoke call and reports the result.
 * runHttpRequest delegates to sendRequest, which blocks on the call. On status 200, sendRequest
 * keeps the body as the tag and dispatches OK_NOMSG; any other status, or any exception,
 * dispatches ERROR_MSG with the code or the exception text. onRequestFinished then passes the
 * tag's result code and message to dispatchResult, or dispatches a no-data error when no tag was
 * stored. A missing network is reported as a dispatched error.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.retrofit.IServicePayment;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Revokes a stored card with IServicePayment.deleteMethodPayment; the card info from the constructor
 * is the request body.
 */
public class HttpMethodPayUDelete extends HttpConexion {

    /**
     * This private field hides the context inherited from HttpConexion; sendRequest and
     * checkPreconditions read this copy.
     */
    private Context context;
    private BeanCardPaymentInfo cardPaymentInfo;

    public HttpMethodPayUDelete(Context context, ConfiguracionLib.EnumTypeActivity typeActivity,
                                int idFragment, BeanCardPaymentInfo paymentInfo){
        // Uses the four-argument parent constructor, while the Get and Post requests pass a fifth
        // boolean.
        super(context, context.getString(pe.com.renlerel.R.string.mp_metodo_pago_delete_loading), typeActivity,idFragment);
        this.context = context;
        cardPaymentInfo = paymentInfo;
    }

    protected void sendRequest() {
        try
        {
            String serverUrl = Util.getServerUrl(context);

            // The path in this log line is text only; Retrofit takes the real path from the
            // deleteMethodPayment declaration on IServicePayment.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl+ "api/payment/wmRevokePaymentInfo");

            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            IServicePayment service = retrofit.create(IServicePayment.class);
            Call<BeanGeneric> call = service.deleteMethodPayment(cardPaymentInfo);

            Response<BeanGeneric> response = call.execute();

            // The check is for exactly 200, so a 201 or 204 takes the error branch with its code,
            // for example 'Error code:204'.
            if (response.code()==200) {
                setTag(response.body());

                Log.e(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));

                // This OK_NOMSG with an empty message is dispatched in addition to the result that
                // onRequestFinished later builds from the tag.
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error code:" + response.code());


            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // String concatenation turns a null exception message into the text 'Error :null'.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
            sendRequest();
    }

    @Override
    public void onRequestFinished() {
        if (this.getTag() != null) {
            BeanGeneric result = (BeanGeneric) this.getTag();
            if (result != null) {
                dispatchResult(result.getIdResultado(), result.getResultado());
            } else {
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
            }
        } else {
            this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // Having no network is sent through dispatchError with the out-of-coverage string, and
            // the method returns false.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }
}
