/*
 * Every client predicate ends in isCode, which reads the stored client code through
 * Util.getNexusClientCode and compares it with an enum entry's prefix. The many flow and feature
 * checks only delegate to isClient322, isClient322Secondary, isClient355 or isClient388, or to one
 * another, so changing one of those four changes every check built on it. Apart from that, a pair
 * of "1" flags in the multi-process preferences records whether the device state was loaded and
 * registered.
 */
package pe.com.renlerel.util;

import android.content.Context;

import nexus.client.logic.util.ClientPreferences;
import pe.com.selnelia.util.SDPreference;

/**
 * Picks the flow per client from the COD_NEXUS_CLIENT entry of the default properties: 322
 * (screens of a322, offer), 355 (a355, satelital and apocalypse) and 388 (a388, the default of
 * ApplicationClass.getMainActivityClass). Nothing is cached: every call reads the settings.
 */
public class Client {

    /**
     * Multi-process preference key of the loaded flag; it holds "1" once load runs, and no method
     * here clears it.
     */
    private static final String KEY_LOADED = "pe.com.renlerel.util.Client.LOADED";
    /**
     * The registered flag follows the same scheme and is set by register.
     */
    private static final String KEY_REGISTERED = "pe.com.renlerel.util.Client.REGISTERED";

    /** Null-safe: an absent COD_NEXUS_CLIENT matches no client. */
    private static boolean isCode(Context context, Enums.EnumNexusClients client) {
        String code = Util.getNexusClientCode(context);
        // Calling code.equals(prefix), not the reverse, also gives false when the enum yields a
        // null prefix.
        return code != null && code.equals(client.getNexusPrefix(context));
    }

    // clients

    public static boolean isClient322(Context context) {
        return isCode(context, Enums.EnumNexusClients.SATELITAL3222222);
    }

    /** The 322 code chosen at run time through the demo preference (NEXUS_TAXI). */
    public static boolean isClient322Secondary(Context context) {
        // Unlike the other checks, this never reads the stored client code: it is true only when
        // both enum entries resolve to the same prefix for this context.
        return Enums.EnumNexusClients.SATELITAL3222222.getNexusPrefix(context)
                .equals(Enums.EnumNexusClients.NEXUS_TAXI.getNexusPrefix(context));
    }

    public static boolean isClient355(Context context) {
        return isCode(context, Enums.EnumNexusClients.SATELITAL3555555);
    }

    public static boolean isClient388(Context context) {
        return isCode(context, Enums.EnumNexusClients.SATELITAL3888888);
    }

    public static boolean isCorporateClient(Context context) {
        return isCode(context, Enums.EnumNexusClients.CORPORATIVO);
    }

    public static boolean isEnterpriseClient(Context context) {
        return isCode(context, Enums.EnumNexusClients.DELCORP_EXPRESS);
    }

    // login flows: 322 chooses (ActChoose), 355 goes by email (ActVerifyEmail, ActFlujoLogin355),
    // 388 logs in (ActLogin)

    public static boolean isClienteOferta(Context context) {
        // True on either 322 path, so a context where only the secondary check holds still counts
        // as an offer client.
        return isClient322(context) || isClient322Secondary(context);
    }

    public static boolean isClienteSeleccion(Context context) {
        // Gives the same answer as isClienteOferta, and so do the other 322 flow names that follow
        // it.
        return isClienteOferta(context);
    }

    public static boolean isChooseFlow(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isChooseProfile(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isOwnBrand(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isClienteEmail(Context context) {
        // The 355 email flow; the three methods after it give the same answer.
        return isClient355(context);
    }

    public static boolean isFlujo355(Context context) {
        return isClient355(context);
    }

    public static boolean isEmailLogin(Context context) {
        return isClient355(context);
    }

    public static boolean isEmailVerificationFlow(Context context) {
        return isClient355(context);
    }

    /** The three satelital clients (322, 355, 388). */
    public static boolean isSatelital(Context context) {
        // isClient322Secondary is not part of this check, so a context that is 322 only through
        // the secondary check gives false here but true for isClienteOferta.
        return isClient322(context) || isClient355(context) || isClient388(context);
    }

    /** 355 with the apocalypse screens switched on (ClientPreferences.apocalypse). */
    public static boolean isApocalypse(Context context) {
        // The 355 check runs first, so the preference is never read for other clients;
        // Boolean.TRUE.equals turns a null setting into false.
        return isClient355(context) && Boolean.TRUE.equals(ClientPreferences.INSTANCE.getApocalypse());
    }

    public static boolean isClienteLogin(Context context) {
        // The 388 login flow; the three methods after it return the same value.
        return isClient388(context);
    }

    public static boolean isLoginFlow(Context context) {
        return isClient388(context);
    }

    public static boolean isLoginScreen(Context context) {
        return isClient388(context);
    }

    public static boolean isPartnerBrand(Context context) {
        return isClient388(context);
    }

    // 322: offer screens (a322)

    public static boolean isOfferModeDirect(Context context) {
        // Direct offers follow isClient322 and minimum-fare offers follow isClient322Secondary;
        // the two are checked independently, so both can be true.
        return isClient322(context);
    }

    public static boolean isOfferModeMinimumFare(Context context) {
        return isClient322Secondary(context);
    }

    public static boolean isMinimumTariffEnabled(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isQuickCloseEnabled(Context context) {
        return isClienteOferta(context);
    }

    public static boolean usesPriceQueryMessage(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isCompanyLogo(Context context) {
        // Logo and icon split the same way: the logo follows isClient322 and the icon follows
        // isClient322Secondary.
        return isClient322(context);
    }

    public static boolean isCompanyIcon(Context context) {
        return isClient322Secondary(context);
    }

    public static boolean usesLetterMarkers(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isPolylineOptionClient(Context context) {
        return isClienteOferta(context);
    }

    public static boolean usesAlternateErrorMessage(Context context) {
        return isClienteOferta(context);
    }

    /** 322's fares are whole: its screens show amounts without decimals (355's and 388's have cents). */
    public static boolean isWholeAmountClient(Context context) {
        // The three amount checks after this one return the same value.
        return isClienteOferta(context);
    }

    public static boolean isRoundedAmountsClient(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isIntegerAmountsClient(Context context) {
        return isClienteOferta(context);
    }

    public static boolean isRoundedAmountClient(Context context) {
        return isClienteOferta(context);
    }

    // 355: satelital screens (a355)

    public static boolean requiresDetailOrigin(Context context) {
        // Each 355 feature in this group returns isClient355 unchanged.
        return isClient355(context);
    }

    public static boolean usesLetterMarkersAlt(Context context) {
        return isClient355(context);
    }

    public static boolean isServerDirectionsClient(Context context) {
        return isClient355(context);
    }

    public static boolean hidesErrorDetail(Context context) {
        return isClient355(context);
    }

    public static boolean isDetailedRatingClient(Context context) {
        return isClient355(context);
    }

    // 388: the default screens (a388)

    public static boolean isDetalleOrigen(Context context) {
        // Each 388 feature in this group returns isClient388 unchanged.
        return isClient388(context);
    }

    public static boolean canEditFavorites(Context context) {
        return isClient388(context);
    }

    public static boolean isClientCedulaPhoto(Context context) {
        return isClient388(context);
    }

    // device state, kept in the multi-process preferences

    public static boolean isLoaded(Context context) {
        // A flag that was never written reads as null, and "1".equals then gives false.
        return "1".equals(SDPreference.getMultiProcessString(context, KEY_LOADED));
    }

    public static void load(Context context) {
        SDPreference.putMultiProcessString(context, KEY_LOADED, "1");
    }

    public static void init(Context context) {
        // Writes only when the flag is missing; the outcome is the same as calling load directly,
        // but repeated calls then cost just one read.
        if (!isLoaded(context)) load(context);
    }

    public static boolean isRegistered(Context context) {
        // Handles a missing flag the same way isLoaded does.
        return "1".equals(SDPreference.getMultiProcessString(context, KEY_REGISTERED));
    }

    public static void register(Context context) {
        // Marks the device as registered; nothing in this class undoes it.
        SDPreference.putMultiProcessString(context, KEY_REGISTERED, "1");
    }
}
