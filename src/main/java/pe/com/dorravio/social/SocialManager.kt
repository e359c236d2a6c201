package pe.com.dorravio.social

import androidx.appcompat.app.AppCompatActivity

import pe.com.dorravio.social.enums.SocialNetwork
import pe.com.dorravio.social.interfaces.SocialCore
import pe.com.dorravio.social.interfaces.SocialResult
import pe.com.dorravio.social.redes.FacebookSign
import pe.com.dorravio.social.redes.GoogleSign

/**
 * Clase principal para gestionar la autenticación social.
 *
 * Implementa la fachada para el proceso de SignIn.
 */
class SocialManager(private val activity: AppCompatActivity, private val onResult: (SocialResult) -> Unit) : SocialCore {

    /**
     * Cached instances of social authentication providers for reuse
     */
    private val signers: MutableMap<SocialNetwork, SocialCore> = mutableMapOf()

    /**
     * Each provider is created on first use and then reused, because its constructor registers
     * callbacks.
     */
    override fun signIn(socialNetwork: SocialNetwork) {
        val signer = signers.getOrPut(socialNetwork) {
            when (socialNetwork) {
                SocialNetwork.GOOGLE -> GoogleSign(activity, onResult)
                SocialNetwork.FACEBOOK -> FacebookSign(activity, onResult)
            }
        }
        signer.signIn(socialNetwork)
    }
}
