/*
 * Runs the courier contact presenter with a view that records each call as a tagged string and a
 * connection whose methods do nothing, then submits three forms in order. The recorded list shows
 * which field is checked first and that a complete form reaches returnContact unchanged.
 */
package zallevio.client.app.activity

import androidx.test.core.app.ApplicationProvider
import com.zallevio.core.CoreApplication
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactView
import zallevio.client.app.activity.courier.contact.presenter.CourierContactPresenterImpl

/** The courier contact form: the first missing field is reported, a full one goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class CourierContactPresenterTest {

    /**
     * Errors are stored with an "error:" prefix and contacts as "contact:" with comma-joined
     * fields, so one list keeps both kinds in call order.
     */
    private val shown = mutableListOf<String>()

    private val presenter = CourierContactPresenterImpl(ApplicationProvider.getApplicationContext(),
        object : CourierContactView {
            override fun showError(cErrorMessage: String) { shown += "error:$cErrorMessage" }
            override fun returnContact(name: String, countryCode: String, phoneNumber: String) {
                shown += "contact:$name,$countryCode,$phoneNumber"
            }
        },
        object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) {}
            override fun showProgressDialog(process: Any, message: String?) {}
            override fun closeProgressDialog(process: Any) {}
        })

    @Test
    fun missingNameThenMissingPhoneThenTheContact() {
        // With both the name and the phone empty, only the name is reported. Once the name is
        // given, the phone is reported. With both given, the contact goes back.
        presenter.validateAndSubmit("", "51", "")
        presenter.validateAndSubmit("Ana", "51", "")
        presenter.validateAndSubmit("Ana", "51", "987654321")

        assertEquals(listOf(
            "error:Ingresa el nombre del contacto",
            "error:Ingresa el teléfono del contacto",
            "contact:Ana,51,987654321"), shown)
    }
}
