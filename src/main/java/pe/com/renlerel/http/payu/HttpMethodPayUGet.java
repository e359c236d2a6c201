/*
 * Fetches the stored payment methods of one client. clientId is wrapped as the value of a
 * BeanGeneric and sent through IServicePayment.getMethodPayment. On any successful status,
 * sendRequest keeps the body as the tag and dispatches its result code and message immediately.
 * onRequestFinished dispatches the same pair again from the tag, or dispatches ERROR_NOMSG when no
 * tag was stored. HTTP failures and exceptions are dispatched as ERROR_MSG with the status code or
 * the exception text.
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
import pe.com.renlerel.retrofit.IServicePayment;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpMethodPayUGet extends HttpConexion {
    private Context context;
    /**
     * Client identifier; it is logged and sent inside the request body, not in the URL.
     */
    private String clientId;

    public HttpMethodPayUGet(Context context, String clientId,ConfiguracionLib.EnumTypeActivity typeActivity,
                             int idFragment,boolean showProgress) {
        // The caller's showProgress flag is handed straight to the parent, together with the
        // 'fetching payment methods' message.
        super(context, context.getString(pe.com.renlerel.R.string.mp_http_obteniendo_metodo_pagos), typeActivity, idFragment, showProgress);
        this.context = context;
        this.clientId = clientId;
    }

    protected void sendRequest() {
        try
        {
            String serverUrl = Util.getServerUrl(context);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payment/wmGetPaymentInfo");

            Log.i(getClass().getSimpleName(), "idCliente: " + clientId);

            Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            IServicePayment service = retrofit.create(IServicePayment.class);

            BeanGeneric request = new BeanGeneric();
            // The server reads the client id from this generic bean's value field.
            request.setValue(clientId);

            Call<BeanGeneric> call = service.getMethodPayment(request);

            Response<BeanGeneric> response = call.execute();

            // Unlike the other payment requests, this one accepts any 2xx status, not only 200.
            if (response.isSuccessful()) {
                Log.i("Response",BeanMapper.toJson(response.body()));
                setTag(response.body());
                // If a successful response has no body, body() returns null, and this line throws
                // into the catch, which dispatches ERROR_MSG.
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error code:" + response.code());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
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
            Log.e("HttpMethodPayUGet","Resultado : " + ((BeanGeneric) this.getTag()).getResultado());
            // The tag is cast to BeanGeneric three times; each cast reads the same body that
            // sendRequest stored.
            dispatchResult(((BeanGeneric) this.getTag()).getIdResultado(), ((BeanGeneric) this.getTag()).getResultado());
        }
        else{
            // No tag means the request failed or threw, so ERROR_NOMSG follows the error that
            // sendRequest already dispatched.
            this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, :'(");
        }
    }

    @Override
    public boolean checkPreconditions() {
        boolean ret = SDPhone.isNetworkAvailable(context);
        if (!ret) {
            // Having no network is dispatched as an error with the out-of-coverage string, and
            // false is returned.
            this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
        }
        return ret;
    }

}
