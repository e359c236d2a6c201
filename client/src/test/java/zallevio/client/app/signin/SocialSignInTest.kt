package zallevio.client.app.signin

import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.zallevio.core.bean.BeanMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import zallevio.client.app.R
import zallevio.client.app.activity.login.email.view.ActLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator

/** Google sign-in (the sign-in service is not rebuilt: the test answers as it would); Facebook's reaches its SDK's login. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SocialSignInTest {
    private val run = SignInRun()

    @After
    fun stop() = run.stop()

    @Test
    fun aGoogleAccountThatNoClientHasOffersToSignUpWithTheNumber() {
        run.start()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActLoginEmail::class.java)
            .putExtra("ObjExtraLoginEmail", BeanMapper.toJson(ObjExtraLoginEmail().apply { countryCode = "51"; cellPhone = "944333222" }))
        val email = Robolectric.buildActivity(ActLoginEmail::class.java, intent).setup().get()

        // Facebook's button opens the SDK's login screen: the manifest's settings and provider set the SDK up (Android
        // creates the provider with the program; Robolectric creates none). Facebook's servers are not reached.
        val app = ApplicationProvider.getApplicationContext<Application>()
        @Suppress("UNCHECKED_CAST")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        run.click(email, R.id.ale_btnFacebook)
        assertEquals(FacebookActivity::class.java.name, run.await { shadowOf(email).nextStartedActivityForResult }.intent.component?.className)
        run.next()

        // Google's sign-in fails (the phone lost its connection): its status is shown, nothing is sent.
        run.click(email, R.id.ale_btnGoogle)
        val failed = run.await { shadowOf(email).nextStartedActivityForResult }
        run.next()
        shadowOf(email).receiveResult(failed.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.NETWORK_ERROR)))
        assertEquals("NETWORK_ERROR", run.shownError())

        // Again: Google's account chooser opens; it answers with the account the user picked.
        run.click(email, R.id.ale_btnGoogle)
        val chooser = run.await { shadowOf(email).nextStartedActivityForResult }
        assertEquals(chooser.intent, run.next())
        val account = GoogleSignInAccount.fromAccount(Account("pedro@gmail.com", "com.google"))
        shadowOf(email).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))

        // The server knows no client of that account (5001): the sign-up offer shows the number.
        val offer = run.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("+51 944333222", offer.findViewById<TextView>(R.id.ds_txvPhone)!!.text.toString())
        run.idle(); run.idle(); run.idle()
        offer.findViewById<android.view.View>(R.id.ds_btnAccept)!!.performClick()

        assertEquals(ActMain::class.java.name, run.next().component?.className)
        assertEquals("944333222", run.await { ServiceLocator.userRepository.currentSession()?.client?.cellPhone })
    }
}
