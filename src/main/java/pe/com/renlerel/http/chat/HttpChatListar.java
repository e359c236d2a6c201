/*
 * Sends a BeanChatRequest to the server's chatRecuperar endpoint and publishes the reply through
 * HttpConexion. runHttpRequest delegates to listarChats, which makes a blocking Retrofit call with
 * 60-second connect and read timeouts. It then applies setDefaults to the BeanChatResponse,
 * dispatches it with dispatchResult and stores it as the tag. onRequestFinished passes the tag's
 * code and message to dispatchError. Failed statuses, a null body, exceptions and a missing
 * network are all reported with dispatchError as ERROR_MSG.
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
 * Recupera el listado de mensajes
 *
 */
public class HttpChatListar extends HttpConexion {

    private BeanChatRequest request;
    /**
     * Used for the server URL, the network check and the coverage string lookup.
     */
    private Context chatContext;


    public HttpChatListar(Context context, BeanChatRequest request, ConfiguracionLib.EnumTypeActivity typeActivity, int httpType) {
        super(context, context.getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_perfil), typeActivity, httpType, false);
        this.chatContext = context;
        this.request = request;
    }

    /**
     * Recupera los mensajes del chat
     */
    protected void listarChats() {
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
                    .chatRecuperar(request).execute();

            // Success is judged by status 200 alone, with no isSuccessful check, so any other
            // code, 2xx included, is logged and dispatched as "Error code:" plus the number.
            if (response.code() == 200) {

                BeanChatResponse responseBean = response.body();

                // A 200 with a null body is turned into an exception, so the catch block
                // dispatches "Error :Objeto nulo".
                if (responseBean == null) {
                    throw new Exception("Objeto nulo");
                }

                // Called before idResultado and resultado are read, so both dispatchResult and the
                // stored tag see the bean after setDefaults.
                responseBean.setDefaults();

                dispatchResult(responseBean.getIdResultado(), responseBean.getResultado());

                setTag(responseBean);

            } else {
                ResponseBody responseBody = response.errorBody();

                // ResponseBody.string() can throw IOException, which the catch below reports like
                // any other failure; a null error body logs an empty suffix.
                Log.e("Retrofit", "error code " + response.code() + " - " + (responseBody != null ? responseBody.string() : ""));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        listarChats();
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
