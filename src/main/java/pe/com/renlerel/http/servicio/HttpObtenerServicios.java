/*
 * Fetches the services of a client, given as a String id, with one blocking Retrofit call on an
 * OkHttp client with 60-second timeouts. Unlike the classes that defer to onRequestFinished,
 * consultarServicios dispatches both outcomes itself. On 200 it dispatches OK_NOMSG and stores the
 * body as the tag. On other codes or exceptions it dispatches ERROR_MSG. checkPreconditions
 * dispatches an error when the device is offline.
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

public class HttpObtenerServicios extends HttpConexion {

    private Context           context                = null;
    /**
     * Passed as it is to obtenerServicios; null is not checked.
     */
    private String            idCliente              = null;

    public HttpObtenerServicios(Context context, String idCliente, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int requestCode){
        // Passes ws_msg_consultando_servicios to the base constructor, a different message
        // resource from the ws_msg_conectando used by the other requests here.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_consultando_servicios), enumTypeActivity, requestCode);
        this.context = context;
        this.idCliente = idCliente;
    }

    protected void consultarServicios( ){
        try {
            String cmsg_cUrl = Util.getServerUrl( context );
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // The logged URL is put together by hand and only serves for logging; the real request
            // URL comes from the STLogicRetrofit declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+cmsg_cUrl +"api/usuario/wmObtenerServicios?idCliente=" + idCliente );
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);


            // With Call<?>, the reply type is left to the STLogicRetrofit declaration; this class
            // only stores and logs the body.
            Call<?> call = service.obtenerServicios( idCliente );
            Response<?> response = call.execute();
            if (response.code() == 200) {
                // The success signal goes out before setTag stores the body, so code that reads
                // the tag at the moment of dispatch does not yet see this reply.
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
                this.setTag(response.body());
                String s = BeanMapper.toJson( response.body() );
                Log.i( this.getClass( ).getSimpleName( ), "REPONSE bean cliente : "+s );


            }else {
                // An IOException while reading the error body skips the dispatch below and reaches
                // the catch block instead.
                Log.e("Retrofit", "error code "+ response.code() + " - " +response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());

            }

        } catch (Exception e) {
            e.printStackTrace( );
            // The exception text is not shown; any failure in this try gives the same localized
            // retry message.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }

    @Override
    public void runHttpRequest() {
        consultarServicios();
    }

    @Override
    public void onRequestFinished() {
        // el resultado ya se despacha en consultarServicios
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
