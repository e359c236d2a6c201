/*
 * Sends a BeanChatRequest to the server's chatRegistrar endpoint and publishes the server's
 * answer. runHttpRequest calls registrarChat, which builds an OkHttp client with 60-second connect
 * and read timeouts and executes the Retrofit call on the current thread. It then calls
 * setDefaults on the BeanChatResponse, sends its code and message to dispatchResult and keeps it
 * as the tag. onRequestFinished forwards the tag's code and message to dispatchError. A missing
 * network, a non-200 status, a null body and any exception all go to dispatchError with ERROR_MSG.
 */
package pe.com.renlerel.http.chat;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * HttpConexion para Chat
 * <br>
 * Envia un mensaje para que se registre en el servidor
 *
 */
public class HttpChatRegistrar extends HttpConexion {

    private BeanChatRequest request;
    /**
     * Used for the server URL, the network check and the coverage string lookup.
     */
    private Context chatContext;


    public HttpChatRegistrar(Context context, BeanChatRequest request, ConfiguracionLib.EnumTypeActivity typeActivity, int httpType) {
        // The string resource and the trailing false are handed to the base class as given;
        // request is the body that registrarChat sends.
        super(context, context.getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_perfil), typeActivity, httpType, false);
        this.chatContext = context;
        this.request = request;
    }

    /**
     * Registrar un mensaje
     */
    protected void registrarChat() {
        try {
            String baseUrl = Util.getServerUrl(chatContext);
            // Tiempos de espera de 60 segundos
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Response<BeanChatResponse> response = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build()
                    .create(STLogicRetrofit.class)
                    .chatRegistrar(request).execute();

            // Success is decided by status code alone; a 201, for instance, goes to the else
            // branch and is dispatched as "Error code:201".
            if (response.code() == 200) {

                BeanChatResponse responseBean = response.body();

                // A 200 with a null body becomes an exception, so the catch reports "Error :Objeto
                // nulo" rather than failing on a null bean.
                if (responseBean == null) {
                    throw new Exception("Objeto nulo");
                }

                responseBean.setDefaults();

                dispatchResult(responseBean.getIdResultado(), responseBean.getResultado());

                setTag(responseBean);

            } else {
                ResponseBody responseBody = response.errorBody();

                // ResponseBody.string() can throw IOException, landing in the catch below; a null
                // error body logs an empty suffix.
                Log.e("Retrofit", "error code " + response.code() + " - " + (responseBody != null ? responseBody.string() : ""));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            // Every exception, including the ones raised above, ends as an ERROR_MSG dispatch with
            // the exception text after "Error :", and no tag is stored.
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        registrarChat();
    }

    @Override
    public void onRequestFinished() {
        if (getTag() != null) {
            BeanChatResponse bean = (BeanChatResponse) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    /**
     * Antes de ejecutar verificar si hay conexion a internet
     */
    @Override
    public boolean checkPreconditions() {
        // Si no hay conexion a internet
        if (!SDPhone.isNetworkAvailable(chatContext)) {
            // Notificar la falta de conexión y retornar falso
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, chatContext.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));

            return false;
        }

        return true;
    }
}
