/*
 * Builds one view holder of the chat adapter on a plain FrameLayout parent and binds a guest line
 * to it twice: once with a null date and once with a day/month/year date. Each time it checks that
 * the body is shown and that the hour text is not blank.
 */
package zallevio.client.app.activity

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.activity.chat.view.adapter.AdapterMessage
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse

/** A chat line whose date is missing or not in the server's pattern is shown at the current time. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class AdapterMessageTest {

    @Test
    fun aLineWithoutAReadableDateIsStillShown() {
        val adapter = AdapterMessage(AdapterMessage.OngoingMessageDiffCallback())
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0) as AdapterMessage.ViewHolder
        for (date in listOf(null, "21/12/2026 10:00")) {
            // me = false puts the line on the guest side, which is why the guest message and hour
            // views are the ones read.
            holder.bind(0, BeanOngoingMessageResponse(body = "Ya llegué", createdDate = date, me = false), null, null)
            assertEquals("Ya llegué", holder.binding.imTxvMessageGuest.text.toString())
            assertTrue(holder.binding.imTxvHourGuest.text.isNotBlank())
        }
    }
}
