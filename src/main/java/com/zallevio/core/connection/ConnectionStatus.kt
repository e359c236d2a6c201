package com.zallevio.core.connection

/**
 * Result of an HTTP call, kept in ConnectionObject.resultID. RetrofitSuspendCore sets SERVER_OK,
 * USER_ERROR, APP_ERROR, SERVER_ERROR and TIMEOUT; the screens also match the other names. The
 * adapters read the first five by position (0 success, 1 client error, 2 to 4 a failure of the app,
 * the server or the network) and ActDynamic retries on the last two.
 */
enum class ConnectionStatus {
    SERVER_OK, USER_ERROR, APP_ERROR, SERVER_ERROR, TIMEOUT,
    RESULT_HTTP_ERROR_NETWORK, RESULT_HTTP_400, INTERNET_PROBLEM, TIMEOUT_PROBLEM, EXCEPTION, NO_INTERNET, NULL,
    SERVER_SIN_RESPUESTA_ERROR, RESPUESTA_DESCONOCIDA_ERROR, RESULT_ERROR, RESULT_FAILURE, CANCELED, FAILURE,
    ERROR_IO_TIMEOUT, ERROR_CONNECTION, CLIENT_ERROR, BAD_GATEWAY, NETWORK_ERROR, UNPROCESSABLE_ENTITY,
    INTERNAL_SERVER_ERROR, UNAVAILABLE_SERVICE, TIME_OUT, REQUEST_FAIL, RESPONSE_FAIL, UNKNOWN_HOST_FAIL,
    COMMUNICATION_FAIL, ERROR_LOGIN, ERROR_SYSTEM, ERROR_TIMEOUT
}
