package pe.com.selnelia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SDMath {

    /**
     * Returns the number formatted with at most two decimals. Example:
     * 'toDecimalString(2.567) = 2.57'.
     *
     * @param number double value
     * @return String input double rounded with format "###.##"
     */
    public static String toDecimalString(double number) {
        // Uses the default locale's separator and HALF_EVEN rounding. There is no digit limit
        // before the point.
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return decimalFormat.format(number);
    }

	/**
	 * Round a double value.
	 *
	 * @param number       double to round
	 * @param digitsNumber number of decimal places to round on
	 * @param roundingMode rounding mode 'BigDecimal.ROUND_*'
	 * @return double number value, or NaN if it cannot be rounded. Example: 'round(1.257, 2, BigDecimal.ROUND_HALF_UP) = 1.26'
	 * @see BigDecimal#setScale(int, int)
	 */
	public static double round(double number, int digitsNumber, int roundingMode) {
		// NaN and infinite inputs make Double.toString unparsable for BigDecimal. Infinity is
		// returned as it is, and NaN stays NaN.
		double result = Double.NaN;
		try {
			result = new BigDecimal(Double.toString(number))
							.setScale(digitsNumber, roundingMode).doubleValue();
		} catch (NumberFormatException e) {
			if (Double.isInfinite(number)) {
				result = number;
			}
		}
		return result;
	}

	/**
	 * Round a double value and return it formatted to avoid scientic notation. Example:
	 * 'roundToString(1.257, 2) = 1.26'
	 *
	 * @param number       double to round
	 * @param digitsNumber number of decimal places to round on
	 * @return String input double rounded and formatted to plain String. Example: 'r(1.2500e6, 2) =
	 *         "1250000"
	 * @see #round(double, int, int)
	 */
	public static String roundToString(double number, int digitsNumber) {
		return toPlainString(round(number, digitsNumber, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Returns the double string value without trailing '.0' if it's an int. Example:
	 * 'toPlainString(129.1) = "129.1"' 'toPlainString(129) = "129"'
	 *
	 * @param doubleValue input double
	 * @return String input double without trailing '.0' if it's an int.
	 */
	public static String toPlainString(double doubleValue) {
		// Values outside the range of long saturate on the cast and compare unequal. For example,
		// 1e20 gives "1.0E20".
		long trunc = (long) doubleValue;
		return trunc == doubleValue ? trunc + "" : doubleValue + "";
	}
}
