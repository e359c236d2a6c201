/*
 * Declares a public interface that has no methods of its own.
 */
package pe.com.selnelia.interfaces;

public interface SDHTTPConnection {
}
