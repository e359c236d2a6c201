package zallevio.client.app

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val standIn = StandIn.start(0, -1)

    @After
    fun stop() = standIn.stop()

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
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = "c-1", firstName = "Ana")) }
        runUntil({ ServiceLocator.userRepository.currentSession()?.client != null }, 30000)
        val (splash, next) = startSplash()
        assertEquals(ActMain::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
