package pe.com.renlerel.bean;

/**
 * The client's profile as the second profile-edit call takes and answers it: the user's fields and
 * the server's result.
 */
public class BeanClienteUsuarioV2 extends BeanClienteUsuario {
}
