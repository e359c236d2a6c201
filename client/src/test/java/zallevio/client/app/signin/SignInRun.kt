package zallevio.client.app.signin

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.firebase.remoteconfig.remoteConfig
import java.io.PrintStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIn
import zallevio.client.app.R
import zallevio.client.app.activity.splash.view.ActSplash
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.access.common.BeanClientCompany

/**
 * The stand-in server in this process and the program started against it as a user starts it:
 * Remote Config's defaults point it at the stand-in, then the launcher runs. The codes that the
 * stand-in would send by SMS, call or e-mail are read from its console, as its user reads them.
 */
class SignInRun {
    val standIn: StandIn = StandIn.start(0, -1)
    private val console = StringBuffer()
    private val stdout = System.out

    init {
        System.setOut(object : PrintStream(stdout, true) {
            override fun println(x: String?) {
                console.append(x).append('\n')
                super.println(x)
            }
        })
    }

    fun stop() {
        System.setOut(stdout)
        standIn.stop()
        signOut()
    }

    /** The program's stored client and device outlive a test (its database is a process-wide singleton). */
    private fun signOut() {
        runBlocking(Dispatchers.IO) {
            ServiceLocator.userRepository.delete()
            ServiceLocator.database.DaoDevice().deleteAll()
        }
        await { ServiceLocator.userRepository.currentSession()?.takeIf { it.client == null && it.device == null } }
    }

    private val signedOut by lazy { signOut() }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    /** Idles the main looper until [what] gives a value (answers come from other threads). */
    fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            idle()
        }
        return what() ?: throw AssertionError("nothing came")
    }

    /** The next screen that the program opens. */
    fun next(): Intent = await { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity }

    /** Starts the launcher against the stand-in; gives the screen that it opens. */
    fun start(): Intent {
        signedOut
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // The program sets its own defaults as it starts (Remote Config outlives a test): the test's go after them.
        val own = DefaultsXmlParser.getDefaultsFromXml(app, zallevio.client.app.generated.R.xml.remote_config_defaults)["access_url_prod"]
        while (FirebaseApp.getApps(app).isEmpty() || Firebase.remoteConfig.getString("access_url_prod") != own) idle()
        val url = standIn.url() + "/"
        while (Firebase.remoteConfig.getString("access_url_prod") != url) {
            val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("access_url_prod" to url, "client_url_prod" to url))
            while (!defaults.isComplete) idle()
        }
        Robolectric.buildActivity(ActSplash::class.java).setup()
        return next()
    }

    /** The last code that the stand-in sent to [to] ("SMS a +51 987654321", "correo a ana@mail.pe"). */
    fun code(to: String): String = codes(to).lastOrNull() ?: throw AssertionError("no code sent to $to in:\n$console")

    fun codes(to: String): List<String> = Regex(Regex.escape(to) + ": código (\\d{4})").findAll(console).map { it.groupValues[1] }.toList()

    /** A client that signed up on another phone: POST v1/client/login/register, as the program sends it. */
    fun register(phone: String, email: String, password: String, name: String): String {
        signedOut
        val answer = call("v1/client/login/register",
            """{"cellPhone":"$phone","countryCode":"51","email":"$email","firstName":"$name","firstLastName":"Prueba","password":"$password"}""")
        return Regex("\"id\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
    }

    /** A client registered on another phone, stored as signed in with the stand-in's company "1", then the launcher started. */
    fun startInCompany(phone: String, email: String, name: String): String {
        val client = register(phone, email, "clave123", name)
        runBlocking(Dispatchers.IO) {
            ServiceLocator.userRepository.setClient(BeanClient(id = client, firstName = name, companies = listOf(BeanClientCompany(companyId = "1"))))
        }
        start()
        return client
    }

    /** The status of a call to the stand-in, as another phone with the program would make it. */
    fun post(path: String, json: String): Int = send(path, json).statusCode()

    /** The answer of such a call, which must succeed. */
    fun call(path: String, json: String): String = send(path, json).also { assertEquals(it.body(), 200, it.statusCode()) }.body()

    private fun send(path: String, json: String): HttpResponse<String> =
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI(standIn.url() + "/" + path))
            .header("Content-Type", "application/json").header("X-App-Origin", "client").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
            HttpResponse.BodyHandlers.ofString())

    /** Clicks a button, past its one-second guard against double taps. */
    fun click(screen: Activity, id: Int) {
        idle(); idle(); idle()
        ShadowDialog.reset()
        screen.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** The message of the error sheet on top. */
    fun shownError(): String = await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.de_txvMessage)?.text?.toString() }
}
