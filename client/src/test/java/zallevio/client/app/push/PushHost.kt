package zallevio.client.app.push

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.StandIn
import start.Start
import start.StartRun
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient

/**
 * The host of the push tests: the program started on the device against the stand-in
 * (in-process), Remote Config pointing at it, the addresses the splash stores, and a client
 * signed up on the stand-in and signed in on the phone. Firebase hands messages to PushFirebase.
 */
@Config(sdk = [35])
abstract class PushHost : Start() {
    lateinit var standIn: StandIn
    lateinit var clientId: String

    @Before
    fun signIn() {
        standIn = StandIn.start(0, -1)
        device(-12.0464, -77.0428, standIn.port())
        StartRun.remoteConfig(this, standIn.url() + "/")
        PreferencesManager.save("ACCESS_URL", standIn.url() + "/", "prefs_remote_config")
        PreferencesManager.save("CLIENT_URL", standIn.url() + "/", "prefs_remote_config")
        // The client as the login stores it: the bean the server answers (with its companies).
        val client = BeanMapper.fromJson(post("v1/client/login/register", """{"firstName":"Ana","email":"ana.push@correo.pe","cellPhone":"987654322"}""").toString(), BeanClient::class.java)!!
        clientId = client.id!!
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(client) }
        runUntil({ ServiceLocator.userRepository.currentSession()?.company != null }, 30000)
        // The client the program has signed in (the repositories outlive a test in one test JVM): the pushes' addressee.
        clientId = ServiceLocator.userRepository.currentSession()!!.client!!.id!!
    }

    @After
    fun stopStandIn() = standIn.stop()

    /** The main screen, as the splash opens it for the signed-in client; its home tab downloads the day's masters. */
    fun mainScreen(): ActMain = Robolectric.buildActivity(ActMain::class.java).setup().get()

    /** A POST of the client program to the stand-in; gives the JSON answer. */
    fun post(path: String, body: String): JsonObject {
        val connection = URL(standIn.url() + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-App-Origin", "client")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /** A ride the client booked (quote, then booking), taken by a driver; gives its id. */
    fun acceptedRide(): String {
        val quote = post("v2/offer", """{"clientId":"$clientId","origin":{"latitude":-12.0464,"longitude":-77.0428},
            "destinations":[{"latitude":-12.1,"longitude":-77.03}]}""")
        val reference = quote.getAsJsonArray("offers")[0].asJsonObject["referenceId"].asString
        val id = post("v1/booking", """{"referenceId":"$reference","clientId":"$clientId","immediate":true}""")["serviceId"].asString
        standIn.rides.step(id, "accept", null)
        return id
    }

    /** An FCM data message as Firebase hands it to the manifest's messaging service. */
    fun deliver(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply {
            putString("google.message_id", "0:" + System.nanoTime())
            putString("from", "1234567890")
            data.forEach { (key, value) -> putString(key, value) }
        }
        Robolectric.buildService(PushFirebase::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    /** What Firebase's servers answered the last fetch (they are not rebuilt): the device's fetched-values cache. */
    fun fetched(values: Map<String, String>) {
        val now = Date()
        (field("fetchedConfigsCache") as ConfigCacheClient).put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(now).build()).let {
            runUntil({ it.isComplete }, 5000)
        }
        val metadata = field("frcMetadata")
        metadata.javaClass.getDeclaredMethod("updateLastFetchAsSuccessfulAt", Date::class.java).apply { isAccessible = true }.invoke(metadata, now)
    }

    /** A private field of the program's Remote Config (Firebase's own state on the device). */
    fun field(name: String): Any = FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance())

    /** An expiry one hour ahead (seconds, as the server sends it). */
    fun later() = (System.currentTimeMillis() / 1000 + 3600).toString()
}
