/*
 * Reads and writes string values in a single SharedPreferences file named "Actual". The public
 * methods differ only in the mode flag, private or multi-process, that they pass when opening it.
 */
package pe.com.selnelia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SDPreference {

	private static String readPreference(Context context, String name, int mode) {
		SharedPreferences shared = context.getSharedPreferences("Actual", mode);
		// A key that was never set reads as the empty string.
		return shared.getString(name, "");
	}

	private static void writePreference(Context context, String name, String value, int mode) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Actual", mode).edit();
		editor.putString(name, value);
		// apply updates memory at once and writes to disk in the background, reporting no failure
		// to the caller.
		editor.apply();
	}

	public static String getMultiProcessString(Context context, String param) {
		return readPreference(context, param, Context.MODE_MULTI_PROCESS);
	}

	public static String getString(Context context, String param) {
		return readPreference(context, param, Context.MODE_PRIVATE);
	}

	public static void putMultiProcessString(Context context, String param, String value) {
		writePreference(context, param, value, Context.MODE_MULTI_PROCESS);
	}

	public static void putString(Context context, String param, String value) {
		writePreference(context, param, value, Context.MODE_PRIVATE);
	}

}
