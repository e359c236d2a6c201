/*
 * Fetches a client's reservations with a blocking Retrofit call on an OkHttp client with 60-second
 * timeouts. The reply is decoded into the same BeanHistorialCarrera type that the ride history
 * uses. listarReservas stores a 200 body as the tag, or dispatches a session error for 401 and a
 * general error for other codes. onRequestFinished later forwards the stored bean's own result
 * code and message through dispatchError. checkPreconditions dispatches an error and stops the
 * request when no network is available.
 */
package pe.com.renlerel.http.servicio;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * HttpListarReservasV2
 * <br/>Obtiene el listado de las reservas de un usuario, al servidor mediante protocolo REST, usando Retrofit2
 */
public class HttpListarReservasV2 extends HttpConexion {
    /**
     * Builds the client, sends the request and sorts the reply by status code. Only the 200 path
     * leaves a tag for onRequestFinished.
     */
    protected void listarReservas( ){
        try {
            // Used directly as the Retrofit base URL, so it must already end in "/" if it has a
            // path.
            String cmsg_cUrl = Util.getServerUrl( context );
            // timeouts de 60 segundos
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // A fresh Retrofit instance is built on each call, with the custom Gson converter and
            // the timed-out client.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            BeanClienteUsuario bean = new BeanClienteUsuario();
            bean.setIdCliente( idCliente );

            // The body carries only idCliente.
            Call<BeanHistorialCarrera> call = service.wmListarReservas_v2( bean );
            // call.request() only builds the request, so logging the URL here sends nothing.
            Log.i(getClass().getSimpleName(), "TAKESHI : URL: "+call.request().url().toString());
            Log.i(getClass().getSimpleName(), "TAKESHI : idServicio enviado:["+BeanMapper.toJson( bean )+"]");

            Response<BeanHistorialCarrera> response = call.execute();

            // A 200 reply stores whatever body was decoded; the server's own result code inside it
            // is checked later in onRequestFinished.
            if (response.code() == 200) {
                this.setTag(response.body());
            }else if (response.code() == 401) {
                Log.e("Retrofit", "error code "+ response.code() + " - "+ response.errorBody().string());
                // 401 gets ERROR_NOMSG and a fixed message; the error body is only logged.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,  "Error INICIO DE SESION:");
            }else {
                Log.e("Retrofit", "error code "+ response.code() + " - "+ response.errorBody().string());
                // response.message() is the HTTP reason phrase, which is empty under HTTP/2,
                // giving just "Error code:".
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());
            }

        } catch (Exception e) {
            // Exceptions, including one from reading errorBody(), are printed and dispatched as an
            // error.
            e.printStackTrace( );
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error: " + e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        listarReservas();
    }

    @Override
    public void onRequestFinished() {
        if(this.getTag()!=null){
            // The cast matches the only type listarReservas stores; fromCode turns the reply's
            // idResultado back into a server response value.
            BeanHistorialCarrera bean = (BeanHistorialCarrera)this.getTag();
            this.dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }
    /**
     * comprueba si el dispositivo se encuentra conectado
     */
    @Override
    public boolean checkPreconditions() {
        // Comprobamos que estemos conectados a la red antes de hacer el request
        if( SDPhone.isNetworkAvailable(context) == false ){
            // Offline is dispatched as ERROR_MSG with the library's out-of-coverage text before
            // false is returned.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));

            return false;
        }

        return true;
    }

    public HttpListarReservasV2(Context context, int idCliente, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.idCliente = idCliente;
    }

    /**
     * Sent as the only field of the request bean; it is set once in the constructor.
     */
    private int idCliente;
    private Context context                = null;
}
