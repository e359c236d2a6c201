/*
 * Asks the server's SMS service to send a message to a phone number by posting a
 * phone-verification bean, and turns the outcome into one dispatched result. runHttpRequest builds
 * the endpoint from the configured server URL and the phone. It stores either the response body or
 * a locally built error bean as the tag, while non-200 HTTP responses dispatch an error directly
 * instead. onRequestFinished then reads that tag and dispatches it, and checkPreconditions only
 * shows a toast when there is no network.
 */
package pe.com.renlerel.http;

import android.content.Context;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpVisa extends HttpConexion{

    private String phone;
    private Context context;
    private BeanVerificacionTelefono verificacionTelefono;

    public HttpVisa(Context context, BeanVerificacionTelefono verificacionTelefono, ConfiguracionLib.EnumTypeActivity activityType, int tid, String phone) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.verificacionTelefono = verificacionTelefono;
        this.phone = phone;
    }

    @Override
    public void runHttpRequest() {
        // This fallback bean is filled only in the catch block, so the tag still carries an error
        // code and message when the call never completes.
        BeanVerificacionTelefono ioBeanVerificacionTelefono = new BeanVerificacionTelefono();
        try{

            String urlPrincipal = Util.buildServerUrl(context, Enums.ParamProperties.SERVER);
            // The phone becomes part of the base URL path, and the trailing slash is what Retrofit
            // requires of a base URL; e.g. phone 999 gives the server URL followed by
            // ServicioSMS/api/mensaje/999/.
            String url = urlPrincipal + "ServicioSMS/api/mensaje/"+phone+"/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call req = service.getEnviarSMS(verificacionTelefono);
            Response response = req.execute();
            // isSuccessful already covers 200-299, so the inner check sends any other 2xx code to
            // the same message as a failure, e.g. 204 dispatches "Error HTTP: el servidor
            // respondio 204".
            if (response.isSuccessful()){
                if (response.code() == 200){
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio "+response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio "+response.code());
            }

        }catch(Exception e){
            e.printStackTrace();
            // Exceptions without a message map to ERROR_NOMSG with the generic retry text; all
            // others carry their own message under ERROR_MSG.
            if(e.getMessage() == null){
                ioBeanVerificacionTelefono.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                ioBeanVerificacionTelefono.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                ioBeanVerificacionTelefono.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                ioBeanVerificacionTelefono.setResultado(e.getMessage());
            }
            setTag(ioBeanVerificacionTelefono);
        }
    }

    @Override
    public void onRequestFinished() {

        // The tag is set on a 200 or on an exception; HTTP failures dispatch nothing here. A
        // successful body is still routed through dispatchError, with fromCode mapping its
        // idResultado.
        if (getTag() != null) {
            BeanVerificacionTelefono beanVerificacionTelefono = (BeanVerificacionTelefono) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(beanVerificacionTelefono.getIdResultado()), beanVerificacionTelefono.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if(!SDPhone.isNetworkAvailable(context)){
            // Unlike the HTTP error paths, a missing network shows a toast and dispatches no error
            // result.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
