/*
 * Fetches route directions from a configurable service URL on a coroutine task and reports them to
 * an IHttpDirectionCallBack, passing the result only when its status is OK and null otherwise.
 * fetchSatelliteDirections picks a branch from client flags read through Client and Parameters.
 * Each branch that sends a request fills the placeholders of the configured path with the origin,
 * the destination and a fixed app tag, calls the service synchronously and turns failures into a
 * status string. An empty configured URL, or a polyline client with polyline directions turned
 * off, skips the network and yields a status that makes the callback receive null.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpDirectionPointsServer extends CoroutineAsyncTask<String, Void, DirectionResult> {
    private Context context;
    private IHttpDirectionCallBack callback;
    /**
     * This field is never changed in this class, so the callback always receives 0 here.
     */
    private int requestCode = 0;
    private DirectionRequest request;

    public HttpDirectionPointsServer(Context context, DirectionRequest request, IHttpDirectionCallBack callback) {
        this.request = request;
        this.callback = callback;
        this.context=context;
    }

    /**
     * Returns the parsed body on a 200 reply. For any other reply the status becomes "code -
     * message", falling back to "Sin mensaje de error" when the message is null, and an
     * IOException yields "Error : " plus its text.
     */
    private DirectionResult fetchSatelliteDirections(){
        String domain;
        String path;
        DirectionResult response = new DirectionResult();
        try {
            // The polyline-client flag is checked before the server-directions flag, so a client
            // with both flags takes this branch and is subject to the polyline-enabled switch.
            if(Client.isPolylineOptionClient(this.context)) {
                // When polyline directions are disabled for this client, no request is made and
                // the status is set to "Error", which reaches the callback as null.
                if(Parameters.isDirectionPolylineEnabled(this.context)){
                    Log.e("ocuocultarPolylineltar", "subConnectHttp: "+ Parameters.isDirectionPolylineEnabled(this.context));
                    path = Parameters.getDirectionServiceUrl(this.context);
                    // An empty configured URL returns early with an empty status; because that is
                    // not OK, the callback receives null.
                    if (path.isEmpty()) {
                        response.status = "";
                        return response;
                    }
                    String origen = request.latitudOrigen + "," + request.longitudOrigen;
                    String destino = request.latitudDestino + "," + request.longitudDestino;
                    // String.replace substitutes every occurrence literally. With an origin of
                    // -12.1,-77.0, each @ORIGEN becomes "-12.1,-77.0", and @APP always becomes
                    // A_CLIENTE.
                    path = path.replace("@ORIGEN", origen);
                    path = path.replace("@DESTINO", destino);
                    path = path.replace("@APP", "A_CLIENTE");
                    domain = "https://www.google.com/";

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(domain)
                            .addConverterFactory(SDGsonConverterFactory.createDefault())
                            .build();
                    STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

                    Call<ResponseBody> call = service.getDirectionStringSatelital(path);
                    // Blocks the calling thread until the reply arrives or an IOException is
                    // thrown.
                    retrofit2.Response<ResponseBody> retrofitResponse = call.execute();
                    if (retrofitResponse.isSuccessful()) {
                        if (retrofitResponse.code() == 200) {
                            response = BeanMapper.fromJson(retrofitResponse.body().string(), DirectionResult.class);
                        } else {
                            response.status =
                                    retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                        }
                    }
                    else {
                        response.status =
                                retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                    }
                }else{
                    Log.e("ocuocultarPolylineltar", "subConnectHttp: "+ Parameters.isDirectionPolylineEnabled(this.context));
                    response.status = "Error";

                }
            } else if(Client.isServerDirectionsClient(this.context)){
                path = Parameters.getDirectionServiceUrl(this.context);
                if (path.isEmpty()) {
                    response.status = "";
                    return response;
                }
                String origen = request.latitudOrigen + "," + request.longitudOrigen;
                String destino = request.latitudDestino + "," + request.longitudDestino;
                path = path.replace("@ORIGEN", origen);
                path = path.replace("@DESTINO", destino);
                path = path.replace("@APP", "A_CLIENTE");
                domain = "https://www.google.com/";

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(domain)
                        .addConverterFactory(SDGsonConverterFactory.createDefault())
                        .build();
                STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

                Call<ResponseBody> call = service.getDirectionStringSatelital(path);
                retrofit2.Response<ResponseBody> retrofitResponse = call.execute();
                if (retrofitResponse.isSuccessful()) {
                    if (retrofitResponse.code() == 200) {
                        response = BeanMapper.fromJson(retrofitResponse.body().string(), DirectionResult.class);
                    } else {
                        response.status =
                                retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                    }
                }
                else {
                    response.status =
                            retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                }
            } else {
                path = Parameters.getDirectionServiceUrl(this.context);
                if (path.isEmpty()) {
                    response.status = "";
                    return response;
                }
                String origen = request.latitudOrigen + "," + request.longitudOrigen;
                String destino = request.latitudDestino + "," + request.longitudDestino;
                path = path.replace("@ORIGEN", origen);
                path = path.replace("@DESTINO", destino);
                path = path.replace("@APP", "A_CLIENTE");
                domain = "https://www.google.com/";

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(domain)
                        .addConverterFactory(SDGsonConverterFactory.createDefault())
                        .build();
                STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

                Call<ResponseBody> call = service.getDirectionStringSatelital(path);
                retrofit2.Response<ResponseBody> retrofitResponse = call.execute();
                if (retrofitResponse.isSuccessful()) {
                    if (retrofitResponse.code() == 200) {
                        response = BeanMapper.fromJson(retrofitResponse.body().string(), DirectionResult.class);
                    } else {
                        response.status =
                                retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                    }
                }
                else {
                    response.status =
                            retrofitResponse.code() + " - " + (retrofitResponse.message() == null ? "Sin mensaje de error" : retrofitResponse.message());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + e.getMessage());
            response.status = "Error : " + e.getMessage();
            e.printStackTrace();
        }
        return response;

    }

    @Override
    protected DirectionResult doInBackground(String... params) {
        return this.fetchSatelliteDirections();
    }

    @Override
    protected void onPostExecute(DirectionResult response) {
        // Any exception thrown during dispatch, including one thrown by the callback, is printed
        // and not rethrown.
        try {
            if (this.callback == null) {
                Log.e(this.getClass().getSimpleName(), "CallBack not implement, please Implement, response message : " + response.status);
            } else {
                // Only a status of OK, in any case, delivers the result; the empty, "Error" and
                // "code - message" statuses set above all deliver null.
                if (response != null && "OK".equalsIgnoreCase(response.status)) {
                    this.callback.onCompleteRequestDirectionPoints(response, this.requestCode);
                } else {
                    this.callback.onCompleteRequestDirectionPoints(null, this.requestCode);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
