package pe.com.renlerel.listener;

/** Receives the state of an offer service that the server returned. */
public interface OnAsyncVerificarServicioOferta {
    void subValidarEstadoServicio_ex1(Object object);
}
