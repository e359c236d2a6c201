/*
 * Sends an edited BeanFavorito to IServicePlace.updateFavorito and routes the outcome back to the
 * caller. A 200 response body is stored as the tag, and so is a BeanGeneric holding an error code
 * and message when any exception occurs; onRequestFinished casts that tag and dispatches it. A
 * non-200 response is dispatched immediately instead. The network check shows a toast rather than
 * dispatching an error, so the caller gets only the false return.
 */
package pe.com.renlerel.http.place;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.retrofit.IServicePlace;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Actualiza un favorito en el servidor
 */
public class HttpUpdateFavoritos extends HttpConexion {

    private Context context;
    /**
     * Serialized twice: once for the log line and once as the request body through the converter
     * factory.
     */
    private BeanFavorito favorito;


    public HttpUpdateFavoritos(Context context, BeanFavorito favorito, ConfiguracionLib.EnumTypeActivity callerActivity,
                               int requestCode) {
        // Uses the connecting-message resource and passes true in the isAllowCancel position.
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), callerActivity, requestCode,
                true);
        this.context = context;
        this.favorito = favorito;
    }

    @Override
    public void runHttpRequest() {
        // Only the catch block fills and stores this object; on the normal path the server's own
        // body is stored instead.
        BeanGeneric response = new BeanGeneric();
        try {
            // Appending "/" ensures the base URL ends with a slash, as Retrofit's builder
            // requires.
            String serverUrl = Util.getServerUrl(context) + "/";
            Log.i(getClass().getSimpleName(), "URL:[" + serverUrl + "api/favorito/updateFavorito]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(favorito, true));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            IServicePlace client = retrofit.create(IServicePlace.class);
            Call call = client.updateFavorito(favorito);
            Response resp = call.execute();

            if (resp.isSuccessful()) {
                // A 2xx code other than 200, such as 204, dispatches "Error HTTP: 204". A non-2xx
                // code such as 404 dispatches "Error HTTP: el servidor respondio 404". Neither
                // stores a tag.
                if (resp.code() == 200) {
                    Log.i(getClass().getSimpleName(), BeanMapper.toJson(resp.body()));
                    setTag(resp.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + resp.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio " + resp.code());
            }
        } catch (Exception e) {
            // When the exception has no message, ERROR_NOMSG and a localized retry string are
            // stored instead of ERROR_MSG with the message text.
            if (e.getMessage() != null) {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                response.setResultado(e.getMessage());
            } else {
                response.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                response.setResultado(context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            }
            setTag(response);
        }
    }

    @Override
    public void onRequestFinished() {
        // Only a 200 response or a thrown exception sets the tag. Otherwise it stays null and this
        // method dispatches nothing.
        if (getTag() != null) {
            BeanGeneric response = (BeanGeneric) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(response.getIdResultado()),
                    response.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {

        if (!SDPhone.isNetworkAvailable(context)) {
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }

}
