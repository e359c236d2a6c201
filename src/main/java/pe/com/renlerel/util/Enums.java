/*
 * Groups the app's enums, several of which translate constants into stored or configured values.
 * ProviderPayment maps payment providers to fixed integer codes and back. ParamProperties looks up
 * each constant's name in the default properties loaded through Utilitario. EnumNexusClients maps
 * each client to a prefix string, and for the two demo clients it reads a shared multi-process
 * preference instead. The remaining enums are plain constant sets with no behavior.
 */
package pe.com.renlerel.util;

import android.content.Context;

import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;

public class Enums {

    /**
     * The codes are fixed per constant and do not follow declaration order: PAYU is declared third
     * but has code 0. Persist getCode() values, never ordinal(); reordering the constants does not
     * change stored codes.
     */
    public enum ProviderPayment{
        NOTHING,CULQUI,PAYU,OPENPAY,VISA,WOMPI;

        /**
         * Starts at -1, so NOTHING, which has no case, returns -1; every other constant gets a
         * distinct code from 0 to 4.
         */
        public int getCode()
        {
            int code=-1;
            switch(this)
            {
                case PAYU:
                    code=0;
                    break;
                case CULQUI:
                    code=1;
                    break;
                case OPENPAY:
                    code=2;
                    break;
                case VISA:
                    code=3;
                    break;
                case WOMPI:
                    code=4;
                    break;
            }
            return code;
        }


        /**
         * Inverse of getCode for codes 0 to 4, e.g. fromCode(2) gives OPENPAY. Any other number,
         * including the -1 that NOTHING produces, comes back as NOTHING, so
         * fromCode(NOTHING.getCode()) round-trips.
         */
        public static ProviderPayment fromCode(int code)
        {
            switch (code)
            {
                case 0:return PAYU;
                case 1:return CULQUI;
                case 2:return OPENPAY;
                case 3:return VISA;
                case 4:return WOMPI;
                default:return NOTHING;
            }
        }
    }

    public enum ProcessService {SERVICIO_POR_RECALCULO_ZONAS, SERVICIO_POR_TAXIMETRO, SERVICIO_POR_DISTANCIA}

    public enum TypeVerification {GPS, NETWORK, PLAY_SERVICES,MOCK_SETTINGS_ON}

    public enum ProcesoSolicitarServicio {UBICAR_ORIGEN, UBICAR_DESTINO, UBICAR_MULTIDESTINO, SOLICITAR_SERVICIO,RESELECCIONAR_ORIGEN,RESELECCIONAR_DESTINO}

    public enum TypeConnectivityStatus {TYPE_WIFI, TYPE_MOBILE, TYPE_NOT_CONNECTED}

    /**
     * Each constant's name is used verbatim as a property key, so renaming a constant changes
     * which property it reads.
     */
    public enum ParamProperties {SERVICE_NAME, URL_SERVER, SERVER, MQTT_HOST, SERVICE_NAME_BACKUP, URL_SERVER_BACKUP, SERVER_BACKUP, MQTT_HOST_BACKUP, COD_NEXUS_PRODUCT, COD_NEXUS_CLIENT;

        public String getProperty(Context context) {
            // An enum constant without a toString override returns its declared name, so
            // URL_SERVER reads the key "URL_SERVER"; the properties are requested from Utilitario
            // on every call.
            return Utilitario.loadDefaultProperties(context).getProperty(toString());
        }
    }

    public enum EnumNexusClients {
        REMISSESANBORJA, TAXIMOLINATOUR, ALO_TAXI, ULTRA, EVANS, VETS, NOTHING, TAXIALO45,
        CITY_TAXI, BYM, SATELITAL3555555, SATELITAL3222222, SATELITAL350, SATELITAL3888888,
        NXVDEMOAUTOCAB, MAGGY_TAXI, G5FULL, MITAXI, QUEENTAXI, TAXI24HORAS, TAXI5000,
        IVANCAR, TAXIMOLINA, Z_TAXI, ALO_NEWAY, BLACKCAB, DELCORP_EXPRESS, CENTRAL_TAXI,
        HAPPY_TAXI, RYM_REMISSE, LUDA_TAXI, GLOBAL_CARS, NEXUS_TAXI_COURIER, NEXUS_TAXI, OPEN_TAXI,
        FASTINY, MOTOTAXI_SATELITAL, FULL_TOUR, DESTINY, LEVEL_TAXI, TAXIDIRECTO,
        EXECUTIVE_TAXI, GO506, TAXSAT, MOVICAB, PERUTAXI, NANCYCAR, CORPORATIVO, READY_TAXI, TAXISCTG, SENORTAXI, CARGUI, LILIGAS, REMISSE21, DEMODELIVERY;

        /**
         * Returns the configured prefix for this client. The strings are not derived from constant
         * names (MOVICAB gives "NXVSANTIAGO", NOTHING gives "NOTHING"), so each new constant needs
         * its own case. The context is used only by the two demo branches that read preferences.
         */
        public String getNexusPrefix(Context context) {
            switch (this) {
                case ALO_TAXI:
                    return "NXVALO";
                case ALO_NEWAY:
                    return "NXVNEWAY";
                case ULTRA:
                    return "NXVULTRA";
                case EVANS:
                   return "NXVEVANS";
                case VETS:
                    return "NXVVETS";
                case TAXIDIRECTO:
                   return "NXVDIRECTO";
                case EXECUTIVE_TAXI:
                    return "NXVEXECUTIVE";
                case TAXSAT:
                    return "NXVTAXSAT";
                case TAXIALO45:
                  return "NXVALO45";
                case REMISSESANBORJA:
                    return "NXVREMISSESANBORJA";
                case MITAXI:
                    return "NXVMITAXI";
               case QUEENTAXI:
                    return "NXVQUEENTAXI";
                case TAXIMOLINATOUR:
                    return "NXVMOLINATOURS";
               case NXVDEMOAUTOCAB:
                    return "NXVDEMOAUTOCAB";
                case BLACKCAB:
                    return "NXVBLACKCAB";
               case TAXI24HORAS:
                    return "NXVTAXI24HORAS";
                case TAXI5000:
                    return "NXVTAXI5000";
                case NOTHING:
                    return "NOTHING";
                case IVANCAR:
                    return "NXVIVANCAR";
               case TAXIMOLINA:
                    return "NXVTAXILAMOLINA";
                case Z_TAXI:
                    return "NXVZTAXI";
                case REMISSE21:
                    return "NXV21REMISSE";
                case DELCORP_EXPRESS:
                    return "NXVDELCORPEXP";
                case GLOBAL_CARS:
                    return "NXVGLOBAL";
               case CENTRAL_TAXI:
                    return "NXVCENTRALTAXIC";
               case HAPPY_TAXI:
                    return "NXVHAPPYTAXI";
               case RYM_REMISSE:
                    return "NXVRYM";
               case LUDA_TAXI:
                    return "NXVLUDA";
               case FULL_TOUR:
                    return "NXVFULLTOUR";
               case DESTINY:
                    return "NXVDESTINY";
               case MAGGY_TAXI:
                    return "NXVMAGGY";
               case G5FULL:
                    return "NXVG5FULL";
               case SATELITAL3555555:
                    return "NXVSATELITAL";
               case SATELITAL350:
                    return "NXVSINCELEJO350";
               case SATELITAL3222222:
                    return "NXVSATELITAL322INFO";
               case SATELITAL3888888:
                    return "NXVSATELITAL38888";
               case CITY_TAXI:
                    return "NXVCITYTAXI";
               case BYM:
                    return "NXVBYMTAXI";
               case OPEN_TAXI:
                    return "NXVOPENTAXI";
               case FASTINY:
                    return "NXVFASTINY";
               case MOTOTAXI_SATELITAL:
                    return "NXVMOTOTAXISATELITAL";
               case LEVEL_TAXI:
                    return "NXVLEVEL";
               case GO506:
                    return "NXV506GO";
               case MOVICAB:
                   return "NXVSANTIAGO";
               case PERUTAXI:
                   return "NXVPERUTAXI";
               case NANCYCAR:
                   return "NXVNANCYCAR";
               case CORPORATIVO:
                   return "NXVTAXICORPORATIVO";
               case READY_TAXI:
                   return "NXVREADY";
               case TAXISCTG:
                   return "NXVCTG";
               case SENORTAXI:
                   return "NXVSENORTAXI";
               case CARGUI:
                   return "NXVCARGUI";
               case LILIGAS:
                   return "NXVLILIGAS";
               case DEMODELIVERY:
                   return "NXVDEMONEXUS";
                case NEXUS_TAXI_COURIER:
                    // Both demo constants read the same preference key, so they always resolve to
                    // the same prefix.
                    String cod_nexus = SDPreference.getMultiProcessString(context,"com.nexusvirtual.client.KEY_COD_NEXUS_CLIENT_DEMO");
                    // An empty stored value yields an empty prefix, the same result as the default
                    // branch; otherwise the stored value is returned as is.
                    if(cod_nexus.isEmpty())
                    {
                        return "";
                    }
                    return cod_nexus;

                case NEXUS_TAXI:
                    String nexusCode = SDPreference.getMultiProcessString(context, "com.nexusvirtual.client.KEY_COD_NEXUS_CLIENT_DEMO");
                    if (nexusCode.isEmpty()) {
                        return "";
                    }
                    return nexusCode;
                // Every current constant has its own case, so this is reached only by a constant
                // added without one; Java still requires it because the method must return on
                // every path.
                default:return "";
            }
        }
    }
}
