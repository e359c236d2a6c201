/*
 * Shows one past booking, decoded from the JSON intent extra "HistoryResult", and lets the user
 * cancel it. fnSetControls fills the date, id, service type, origin, payment and price fields, and
 * two lists of destinations and passengers. The cancel button opens a confirmation dialog whose
 * action goes through the presenter. The activity itself is handed over as the connection, and
 * subHttpResponse handles replies: a successful cancel closes the screen, codes 3002 and 5001 open
 * an error dialog that logs out, and any other failure shows a plain error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.history.booking.interfaces.BookingDetailView
import com.belrofen.taxi.apocalypse.activity.history.booking.presenter.BookingDetailPresenterImpl
import com.belrofen.taxi.apocalypse.activity.history.booking.view.adapter.AdapterBookingDestination
import com.belrofen.taxi.apocalypse.activity.history.booking.view.adapter.AdapterBookingPassenger
import com.belrofen.taxi.apocalypse.activity.history.booking.view.dialog.DialogBookingCancel
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityBookingDetailBinding
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.views.setSafeClickListener

class ActBookingDetail: NXActivity(), BookingDetailView {

    companion object

    private lateinit var binding: ActivityBookingDetailBinding

    /**
     * Parsed on first access, and every caller treats the result as nullable.
     */
    private val historyResult by lazy {
        BeanMapper.fromJson(intent.getStringExtra("HistoryResult"), BeanHistoryResult::class.java)
    }

    /**
     * The activity serves both as the view and as the connection given to the presenter.
     */
    private val presenter by lazy { BookingDetailPresenterImpl(this, this) }
    private val adapterDestinations by lazy { AdapterBookingDestination() }
    private val adapterPassengers by lazy { AdapterBookingPassenger() }

    private val dialogCancel by lazy {
        // Confirming cancels the booking shown; with no parsed history result the id sent is an
        // empty string.
        DialogBookingCancel(context) {
            presenter.cancelBooking(historyResult?.id ?: "")
        }
    }

    private val dialogError by lazy {
        // Its callback logs the user out; this shared dialog is used only for the two
        // session-ending codes in subHttpResponse.
        DialogError(context) {
            logout()
        }
    }

    override fun fnSetControls() {
        binding = ActivityBookingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.acdToolbar, displayHome = true)

        // Adapters receive their data before they are attached below, and null lists become empty
        // lists.
        adapterDestinations.setDestinations(historyResult?.destination ?: listOf())
        adapterPassengers.setPassengers(historyResult?.passenger ?: listOf())

        binding.apply {
            // The same UTC service time is reformatted three times, giving the day of month, the
            // short month name and the 24-hour time.
            txvDateDay.text = NXDateTime.strUTCtoNormal(historyResult?.serviceDateTime, "dd")
            txvDateMonth.text = NXDateTime.strUTCtoNormal(historyResult?.serviceDateTime, "MMM")
            txvDateHour.text = NXDateTime.strUTCtoNormal(historyResult?.serviceDateTime, "HH:mm")
            txvTravelId.text = historyResult?.shortId
            txvTravelType.text = historyResult?.serviceType?.name
            txvTravelOrigin.text = historyResult?.origin?.mainText

            rvDestinations.layoutManager = LinearLayoutManager(context)
            rvDestinations.setHasFixedSize(true)
            rvDestinations.adapter = adapterDestinations

            abdRvPassenger.layoutManager = LinearLayoutManager(context)
            abdRvPassenger.setHasFixedSize(true)
            abdRvPassenger.adapter = adapterPassengers

            txvTravelPayment.text = historyResult?.paymentType?.name
            // Joins the currency symbol and the price, passed through formatDecimal(2), with a
            // single space.
            txvTravelPrice.text = "%s %s".format(historyResult?.currencyType?.symbol, historyResult?.price?.formatDecimal(2))

            // The cancel dialog is built lazily, on the first tap.
            abdBtnCancel.setSafeClickListener {
                dialogCancel.show()
            }
        }
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        val resultID = nxConnectionObject.resultID

        // Only a successful reply for the cancel process closes the screen; successful replies for
        // other process IDs are ignored.
        if (resultID == NXConnectionUtil.SERVER_OK) {
            if (processID == ProcessHTTP.BookingHTTP.PROCESS_BOOKING_CANCEL) {
                finishScreen()
            }
        } else {
            // On failure the server body, when present, is cast to BeanConnection so its code and
            // detail can be read.
            val response = nxConnectionObject.objectResponse

            if (response != null) {
                val beanResponse = response as BeanConnection
                when (beanResponse.code) {
                    // These codes show the dialog that logs the user out
                    in listOf(3002, 5001) -> dialogError.showMessage(beanResponse.detail, true)
                    else -> {
                        // Other codes show the connection message rather than the body's detail.
                        showError(nxConnectionObject.message)
                    }
                }
            } else {
                showError(nxConnectionObject.message)
            }
        }
    }

    /**
     * Creates a new DialogError on each call, with an empty callback and false passed to
     * showMessage, unlike the shared logout dialog, which passes true.
     */
    private fun showError(msg: String) {
        DialogError(context) {

        }.showMessage(msg, false)
    }

    /**
     * Closes the activity; subHttpResponse calls it after a successful cancel.
     */
    fun finishScreen() {
        finish()
    }
}
