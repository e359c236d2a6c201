/*
 * Shows the details of one completed trip, taken from a JSON intent extra and parsed lazily on
 * first read. fnSetControls inflates the view binding, hands the trip's destinations to a
 * RecyclerView adapter and fills the text and image views with the trip's date, price, origin,
 * driver, vehicle and payment. It also builds a preview map image URL from the client's base URL,
 * the session's client id, the trip id and a pixel size worked out from the current screen width
 * and density.
 */
package zallevio.client.app.activity.history.complete.view

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.date.DateTimeHelper
import com.zallevio.core.utils.formatDecimals
import com.zallevio.core.utils.loadImage
import zallevio.client.app.R
import zallevio.client.app.activity.history.complete.interfaces.CompleteDetailView
import zallevio.client.app.activity.history.complete.view.adapter.AdapterDestination
import zallevio.client.app.databinding.ActivityCompleteDetailBinding
import zallevio.client.app.util.getCardBrandIcon
import zallevio.client.app.util.getVehicleIcon
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.util.ClientPreferences

class ActCompleteDetail: BaseActivity(), CompleteDetailView {
    private lateinit var binding: ActivityCompleteDetailBinding
    /**
     * HistoryItemHandler sends the result as JSON under "HistoryResult". Null when the extra is missing, so every read below goes through a safe call.
     */
    private val historyResult by lazy { intent.getStringExtra("HistoryResult")?.let { BeanMapper.fromJson(it, BeanHistoryResult::class.java) } }
    private val adapter by lazy { AdapterDestination(AdapterDestination.DestinationDiffCallback()) }
    private val adapterDestination by lazy { AdapterDestination(AdapterDestination.DestinationDiffCallback()) }

    override fun fnSetControls() {
        // binding is lateinit, so it must be assigned here before any view access below; reading
        // it earlier throws UninitializedPropertyAccessException.
        binding = ActivityCompleteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.acdToolbar, true)
        // When the extra is missing, an empty list is submitted, so the destinations list shows no
        // rows.
        adapterDestination.submitList(historyResult?.destination ?: listOf())

        binding.apply {
            //data
            val baseUrl = ClientPreferences.clientUrl
            val baseMap = "${baseUrl}history/completed/preview"
            val clientId = ServiceLocator.userRepository.getSession()?.client?.id
            val serviceId = historyResult?.id
            val density: Float
            val screenWidth: Float
            // On API 30 and up, the width comes from the window bounds and the density from the
            // system Resources. Older levels read both from the default display's DisplayMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
                density = Resources.getSystem().displayMetrics.density
                screenWidth = windowMetrics.bounds.width().toFloat()
            } else {
                val metrics = DisplayMetrics()
                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                screenWidth = metrics.widthPixels.toFloat()
                density = metrics.density
            }
            // screen width in dp minus a 48dp margin, converted back to px
            val width = (((screenWidth / density).toInt() - 48) * density).toInt()
            val height = 150F * density
            // With 1080 px at density 2.75: 392 dp minus 48 is 344 dp, or 946 px. Width is sent in
            // pixels, and so is height (150 dp converted to px).
            val imgUrl = "$baseMap?client_id=$clientId&service_id=$serviceId&height=${height.toInt()}&width=$width"
            //mapa
            acdTxvDriverModel.visibility = View.VISIBLE
            acdTxvServiceOriginSecondary.visibility = View.VISIBLE
            // The map placeholder drawable is passed along with the built URL.
            acdHvServiceMap.loadImage(imgUrl, com.zallevio.core.R.drawable.map_placeholder)
            //date
            acdTxvServiceDate.text = DateTimeHelper.strUTCtoNormal(historyResult?.serviceDateTime, "dd MMM yyyy | HH:mm")
            //price
            acdTxvPrice.text = String.format("%s %s", historyResult?.currencyType?.symbol, historyResult?.price?.let { formatDecimals(2, it) })
            //origin
            acdTxvServiceOrigin.text = historyResult?.origin?.mainText
            acdTxvServiceOriginSecondary.text = historyResult?.origin?.secondaryText
            //adapter
            acdRvDestinations.apply {
                layoutManager = LinearLayoutManager(this@ActCompleteDetail.context, LinearLayoutManager.VERTICAL, false)
                // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
                // size.
                setHasFixedSize(true)
                adapter = adapterDestination
            }
            //driver
            acdIvDriverPhoto.loadImage(historyResult?.driver?.pictureUrl, R.drawable.unnamed)
            // First name and first last name are joined by a space.
            acdTxvDriverName.text = String.format("%s %s", historyResult?.driver?.firstName, historyResult?.driver?.firstLastName)
            acdTxvDriverModel.text = String.format("%s %s - %s", historyResult?.vehicle?.model, historyResult?.vehicle?.vehicleType, historyResult?.vehicle?.licensePlate)
            // With no driver or no rating, 5.0 is shown, formatted to one decimal.
            acdTxvDriverRating.text = formatDecimals(1, historyResult?.driver?.rating ?: 5.0)
            //secondary data
            acdTxvId.text = historyResult?.shortId
            //payment
            acdIvServiceType.setImageResource(historyResult?.serviceType?.let { it.id.getVehicleIcon(true) } ?: com.zallevio.core.R.drawable.vector_ic_bug_report_outline)
            acdTxvServiceType.text = historyResult?.serviceType?.name
            // Payment type ids go through the same mapper with false. With no payment type, the
            // same bug-report fallback applies.
            acdIvPaymentType.setImageResource(historyResult?.paymentType?.let { it.id.getVehicleIcon(false) } ?: com.zallevio.core.R.drawable.vector_ic_bug_report_outline)
            acdTxvPaymentType.text = historyResult?.paymentType?.name
            // When the payment has a card, this block replaces the icon and text set on the two
            // lines above. It must stay after them, or the card brand and masked number would be
            // overwritten.
            historyResult?.paymentType?.card?.let {
                acdIvPaymentType.setImageResource(it.brand.getCardBrandIcon())
                acdTxvPaymentType.text = "•••• ${it.lastCardNumber}"
            }
        }
    }

    companion object
}
