/*
 * Fetches a client's services through obtenerServicios_refactor with one blocking Retrofit call on
 * an OkHttp client with 60-second timeouts. consultarServiciosRefactor dispatches OK_NOMSG and
 * stores the body as the tag on 200; otherwise it dispatches ERROR_MSG. onRequestFinished
 * therefore has nothing to do. Unlike HttpObtenerServiciosV2, an exception's own message reaches
 * the dispatched text.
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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpObtenerServicios_refactor extends HttpConexion {

    private Context           context                = null;
    /**
     * Passed unchanged to obtenerServicios_refactor; null is not checked.
     */
    private String            idCliente              = null;

    public HttpObtenerServicios_refactor(Context context, String idCliente, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.idCliente = idCliente;
    }

    protected void consultarServiciosRefactor( ){
        try {
            // Retrofit rejects this as a base URL if it has a path that does not end in "/".
            String cmsg_cUrl = Util.getServerUrl( context );

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // This log line builds its own copy of the URL; what is actually requested depends on
            // the STLogicRetrofit annotation.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+cmsg_cUrl +"api/usuario/wmObtenerServicios_refactor?idCliente=" + idCliente );
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // Call<?> leaves the reply type to the interface; the body is stored and serialized
            // for the log only.
            Call<?> call = service.obtenerServicios_refactor( idCliente );
            Response<?> response = call.execute();
            if (response.code() == 200) {
                // The success signal is dispatched before setTag, so the tag is not yet updated
                // when dispatchError runs.
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                this.setTag(response.body());
                String s = BeanMapper.toJson( response.body() );
                Log.i( this.getClass( ).getSimpleName( ), "REPONSE bean cliente : "+s );
            }else {
                // Reading the error body can throw an IOException; the catch block then replaces
                // this code-based message with the exception text.
                Log.e("Retrofit", "error code "+ response.code() + " - " +response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            e.printStackTrace( );
            // The message is concatenated as it is, so an exception without one yields "Error
            // :null".
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        consultarServiciosRefactor();
    }

    /**
     * Both outcomes are already dispatched by consultarServiciosRefactor.
     */
    @Override
    public void onRequestFinished() {
    }

    /**
     * comprueba si el dispositivo se encuentra conectado
     */
    @Override
    public boolean checkPreconditions() {
        // Comprobamos que estemos conectados a la red antes de hacer el request
        if( SDPhone.isNetworkAvailable(context) == false ){
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
