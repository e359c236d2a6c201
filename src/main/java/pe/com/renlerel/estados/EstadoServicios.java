/*
 * Turns a numeric service state into the label shown to the user, reading each label from string
 * resources through the given Context.
 */
package pe.com.renlerel.estados;

import android.content.Context;

import pe.com.renlerel.R;

public class EstadoServicios {

    // RETORNO EL ESTADO DEL SERVICIO DEL NEXO A LA INTERFAZ DEL USUARIO
    public static String getEstadoServicio(Context context, int estado) {
        // Stays empty for any code without a case, such as 13, 0 or a negative value, so callers
        // get "" rather than null.
        String value = "";
        switch (estado) {
            case 1 -> value = context.getString(R.string.mp_estado_servicio_libre);
            // Codes 2 and 3 share one label, as do 8, 9 and 10 below.
            case 2, 3 -> value = context.getString(R.string.mp_estado_servicio_asignado_lectura);
            case 4 -> value = context.getString(R.string.mp_estado_servicio_llegada);
            case 5 -> value = context.getString(R.string.mp_estado_servicio_contacto);
            case 6 -> value = context.getString(R.string.mp_estado_servicio_inicio);
            case 7 -> value = context.getString(R.string.mp_estado_servicio_termino);
            case 8,
                 9,
                 10 -> value = context.getString(R.string.mp_estado_servicio_operador_supervisor_usuario);
            case 11 -> value = context.getString(R.string.mp_estado_servicio_abordo);
            case 12 -> value = context.getString(R.string.mp_estado_servicio_pendiente);
            case 14 -> value = context.getString(R.string.mp_estado_servicio_destino);
        }
        return value;
    }

}
