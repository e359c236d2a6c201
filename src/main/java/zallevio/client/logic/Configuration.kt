package zallevio.client.logic

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.util.ClientPreferences

/**
 * Empty class with no members, so instances carry no state.
 */
class Configuration {
    companion object {
        /** Página web de alta de tarjeta: la sirve el servidor de clientes (CLIENT_URL de Remote Config). */
        val CARD_URL: String get() = ClientPreferences.clientUrl

        /** Llave pública con la que se tokeniza la tarjeta (la misma que usa ActCard). */
        val NATIVE_WEB_PUBLIC_KEY: String get() = ServiceLocator.configRepository.getConfig().culqiPublicKey
    }
}
