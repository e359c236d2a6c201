package pe.com.renlerel.bean.solicitarServicio;

/**
 * A vehicle service type of a fare group (BeanTarifaGrupo's list); nothing reads its fields yet.
 */
public class BeanDetalleTipoServicio {
}
