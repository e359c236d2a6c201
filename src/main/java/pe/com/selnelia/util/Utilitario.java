package pe.com.selnelia.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

/**
 * Text helpers of the HTTP tasks and screens.
 */
public class Utilitario {

    /**
     * The text as HTML in white, for Html.fromHtml on dark progress dialogs.
     */
    public static String toWhiteFont(String text) {
        return "<font color='#FFFFFF'>" + text + "</font>";
    }

    /**
     * value with the given number of decimals, point as separator: (3.14159, 2) gives "3.14";
     * a null value counts as 0.
     */
    public static String formatDecimal(Double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value == null ? 0d : value);
    }

    /**
     * The program's settings, read from the asset ConfiguracionLib.paramsFileName; without that
     * asset the properties are empty.
     */
    public static Properties loadDefaultProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(ConfiguracionLib.paramsFileName)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Mends an address whose UTF-8 bytes were read as ISO-8859-1, e.g. "JosÃ© GÃ¡lvez" gives
     * "José Gálvez"; other text, and null, come back as they are.
     */
    public static String fixAccents(String text) {
        if (text == null || (text.indexOf('\u00C3') < 0 && text.indexOf('\u00C2') < 0)) return text;
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        String fixed = new String(bytes, StandardCharsets.UTF_8);
        // Text that is no such misread (chars outside Latin-1, or bytes that are no UTF-8) stays
        return fixed.indexOf('\uFFFD') >= 0 || !new String(bytes, StandardCharsets.ISO_8859_1).equals(text) ? text : fixed;
    }

    /**
     * The text to show for an address: accents mended as fixAccents does, trimmed; null gives "".
     */
    public static String normalizeText(String text) {
        return text == null ? "" : fixAccents(text).trim();
    }

    /**
     * value rounded half up to the given number of decimals: (12.345, 2) gives 12.35.
     */
    public static double round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
