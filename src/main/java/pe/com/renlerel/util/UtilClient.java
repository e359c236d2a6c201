/*
 * Classifies the running build by comparing the COD_NEXUS_CLIENT property against client prefixes
 * from Enums.EnumNexusClients. It also reports the phone-state permission and the SMS verification
 * status. Each check reloads the default properties through Utilitario, so it reflects whatever
 * that loader returns at call time.
 */
package pe.com.renlerel.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Properties;

import androidx.core.content.ContextCompat;

import pe.com.selnelia.util.Utilitario;

public class UtilClient {
    /**
     * Private copy of the client-code lookup in Util; the value is null when the property is
     * missing.
     */
    private static String getNexusClientCode(Context context){
        Properties properties = Utilitario.loadDefaultProperties(context);
        return properties.getProperty("COD_NEXUS_CLIENT");
    }

    /**
     * True when the client code equals the prefix of one of six listed clients. COD_NEXUS_CLIENT
     * has to be set, since equals is called on it.
     */
    public static boolean isSupportedClient(Context context){
        String codeClient = getNexusClientCode(context);
        return  codeClient.equals(Enums.EnumNexusClients.HAPPY_TAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.Z_TAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.TAXI5000.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.IVANCAR.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.MITAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.VETS.getNexusPrefix(context));
    }

    /**
     * Runs the same comparison as isSupportedClient against a separate client list, and the first
     * match ends the check.
     */
    public static boolean isSpecialClient(Context context){
        String codeClient = getNexusClientCode(context);
        return  codeClient.equals(Enums.EnumNexusClients.DELCORP_EXPRESS.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.DESTINY.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.ALO_TAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.TAXIDIRECTO.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.DESTINY.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.BLACKCAB.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.QUEENTAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.CITY_TAXI.getNexusPrefix(context)) ||
                codeClient.equals(Enums.EnumNexusClients.MAGGY_TAXI.getNexusPrefix(context));
    }

    /**
     * The result is only what Parameters.isPhoneVerifiedBySms reports for this context.
     */
    public static boolean hasClientParameters(Context context) {
        getNexusClientCode(context);
        return Parameters.isPhoneVerifiedBySms(context);
    }

    /** Whether the app may read the phone's state (READ_PHONE_STATE). */
    public static boolean hasPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
