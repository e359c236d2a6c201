package pe.com.renlerel.bean.contacto;

/**
 * The invoice data (a RUC) registered or deleted by HttpRegistrarRuc and HttpEliminarRuc.
 */
public class BeanFactura {
}
