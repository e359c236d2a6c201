package pe.com.renlerel.util;

public class UtilError {

    /**
     * Unknown codes fall back to the generic "Ocurrió un error." message.
     */
    public static String getPasswordErrorMessage(int errorCode){
        String errorString = "Ocurrió un error.";
        switch (errorCode){
            case 1: {
                //No se pudo actualizar
                errorString = "Ocurrio un error al actualizar la contraseña";
                break;
            }
            case 2: {
                //Ingrese Nueva Password
                errorString = "Debe ingresar una nueva contraseña";
                break;
            }
            case 3: {
                //La Password debe ser diferente a la anterior
                errorString = "La contraseña no puede ser igual a la anterior";
                break;
            }

        }
        return errorString;
    }

    /**
     * Only code 1 has a specific message. Every other code gets the generic one.
     */
    public static String getCurrentPasswordErrorMessage(int errorCode){
        String errorString = "Ocurrió un error.";
        switch (errorCode){
            case 1: {
                //Password no es igual
                errorString = "La clave ingresada no es la misma que su actual contrasena";
                break;
            }
        }
        return errorString;
    }

    /**
     * Codes 1 to 5 have specific messages. Every other code gets the generic one.
     */
    public static String getPromotionErrorMessage(int errorCode){
        String errorString = "Ocurrió un error.";
        switch (errorCode){
            case 1: {
                //El usuario ya uso el codigo
                errorString = "Usted ya registró el codigo.";
                break;
            }
            case 2: {
                //El pasajero tiene un nivel inferior al requerido
                errorString = "Usted no puede acceder a la promoción.";
                break;
            }
            case 3: {
                //El codigo no existe
                errorString = "El código ingresado no es válido.";
                break;
            }
            case 4: {
                //La promocion ha expirado
                errorString = "La promoción ingresada ya no se encuentra vigente.";
                break;
            }
            case 5: {
                //El stock de la promocion ya se ha terminado
                errorString = "El stock de la promoción ya se consumió completamente.";
                break;
            }
        }
        return errorString;
    }
}
