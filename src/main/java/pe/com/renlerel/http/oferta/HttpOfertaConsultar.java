/*
 * Checks the state of an offer verification. When the network is available, doInBackground calls
 * the server's ofertaVerifica endpoint with the verification id and returns the decoded reply, or
 * null on any failure. onPostExecute passes a non-null reply to the listener's
 * subValidarEstadoServicio_ex1 and otherwise does nothing, so failures are only logged and never
 * reach the listener.
 */
package pe.com.renlerel.http.oferta;

import android.util.Log;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.selnelia.util.device.SDPhone;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpOfertaConsultar extends CoroutineAsyncTask<Void, BeanOfertaConsultarResponse, BeanOfertaConsultarResponse> {

    private OnAsyncVerificarServicioOferta listener;
    /**
     * Sent to ofertaVerifica as its only argument.
     */
    private String idVerificacion;

    public HttpOfertaConsultar(OnAsyncVerificarServicioOferta listener,String idVerificacion) {
        this.idVerificacion = idVerificacion;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BeanOfertaConsultarResponse doInBackground(Void... params) {
        try {
            // When offline the request is skipped with no log, and the method falls through to
            // return null.
            if (SDPhone.isNetworkAvailable(NexApplication.appContext)) {
                String serverURL = Util.getServerUrl(NexApplication.appContext);
                STLogicRetrofit consultarMovil = new Retrofit.Builder()
                        .baseUrl(serverURL)
                        .addConverterFactory(SDGsonConverterFactory.createDefault())
                        .build()
                        .create(STLogicRetrofit.class);

                Call<BeanOfertaConsultarResponse> calls = consultarMovil.ofertaVerifica(idVerificacion);
                Response<BeanOfertaConsultarResponse> response = calls.execute();

                if (response.isSuccessful()) {
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + response.code() + "]");
                    // Accepts both 200 and 201 here, unlike the accept and increase requests,
                    // which take only 200.
                    if (response.code() == 200 || response.code() == 201) {
                        BeanOfertaConsultarResponse consultaResponse = response.body();
                        // The reply is serialized again only so that it can be logged.
                        Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.response:[" + BeanMapper.toJson(consultaResponse) + "]");
                        return consultaResponse;
                    } else {
                        Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.ErrorCode:[ " + response.code() + "]");
                    }
                } else {
                    Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                    Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + response.code() + "]");
                }
            }
        } catch (Exception ex) {
            Log.e("Retrofit", "error exception" + ex.getMessage());
            ex.printStackTrace();
        }
        // Reached when offline, on a non-2xx code, on a 2xx code other than 200 or 201, or after
        // an exception; a 200 or 201 with an empty body also yields null through the branch above.
        return null;
    }

    @Override
    protected void onPostExecute(BeanOfertaConsultarResponse beanEmparejarConductorResponse) {
        // A null result stands for failure and is dropped without notifying the listener.
        if (beanEmparejarConductorResponse != null)
            this.listener.subValidarEstadoServicio_ex1(beanEmparejarConductorResponse);
    }
}
