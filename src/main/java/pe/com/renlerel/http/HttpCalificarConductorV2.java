/*
 * Posts a BeanServicioCalifRef rating to the wmCalificarConductor_refactor endpoint and reports
 * the outcome through dispatchError. runHttpRequest performs the blocking call and leaves its
 * result in the tag: either the server's BeanServicio or a bean built from a caught exception.
 * onRequestFinished later reads the tag and forwards its code and text. A failed connectivity
 * check in checkPreconditions shows a toast and stops the request.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.bean.BeanServicio;
import pe.com.renlerel.bean.BeanServicioCalifRef;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpCalificarConductorV2 extends HttpConexion {

    private Context context;
    private BeanServicioCalifRef calificacionRef;

    public HttpCalificarConductorV2(Context context, BeanServicioCalifRef calificacionRef, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.calificacionRef = calificacionRef;
    }

    @Override
    public void runHttpRequest() {
        //Limpiamos la variable beanServicio
        //Usaremos la misma variable de respuesta BeanServicio para calificarConductor
        // Para entrar al catch
        BeanServicio beanServicio = new BeanServicio();
        try {
            // create url perform api call
            String url = Util.getServerUrl(context) + "/";

            // configure adapter
            Retrofit adapter = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            // get endpoint service
            STLogicRetrofit service = adapter.create(STLogicRetrofit.class);
            Call<BeanServicio> beanServicioCall = service.getCalificarConductorV2(calificacionRef);

            Log.i(getClass().getSimpleName(),
                    "URL:[" + url + "api/service/wmCalificarConductor_refactor]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(calificacionRef));
            // Blocks until the reply arrives; any exception from building or running the call goes
            // to the catch block.
            Response<BeanServicio> response = beanServicioCall.execute();

            if (response.isSuccessful()) {
                // Only exactly 200 stores the body; any other 2xx, such as 204, is dispatched as
                // an HTTP error and leaves the tag unset.
                if (response.code() == 200) {
                    setTag(response.body());
                } else {
                    dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                            "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error HTTP: el servidor respondio " + response.code());
            }
        } catch (Exception e) {
            // For example, an exception with the message "timeout" yields idResultado ERROR_MSG
            // and resultado "timeout"; one with no message yields ERROR_NOMSG and the localized
            // retry text.
            if (e.getMessage() == null) {
                beanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode());
                beanServicio.setResultado(
                        this.context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanServicio.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode());
                beanServicio.setResultado(e.getMessage().toString());
            }
            setTag(beanServicio);
        }
    }

    @Override
    public void onRequestFinished() {
        // Skips dispatch when getTag() returns null; otherwise the bean's idResultado is mapped
        // back to an enum with fromCode and dispatched with its text, whether it signals success
        // or error.
        if (getTag() != null) {
            BeanServicio bean = (BeanServicio) getTag();
            dispatchError(ConfiguracionLib.EnumServerResponse.fromCode(bean.getIdResultado()), bean.getResultado());
        }
    }

    @Override
    public boolean checkPreconditions() {
        // chequear si existe conexion a internet
        // mostrar error si no tiene cobertura
        if (!SDPhone.isNetworkAvailable(this.context)) {
            SDToast.show(this.context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

}
