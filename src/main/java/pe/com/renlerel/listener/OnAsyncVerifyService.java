package pe.com.renlerel.listener;

/** Receives the state of a service that the server returned. */
public interface OnAsyncVerifyService {
    void subValidarEstadoServicio_ex1(Object object);
}
