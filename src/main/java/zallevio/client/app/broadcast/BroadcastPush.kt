package zallevio.client.app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.log.LoggerFirebase
import com.zallevio.core.log.PushLog
import com.zallevio.core.utils.ProviderFlavor
import com.google.gson.GsonBuilder
import zallevio.client.app.ApplicationClass
import zallevio.client.app.broadcast.interfaces.BroadcastPushPresenter
import zallevio.client.app.broadcast.ride.broadcast.BroadcastRide
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.push.BeanPushFirebase
import zallevio.client.logic.model.push.BeanPushFirebaseDeserializer
import timber.log.Timber
import java.util.Date

class BroadcastPush : BroadcastReceiver(), BroadcastPushPresenter {
    companion object {
        /**
         * A push is routed only when all of these hold: a session with a client id exists, the
         * push has an expiry date later than now, and its clientId matches the user or is null or
         * empty. A push without an expiry date is always dropped.
         */
        fun dispatchPush(context: Context, beanPushFirebase: BeanPushFirebase) {
            Timber.d("presInitPush: ${BeanMapper.toJson(beanPushFirebase)}")
            // Obtiene la información del usuario
            val userSession = ServiceLocator.userRepository.currentSession()

            // Si el usuario no es nulo
            if (userSession != null) {
                val beanPerson = userSession.client
                if (beanPerson != null) {
                    // Instancia el id de usuario
                    val idUser = beanPerson.id

                    // Si el id del cliente no es nulo
                    if (idUser != null) {
                        // Instancia el identificador de usuario a quien está dirigido el push
                        val idUserPush: String = beanPushFirebase.clientId ?: ""
                        // Obtiene la fecha actual
                        val date = Date()

                        // Obtiene la fecha de expiración del push
                        val dateExpire: Date? = beanPushFirebase.loadDate()
                        // Si el push aún no ha expirado
                        if (dateExpire != null && date.before(dateExpire)) {
                            // Si el usuario coincide es el receptor del mensaje
                            if (idUser == idUserPush || idUserPush.isEmpty()) {
                                // Obtiene la categoría de la notificación
                                val category = beanPushFirebase.category
                                // Envía el push al broadcast que corresponde a su categoría
                                if (category != null) {
                                    // Only MESSAGE, CONFIGURATION and RIDE are forwarded. Any
                                    // other category is dropped silently.
                                    when (category) {
                                        "MESSAGE" -> {
                                            // Muestra en el log el contenido del push
                                            Timber.d("presMessage: ${BeanMapper.toJson(beanPushFirebase)}")
                                            // Envia el push a procesar
                                            val intentPush = Intent(context, BroadcastMessage::class.java)
                                            // Each intent names its receiver class, so only that
                                            // receiver gets the bean. The receiver reads it back
                                            // under the same "KEY_PUSH_DATA" key.
                                            intentPush.putExtra("KEY_PUSH_DATA", beanPushFirebase)
                                            context.sendBroadcast(intentPush)
                                        }
                                        "CONFIGURATION" -> {
                                            // Muestra en el log el contenido del push
                                            Timber.d("presConfiguration: ${BeanMapper.toJson(beanPushFirebase)}")
                                            // Envia el push a procesar
                                            val intentPush = Intent(context, BroadcastConfiguration::class.java)
                                            intentPush.putExtra("KEY_PUSH_DATA", beanPushFirebase)
                                            context.sendBroadcast(intentPush)
                                        }
                                        "RIDE" -> {
                                            // Muestra en el log el contenido del push
                                            Timber.d("presRide: ${BeanMapper.toJson(beanPushFirebase)}")
                                            // Envia el push a procesar
                                            val intentPush = Intent(context, BroadcastRide::class.java)
                                            intentPush.putExtra("KEY_PUSH_DATA", beanPushFirebase)
                                            context.sendBroadcast(intentPush)
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the payload extra and the method extra are required. If either is missing, nothing is
     * logged or dispatched.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {

            // Extraemos el mensaje de la notificación y registramos los datos enviados
            val push = intent.getStringExtra("zallevio.client.app.push")
            if (push != null) {
                // Extraemos el método con el que se registra el push
                val method = intent.getStringExtra("zallevio.client.app.push.method")
                if (method != null) {
                    Timber.d("onReceive dataPush: $push")
                    // Crea el elemento que almacena la información de registro en firebase
                    val pushLog = PushLog()
                    val serviceLocator = ServiceLocator
                    // Obtenemos la información del usuario
                    pushLog.user = serviceLocator.userRepository.currentSession()?.client
                    pushLog.message = push

                    // Logging happens before parsing and routing, so pushes that are later
                    // filtered out are still recorded.
                    LoggerFirebase.log(method, pushLog)

                    // The GMS flavor parses the payload with Gson and the custom
                    // BeanPushFirebaseDeserializer. Other flavors use BeanMapper and skip a null
                    // result.
                    if (ApplicationClass.instance.providerFlavor == ProviderFlavor.GMS) {
                        val gson = GsonBuilder()
                            .registerTypeAdapter(
                                BeanPushFirebase::class.java,
                                BeanPushFirebaseDeserializer()
                            )
                            .create()
                        dispatchPush(context, gson.fromJson(push, BeanPushFirebase::class.java)!!)
                    } else {
                        val beanPushFirebase = BeanMapper.fromJson(push, BeanPushFirebase::class.java)
                        if (beanPushFirebase != null) {
                            // Envía el push a su procesamiento
                            dispatchPush(context, beanPushFirebase)
                        }
                    }
                }
            }
        }
    }
}
