/*
 * Declares an empty public class with no fields or methods.
 */
package pe.com.selnelia.util;

public class SDUtilFiles {
}
