package zallevio.client.app

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.annotation.Config
import standin.StandIn
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import start.Start
import start.StartRun

/**
 * The program starts on tools/start's device (start.Start) against the stand-in (in-process, on a
 * port of its own): its Application, then the launcher, which opens the login or, for a signed-in
 * client, the main screen.
 */
@Config(sdk = [35])
class AppStartTest : Start() {
    companion object {
        /** One server for the class: the program's session (its registered device) outlives a test. */
        private lateinit var standIn: StandIn

        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            standIn = StandIn.start(0, -1)
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() = standIn.stop()
    }

    /** Starts the launcher with the stand-in as the access server; gives the screen it opens. */
    private fun startSplash(): Pair<Activity, Intent?> {
        device(-12.0464, -77.0428, standIn.port())
        StartRun.remoteConfig(this, standIn.url() + "/")

        val splash = launch()
        runUntil({ started.size > 1 }, 30000)
        return splash to started.getOrNull(1)
    }

    @Test
    fun splashWithoutSessionRegistersTheDeviceAndOpensLogin() {
        val (splash, next) = startSplash()
        // The device that the stand-in registered, and its masters (the SMS check on), are kept.
        assertTrue(ServiceLocator.userRepository.currentSession()?.device?.deviceId.orEmpty().isNotEmpty())
        assertTrue(ServiceLocator.configRepository.getConfig().validateSms)
        assertEquals(ActLoginNumber::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)

        // The login's terms line ends with the program's name, the label that the manifest gives.
        runUntil({ top() is ActLoginNumber }, 10000)
        val login = top()!!
        val label = login.packageManager.getApplicationLabel(login.applicationInfo)
        assertTrue(login.findViewById<android.widget.TextView>(R.id.aln_txvTerm)!!.text.endsWith(" de $label."))
    }

    @Test
    fun splashWithASignedInClientOpensTheMainScreen() {
        // A client that signed up before (on the stand-in), signed in on this phone.
        val signUp = URL(standIn.url() + "/v1/client/login/register").openConnection() as HttpURLConnection
        signUp.requestMethod = "POST"
        signUp.doOutput = true
        signUp.outputStream.use { it.write("""{"firstName":"Ana","email":"ana.start@correo.pe","cellPhone":"987654321"}""".toByteArray()) }
        val id = JsonParser.parseString(signUp.inputStream.reader().readText()).asJsonObject["id"].asString
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = id, firstName = "Ana")) }
        runUntil({ ServiceLocator.userRepository.currentSession()?.client != null }, 30000)
        val (splash, next) = startSplash()
        assertEquals(ActMain::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
