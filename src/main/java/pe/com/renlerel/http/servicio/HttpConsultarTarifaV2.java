/*
 * Sends a driver rating bean to the server with one blocking Retrofit call and turns the reply
 * into a result for the HttpConexion base class. runHttpRequest stores either the decoded reply or
 * a locally built failure bean as the tag. onRequestFinished reads that tag back and passes its
 * result code and message to dispatchError. A reply that is not 200 is dispatched at once and
 * stores no tag. checkPreconditions only checks whether a network is available.
 */
package pe.com.renlerel.http.servicio;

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
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * HttpConsultarTarifaV2
 * <br/>Envía la calificación del conductor al servidor mediante protocolo REST, usando Retrofit2
 */
public class HttpConsultarTarifaV2 extends HttpConexion {
    private Context           context                = null;
    /**
     * The request body, passed as it is to getCalificarConductorV2; the constructor does not check
     * it for null.
     */
    private BeanServicioCalifRef calificacionRef;

    public HttpConsultarTarifaV2(Context context, BeanServicioCalifRef calificacionRef, ConfiguracionLib.EnumTypeActivity flagsActivity, int typeConexion) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeConexion);
        this.context = context;
        this.calificacionRef = calificacionRef;
    }

    @Override
    public void runHttpRequest() {
        // Built before the try so the catch block can fill it; on the normal path it is never
        // used.
        BeanServicio result = new BeanServicio();
        try {
            String cs_cServerURL = Util.getServerUrl(context);
            // Retrofit necesita la "/" al final de la url base
            cs_cServerURL += "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(cs_cServerURL)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicio> call = service.getCalificarConductorV2(this.calificacionRef);
// DEBUG: solo imprime la url del servicio.
            Log.i(getClass().getSimpleName(), "URL:["+cs_cServerURL+"api/service/wmCalificarConductor_refactor]");
            Log.i(getClass().getSimpleName(), BeanMapper.toJson(this.calificacionRef));

            // execute() blocks the calling thread until the reply arrives; network and conversion
            // failures throw and are handled by the catch block below.
            Response<BeanServicio> listBeanServicioResponse = call.execute();

            if(listBeanServicioResponse.isSuccessful()){
                // isSuccessful() accepts any 2xx code, so this inner check sends other 2xx codes,
                // such as 204, to the same error as the outer else.
                if (listBeanServicioResponse.code() == 200) {
                    this.setTag(listBeanServicioResponse.body());
                }else{
                    this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "+listBeanServicioResponse.code());
                }
            }else{
                this.dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio "+listBeanServicioResponse.code());
            }
        }catch (Exception e){
            // A null message, as from many NullPointerExceptions, selects ERROR_NOMSG with the
            // generic retry text; otherwise ERROR_MSG carries the exception's own text.
            if ( e.getMessage() == null ) {
                result.setIdResultado( ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getCode() );
                result.setResultado( context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente) );
            }else {
                result.setIdResultado( ConfiguracionLib.EnumServerResponse.ERROR_MSG.getCode() );
                result.setResultado( e.getMessage().toString() );
            }
            this.setTag(result);
        }
    }

    @Override
    public void onRequestFinished() {
        // This does nothing when runHttpRequest stored no tag, as after a non-200 reply.
        if(this.getTag()!=null){
            // runHttpRequest only stores BeanServicio values here. The reply's idResultado is
            // mapped back through fromCode, so a successful reply also goes out through
            // dispatchError.
            BeanServicio bean = (BeanServicio)this.getTag();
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
            // Unlike the other request classes in this package, being offline is shown as a toast
            // and is not passed to dispatchError.
            SDToast.show(context, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }

        return true;
    }
}
