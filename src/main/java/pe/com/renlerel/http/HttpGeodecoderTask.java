/*
 * Looks up a place for a free-text address and hands the parsed result to an SDCompactActivity.
 * doInBackground fetches geocoding JSON and parses it into placesResult, which onPostExecute reads
 * after closing the progress dialog that onPreExecute opened. The dialog and the result delivery
 * happen only when the activity type is SD_COMPACT_ACTIVITY, since only then is context cast to
 * that activity.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDToast;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.util.PlacesJsonParser;

public class HttpGeodecoderTask extends CoroutineAsyncTask<Void, Void, Void> {
	private Context context;
	private String address;
	private ConfiguracionLib.EnumTypeActivity activityType = null;
    BeanLocationPlaces placesResult;

	public HttpGeodecoderTask(Context context, String address, ConfiguracionLib.EnumTypeActivity activityType) {
		this.context = context;
		this.address = address;
		this.activityType = activityType;
	}

	@Override
	protected void onPreExecute() {
		// The cast requires context to be an SDCompactActivity whenever this activity type is
		// given.
		if(activityType == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY){
			((SDCompactActivity) context).showProgressDialog("Buscando Lugar...", -1);
		}
	    super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
        try {
            // IOException and JSONException are only logged, leaving placesResult null so
            // onPostExecute shows the failure toast.
            JSONObject googleMapsJson = PlacesJsonParser.fetchGeocodeJson(address);
            Log.v("XXXX", googleMapsJson.toString());
            placesResult = PlacesJsonParser.parsePlace(googleMapsJson);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
	}

    @Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(activityType == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY) {
			((SDCompactActivity) context).closeProgressDialog(-1);
		}
		if (placesResult != null) {
			// For other activity types nothing is delivered; the same id 100 is given to
			// setIdHttpResultado and to subHttpResultado.
			if(activityType == ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY) {
				((SDCompactActivity) context).setResponseObject(placesResult);
				((SDCompactActivity) context).setIdHttpResultado(ConfiguracionLib.EnumServerResponse.OK_NOMSG, 100);
				((SDCompactActivity) context).subHttpResultado(100);
			}
		} else {
			SDToast.show(context, "Lo sentimos, no se pudo obtener la direccion");
		}
	}
}
