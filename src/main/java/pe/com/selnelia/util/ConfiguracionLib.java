/*
 * Holds shared constants: a server response enum with integer codes and reverse lookup, a dialog
 * type enum, a deprecated activity type enum and the configuration file name.
 */
package pe.com.selnelia.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ConfiguracionLib {

	@Deprecated
	public enum EnumTypeActivity {
		SD_COMPACT_ACTIVITY, SD_SERVICE, SD_FRAGMENT, CUSTOM_ACTIVITY;
	}


	public enum EnumServerResponse {

		ERROR_SERVER(-3), ERROR_MSG(-1), ERROR_NOMSG(-2),
		ALGUNERROR(0),
		OK_MSG(1), OK_NOMSG(2);

		/**
		 * Filled in the static block, which runs only after every constant has been built, so
		 * getCode is already valid; keys are boxed Integer codes.
		 */
		private static final Map byCode = new HashMap();
		private int code;
		static {
			for (EnumServerResponse d : EnumSet.allOf(EnumServerResponse.class)) {
				byCode.put(d.getCode(), d);
			}
		}

		private EnumServerResponse(int code) {
			this.code = code;
		}

		/**
		 * Returns null for any code other than -3, -2, -1, 0, 1 or 2.
		 */
		public static EnumServerResponse fromCode(int code) {
			return (EnumServerResponse) byCode.get(code);
		}

		public int getCode() {
			return this.code;
		}
	}

	/**
	 *<p> Formato en que este el archivo de configuración </p>
	 *  Por defecto es params.properties
	 */
	public static String paramsFileName = "params.properties";

	public enum EnumTypeDialog {
		INFORMATION(0), ERROR(1), WARNING (2), CONFIRMATION(3);

		private static final Map byCode = new HashMap();
		private int code;

		static {
			for (EnumTypeDialog d : EnumSet.allOf(EnumTypeDialog.class)) {
				byCode.put(d.getCode(), d);
			}
		}
		private EnumTypeDialog(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}
	}


}
