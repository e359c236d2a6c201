/*
 * Downloads the client's master data from the server and saves it on the device through
 * DaoMaestros. runHttpRequest delegates to descargarMaestros, which records the outcome in the
 * maestros list and the hayDatos and sinSesion flags. onRequestFinished reads those fields, so it
 * must run after the download; it stores the list and dispatches a success, a session error or a
 * download error. When the device is offline, checkPreconditions dispatches an out-of-coverage
 * error and returns false.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.conection.HttpConexion;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDescMaestCliente extends HttpConexion {
    private Context context;
    private BeanClienteUsuario cliente;
    /**
     * Set only when a 200 reply carries a non-empty list; it gates the database write in
     * onRequestFinished.
     */
    private boolean hayDatos = false;
    /**
     * Set on a 401 reply and checked only after hayDatos in onRequestFinished.
     */
    private boolean sinSesion = false;
    private List maestros;

    public HttpDescMaestCliente(Context context, BeanClienteUsuario cliente,
                                ConfiguracionLib.EnumTypeActivity flagsActivity, int typeWS, boolean isExecuting) {
        super(context, context.getString(pe.com.renlerel.R.string.ws_msg_conectando),
                flagsActivity, typeWS, isExecuting);
        this.context = context;
        this.cliente = cliente;
    }

    protected void descargarMaestros() {
        try {
            String url = Util.getServerUrl(this.context);
            // Raises the read and connect timeouts to 60 seconds, from OkHttp's 10-second
            // defaults.
            OkHttpClient clienteOkHttp =
                    new OkHttpClient.Builder()
                            .readTimeout(60, TimeUnit.SECONDS)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .build();
            Log.i(getClass().getSimpleName(),
                    "suConnectHttp URL: " + url + "api/usuario/wmDescMaestCliente");
            Log.i(getClass().getSimpleName(),
                    "ioBeanClienteUsuario: " + BeanMapper.toJson(this.cliente));
            Retrofit adapter = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(clienteOkHttp)
                    .build();
            STLogicRetrofit service = adapter.create(STLogicRetrofit.class);
            Call call =
                    service.desMaestrosCliente(this.cliente);
            // Blocking call; the raw Call and Response types mean the body is cast to List without
            // a generic check.
            Response response = call.execute();
            if (response.code() == 200) {
                this.maestros = (List) response.body();
                // A 200 reply with an empty list leaves hayDatos false, so onRequestFinished
                // reports that the download failed.
                if (maestros.size() > 0) {
                    this.hayDatos = true;
                } else {
                    this.hayDatos = false;
                }
            } else if (response.code() == 401) {
                this.sinSesion = true;
            } else {
                Log.e("Retrofit",
                        "error code " + response.code() + " - " + response.errorBody()
                                .string());
                // hayDatos and sinSesion stay false on this path, so onRequestFinished also
                // reaches its download-error branch.
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception e) {
            // Any exception, including one thrown while reading the list, is only printed; the
            // flags keep their values and onRequestFinished reports from them.
            e.printStackTrace();
        }

    }

    @Override
    public void runHttpRequest() {
        descargarMaestros();
    }

    @Override
    public void onRequestFinished() {
        boolean guardado = false;
        if (hayDatos) {
            DaoMaestros daoMaestros = new DaoMaestros(this.context);
            // The second argument is passed as null; a false return is reported as a failure to
            // save the configuration on the device.
            guardado = daoMaestros.ejecutarQueryMaestros(maestros, null);
            if (guardado) {
                dispatchError(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "Insertado Correctamente");
            } else {
                dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                        "Error : No se pudo guardar las configuraciones en el equipo.");
            }
        } else if (this.sinSesion) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "inicio de sesion");
        } else {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    "Error : No se pudo descargar las configuraciones");
        }
    }

    @Override
    public boolean checkPreconditions() {
        if (!SDPhone.isNetworkAvailable(context)) {
            dispatchError(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    this.context.getString(pe.com.selnelia.R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }
}
