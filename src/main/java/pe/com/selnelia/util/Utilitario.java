package pe.com.selnelia.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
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
}
