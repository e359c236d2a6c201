/*
 * Uploads a profile photo and reports the outcome in two stages. executeRequest, reached through
 * runHttpRequest, posts the BeanFotoPerfil through STLogicRetrofit.actualizarFoto. On a 200 it
 * only stores the returned bean as the tag, while failures and exceptions dispatch ERROR_MSG at
 * once. onRequestFinished then dispatches the status for code 2 when a tag is present, so success
 * is signalled there rather than in executeRequest.
 */
package pe.com.renlerel.http.cliente;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarFotoPerfil extends HttpConexion {

    private Context context;
    private BeanFotoPerfil fotoPerfil;


    public HttpActualizarFotoPerfil(Context context, BeanFotoPerfil fotoPerfil, ConfiguracionLib.EnumTypeActivity activityType, int idActivity){
        // The progress message is read from the mp_editar_perfil_http_actualizar_foto resource
        // before super runs, so the context must be usable at construction.
        super(context, context.getString(pe.com.renlerel.R.string.mp_editar_perfil_http_actualizar_foto), activityType, idActivity);
        this.context = context;
        this.fotoPerfil = fotoPerfil;
    }

    protected void executeRequest() {
        try {

            String address = Util.getServerUrl(context);

            // init the retrofit service (60-second timeouts)
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(address)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okClient)
                    .build();


            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            // This JSON is built only for the log line. The request body is produced separately by
            // the Gson converter from fotoPerfil.
            String jsnEditar = BeanMapper.toJson(fotoPerfil, false);


            // call the wservice
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + address +  "api/service/wmActualizarFotoPerfil");
            Log.i(getClass().getSimpleName(), "ioActualizarPerfil: " + jsnEditar);


            retrofit2.Call<BeanFotoPerfil> postInformation = service.actualizarFoto(fotoPerfil);

            Response<BeanFotoPerfil> response = postInformation.execute();

            if(response.code() == 200){
                setTag(response.body());
            } else {
                // The null check keeps this log line from failing when there is no error body. In
                // that case a 500 logs as "error code 500 - ".
                Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

    @Override
    public void runHttpRequest() {
        executeRequest();
    }


    /**
     * In this class the tag is set only in the 200 branch, so a failed request or one that threw
     * dispatches nothing here.
     */
    @Override
    public void onRequestFinished() {
        if(getTag() != null){
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(2), "");
        }
    }

    /**
     * With no network it dispatches ERROR_MSG with the sd_msg_fueracobertura text and returns
     * false.
     */
    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
