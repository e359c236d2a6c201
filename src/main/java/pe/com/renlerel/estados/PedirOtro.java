/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package pe.com.renlerel.estados;

public class PedirOtro {
}
