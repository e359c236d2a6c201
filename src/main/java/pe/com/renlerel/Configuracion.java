/*
 * Holds app-wide settings as public static, non-final fields that any code may change at runtime,
 * plus five empty nested classes and a three-constant enum.
 */
package pe.com.renlerel;

public class Configuracion {

    public static boolean enabled = true;

    public static int maxRetries = 2;

    public static byte version = 2;

    public static int defaultMode = 1;

    public static class Recientes {
    }

    public static class TipoVehiculo {
    }

    public static class EstadoReserva {
    }

    public static class ActionService {
    }

    public static class FormaCalculo {
    }

    public enum EnumUrl {
        DESCARGAPOSICIONCONDUCTOR, DESCARGARFOTOCONDUCTOR, DESCARGAFOTOPROMOCION;
    }


}
