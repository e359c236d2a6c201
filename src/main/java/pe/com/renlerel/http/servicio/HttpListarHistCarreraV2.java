/*
 * Fetches a client's ride history from the server with a blocking Retrofit call on an OkHttp
 * client that has 60-second connect and read timeouts. runHttpRequest delegates to
 * listarHistorialCarreras. That method either stores a 200 reply body as the tag or dispatches an
 * error directly. onRequestFinished then forwards the stored bean's result code and message
 * through dispatchError. The constructor sets idCliente and context once, before any request runs.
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
 * HttpListarHistCarreraV2
 * <br/>Obtiene el listado de las carreras de un usuario, al servidor mediante protocolo REST, usando Retrofit2
 */
public class HttpListarHistCarreraV2 extends HttpConexion {
    /**
     * The request body holds only idCliente. A 200 reply stores the body as the tag, and 401 and
     * other codes dispatch an error. An exception prints its stack trace and dispatches an error.
     */
    protected void listarHistorialCarreras(){
        try {
            // Retrofit rejects a base URL whose path does not end in "/", and no slash is appended
            // here, so that form has to come from Util.getServerUrl.
            String cmsg_cUrl = Util.getServerUrl( context );
            // timeouts de 60 segundos
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // A new OkHttpClient and Retrofit instance are built on every call; nothing is kept
            // between requests.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            BeanClienteUsuario bean = new BeanClienteUsuario();
            bean.setIdCliente( idCliente );


            Call<BeanHistorialCarrera> call = service.wmListarHistCarrera_v2( bean );
            // call.request() builds the request without sending it, so the URL can be logged
            // before execute().
            Log.i(getClass().getSimpleName(), "TAKESHI : URL: "+call.request().url().toString());
            Log.i(getClass().getSimpleName(), "TAKESHI : idServicio enviado:["+BeanMapper.toJson( bean )+"]");


            Response<BeanHistorialCarrera> response = call.execute();

            if (response.code() == 200) {
                this.setTag(response.body());

            }else if (response.code() == 401) {
                // errorBody().string() reads the error body. An IOException from it jumps to the
                // catch block, and the generic error is dispatched in place of the session error
                // below.
                Log.e("Retrofit", "error code "+ response.code() + " - "+ response.errorBody().string());

                // A 401 maps to ERROR_NOMSG with a fixed session message, not the server's reason
                // phrase.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,  "Error INICIO DE SESION:");

            }else {
                Log.e("Retrofit", "error code "+ response.code() + " - "+ response.errorBody().string());

                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.message());

            }

        } catch (Exception e) {
            // The message is concatenated as it is, so an exception without one yields
            // "Error:null".
            e.printStackTrace( );
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error:" + e.getMessage());
        }
    }
    @Override
    public void runHttpRequest() {
        listarHistorialCarreras();
    }

    @Override
    public void onRequestFinished() {
        if(this.getTag()!=null){
            BeanHistorialCarrera bean = (BeanHistorialCarrera)this.getTag();
            // Runs only when a body was stored. The reply's idResultado is mapped through fromCode
            // and dispatched with its resultado text, whether it marks success or failure.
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
            // Being offline is reported through dispatchError with ERROR_MSG, and returning false
            // stops the request.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));

            return false;
        }

        return true;
    }

    public HttpListarHistCarreraV2(Context context, int idCliente, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.idCliente = idCliente;
    }

    /**
     * Set once by the constructor and copied into a new BeanClienteUsuario on each request as that
     * bean's only field.
     */
    private int idCliente;
    private Context context                = null;
}
