/*
 * Sends a client bean to the server's social-network validation endpoint with one blocking
 * Retrofit call on an OkHttp client with 60-second timeouts. validarRedSocial2 forwards a 200
 * reply's own idResultado and resultado through dispatchResult and then stores the body as the
 * tag. Other codes and exceptions go out through dispatchError with ERROR_MSG. onRequestFinished
 * is empty, so all reporting happens in validarRedSocial2. checkPreconditions dispatches an error
 * when the device is offline.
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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarRedSocial extends HttpConexion {

    private Context context = null;
    /**
     * The request body; it is logged only when non-null but is passed to validarRedSocial either
     * way.
     */
    private BeanClienteUsuario cliente = null;

    public HttpValidarRedSocial(Context pContext, BeanClienteUsuario pBean, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int requestCode) {
        // Unlike the other requests here, this calls the base constructor with a fifth argument,
        // false.
        super(pContext, pContext.getString(pe.com.renlerel.R.string.mp_login_http_verificar_datos), enumTypeActivity, requestCode,false);
        context = pContext;
        cliente = pBean;
    }


    protected void validarRedSocial2() {
        try {

            String cmsg_cUrl = Util.getServerUrl( context );
            // timeouts de 60 segundos
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cmsg_cUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call<BeanClienteUsuario> call = service.validarRedSocial( cliente );

            // call.request() builds the request without sending it, so the URL is known before
            // execute().
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: "+call.request().url().toString());
            if (cliente != null) {
                String cs_cJSONParams = BeanMapper.toJson(cliente);
                Log.i(getClass().getSimpleName(), "ioBeanClienteUsuarioEmail: " + cs_cJSONParams);
            }

            Response<BeanClienteUsuario> response = call.execute();
            if (response.code() == 200) {
                // A 200 reply without a body makes body() null, so this line throws a
                // NullPointerException and the catch block dispatches the generic retry message.
                Log.e("Retrofit", response.body().getIdResultado()+ " - "+ response.body().getResultado());
                // The server's own code is dispatched, not a fixed OK value, so a 200 reply can
                // still report a failure to the caller.
                dispatchResult(response.body().getIdResultado(), response.body().getResultado());
                // Stored after dispatchResult, so code that reads the tag during that dispatch
                // still sees the earlier value.
                this.setTag(response.body());

                String s = BeanMapper.toJson( response.body() );
                Log.i( this.getClass( ).getSimpleName( ), "RESPONSE bean cliente : "+s );

            }else {
                // Reading the error body may throw an IOException, which reaches the catch block
                // in place of the dispatch below.
                Log.e("Retrofit", "error code "+ response.code() + " - " +response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace( );
            // Any exception, including one from a missing body, produces the same localized retry
            // message.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }


    @Override
    public void runHttpRequest() {
        validarRedSocial2( );
    }

    /**
     * Left empty because validarRedSocial2 already dispatches every outcome.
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
