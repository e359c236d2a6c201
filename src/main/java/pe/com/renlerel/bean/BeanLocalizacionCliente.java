package pe.com.renlerel.bean;

/**
 * The client's location sent by HttpLocalizacionCliente; nothing in the program fills it yet.
 */
public class BeanLocalizacionCliente {
}
