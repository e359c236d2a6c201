package pe.com.renlerel.bean.indriver;

import pe.com.selnelia.bean.SDBean;

/**
 * The request that assigns a service to the driver whose offer the client took.
 */
public class BeanAsignarPorOferta extends SDBean {
}
