/*
 * Declares an empty class with no image helpers, fields or methods.
 */
package pe.com.renlerel.util;

public class ImageUtil {

}
