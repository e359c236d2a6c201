/*
 * Translates a service-type code into another numeric code or into drawable icons for list,
 * vehicle and satellite views. Each method is an independent switch with a fallback, so an unknown
 * code still gets a value.
 */
package pe.com.renlerel.estados;

import pe.com.selnelia.R;

public class TipoServicios {

    public static int mapTipoServicio(int tipoServicio) {
        // Starts at 4 and keeps it for every code other than 11, 13 and 16; for example, 14 maps
        // to 4 while 16 maps to 6.
        int value = 4;
        switch (tipoServicio) {
            case 11: // VAN
                value = 9;
                break;
            case 13: // ESTANDAR
                value = 0;
                break;
            case 16:
                value = 6;
                break;
        }
        return value;
    }

    public static int getServicioIcon(int tipoServicio) {
        // Codes 1, 3, 4 and 13 return the same taxi icon as the default; only 2, 5, 9 and 100
        // differ.
        switch (tipoServicio) {
            case 1:
                return R.drawable.vector_ic_local_taxi;
            case 2:
                return R.drawable.vector_ic_flight;
            case 3:
                return R.drawable.vector_ic_local_taxi;
            case 4:
                return R.drawable.vector_ic_local_taxi;
            case 5:
                return R.drawable.vector_ic_timer;
            case 100:
                return R.drawable.vector_ic_moto_new;
            case 9:
                return R.drawable.vector_ic_taxi_rosa;
            case 13:
                return R.drawable.vector_ic_local_taxi;
            default:
                return R.drawable.vector_ic_local_taxi;
        }
    }

    public static int getMovilIcon(int tipoServicio) {
        int value;
        // Codes 14 and 16 share the elite icon; 13 and every other code get the standard one.
        switch (tipoServicio) {
            case 11: value = pe.com.renlerel.R.drawable.satelital_ic_movil_van; break;
            case 14: value = pe.com.renlerel.R.drawable.satelital_ic_movil_elite; break;
            case 16: value = pe.com.renlerel.R.drawable.satelital_ic_movil_elite; break;
            default: value = pe.com.renlerel.R.drawable.satelital_ic_movil_estandar; break;
        }
        return value;
    }

    public static int getSatelitalIcon(int tipoServicio) {
        int value;
        // Code 16 uses satelital_service_plus2 rather than the elite icon; 13 is listed explicitly
        // but matches the default.
        switch (tipoServicio) {
            case 11: value = pe.com.renlerel.R.drawable.satelital_ic_van; break;
            case 13: value = pe.com.renlerel.R.drawable.satelital_ic_estandar; break;
            case 14: value = pe.com.renlerel.R.drawable.satelital_ic_elite; break;
            case 16: value = pe.com.renlerel.R.drawable.satelital_service_plus2; break;
            default: value = pe.com.renlerel.R.drawable.satelital_ic_estandar; break;
        }
        return value;
    }

}
