/*
 * Asks the server to send a corporate e-mail for one service id, run as an HttpConexion task.
 * runHttpRequest builds the base URL from the app's SERVER property, runs a Retrofit call on the
 * current thread and passes the outcome to a local Callback. On success the response body is
 * stored with setTag, and any HTTP or I/O failure goes to dispatchError. onRequestFinished then
 * reads that tag back, and checkPreconditions blocks the request with a toast when there is no
 * network.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.Configuracion;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpSendMail extends HttpConexion{
    /**
     * Kept from the constructor, but the methods here read the context through getContext2.
     */
    private Context context;
    /**
     * Service id sent by sendMail and shown as the idservicio value in the logged URL; set once by
     * the constructor.
     */
    private int idServicio;

    @Override
    public void runHttpRequest() {
        BeanGeneric beanGeneric = new BeanGeneric();
        try
        {
            // Rebuilt on every run, so a change to the SERVER setting takes effect on the next
            // request.
            String baseUrl = Util.buildServerUrl(getContext2(), Enums.ParamProperties.SERVER);
            Log.i(getClass().getSimpleName(), "URL:["+baseUrl+"intranet/web_logic/correo/EnviarCorreoCorporativo2.aspx?idservicio="+idServicio+"]");
            // We build Retrofit object
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            // We create a service client and pass the interface with the service methods
            STLogicRetrofit service =  retrofit.create(STLogicRetrofit.class);
            // Only prepares the request; nothing is sent until execute runs below.
            Call<ResponseBody> call = service.sendMail(idServicio);
            // The callback is invoked by hand below, not passed to enqueue, so both methods run
            // synchronously on the thread that called runHttpRequest.
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.d("HttpSendMail", "Response: "+response);
                    Log.d("HttpSendMail", "Body: "+response.body());
                    Log.d("HttpSendMail", "URL: "+call.request().url().toString());
                    // isSuccessful accepts any 2xx code, but only exactly 200 stores the body; a
                    // 204, for example, takes the inner branch and reports errorBody as an error.
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            Log.i(getClass().getSimpleName(), "Response = " + response.body());
                            // This tag is what onRequestFinished checks for.
                            setTag(response.body());
                        } else {
                            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.errorBody());
                        }
                    } else {
                        // A code outside 2xx, e.g. 500, yields the message "Error HTTP: el
                        // servidor respondio 500".
                        dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                    }
                }
                @Override
                public void onFailure(Call call, Throwable t) {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + t.getMessage());
                }
            };
            // execute blocks until the server answers; an IOException such as a timeout is routed
            // to onFailure, so both outcomes share the callback's reporting.
            try {
                callback.onResponse(call, call.execute());
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
        catch (Exception e)
        {
            // An exception with no message is reported as ERROR_NOMSG with the generic retry
            // string resource; any other is reported as ERROR_MSG with its own message.
            if (e.getMessage()==null)
            {
                beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                beanGeneric.setResultado(getContext2().getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, getContext2().getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            }
            else
            {
                beanGeneric.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                beanGeneric.setResultado(e.getMessage());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFinished() {
        // A non-null tag means a 200 body was stored; it is then reported through dispatchError
        // with the response value that fromCode gives for Configuracion.maxRetries and an empty
        // message.
        if (getTag() != null) {
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(Configuracion.maxRetries), "");
        }
    }

    @Override
    public boolean checkPreconditions() {
        // En esta funcion se comprueba la señal de internet.
        // Si NO hay señal de internet se le muestra un mensaje al usuario.
        if (!SDPhone.isNetworkAvailable(getContext2())) {
            // The no-network case only shows a toast and returns false; no error is dispatched
            // here.
            SDToast.show(getContext2(), getContext2().getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    /**
     * The progress text passed to the base comes from ws_msg_conectando, so context must be
     * non-null before super runs.
     */
    public HttpSendMail(Context context, int idServicio, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.idServicio = idServicio;
    }

}
