package pe.com.selnelia.util;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.bean.BeanLocationLite;
import pe.com.selnelia.bean.BeanMapper;

/**
 * Location helpers. They depend on NexApplication.appContext already being set.
 */
public class SDUtilGPS {

	private static Location lastLocation;


	public static boolean isSameProvider(String provider1, String provider2) {

		Log.v("SDUtilGPS", "isSameProvider:" + provider1 + ":: " + provider2);
		// Two null providers count as the same provider.
		if (provider1 == null) {

			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * Each call re-reads preferences and overwrites lastLocation. Returns 0 when there is no
	 * location.
	 */
	public static double getLatitude() {

		double latitude = 0;

		if (getCurrentLocation() != null) {

			latitude = getCurrentLocation().getLatitude();

		}

		return latitude;
	}

	/**
	 * Obtenemos la localizacion guardada en preferencias o, si no hay, la mejor ultima conocida.
	 *
	 * @return
	 */
	public static Location getCurrentLocation() {

		Location location;

		try {

			// The stored value is a JSON string of BeanLocationLite.
			String key = SDPreference.getMultiProcessString(NexApplication.appContext, "key_CurrentLocation_");
			if (!key.isEmpty()) {
				BeanLocationLite locationLite = BeanMapper.fromJson(key, BeanLocationLite.class);
				// A stored latitude of exactly 0 is treated as no stored location.
				if (locationLite.getLatitude()!= 0) {
					location = toLocation(locationLite);
				} else {
					// No hay ningún lugar que almacenado, por lo que el valor predeterminado tiene un precio depende de la mejor ubicación anterior algorithm.set
					location = getBestLastKnownLocation();
				}
			} else {
				// No hay ningún lugar que almacenado, por lo que el valor predeterminado tiene un precio depende de la mejor ubicación anterior algorithm.set
				location = getBestLastKnownLocation();
			}

		} catch (Exception ex) {

			ex.printStackTrace();
			// A parse failure falls back the same way. The result may still be null.
			location = getBestLastKnownLocation();

		}

		lastLocation = location;

		return location;

	}

	/**
	 * Get Longitude
	 * @return
	 */
	public static double getLongitude() {

		// Returns 0 when there is no location, like getLatitude.
		double longitude = 0;

		if (getCurrentLocation() != null) {
			longitude = getCurrentLocation().getLongitude();
		}

		return longitude;

	}

	public static Location getBestLastKnownLocation() {
		// Get the location manager
		LocationManager locationManager = (LocationManager) NexApplication.appContext.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.NO_REQUIREMENT);
		// The true argument limits the list to enabled providers.
		List<String> providers = locationManager.getProviders(criteria, true);
		List<Location> bestLocations = new ArrayList<Location>();
		for (String provider : providers) {
			// Valida los parametros del GPS, en este caso, location es el dato que se esta recibiendo
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				// An accuracy of 0 means the fix reports no accuracy, so it is left out.
				if( location.getAccuracy() != 0.0f) {
					bestLocations.add(location);
				}
			}
		}
		//Pick the most accurate
		Collections.sort(bestLocations, new Comparator<Location>() {
			@Override
			public int compare(Location location, Location location2) {
				return Float.compare(location.getAccuracy(), location2.getAccuracy());
			}
		});
		if (bestLocations.size() > 0) {
			return bestLocations.get(0);
		}else {
			return null;
		}
	}

	public static void openLocationSettings(Context context) {

		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}

	/**
	 * Determine whether one Location reading is better than the current Location fix
	 * <li>newPos</li> the new Location that you want to evaluate
	 * <li>currentPos</li> the current Location fix, to which you want to compare the new one
	 *
	 * @return
	 */
	public static boolean isBetterLocation(Location newPos, Location currentPos) {

		Log.v("SDUtilGPS", "   isBetterLocation():Verificamos cual es la mejor posicion.");

		// Es un nuevo lugar, Podemos tomar un mejor calculo de localizacion
		if (currentPos == null) {
			return true;
		}

		// current
		if (newPos == null ) {
			return false;
		}

		// Verifica si el actual es más viejo o más nuevo que el anterior
		long timeDelta = newPos.getTime() - currentPos.getTime();
		//	Verifica si la nueva localizacion esta por encima del mas reciente
		boolean isSignificantlyNewer = timeDelta > (1000 * 60 * 2); // 2 min
		//	Verifica si la nueva localizacion es significativamente mas vieja que la actual
		boolean isSignificantlyOlder = timeDelta < -(1000 * 60 * 2);
		//	Si no es mas reciente
		boolean isNewer = timeDelta > 0;
		// si es mas de 2 minutos mas reciente que la localizacion actual, escogerlo
		if (isSignificantlyNewer) {
			return true;
			//	Si la nueva localizacion es significativamente mas vieja, descartarla
		} else if (isSignificantlyOlder) {
			return false;
		}
		// Verifica si la nueva localizacion es mas exacta o menos exacta
		int accuracyDelta = (int) (newPos.getAccuracy() - currentPos.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 100;
		// Verifica si ambas localizaciones son de los mismos proveedores
		boolean isFromSameProvider = isSameProvider(newPos.getProvider(), currentPos.getProvider());
		// Determine caracteristicas de localizacion
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}

		return false;
	}

	/**
	 * Indica si la localizacion del dispositivo esta activada.
	 *
	 * @return
	 */

	public static boolean isLocationEnabled(Context context) {

		int modeLocation = 0;

		try {

			modeLocation = Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);

		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}

		// A missing setting leaves the mode at 0, which equals LOCATION_MODE_OFF, so this reports
		// disabled.
		return (modeLocation != android.provider.Settings.Secure.LOCATION_MODE_OFF);
	}

	/**
	 *
	 * @param location
	 * @return
	 */
	public static void setCurrentLocation(Location location) {

		// Only non-null fixes are persisted. A null sets an empty GPS location in memory only.
		if (location != null ) {

			lastLocation = location;

			saveCurrentLocation(location);

		} else {

			lastLocation = new Location(LocationManager.GPS_PROVIDER);
		}
	}

	/**
	 * @param location
	 */
	private static void saveCurrentLocation(Location location) {

		Log.v("SDUtilGPS", "setCurrentLocationPref");
		// Write errors are only printed, so the stored location may be stale.
		try {
			BeanLocationLite locationLite = new BeanLocationLite();
			locationLite.setTime(location.getTime());
			locationLite.setAccuracy(location.getAccuracy());
			locationLite.setProvider(location.getProvider());
			locationLite.setLatitude(location.getLatitude());
			locationLite.setLongitude(location.getLongitude());
			String locationLiteJson = BeanMapper.toJson(locationLite);
			SDPreference.putMultiProcessString(NexApplication.appContext, "key_CurrentLocation_", locationLiteJson);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Rebuilds a Location from the stored fields. Fields that were not stored keep their defaults.
	 */
	private static Location toLocation(BeanLocationLite locationLite) {
		Location location = new Location(locationLite.getProvider());
		location.setTime(locationLite.getTime());
		location.setAccuracy(locationLite.getAccuracy());
		location.setProvider(locationLite.getProvider());
		location.setLatitude(locationLite.getLatitude());
		location.setLongitude(locationLite.getLongitude());
		return location;

	}
}
