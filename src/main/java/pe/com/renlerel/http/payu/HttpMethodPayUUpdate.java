/*
 * Sends edited card data through IServicePayment.updateMethodPayment and reports the outcome.
 * runHttpRequest delegates to sendRequest, which blocks on the call. On status 200, sendRequest
 * keeps the body as the tag and dispatches OK_NOMSG; other statuses and exceptions dispatch
 * ERROR_MSG. onRequestFinished maps the tag's idResultado to an EnumServerResponse through
 * fromCode and dispatches it with the body's message. A missing network is reported through
 * dispatchError.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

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

public class HttpMethodPayUUpdate extends HttpConexion {
    /**
     * This private field hides the context inherited from HttpConexion and is filled only by the
     * public constructor.
     */
    private Context context;
    private BeanCardPaymentInfo cardPaymentInfo;

    protected void sendRequest() {
        try
        {
            String serverUrl = Util.getServerUrl(context);
            // The path shown in the log is informational only; Retrofit builds the URL from
            // updateMethodPayment's declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payu/wmActualizarTarjeta");

            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            IServicePayment service = retrofit.create(IServicePayment.class);
            Call<BeanGeneric> call = service.updateMethodPayment(cardPaymentInfo);

            Response<BeanGeneric> response = call.execute();

            // Only an exact 200 stores the body; any other code, such as 404, dispatches 'Error
            // code:404'.
            if (response.code()==200) {
                setTag(response.body());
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
            // A null exception message produces 'Error :null'.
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
            // The body's result code and message are dispatched, over the OK_NOMSG of sendRequest.
            BeanGeneric result = (BeanGeneric) this.getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(result.getIdResultado()), result.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // Having no network is dispatched with the out-of-coverage string, and the method
            // returns false.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }


    /**
     * This constructor passes nulls and 0 to the parent and leaves context and cardPaymentInfo
     * unassigned.
     */
    protected HttpMethodPayUUpdate() {
        super(null, null, null, 0);
    }

    public HttpMethodPayUUpdate(Context context, BeanCardPaymentInfo cardPaymentInfo) {
        // Passes an empty loading message, a null activity type and fragment id 0 to the parent;
        // only this constructor sets the fields that sendRequest and checkPreconditions read.
        super(context, "", null, 0);
        this.context = context;
        this.cardPaymentInfo = cardPaymentInfo;
    }
}
