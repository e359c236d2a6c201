/*
 * Sends a BeanFavorito to the server through IServicePlace.saveFavorito and turns the outcome into
 * a dispatched result. runHttpRequest takes one of three paths: it stores the 200 response body as
 * the tag, dispatches an HTTP error directly, or, on an exception, stores a BeanGeneric carrying
 * an error code and message. onRequestFinished later casts whatever tag was stored to BeanGeneric
 * and dispatches its code and text, so the success and exception outcomes both reach the caller
 * through that one method. Without network, checkPreconditions shows a toast and returns false,
 * and no error is dispatched.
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
 * Guarda un favorito en el servidor
 */
public class HttpSaveFavoritos extends HttpConexion {

    private Context context;
    private BeanFavorito favorito;


    public HttpSaveFavoritos(Context context, BeanFavorito favorito, ConfiguracionLib.EnumTypeActivity callerActivity,
                             int requestCode) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando), callerActivity, requestCode,
                true);
        this.context = context;
        this.favorito = favorito;
    }

    @Override
    public void runHttpRequest() {
        // This object is created up front but only filled and stored when an exception is caught;
        // on the normal path the server's body is stored instead.
        BeanGeneric response = new BeanGeneric();
        try {
            // Appending "/" guarantees the base URL ends with a slash, which Retrofit's builder
            // requires.
            String serverUrl = Util.getServerUrl(context) + "/";
            Log.i(getClass().getSimpleName(), "URL:[" + serverUrl + "api/favorito/saveFavorito]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(favorito, true));

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            IServicePlace client = retrofit.create(IServicePlace.class);
            Call call = client.saveFavorito(favorito);
            Response resp = call.execute();

            // isSuccessful() accepts any 2xx code, so a 204 reaches the inner check and dispatches
            // "Error HTTP: 204". A 500 instead dispatches "Error HTTP: el servidor respondio 500".
            // Neither path sets the tag.
            if (resp.isSuccessful()) {
                if (resp.code() == 200) {
                    Log.i(getClass().getSimpleName(), "Response = " + BeanMapper.toJson(resp.body()));

                    setTag(resp.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + resp.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio " + resp.code());
            }
        } catch (Exception e) {
            // When the exception has a message, that text is used with ERROR_MSG. Otherwise
            // ERROR_NOMSG is paired with a localized retry string.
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
        // The tag is set by the 200 branch and by the exception handler. After a non-200 response it
        // stays null and nothing is dispatched here.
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
