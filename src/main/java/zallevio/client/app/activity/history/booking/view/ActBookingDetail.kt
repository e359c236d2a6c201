/*
 * Shows one past booking, decoded from a JSON intent extra, and lets the user cancel it.
 * fnSetControls fills the header fields and the destination and passenger lists from that booking.
 * The cancel button opens a confirm dialog whose callback starts the request through the
 * presenter's interactor on lifecycleScope. The activity passes itself as both view and
 * connection. subHttpResponse closes the screen after a successful cancel and shows an error
 * dialog otherwise.
 */
package zallevio.client.app.activity.history.booking.view

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.date.DateTimeHelper
import com.zallevio.core.utils.formatDecimals
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.history.booking.interfaces.BookingDetailView
import zallevio.client.app.activity.history.booking.presenter.BookingDetailPresenterImpl
import zallevio.client.app.activity.history.booking.view.adapter.AdapterBookingDestination
import zallevio.client.app.activity.history.booking.view.adapter.AdapterBookingPassenger
import zallevio.client.app.activity.history.booking.view.dialog.DialogBookingCancel
import zallevio.client.app.databinding.ActivityBookingDetailBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.net.util.ProcessHTTP

import kotlinx.coroutines.launch

class ActBookingDetail : BaseActivity(), BookingDetailView
{
    private lateinit var binding: ActivityBookingDetailBinding
    // HistoryItemHandler sends the booking as JSON; a missing extra gives null and every read below handles it.
    private val bookingResult by lazy { intent.getStringExtra("HistoryResult")?.let { BeanMapper.fromJson(it, BeanHistoryResult::class.java) } }
    // The activity is both the view and the IConnection handed down to the HTTP call.
    private val presenter by lazy { BookingDetailPresenterImpl(this, this) }

    // Both adapters take whole lists through submitList and compare items with their own diff
    // callbacks.
    private val destinationAdapter by lazy { AdapterBookingDestination(AdapterBookingDestination.BookingDestinationDiffCallback()) }
    private val passengerAdapter by lazy { AdapterBookingPassenger(AdapterBookingPassenger.PassengerDiffCallback()) }

    // Confirming the dialog cancels the booking on the server
    private val dialog by lazy {
        DialogBookingCancel(context)
        {
            // A booking that failed to load sends an empty id.
            lifecycleScope.launch { presenter.interactor.subHttpBookingCancel(bookingResult?.id ?: "") }
        }
    }
    // Kept for the two logout error codes; confirming it logs the user out from this activity.
    private val dialogError by lazy {
        DialogError(context)
        {
            lifecycleScope.launch { logoutFromActivity(this@ActBookingDetail) }
        }
    }

    override fun fnSetControls()
    {
        // The binding must be inflated and set as content before any view below is touched, since
        // it is lateinit.
        binding = ActivityBookingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.acdToolbar, true)
        // A missing booking or list shows an empty list instead of failing.
        destinationAdapter.submitList(bookingResult?.destination ?: emptyList())
        passengerAdapter.submitList(bookingResult?.passenger ?: emptyList())

        binding.apply()
        {
            // The same serviceDateTime is formatted three times to fill the day, month and time
            // fields separately.
            abdTxvDateDay.text = DateTimeHelper.strUTCtoNormal(bookingResult?.serviceDateTime, "dd")
            abdTxvDateMonth.text = DateTimeHelper.strUTCtoNormal(bookingResult?.serviceDateTime, "MMM")
            abdTxvDateHour.text = DateTimeHelper.strUTCtoNormal(bookingResult?.serviceDateTime, "HH:mm")
            abdTxvTravelId.text = bookingResult?.shortId
            abdTxvTravelType.text = bookingResult?.serviceType?.name
            abdTxvTravelOrigin.text = bookingResult?.origin?.mainText

            abdRvDestinations.layoutManager = LinearLayoutManager(context)
            // Each RecyclerView gets its own LinearLayoutManager, because one layout manager
            // cannot serve two RecyclerViews.
            abdRvDestinations.setHasFixedSize(true)
            abdRvDestinations.adapter = destinationAdapter

            abdRvPassenger.layoutManager = LinearLayoutManager(context)
            abdRvPassenger.setHasFixedSize(true)
            abdRvPassenger.adapter = passengerAdapter

            abdTxvTravelPayment.text = bookingResult?.paymentType?.name
            // The text is the currency symbol, a space, then the price passed through
            // formatDecimals with 2.
            abdTxvTravelPrice.text = "%s %s".format(bookingResult?.currencyType?.symbol, bookingResult?.price?.let { formatDecimals(2, it) })

            // The click only opens the confirm dialog; the request itself goes out from the
            // dialog's callback.
            abdBtnCancel.setSafeClickListener { dialog.alertDialog.show() }
        }
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject)
    {
        val processID = connectionObject.processID
        val resultID = connectionObject.resultID

        // Success on any other process is ignored, so only a completed cancel closes the screen.
        if (resultID == ConnectionStatus.SERVER_OK)
        {
            if (processID == ProcessHTTP.BookingHTTP.PROCESS_BOOKING_CANCEL)
                finish()
        }
        else
        {
            // A non-OK result with a body is read as a BeanConnection to get its error code and
            // detail.
            if (connectionObject.objectResponse != null)
            {
                val error = connectionObject.objectResponse as BeanConnection
                when (error.code)
                {
                    // These two codes show the server's detail in the shared dialog, whose
                    // callback logs out. Every other code, and a missing body, gets a one-off
                    // dialog with the connection message and an empty callback.
                    3002, 5001 -> dialogError.show(error.detail ?: "", true)
                    else -> DialogError(context) {}.show(connectionObject.message, false)
                }
            }
            else
                DialogError(context) {}.show(connectionObject.message, false)
        }
    }
}
