package pe.com.renlerel.bean.direction;

/**
 * The two ends of a route to ask the directions service for.
 */
public class DirectionRequest {
    public double latitudOrigen;
    public double longitudOrigen;
    public double latitudDestino;
    public double longitudDestino;
}
