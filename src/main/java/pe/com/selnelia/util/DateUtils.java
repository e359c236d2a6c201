package pe.com.selnelia.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Interpreta la fecha con el formato dado y la vuelve a formatear con el mismo formato.
	 * Si falla, devuelve la fecha original.
	 */
	public static String formatDate(String fecha, String formato) {

		String fnd = "";

		SimpleDateFormat sdfSource;
		SimpleDateFormat sdfDestination;

		Date date;
		try {
			sdfSource = new SimpleDateFormat(formato);
			date = sdfSource.parse(fecha);
			sdfDestination = new SimpleDateFormat(formato);
			fnd = sdfDestination.format(date);
		} catch (Exception e) {
			Log.e("DateUtils","Error <fnFormatearFecha>: "+e.toString());
			// If the date or the pattern cannot be handled, the input is returned unchanged.
			fnd = fecha;
		}

		return fnd;

	}

}
