/*
 * Asks an SMS service to send a verification message to a phone number and reports the result. The
 * endpoint is built per instance with the phone number as a path segment, and the verification
 * bean is sent to it synchronously. Outcomes reported by onRequestFinished pass through the tag:
 * either the server's body or a locally built bean describing an exception. Non-200 statuses
 * instead dispatch an error directly from runHttpRequest and leave the tag empty.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

// *** Envio de SMS de verificacion
public class HttpEnviarSMS extends HttpConexion {

    private BeanVerificacionTelefono verificacion;
    private String phoneNumber;

    public HttpEnviarSMS(Context context,
                         BeanVerificacionTelefono verificacion,
                         ConfiguracionLib.EnumTypeActivity activityType,
                         int tid,
                         String phoneNumber)
    {
        // context is not declared in this class, so this assigns a field inherited from
        // HttpConexion.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
        this.context = context;
        this.verificacion = verificacion;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void runHttpRequest() {

        BeanVerificacionTelefono responseSMS = new BeanVerificacionTelefono();
        try {
            // Appends the service path and the phone number to the value Util.buildServerUrl
            // returns for SERVER, ending in "/" because Retrofit rejects a base URL without a
            // trailing slash; e.g. number 999 gives ".../ServicioSMS/api/mensaje/999/".
            String endpoint = Util.buildServerUrl(context, Enums.ParamProperties.SERVER) + "ServicioSMS/api/mensaje/" + phoneNumber + "/";

            Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(endpoint)
                            .addConverterFactory(SDGsonConverterFactory.createDefault())
                            .build();

            Response<BeanVerificacionTelefono> response = retrofit
                    .create(STLogicRetrofit.class)
                    .getEnviarSMS(verificacion)
                    .execute();

            // isSuccessful covers every 2xx status, so the inner check separates 200 from other
            // 2xx codes such as 204, which get the same message as a non-2xx reply.
            if (response.isSuccessful()){
                if(response.code() == 200) {
                    setTag(response.body());
                    Log.v("setHttpResponseObject", "Mensaje");
                } else {
                    // Error en el API
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null exception message gets ERROR_NOMSG with the generic retry text; otherwise
            // ERROR_MSG carries the message itself. The bean is stored as tag so onRequestFinished
            // reports it exactly like a server reply.
            if (e.getMessage() == null) {
                responseSMS.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                responseSMS.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                responseSMS.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                responseSMS.setResultado(e.getMessage());
            }
            setTag(responseSMS);
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanVerificacionTelefono response = ((BeanVerificacionTelefono) getTag());
            // The bean's idResultado is mapped through fromCode to choose the response kind, and
            // resultado is the text sent with it.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(response.getIdResultado())
                    , response
                            .getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            // A missing network only shows a toast here and dispatches nothing before returning
            // false.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
