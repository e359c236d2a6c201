/*
 * Validates a client-user record against the app server with a blocking Retrofit call and reports
 * the outcome through the inherited dispatch methods. runHttpRequest delegates to
 * executeValidation, which does the work in four steps: it builds a client with 60-second
 * timeouts, posts the bean, and on a 200 stores the Customer-Id response header in multi-process
 * preferences. It then dispatches the result text and sets the response bean as the tag.
 * checkPreconditions dispatches an out-of-coverage error and returns false when no network is
 * available.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpValidarUsuario extends HttpConexion {

    private Context context;
    /**
     * Request bean sent as the call body; the null check before logging is the only null handling
     * this class applies to it.
     */
    private BeanClienteUsuario clienteUsuario;

    public HttpValidarUsuario(Context context, BeanClienteUsuario clienteUsuario, ConfiguracionLib.EnumTypeActivity activity, int requestCode) {
        super(context, context.getString(pe.com.renlerel.R.string.mp_login_http_verificar_datos), activity, requestCode, false);
        this.context = context;
        this.clienteUsuario = clienteUsuario;
    }

    protected void executeValidation() {
        try {
            String server_url = Util.getServerUrl(context);
            // Read and connect timeouts are both 60 seconds, so a stalled server can block this
            // call for up to a minute per phase before the catch block reports the generic retry
            // message.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            STLogicRetrofit service = new Retrofit.Builder()
                    .baseUrl(server_url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build()
                    .create(STLogicRetrofit.class);
            Call<BeanClienteUsuario> call = service.validarUsuario(clienteUsuario);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            if (clienteUsuario != null) {
                Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(clienteUsuario));
            }
            Response<BeanClienteUsuario> response = call.execute();

            // Only exactly 200 counts as success; any other code, including other 2xx codes, takes
            // the error branch, e.g. a 404 dispatches "Error code:404".
            if (response.code() == 200) {
                Log.e("Retrofit", response.body().getIdResultado() + " - " + response.body().getResultado());
                Log.e("TAG", "suConnectHttp: "+response.headers() );
                String _Id = response.headers().get("Customer-Id");
                Log.e("Tomas", "suConnectHttp: "+_Id );
                // The header is stored only when present, so a response without Customer-Id leaves
                // any previously saved PREF_KEY_HEADERS value in place.
                if (_Id!=null){
                    SDPreference.putMultiProcessString(context,"PREF_KEY_HEADERS",_Id);
                }
                // The result is dispatched with code 2 and the body's resultado text before the
                // tag is set to the body.
                dispatchResult(2, response.body().getResultado());
                //Despachar el tag
                setTag(response.body());
                String jBeanClienteUsuario = BeanMapper.toJson(response.body());
                Log.i(getClass().getSimpleName(),"RESPONSE bean cliente : "+jBeanClienteUsuario);

            } else {
                Log.e("Retrofit", "error code " + response.code() + " - " + response.errorBody().string());
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, whether from the network, parsing or a 200 with a null body, is
            // reported with the generic try-again message instead of its own text.
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.renlerel.R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }


    @Override
    public void runHttpRequest() {
        executeValidation();
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public boolean checkPreconditions() {
        // When the device reports no network, the out-of-coverage message is dispatched as an
        // error and false is returned; otherwise true.
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
