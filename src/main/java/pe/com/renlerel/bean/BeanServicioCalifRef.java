package pe.com.renlerel.bean;

/**
 * The rating of a driver as the refactored rating endpoint takes it: the same fields as
 * BeanServicioCalif.
 */
public class BeanServicioCalifRef extends BeanServicioCalif {
}
