/*
 * Looks up a place with the Google geocoding web service and turns the reply into a
 * BeanLocationPlaces. fetchGeocodeJson sends a blocking HTTP GET and parses the whole response
 * body as one JSONObject. parsePlace then reads the first result of that object, so callers use
 * the two methods in that order. No state is kept between calls.
 */
package pe.com.renlerel.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.renlerel.bean.BeanLocationPlaces;

public class PlacesJsonParser {

    public static JSONObject fetchGeocodeJson(String latlon) throws UnsupportedEncodingException, JSONException {
            Log.v("PlacesJsonParser","doGet");
            // Encoding keeps separators valid in the query string, e.g. "-12.1,-77.0" becomes
            // "-12.1%2C-77.0".
            String address = URLEncoder.encode(latlon, "UTF-8");
            StringBuffer url=new StringBuffer();
            url.append("https://maps.google.com/maps/api/geocode/json?address=");
            url.append(address);
            url.append("&sensor=false");
            url.append("&key="+"YOUR_GOOGLE_MAPS_API_KEY");
            // A new client is created per call and released in the finally block, so its
            // connections are shut down even when the request fails.
            HttpClient httpclient=new DefaultHttpClient();
            HttpGet httpGet=new HttpGet(url.toString());
            StringBuilder jsonout = new StringBuilder();
            try {
                HttpResponse response = httpclient.execute(httpGet);
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();
                InputStreamReader reader = new InputStreamReader(instream, "UTF-8");
                int intChar;
                while ((intChar = reader.read()) != -1) {
                    jsonout.append((char) intChar);
                }
                reader.close();

            }
            catch (ClientProtocolException e) {
                // network errors leave the response as read so far
            } catch (IOException e) {
                // network errors leave the response as read so far
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            // If the request failed before any data arrived, the buffer is empty, and org.json
            // rejects an empty string with a JSONException, so network failures reach the caller
            // as that exception.
            return new JSONObject(jsonout.toString());

    }


    /**
     * Returns null unless status is "ok" in any letter case, results is non-empty, and the first
     * result has geometry with a location.
     */
    public static BeanLocationPlaces parsePlace(JSONObject json) throws JSONException {
        if (json.has("status")&&json.getString("status").equalsIgnoreCase("ok")) {
            JSONArray results = json.getJSONArray("results");
            if (results.length()>0) {
                JSONObject firstObject = results.getJSONObject(0);
                 // get the output address
                String address=null;
                if (firstObject.has("geometry")) {
                    if (firstObject.has("formatted_address"))
                        address = firstObject.getString("formatted_address");
                    // Unlike formatted_address, which may be absent and then leaves address null,
                    // address_components is required: getJSONArray throws if it is missing.
                    JSONArray address_components = firstObject.getJSONArray("address_components");
                    String number = "";
                    // "types" is a JSON array, so its text form is searched
                    if (address_components.getJSONObject(0).getString("types").contains("street_number"))
                        number = address_components.getJSONObject(0).getString("long_name");
                    JSONObject geometry=firstObject.getJSONObject("geometry");
                    if (geometry.has("location")) {
                        JSONObject location = geometry.getJSONObject("location");
                        return new BeanLocationPlaces(location.getDouble("lat"), location.getDouble("lng"), address, number);
                    }
                }
            }
        }
        return null;
    }
}
