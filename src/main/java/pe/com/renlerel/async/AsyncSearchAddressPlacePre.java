/*
 * Turns a map camera position into a street address on a background task. It writes the result
 * into the shared BeanLocationPlaces and passes that object to the listener. doInBackground stores
 * the target coordinates, then queryGeocoder asks the platform Geocoder. A readable first address
 * segment is formatted into places; an empty, "Unnamed Road" or numeric one, or an empty Geocoder
 * result, falls back to the server zone lookup in fetchZone. If the Geocoder throws, the Google
 * Geocoding web endpoint is queried and its first parsed result takes the same path. Every network
 * call here is synchronous, so this work must stay on the background thread.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.AddressNexus;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncSearchAddressPlacePre extends CoroutineAsyncTask<CameraPosition, String, Boolean> {

    private OnAsyncSearchAddressPlace listener;
    private Context context;
    /**
     * Filled in place by applyAddress or applyZoneResult and later handed to the listener; fields
     * that no lookup sets keep whatever the caller put there.
     */
    private BeanLocationPlaces places;
    /**
     * Copied from the camera target in doInBackground before any query runs, and read by the
     * Geocoder and zone lookups.
     */
    double latitude = 0;
    double longitude = 0;
    String logTag = "Search_Place";
    /**
     * Kept so the web fallback can rebuild the request URL from the same target.
     */
    private CameraPosition cameraPosition = null;

    public AsyncSearchAddressPlacePre(Context context, OnAsyncSearchAddressPlace listener, BeanLocationPlaces places) {
        this.context = context;
        this.places = places;
        this.listener = listener;

    }

    /**
     * Builds a new Retrofit client for each call, using the server URL plus "/", and posts the
     * text synchronously, but only when geocode logging is enabled; any failure is printed and
     * swallowed so logging never stops the address lookup.
     */
    private void sendLog(String text) {
        try {
            if (Parameters.isGeocodeLogEnabled(context)) {
                String serverUrl = Util.getServerUrl(context) + "/";
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(serverUrl)
                        .addConverterFactory(SDGsonConverterFactory.createDefault())
                        .build();
                STLogicRetrofit logicService = retrofit.create(STLogicRetrofit.class);
                Call<Void> respuesta = logicService.saveLog(text);
                Log.i(logTag, "saveLog URL: " + respuesta.request().url().toString());
                Response<Void> r = respuesta.execute();
                if (r.isSuccessful()) {
                    Log.e("saveLog", "GUARDADO LOG CORRECTO");
                } else {
                    Log.e("saveLog", "GUARDADO LOG ERROR");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the text before the first comma, e.g. "Av. Arequipa 123, Lima" gives "Av. Arequipa
     * 123"; null is treated as "", and splitting "" yields [""], so index 0 always exists.
     */
    private String firstPart(String value) {
        String[] address = (value == null ? "" : value).split(",");
        return address[0];
    }

    /**
     * When the first segment is exactly "Calle", "Jr" or "Cuadra", the next segment is appended,
     * or the third one if the second contains "+". A first segment containing "+" is replaced by
     * the second, and any other first segment is returned alone. An empty first segment gives "".
     * Example: "Calle, 5 Norte, Lima" gives "Calle  5 Norte", with two spaces because the second
     * segment keeps its leading space.
     */
    private String formatAddress(String addressLine) {
        String[] address;
        String[] address2;
        String result = "";
        address = addressLine == null ? "".split(",") : addressLine.split(",");
        String mAddress = address[0];
        try {

            // With no comma, index 1 throws and the catch returns the first segment alone; a null
            // line throws here and yields "".
            address2 = addressLine.split(",");
            String mAddress2 = address2[1];

            if (!mAddress.trim().isEmpty()) {
                if (mAddress.trim().equals("Calle") || mAddress.trim().equals("Jr") || mAddress.trim().equals("Cuadra")) {
                    if (mAddress2.contains("+")) {
                        // If there are only two segments, index 2 throws and the catch falls back
                        // to the first segment.
                        String mAddress3 = addressLine.split(",")[2];
                        result = mAddress + " " + mAddress3;
                    } else {
                        result = mAddress + " " + mAddress2;

                    }

                } else if (mAddress.contains("+")) {
                    mAddress = mAddress2;
                    result = mAddress;
                } else {
                    result = mAddress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = mAddress;
        }
        return result;
    }

    private void queryGeocoder() {
        try {
            Log.e(logTag, "## CONSULTA GEOCODER");
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            //Obtención de la dirección en una lista
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 10);
            // The AddressNexus wrappers are built only to serialize the results into the log text.
            List<AddressNexus> addresses = new ArrayList<AddressNexus>();
            for (Address direccion : list) {
                addresses.add(new AddressNexus(direccion));
            }

            String jsonresult = new Gson().toJson(addresses);
            Log.d(logTag, BeanMapper.toJson(list));
            String textLog = "NATIVO lat:" + latitude + " long: " + longitude + " json : " + jsonresult;
            if (!list.isEmpty()) {
                Address address;
                // A single result is used as is; with two or more results, the second entry (index
                // 1) is chosen over the first.
                if (list.size() == 1) {
                    //----------------------------------------------------------
                    // Se obtiene el elemento en la posición cero de la lista (Primera dirección).
                    //----------------------------------------------------------
                    address = list.get(0);
                } else if (list.size() > 1) {
                    //----------------------------------------------------------
                    // Se obtiene el elemento en la posición uno de la lista (Segunda dirección).
                    //----------------------------------------------------------
                    address = list.get(1);
                } else
                    address = null;
                String addressJson = BeanMapper.toJson(address);
                textLog = textLog + " el que pinta : " + addressJson;
                sendLog(textLog);
                Log.d(logTag, addressJson);
                applyAddress(address);
            } else {
                textLog = textLog + " pinta ciudad ";
                sendLog(textLog);
                // No Geocoder match, so the server's zone lookup supplies the address instead.
                fetchZone(latitude, longitude);
            }
        } catch (Exception e) {
            // Any Geocoder exception switches to the web geocoding service below.
            e.printStackTrace();
            Log.e(logTag, "ERROR GEOCODER Exception" + e.getMessage());
            Log.e(logTag, "POOL AQUI TA DEMORANDO WE TnT");

            // Buscar en servicio web
            JSONObject jsonObject = null;
            try {
                Log.e(logTag, "## CONSULTA WEB");
                jsonObject = requestGeocodeJson(cameraPosition);
                List listAddresses = null;
                // parseWebResults returns an empty list rather than null on any parse failure, so
                // the emptiness check below holds.
                listAddresses = parseWebResults(jsonObject);
                if (!listAddresses.isEmpty()) {
                    Address address = (Address) listAddresses.get(0);
                    applyAddress(address);
                } else {
                    fetchZone(latitude, longitude);
                }

            } catch (Exception ex) {
                // Failures in the fallback are only logged; places stays as it was and the
                // listener still receives it.
                ex.printStackTrace();
                Log.e(logTag, "ERROR WEB Exception" + ex.getMessage());
            }
        }
    }

    /**
     * For each entry under "results", this reads lat/lng and the short_name of the first three
     * address_components, used as street number, street name and city. It builds an Address whose
     * line is "streetName streetNumber". An entry missing any of these throws JSONException and is
     * skipped while later entries are still read. A missing "results" key ends the parse with an
     * empty list.
     */
    private List parseWebResults(JSONObject jsonObject) {
        List<Address> result = new ArrayList<Address>();
        try {

            JSONArray jsonArray = (JSONArray) jsonObject.get("results");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    double longitude = ((JSONArray) jsonObject.get("results")).getJSONObject(i)
                            .getJSONObject("geometry").getJSONObject("location")
                            .getDouble("lng");

                    double latitude = ((JSONArray) jsonObject.get("results")).getJSONObject(i)
                            .getJSONObject("geometry").getJSONObject("location")
                            .getDouble("lat");

                    String streetNumber = ((JSONArray) jsonObject.get("results"))
                            .getJSONObject(i).getJSONArray("address_components")
                            .getJSONObject(0).getString("short_name");

                    String streetName = ((JSONArray) jsonObject.get("results"))
                            .getJSONObject(i).getJSONArray("address_components")
                            .getJSONObject(1).getString("short_name");

                    String cityName = ((JSONArray) jsonObject.get("results"))
                            .getJSONObject(i).getJSONArray("address_components")
                            .getJSONObject(2).getString("short_name");

                    Address addr = new Address(Locale.getDefault());
                    addr.setLatitude(latitude);
                    addr.setLongitude(longitude);
                    addr.setAddressLine(0, streetName + " " + streetNumber);
                    addr.setLocality(cityName);
                    addr.setSubThoroughfare(streetNumber);
                    result.add(addr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Only the first comma segment decides the path: empty, "Unnamed Road" (case-insensitive) or
     * numeric text such as "123" goes to fetchZone. Otherwise the formatted line, with "##"
     * collapsed to "#", the locality's first segment and the subThoroughfare (or "") are stored.
     */
    private void applyAddress(Address direccion) {
        String mAddress = direccion.getAddressLine(0);
        String mAddressLine = firstPart(mAddress);
        if (mAddressLine.trim().isEmpty() || mAddressLine.equalsIgnoreCase("Unnamed Road") || isNumeric(mAddressLine)) {
            fetchZone(latitude, longitude);
        } else {
            Log.e("DIRECCICON ", " DIRECCION SIN FORMATO SIN FORMATO -->" + mAddress);
            places.setmAddress(formatAddress(mAddress).replace("##", "#"));
            places.setmAddressDesc(firstPart(direccion.getLocality()));
            places.setmNumber(direccion.getSubThoroughfare() == null ? "" : direccion.getSubThoroughfare());
        }

    }

    /**
     * Splits the server value at commas: the first piece becomes the address, the second the
     * description or "", and the number is fixed to "0". A value of "," splits to an empty array,
     * which leaves places unchanged.
     */
    private void applyZoneResult(BeanGeneric bean) {
        String[] address = bean.getValue().split(",");
        if (address.length > 0) {
            places.setmAddress(address[0].trim());
            places.setmAddressDesc(address.length > 1 ? address[1].trim() : "");
            places.setmNumber("0");
        }
    }

    /**
     * Network errors are ignored and leave the body empty. An unparsable body returns an empty
     * JSONObject, which parseWebResults turns into an empty list. The body is read as UTF-8 text.
     */
    private JSONObject requestGeocodeJson(CameraPosition cameraPosition) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // The coordinates go into the latlng parameter as "lat,lng".
            String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + cameraPosition.target.latitude + "," + cameraPosition.target.longitude;

            try {
                Log.e("error url", "url-->" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpPost httppost = new HttpPost(url);
            HttpClient client = new DefaultHttpClient();
            stringBuilder = new StringBuilder();

            InputStream stream = client.execute(httppost).getEntity().getContent();
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            int b;
            // Reads one char at a time until end of stream (-1).
            while ((b = reader.read()) != -1) {
                stringBuilder.append((char) b);
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        String result = stringBuilder.toString();
        // The raw response is logged even when it is empty after a network error.
        String textLogTmp = "URL REQUEST lat:" + cameraPosition.target.latitude + " long: " + cameraPosition.target.longitude + " json : " + result;
        sendLog(textLogTmp);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * True for anything Double.parseDouble accepts, such as "123" or "1.5e3"; null or non-numeric
     * text raises an exception that is caught and gives false.
     */
    private boolean isNumeric(String cadena) {
        try {
            Double.parseDouble(cadena);
            return true;
        } catch (Exception excepcion) {
            return false;
        }
    }

    /**
     * Asks the server's zone service for the coordinates; only a successful 200 response with a
     * non-null body updates places, while any other outcome leaves it untouched.
     */
    private void fetchZone(double lat, double lng) {
        try {

            Retrofit retro = new Retrofit.Builder().baseUrl(Util.getServerUrl(this.context) + "/")
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .build();
            retrofit2.Call<BeanGeneric> call = retro.create(STLogicRetrofit.class).recuperarZona(lat, lng);
            Log.i(this.logTag, "URL: " + call.request().url().toString());
            Response<BeanGeneric> response = call.execute();
            if (response.isSuccessful() && response.code() == 200) {
                BeanGeneric _BeanGeneric = response.body();
                if (_BeanGeneric != null) {
                    applyZoneResult(_BeanGeneric);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //EVENTOS
    @Override
    protected void onPostExecute(final Boolean exito) {
        // Runs after doInBackground and passes places whether or not any lookup filled it.
        listener.onAsyncSearchAddressPlace(places);
    }

    @Override
    protected Boolean doInBackground(CameraPosition... params) {
        // Only the first camera position is used.
        cameraPosition = params[0];
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;
        queryGeocoder();
        // Returns true in every case, so the flag passed to onPostExecute carries no outcome.
        return true;
    }

}
