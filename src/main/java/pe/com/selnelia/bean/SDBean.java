package pe.com.selnelia.bean;

/**
 * Base of the library's plain beans.
 */
public class SDBean {
}
