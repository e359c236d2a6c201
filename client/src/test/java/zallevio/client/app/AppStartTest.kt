package zallevio.client.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandIn
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.compose.compositionroot.AppNotificationsBridge
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.screens.labels
import zallevio.client.app.compose.screens.pictures
import zallevio.client.app.compose.screens.tap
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
    private fun startSplash(locationOn: Boolean = true, refused: Boolean = false): Pair<Activity, Intent?> {
        device(-12.0464, -77.0428, standIn.port())
        shadowOf(app().getSystemService(LocationManager::class.java)).setLocationEnabled(locationOn)
        // The user's answer to the location prompt is played below (refuseOnce), not the device's.
        if (refused) { shadowOf(app()).denyPermissions(*location); answersPrompts = false }
        StartRun.remoteConfig(this, standIn.url() + "/")

        val splash = launch()
        if (refused) refuseOnce(splash)
        val next = { started.drop(1).firstOrNull { it.component != null } }
        runUntil({ next() != null }, 30000)
        return splash to next()
    }

    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /** The user says no to location once (the system may ask again): the sheet says why; its button asks again and the user allows it. */
    private fun refuseOnce(splash: Activity) {
        location.forEach { shadowOf(app().packageManager).setShouldShowRequestPermissionRationale(it, true) }
        assertTrue(runUntil({ shadowOf(splash).lastRequestedPermission != null }, 10000))
        val asked = shadowOf(splash).lastRequestedPermission!!
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) {
            if (asked.requestedPermissions[it] in location) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED })
        runUntil({ false }, 500)
        val sheet = ShadowDialog.getLatestDialog()!!
        assertTrue(sheet.isShowing)
        assertEquals("La ubicación es necesaria para poder asignarte servicios en tu zona.",
            sheet.findViewById<android.widget.TextView>(com.zallevio.core.R.id.dialog_sheet_body)!!.text.toString())
        assertEquals(null, started.drop(1).firstOrNull { it.component != null })
        // Asked again, the user allows it (the device answers the system's prompt).
        answersPrompts = true
        sheet.findViewById<android.view.View>(com.zallevio.core.R.id.dialog_sheet_btn_accept)!!.performClick()
    }

    /** A new user refuses location once, then allows it: the device is registered and the login opens. */
    @Test
    fun splashWithoutSessionRegistersTheDeviceAndOpensLogin() {
        val (splash, next) = startSplash(refused = true)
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

    /** A client that signed up before (on the stand-in), signed in on this phone. */
    private fun signedIn(email: String, phone: String) {
        val signUp = URL(standIn.url() + "/v1/client/login/register").openConnection() as HttpURLConnection
        signUp.requestMethod = "POST"
        signUp.doOutput = true
        signUp.outputStream.use { it.write("""{"firstName":"Ana","email":"$email","cellPhone":"$phone"}""".toByteArray()) }
        val id = JsonParser.parseString(signUp.inputStream.reader().readText()).asJsonObject["id"].asString
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = id, firstName = "Ana")) }
        runUntil({ ServiceLocator.userRepository.currentSession()?.client?.id == id }, 30000)
    }

    @Test
    fun splashWithASignedInClientOpensTheMainScreen() {
        signedIn("ana.start@correo.pe", "987654321")
        val (splash, next) = startSplash()
        assertEquals(ActMain::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }

    /** With the phone's location off, the main screen's banner asks the system to turn it on. */
    @Test
    fun theMainScreensGpsBannerTurnsLocationOn() {
        signedIn("luis.gps@correo.pe", "987654323")
        startSplash(locationOn = false)
        assertTrue(runUntil({ (top() as? ActMain)?.labels()?.contains("GPS desactivado") == true }, 30000))
        val main = top() as ActMain

        // "Activar": the settings check fails while location is off, so its resolution (the system's dialog) opens.
        main.tap("Activar")
        runUntil({ shadowOf(main).lastIntentSenderRequest != null }, 10000)
        val dialog = shadowOf(main).lastIntentSenderRequest!!
        assertTrue(runUntil({ started.any { it.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }, 5000))

        // The user first says no: location stays off and the banner stays.
        shadowOf(main).callOnActivityResult(dialog.requestCode, Activity.RESULT_CANCELED, null)
        runUntil({ false }, 500)
        assertTrue(main.labels().contains("GPS desactivado"))

        // Asked again, the user accepts: location comes on and the dialog answers OK; the banner goes.
        main.tap("Activar")
        runUntil({ shadowOf(main).lastIntentSenderRequest !== dialog }, 10000)
        val again = shadowOf(main).lastIntentSenderRequest!!
        shadowOf(app().getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(main).callOnActivityResult(again.requestCode, Activity.RESULT_OK, null)
        assertTrue(runUntil({ !main.labels().contains("GPS desactivado") }, 10000))
    }

    /**
     * On the main screen the home tab's first banner opens the company's page that the
     * masters give (the second and third the courier and the airline); the menu tab's rows open what
     * the masters name: "Acerca de" the company's page, "Centro de ayuda" the help line, "Chatea con
     * nosotros" a mail to help, the claims book and "Políticas" their pages, the help sheet the help line.
     */
    @Test
    fun theHomeBannersAndTheMenuRowsOpenWhatTheyName() {
        signedIn("rosa.menu@correo.pe", "987654325")
        startSplash()
        assertTrue(runUntil({ (top() as? ActMain)?.labels()?.contains("¿Qué necesitas hoy?") == true }, 30000))
        val main = top() as ActMain
        val router = AppNotificationsBridge.router!!
        // The pages and the help line of the masters (the stand-in's parameters).
        val page = { code: String -> standIn.seed.`object`("parameters")[code].asString }
        val opened = { n: Int -> runUntil({ started.size > n }, 3000); started.getOrNull(n) }

        // The banners are the home's wide pictures, in their order.
        val banners = main.pictures().let { all -> all.filter { it.size.width == all.maxOf { p -> p.size.width } } }
        assertEquals(3, banners.size)
        var count = started.size
        main.tap(banners[0])
        val company = standIn.url() + "/stand-in/page/nosotros"
        assertEquals(listOf(Intent.ACTION_VIEW, company), opened(count)?.let { listOf(it.action, it.dataString) })
        main.tap(banners[1])
        assertEquals(AppRouter.Route.Courier, router.current())
        router.pop()
        main.tap(banners[2])
        assertEquals(AppRouter.Route.Airline, router.current())
        router.pop()

        assertTrue(runUntil({ "Menú" in main.labels() }, 5000))
        main.tap("Menú")
        assertTrue(runUntil({ "Acerca de" in main.labels() }, 5000))
        count = started.size
        main.tap("Acerca de")
        assertEquals(listOf(Intent.ACTION_VIEW, company), opened(count)?.let { listOf(it.action, it.dataString) })
        main.tap("Centro de ayuda")
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:" + page("NUMBER_HELP")), opened(count + 1)?.let { listOf(it.action, it.dataString) })
        main.tap("Chatea con nosotros")
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:" + page("MAIL_HELP")), opened(count + 2)?.let { listOf(it.action, it.dataString) })
        main.tap("Libro de reclamaciones")
        assertEquals(listOf(Intent.ACTION_VIEW, page("URL_CLAIMS_BOOK")), opened(count + 3)?.let { listOf(it.action, it.dataString) })
        main.tap("Políticas")
        assertEquals(listOf(Intent.ACTION_VIEW, standIn.url() + "/stand-in/page/terminos"), opened(count + 4)?.let { listOf(it.action, it.dataString) })
        main.tap("Ayuda")
        assertTrue(runUntil({ "¿Necesitas ayuda?" in main.labels() }, 5000))
        main.tap("Comuníquese con nosotros")
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:" + page("NUMBER_HELP")), opened(count + 5)?.let { listOf(it.action, it.dataString) })
    }
}
