package pe.com.selnelia.util.type;

/**
 * Null-safe string checks.
 */
public class SDString {

    /**
     * The text itself, or "" for null.
     */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
