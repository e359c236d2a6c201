/*
 * Empty class; inside this package the simple name Process means this class, not
 * java.lang.Process.
 */
package pe.com.renlerel.util;

public class Process {

}
