/*
 * Fetches driving routes between two coordinates from the public maps directions API on a
 * coroutine task and hands them to an IHttpDirectionCallBack. doInBackground runs fetchDirections,
 * which turns an I/O failure into text in the result's status field instead of throwing.
 * onPostExecute then passes the parsed result only when that status is OK and passes null
 * otherwise, always together with requestCode.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpDirectionPoints extends CoroutineAsyncTask<String, Void, DirectionResult> {
    private Context context;
    private IHttpDirectionCallBack callback;
    /**
     * Handed back to the callback with every outcome; this class never assigns it, so here it
     * keeps its default of 0.
     */
    int requestCode;
    private DirectionRequest request;


    /**
     * Returns the parsed JSON on a 200 reply. Otherwise it returns an empty result whose status
     * holds "code - message", or "Error : " plus the exception text, and the post-execute check
     * treats either as a failure.
     */
    private DirectionResult fetchDirections(){
        DirectionResult response = new DirectionResult();
        try {

            String domain = "https://maps.googleapis.com/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(domain)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            HashMap<String, String> headers = new HashMap<>();

            // The query map is read when the call executes, so it is filled after creating the call
            Call<ResponseBody> call = service.getDirectionString(headers);

            headers.put("alternatives", "true");
            headers.put("mode", "driving");
            headers.put("units", "metric");
            headers.put("sensor", "true");
            // Coordinates are joined as "lat,lng"; for example, an origin at -12.05 and -77.04
            // becomes "-12.05,-77.04".
            headers.put("origin", request.latitudOrigen + "," + request.longitudOrigen);
            headers.put("destination", request.latitudDestino + "," + request.longitudDestino);
            // A directions key set in the app parameters takes priority; otherwise the key bundled
            // as a string resource is sent.
            if (Parameters.isUseDirectionsKey(context)) {
                headers.put("key", Parameters.getDirectionsKey(context));
            } else {
                headers.put("key", context.getString(pe.com.renlerel.R.string.google_maps_key_rute));
            }

            retrofit2.Response<ResponseBody> retrofitResponse = call.execute();
            if (retrofitResponse.isSuccessful()) {
                // A 2xx reply other than 200 gets the same status format as an error reply; a 404
                // with the message Not Found, for example, gives "404 - Not Found".
                if (retrofitResponse.code() == 200) {
                    response = BeanMapper.fromJson(retrofitResponse.body().string(), DirectionResult.class);
                } else {
                    response.status =
                            retrofitResponse.code() + " - " + (retrofitResponse.message() != null ? retrofitResponse.message() : "Sin mensaje de error");
                }
            }
            else {
                response.status =
                        retrofitResponse.code() + " - " + (retrofitResponse.message() != null ? retrofitResponse.message() : "Sin mensaje de error");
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
    protected void onPreExecute() {
    }

    @Override
    protected DirectionResult doInBackground(String... params) {
        return this.fetchDirections();
    }

    @Override
    protected void onPostExecute(DirectionResult response) {
        if (this.callback == null) {
            Log.e(this.getClass().getSimpleName(), "CallBack not implement, please Implement, response message : " + response.status);
        } else {
            // The status text is compared without regard to case. Any other value, including the
            // error strings built above, delivers null to the callback, so the callback must
            // handle a missing route.
            if (response != null && "OK".equalsIgnoreCase(response.status)) {
                this.callback.onCompleteRequestDirectionPoints(response, this.requestCode);
            } else {
                this.callback.onCompleteRequestDirectionPoints(null, this.requestCode);
            }
        }
    }

    public HttpDirectionPoints(Context appContext, DirectionRequest request, IHttpDirectionCallBack callback) {
        this.context = appContext;
        this.request = request;
        this.callback = callback;
    }
}
