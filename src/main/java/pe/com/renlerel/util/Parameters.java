package pe.com.renlerel.util;

import android.content.Context;
import android.util.Log;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * Every accessor creates a new DaoMaestros and reads one parameter. Nothing is cached, so a
 * changed parameter takes effect on the next call.
 */
public class Parameters {

    /**
     * The keys are non-final statics. Assigning one changes the key read by every accessor that
     * uses it.
     */
    public static String creditCardFlowParam = "HABILITAR_FLUJO_TARJETA_CREDITO";

    // parameter keys
    public static String askOthersParam = "CLIENTE_PEDIR_OTROS";
    public static String hideHelpMenuParam = "OCULTAR_MENU_AYUDA";
    public static String hideComplaintsMenuParam = "OCULTAR_MENU_LIBRO_RECLAMOS";
    public static String hideFlightsMenuParam = "OCULTAR_MENU_VUELOS_CLIENTE";
    public static String companyPhoneParam = "TELEFONO_EMPRESA";
    public static String smsResendTimeParam = "TIEMPO_REENVIO_SMS";
    public static String trackingQueryCountParam = "TRACKING_CANTIDAD_CONSULTA_RUTA";
    public static String trackingDriverNexusParam = "TRACKING_DRIVER_NEXUS";

    // URL and geocode keys
    public static String directionServiceUrlParam = "URL_DIRECTION_SERVICE";
    public static String directionServicePolylineParam = "URL_DIRECTION_SERVICE_POLYLINE";
    public static String geocodeLogParam = "ACTIVAR_LOG_GEOCODE";
    public static String complaintsBookUrlParam = "URL_LIBRO_RECLAMACIONES";
    public static String mapGeocodeUrlParam = "URL_MAP_GEOCODE";
    public static String smsUrlParam = "URL_SMS";
    public static String smsResendUrlParam = "URL_SMS_REENVIO";

    // tracking & payment
    public static String satelitalTrackingInstanceUrlParam = "URL_TRACKING_DRIVER_INSTANCE_SATELITAL";
    public static String wompiUrlBaseParam = "wompi_produccion_url_base";
    public static String wompiPublicKeyParam = "wompi_produccion_public_key";
    public static String satelitalTrackingUrlParam = "URL_TRACKING_DRIVER_SATELITAL";

    /**
     * These keys are package-private and visible only within this package.
     */
    static String frequentDistanceStartParam = "CLIENTE_DISTANCIA_FRECUENTE_INICIO";
    static String frequentDistanceMovementParam = "CLIENTE_DISTANCIA_FRECUENTE_MOVIMIENTO";
    static String taxiPhotoUrlParam = "URL_INFO_TAXI_FOTO";
    static String taxiPhotoGifUrlParam = "URL_INFO_TAXI_FOTO_GIF";

    /**
     * An empty value falls back to 120. A non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public static int getReservationMinInterval(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue("IntervaloMinReserva");
        if (value.equals("")) value = "120";
        return Integer.parseInt(value);
    }

    public static boolean isLoginDialogShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("MOSTRAR_DIALOG_LOGIN");
    }

    public static boolean isEditDestinationShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("CLIENTE_MOSTRAR_EDITAR_DESTINO");
    }

    public static boolean isFavoriteAddressReferenceShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("CLIENTE_MOSTRAR_REFERENCIA_DIRECCION_FAVORITA");
    }

    /** Parameter key for Parqueo/Peaje visibility. */
    private static String parkingTollHiddenParam = "CLIENTE_OCULTAR_PARQUEO_PEAJE";

    /** DESC: Verifica si menú de Parqueo/Peaje está oculto.<br> */
    public static boolean isParkingTollHidden(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(parkingTollHiddenParam);
    }

    /** DESC: Verifica si está habilitado el servicio de direcciones con polyline.<br> */
    public static boolean isDirectionPolylineEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(directionServicePolylineParam);
    }

    /** DESC: Verifica si se guarda el punto del marcador de favoritos.<br> */
    public static boolean isSavePointMarkerFav(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("CLIENTE_SAVE_POINT_MARKER_FAV");
    }

    /** DESC: Verifica si se muestra descripción del tipo de servicio.<br> */
    public static boolean isServiceTypeDescShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("CLIENTE_MOSTRAR_DESC_TIPO_SERVICIO");
    }

    /** DESC: Obtiene cantidad de aumento de tarifa.<br> */
    public static double getTariffIncrement(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        // The DAO returns an int, here widened to double. 500 is the default passed to the DAO.
        return dao.getParameterInt("CLIENTE_TARIFA_CANTIDAD_AUMENTO", 500);
    }

    /** DESC: Obtiene la tarifa mínima.<br> */
    public static String getMinimumTariff(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue("CLIENTE_TARIFA_MINIMA");
        if (value.equals("")) value = "6000";
        return value;
    }

    public static String getCompanyPhone(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.getParameterValue(companyPhoneParam);
    }

    /** DESC: Obtiene textos de nivel de calificación.<br> */
    public static String getRatingLevelTexts(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue("CLIENTE_TEXTOS_NIVEL_CALIFICACION");
        // This logs the value at error level on every call.
        Log.e("TAG", "Value CLIENTE_TEXTOS_NIVEL_CALIFICACION: " + value);
        if (value.equals("")) value = "MUY MALO - MALO - REGULAR - BUEN SERVICIO - EXCELENTE SERVICIO";
        return value;
    }

    /** DESC: Obtiene tiempo de reenvío de SMS en milisegundos.<br> */
    public static int getSmsResendTimeMillis(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue(smsResendTimeParam);
        if (value.equals("")) value = "300";
        return Integer.parseInt(value) * 1000;
    }

    /** DESC: Obtiene tipo de proveedor de pago.<br> */
    public static int getPaymentProviderType(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue("TIPO_PASARELA_PAGO");
        // The default is taken from PAYU's getCode(), which is 0, so it follows that enum instead
        // of a literal. ProviderPayment.fromCode maps the result back to a constant.
        if (value.equals("")) value = Integer.toString(Enums.ProviderPayment.PAYU.getCode());
        return Integer.parseInt(value);
    }

    /**
     * Obtiene la clave pública de producción de Wompi.
     */
    public static String getWompiPublicKey(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.getParameterValue(wompiPublicKeyParam);
    }

    /** DESC: Verifica si el tracking es Nexus o Satelital.<br> */
    public static boolean isTrackingDriverNexus(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.isParameterEnabled(trackingDriverNexusParam);
    }

    /** DESC: Obtiene URL de Direction Service.<br> */
    public static String getDirectionServiceUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(directionServiceUrlParam);
    }

    /** DESC: Cambia URL de Direction Service en parámetros.<br> */
    public static boolean setDirectionServiceUrl(Context context, String url) {
        DaoMaestros dao = new DaoMaestros(context);
        // Returns the DAO's result for the update.
        return dao.updateParameterValue(directionServiceUrlParam, url);
    }

    public static String getTaxiPhotoUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(taxiPhotoUrlParam);
    }

    public static String getTaxiPhotoGifUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(taxiPhotoGifUrlParam);
    }

    /** DESC: Obtiene URL de geocodificación del mapa.<br> */
    public static String getMapGeocodeUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(mapGeocodeUrlParam);
    }

    /**
     * Obtiene la URL del servicio SMS.
     */
    public static String getSmsUrl(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue(smsUrlParam);
        // An empty value falls back to a fixed service name.
        if (value.isEmpty()) value = "EnviarMensajeNexmo";
        return value;
    }

    /**
     * Obtiene la URL del servicio de reenvío de SMS.
     */
    public static String getSmsResendUrl(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue(smsResendUrlParam);
        // This uses the same fallback as getSmsUrl, so by default sending and resending call the
        // same service.
        if (value.isEmpty()) value = "EnviarMensajeNexmo";
        return value;
    }

    public static String getSatelitalTrackingUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(satelitalTrackingUrlParam);
    }

    public static String getSatelitalTrackingInstanceUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(satelitalTrackingInstanceUrlParam);
    }

    public static boolean setSatelitalTrackingInstanceUrl(Context context, String url) {
        DaoMaestros dao = new DaoMaestros(context);
        // Returns the DAO's result for the update.
        return dao.updateParameterValue(satelitalTrackingInstanceUrlParam, url);
    }

    public static String getComplaintsBookUrl(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.getParameterValue(complaintsBookUrlParam);
    }

    public static boolean setSatelitalTrackingUrl(Context context, String url) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.updateParameterValue(satelitalTrackingUrlParam, url);
    }

    /** DESC: Obtiene URL de términos y condiciones.<br> */
    public static String getTermsAndConditionsUrl(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue("URL_TERMINOS_Y_CONDICIONES");
    }

    /** DESC: Obtiene URL base de Wompi.<br> */
    public static String getWompiUrlBase(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue(wompiUrlBaseParam);
    }

    /** DESC: Verifica si se muestra Facebook.<br> */
    public static boolean isFacebookShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("PAR_MOSTRAR_FACEBOOK");
    }

    public static boolean isCulquiEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("USAR_CULQUI");
    }

    /** DESC: Verifica si se muestra el fondo de selección.<br> */
    public static boolean isBackgroundChooseEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("PARAM_FONDO_CHOOSE");
    }

    /** DESC: Verifica si se usa clave de Directions Service.<br> */
    public static boolean isUseDirectionsKey(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("PARAMETER_USE_KEY_DIRECTIONS");
    }

    /** DESC: Verifica si está habilitado forzar cierre de sesión.<br> */
    public static boolean isForceLogout(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("PAR_FORZAR_LOGOUT");
    }

    /** DESC: Verifica si Wompi está habilitado.<br> */
    public static boolean isWompiEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("USAR_WOMPI");
    }

    /** DESC: Obtiene cantidad de letras para búsqueda.<br> */
    public static int getSearchLetterCount(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        // 3 is the default passed to the DAO.
        return dao.getParameterInt("BUSCADOR_CANTIDAD_LETRAS_BUSCAR", 3);
    }

    /** DESC: Verifica si se realiza verificación de teléfono por SMS.<br> */
    public static boolean isPhoneVerifiedBySms(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("VERIFICAR_TELEFONO_SMS");
    }

    /** DESC: Obtiene el contador del cliente.<br> */
    public static String getClientCounter(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue("CLIENTE_CONTADOR");
        // Returned as text. An empty value becomes "90".
        if (value.equals("")) value = "90";
        return value;
    }

    public static String getCounterInterval(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue("INTERVALO_CONTADOR");
        // Returned as text. An empty value becomes "3".
        if (value.equals("")) value = "3";
        return value;
    }

    /** DESC: Obtiene tiempo de delay para llamada a búsqueda.<br> */
    public static int getSearchDelay(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        // 1500 is the default passed to the DAO.
        return dao.getParameterInt("BUSCADOR_TIEMPO_DELAY", 1500);
    }

    /** DESC: Obtiene la cantidad de consultas para el tracking.<br> */
    public static int getTrackingQueryCount(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue(trackingQueryCountParam);
        // An empty value becomes 4. Non-numeric text makes parseInt throw.
        if (value.equals("")) value = "4";
        return Integer.parseInt(value);
    }

    /** DESC: Obtiene cantidad de filtrado CC.<br> */
    public static String getFilterCount(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        // There is no fallback here, so an unset parameter returns empty text.
        return daoMaestro.getParameterValue("CANT_FILTRADO_CC");
    }

    /** DESC: Obtiene la cantidad de reintentos de envío de SMS.<br> */
    public static int getSmsRetryCount(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue("CLIENTE_CANTIDAD_REINTENTOS_SMS");
        // An empty value becomes 5.
        if (value.equals("")) value = "5";
        return Integer.parseInt(value);
    }

    /** DESC: Obtiene la distancia de cliente frecuente en el inicio.<br> */
    public static int getFrequentDistanceStart(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue(frequentDistanceStartParam);
        // An empty value becomes 120.
        if (value.equals("")) value = "120";
        return Integer.parseInt(value);
    }

    /** DESC: Obtiene la distancia de cliente frecuente en movimiento.<br> */
    public static int getFrequentDistanceMovement(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue(frequentDistanceMovementParam);
        // An empty value becomes 50.
        if (value.equals("")) value = "50";
        return Integer.parseInt(value);
    }

    /** DESC: Verifica si menú de libro de reclamos está oculto.<br> */
    public static boolean isComplaintsMenuHidden(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(hideComplaintsMenuParam);
    }

    /** DESC: Verifica si menú de ayuda está oculto.<br> */
    public static boolean isHelpMenuHidden(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(hideHelpMenuParam);
    }

    /** DESC: Verifica si menú de promociones se muestra.<br> */
    public static boolean isPromotionMenuShown(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("CLIENTE_MENU_PROMOCION");
    }

    /** DESC: Verifica si menú de vuelos está oculto.<br> */
    public static boolean isFlightsMenuHidden(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(hideFlightsMenuParam);
    }

    /** DESC: Verifica si al cliente se le pide datos de otros.<br> */
    public static boolean isAskOthersEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(askOthersParam);
    }

    /** DESC: Verifica si el cliente puede solicitar precio.<br> */
    public static boolean isRequestPriceFlag(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled("FLAG_CLIENTE_SOLICITAR_PRECIO");
    }

    /** DESC: Obtiene la clave de la empresa para Culquí.<br> */
    public static String getCulquiEnterpriseKey(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.getParameterValue("CULQUI_KEY_ENTERPRISE");
    }

    public static boolean isCreditCardFlowEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        return dao.isParameterEnabled(creditCardFlowParam);
    }

    /** DESC: Obtiene intervalo de envío de GPS del cliente.<br> */
    public static int getGpsIntervalCliente(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue("INTERVALO_GPS_CLIENTE_NEW");
        // An empty value becomes 4.
        if (value.equals("")) value = "4";
        return Integer.parseInt(value);
    }

    /**
     * Verifica si el log de geocodificación está activado.
     */
    public static Boolean isGeocodeLogEnabled(Context context) {
        DaoMaestros dao = new DaoMaestros(context);
        String value = dao.getParameterValue(geocodeLogParam);
        return value.equals("1");
    }

    /** DESC: Obtiene la clave de Directions Service.<br> */
    public static String getDirectionsKey(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        return daoMaestro.getParameterValue("PARAMETER_KEY_DIRECTIONS");
    }

    public static String getAirportMessage(Context context) {
        DaoMaestros daoMaestro = new DaoMaestros(context);
        String value = daoMaestro.getParameterValue("PARAM_MENSAJE_AEROPUERTO");
        // This logs the value at error level on every call.
        Log.e("TAG", "Value PARAM_MENSAJE_AEROPUERTO: " + value);
        return value;
    }
}
