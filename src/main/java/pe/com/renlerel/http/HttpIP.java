/*
 * Looks up the device's public IP address by asking the ipify service for JSON and keeps the
 * parsed BeanIP as the connection tag. runHttpRequest builds a Retrofit client on that service's
 * base URL and calls the single GET endpoint of IGetPublicIP synchronously. It stores the body on
 * HTTP 200; other codes and exceptions dispatch an error right away. When a tag exists,
 * onRequestFinished reports with a code derived from Configuracion.maxRetries and an empty
 * message. When offline, the network check shows a no-coverage toast and refuses.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanIP;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class HttpIP extends HttpConexion {

    /**
     * Retrofit interface for the lookup. Its method sendMail, as named, issues a GET that appends
     * format=json to the base URL, and that URL ends in a slash as Retrofit requires.
     */
    public interface IGetPublicIP {
        @GET("?format=json")
        Call<BeanIP> sendMail();
    }

    @Override
    public void runHttpRequest() {
        // Carries an error code and text only on the exception path; it is never stored as the
        // tag.
        BeanGeneric respuesta = new BeanGeneric();
        try {
            String urlBase = "https://api.ipify.org/";
            Log.i(getClass().getSimpleName(), "URL:[" + urlBase + "?format=json]");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlBase)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            IGetPublicIP restAdapter = retrofit.create(IGetPublicIP.class);
            Call<BeanIP> call = restAdapter.sendMail();
            Response<BeanIP> response = call.execute();

            // isSuccessful covers any 2xx code, and the inner test then narrows the tag to exactly
            // 200, so a 204 still dispatches an error.
            if (response.isSuccessful()) {
                Log.d("HttpSendMail", "Response: " + response);
                Log.d("HttpSendMail", "Body: " + BeanMapper.toJson(response.body()));
                Log.d("HttpSendMail", "URL: " + call.request().url().toString());
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            // An exception with no message falls back to the localized retry text under
            // ERROR_NOMSG; otherwise its message is dispatched under ERROR_MSG.
            if (e.getMessage() == null) {
                respuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                respuesta.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, respuesta.getResultado());
            } else {
                respuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                respuesta.setResultado(e.getMessage());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            // Any stored tag counts as completion. The code comes from passing
            // Configuracion.maxRetries through fromCode, and no message is sent.
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(Configuracion.maxRetries), "");
        }
    }

    @Override
    public boolean checkPreconditions() {
        // Uses the context inherited from HttpConexion, since this class declares no context field
        // of its own.
        if (!SDPhone.isNetworkAvailable(context)) {
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Declares no fields, so only the base constructor receives the context and the connecting
     * message.
     */
    public HttpIP(Context context, ConfiguracionLib.EnumTypeActivity activityType, int tid) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), activityType, tid);
    }

}
