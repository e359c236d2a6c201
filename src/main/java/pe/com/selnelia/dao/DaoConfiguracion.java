/*
 * Passes the given string to DataFramework's open with the stored context; any exception is
 * printed and not rethrown.
 */
package pe.com.selnelia.dao;

import android.content.Context;

import com.android.dataframework.DataFramework;

public class DaoConfiguracion {
	private Context context;

	public DaoConfiguracion(Context context) {
		this.context = context;
	}

	public void saveConfig(String data) {
		try {
			DataFramework.getInstance().open(context, data);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
