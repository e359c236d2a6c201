/*
 * Groups one empty static nested class whose only member is a no-argument constructor.
 */
package pe.com.renlerel.http;

public class HttpError {

    public static class HttpRPPServicioCrearError {

        public HttpRPPServicioCrearError() {
        }
    }
}
