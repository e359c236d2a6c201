package pe.com.renlerel.bean;

/**
 * One past ride or reservation of BeanHistorialCarrera's list. Its fields are those that the
 * history and reservation screens read; none of them is in the build yet.
 */
public class BeanHistorialCarreraDet {
}
