package pe.com.renlerel.http.servicio;

import android.content.Context;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.selnelia.util.ConfiguracionLib;

/**
 * The sign-in of a client by e-mail: the user's validation (HttpValidarUsuario) under the name the
 * e-mail screens use.
 */
public class HttpValidarUsuarioCorreo extends HttpValidarUsuario {

    public HttpValidarUsuarioCorreo(Context context, BeanClienteUsuario clienteUsuario,
                                    ConfiguracionLib.EnumTypeActivity activity, int requestCode) {
        super(context, clienteUsuario, activity, requestCode);
    }
}
