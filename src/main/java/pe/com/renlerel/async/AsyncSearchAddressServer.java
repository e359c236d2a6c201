/*
 * Resolves a camera position to an address with one geocoding request whose URL comes from a
 * configurable template. The result fills the shared BeanLocationPlaces, which is handed to the
 * listener when the task finishes. doInBackground puts "lat,lng" in place of the template's
 * "@COORDENADA" placeholder, runs the call synchronously and passes the response bean to
 * applyResponse. That method splits the returned value at commas into address and description, and
 * it clears both fields after any exception.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncSearchAddressServer extends CoroutineAsyncTask<CameraPosition, String, Boolean> {


    private OnAsyncSearchAddressPlace listener;
    private Context context;
    private BeanLocationPlaces places;
    double latitude = 0;
    double longitude = 0;
    private CameraPosition cameraPosition=null;

    public AsyncSearchAddressServer(Context context, OnAsyncSearchAddressPlace listener, BeanLocationPlaces places) {
        this.context = context;
        this.places = places;
        this.listener = listener;
    }

    /**
     * Null clears the address and description; otherwise the first comma piece becomes the address
     * and the second, if present, the description. Example: "Jr. Lampa 545, Lima" gives "Jr. Lampa
     * 545" and "Lima". A value of "," splits to an empty array, so the raw value is stored as the
     * address. The number is set to "" in every case.
     */
    private void applyResponse(BeanGeneric _BeanGeneric) {
        String[] address;

        if (_BeanGeneric == null) {
            places.setmAddress("");
            places.setmAddressDesc("");
        } else {
            _BeanGeneric.setDefaults();

            address = _BeanGeneric.getValue().split(",");

            if (address.length > 0) {
                String addressTmp = address[0].trim();
                places.setmAddress(addressTmp);
                if (address.length > 1) {
                    String addressDescTmp = address[1].trim();
                    places.setmAddressDesc(addressDescTmp);
                } else {
                    places.setmAddressDesc("");
                }
            } else {
                places.setmAddress(_BeanGeneric.getValue());
                places.setmAddressDesc("");
            }
        }
        places.setmNumber("");
    }

    @Override
    protected Boolean doInBackground(CameraPosition... params) {
        cameraPosition = params[0];
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        try {
            Retrofit retro = null;
            BeanGeneric _BeanGeneric = null;
            String baseUrl = Parameters.getMapGeocodeUrl(context);
            // Allows up to 60 seconds each for connecting and reading.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();

            retro = new Retrofit.Builder().baseUrl("https://www.google.com/")
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(okHttpClient)
                    .build();
            // Example: a template ending in "latlng=@COORDENADA" with -12.05, -77.04 becomes
            // "latlng=-12.05,-77.04".
            Call<BeanGeneric> getCurrentAddress = retro.create(STLogicRetrofit.class).getDireccionServer(baseUrl.replace("@COORDENADA", "" + latitude + "," + longitude));
            Log.i(this.getClass().getSimpleName(), "Url: " + getCurrentAddress.request().url().toString());
            Response<BeanGeneric> response = getCurrentAddress.execute();
            _BeanGeneric = response.body();
            Log.i(this.getClass().getSimpleName(), "response.code():[" + response.code() + "]");
            Log.i(this.getClass().getSimpleName(), "BeanResponse:[" + BeanMapper.toJson(_BeanGeneric) + "]\n");
            // An unsuccessful or non-200 response leaves places untouched instead of clearing it,
            // unlike the exception paths below.
            if (response.isSuccessful() && response.code() == 200) {
                applyResponse(_BeanGeneric);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "IOException.Error: " + e.getMessage());
            // Network failures clear the address fields so the listener does not receive earlier
            // values.
            applyResponse(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Exception.Error: " + e.getMessage());
            applyResponse(null);
        }
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean exito) {
        // Runs after doInBackground and delivers places to the listener whatever the request
        // outcome.
        listener.onAsyncSearchAddressPlace(places);
    }
}
