package pe.com.renlerel.bean;

/**
 * The invoice data of a service that HttpGuardarFacturaServicio sends; nothing in the program
 * fills it yet.
 */
public class BeanGuardarFactura {
}
