/*
 * Displays one finished service, parsed from the HistoryResult intent extra as JSON: a map
 * preview, date, price, origin, destinations, driver, vehicle, short id, service type and payment.
 * fnSetControls inflates the binding, fills the destination adapter and sets each view from
 * historyResult, reading every field through safe calls. The dispatch flag chooses how the map
 * image URL is built and also hides the vehicle line and the origin's secondary text.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.view

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.history.complete.interfaces.CompleteDetailView
import com.belrofen.taxi.apocalypse.activity.history.complete.presenter.CompleteDetailPresenterImpl
import com.belrofen.taxi.apocalypse.activity.history.complete.view.adapter.AdapterDestination
import com.belrofen.taxi.databinding.ActivityCompleteDetailBinding
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.model.icon
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.utils.loadCircleImage
import pe.com.dorravio.utils.loadImage
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.renlerel.util.Enums
import pe.com.renlerel.util.Util

class ActCompleteDetail : NXActivity(), CompleteDetailView {

    private lateinit var binding: ActivityCompleteDetailBinding
    /**
     * Parsed once, on first access, from the HistoryResult string extra. The code treats the
     * result as nullable throughout.
     */
    private val historyResult by lazy { BeanMapper.fromJson((intent.getStringExtra("HistoryResult")), BeanHistoryResult::class.java) }
    /**
     * The activity is passed both as the view and as the IConnection, so it must be an IConnection
     * through its supertype.
     */
    private val presenter by lazy { CompleteDetailPresenterImpl(this, this) }

    private val destinationAdapter by lazy { AdapterDestination() }

    override fun fnSetControls() {
        binding = ActivityCompleteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.acdToolbar, true)

        // With no history result an empty list is passed, so the destination list has no rows.
        destinationAdapter.setDestinations(historyResult?.destination ?: emptyList<Any>())

        val wm = ApplicationClass.getInstance2().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Converts the screen width to dp, subtracts 48 dp and converts back to pixels; for
        // example, 1080 px at density 3 gives 360 dp, then 312 dp, then 936 px.
        val width = (((metrics.widthPixels / metrics.density).toInt() - 48) * metrics.density).toInt()
        // The map view's 150 dp height, in pixels like the width.
        val height = (150 * metrics.density).toInt()
        // Dispatch services use the server preview path. All others build a client history URL
        // with the same height and computed width.
        val mapUrl = if (historyResult != null && historyResult!!.dispatch){
            // Dispatch services take their preview path from the server base URL.
            val url = Util.buildServerUrl(ApplicationClass.getInstance2(), Enums.ParamProperties.URL_SERVER)
            // The replace calls bind to the preview string before the plus, so only the path's
            // @alto and @ancho placeholders are filled with the height and width; the base URL is
            // left as is.
            url + "${historyResult?.preview}"
                .replace("@alto", height.toString())
                .replace("@ancho", width.toString())
        } else {
            // Other services build the preview URL from the client base URL, the stored client id
            // and the service id, with height and width passed as query parameters.
            val url = ClientPreferences.clientUrl
            url + "history/completed/preview?client_id=${NexusDao.getClient()?.id}&service_id=${historyResult?.id}" +
                    "&height=${height}&width=${width}"
        }
        // This line and the next hide the vehicle text and the origin's secondary text for
        // dispatch services only.
        binding.driverModelText.visibility = if (historyResult != null && historyResult!!.dispatch) View.GONE else View.VISIBLE
        binding.serviceOriginSecondaryText.visibility = if (historyResult != null && historyResult!!.dispatch) View.GONE else View.VISIBLE
        binding.acdHvServiceMap.loadImage(mapUrl, R.drawable.map_placeholder)
        // Converts the UTC service time to a day, short month and year followed by hours and
        // minutes, separated by a bar.
        binding.serviceDateText.text = NXDateTime.strUTCtoNormal(historyResult?.serviceDateTime, "dd MMM yyyy | HH:mm")

        val symbol = historyResult?.currencyType?.symbol
        val price = historyResult?.price?.formatDecimal(2)
        // The price is rounded to two decimals and placed after the currency symbol with a space
        // between them.
        binding.priceText.text = String.format("%s %s", symbol, price)
        binding.serviceOriginText.text = historyResult?.origin?.mainText
        binding.serviceOriginSecondaryText.text = historyResult?.origin?.secondaryText

        binding.destinationsList.layoutManager = LinearLayoutManager(context)
        // Fixed size lets RecyclerView skip re-measuring the list when the adapter reports item
        // changes.
        binding.destinationsList.setHasFixedSize(true)
        binding.destinationsList.adapter = destinationAdapter

        binding.acdIvDriverPhoto.loadCircleImage(historyResult?.driver?.pictureUrl)
        binding.driverNameText.text = String.format("%s %s", historyResult?.driver?.firstName, historyResult?.driver?.firstLastName)

        val vehicle = historyResult?.vehicle
        binding.driverModelText.text = String.format("%s %s - %s", vehicle?.model, vehicle?.vehicleType, vehicle?.licensePlate)
        // A driver with no rating shows 5.0, formatted to one decimal.
        val rating = historyResult?.driver?.rating ?: 5.0
        binding.driverRatingText.text = rating.formatDecimal(1)

        binding.idText.text = historyResult?.shortId
        val serviceType = historyResult?.serviceType
        // When there is no service type, or icon yields null, the bug-report drawable from the
        // other R class is used.
        binding.serviceTypeIcon.setImageResource(serviceType?.icon(true) ?: com.belrofen.taxi3555555.R.drawable.svg_bug_report)
        binding.serviceTypeText.text = serviceType?.name

        val paymentType = historyResult?.paymentType
        // The same fallback applies to the payment type icon.
        binding.paymentTypeIcon.setImageResource(paymentType?.icon(false) ?: com.belrofen.taxi3555555.R.drawable.svg_bug_report)
        binding.paymentTypeText.text = paymentType?.name
        // A card payment replaces the icon and text set just above with the card's own icon and
        // masked number.
        paymentType?.card?.let { card ->
            binding.paymentTypeIcon.setImageResource(card.icon())
            // Four bullet characters stand in for the hidden digits, followed by the card's
            // lastCardNumber.
            binding.paymentTypeText.text = "\u2022\u2022\u2022\u2022 ${card.lastCardNumber}"
        }

    }

    companion object

}
