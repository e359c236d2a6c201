/*
 * Shows BeanOngoingResponse items in a RecyclerView, one ItemHistoryAssignedBinding row each, and
 * passes the HistoryItemHandler to every holder. HistoryAssignedDiffCallback matches rows by id
 * and redraws a row only when equals reports changed content. ViewHolder.bind fills the row with
 * the driver photo and name, service date, price, status and final destination.
 */
package zallevio.client.app.activity.history.history.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.utils.formatDecimals
import com.zallevio.core.utils.loadImage
import com.zallevio.core.utils.date.DateTimeHelper
import zallevio.client.app.R
import zallevio.client.app.activity.history.history.view.fragment.HistoryItemHandler
import zallevio.client.app.databinding.ItemHistoryAssignedBinding
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

class AdapterHistoryAssigned(
    val listener: HistoryItemHandler
) : BaseListAdapter<BeanOngoingResponse>(HistoryAssignedDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemHistoryAssignedBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            this,
            listener
        )
    }

    class HistoryAssignedDiffCallback : DiffUtil.ItemCallback<BeanOngoingResponse>() {
        override fun areContentsTheSame(oldItem: BeanOngoingResponse, newItem: BeanOngoingResponse): Boolean =
            oldItem == newItem

        /**
         * A matching id marks the same booking, so an edited booking is shown as a change rather
         * than a removal and insert.
         */
        override fun areItemsTheSame(oldItem: BeanOngoingResponse, newItem: BeanOngoingResponse): Boolean =
            oldItem.id == newItem.id
    }

    class ViewHolder(
        val binding: ItemHistoryAssignedBinding,
        adapter: AdapterHistoryAssigned,
        listener: HistoryItemHandler
    ) : BaseViewHolder<BeanOngoingResponse>(binding.root, adapter, listener) {
        override fun bind(
            position: Int,
            current: BeanOngoingResponse,
            previous: BeanOngoingResponse?,
            next: BeanOngoingResponse?
        ) {
            val driver = current.driver

            with(binding) {
                // A null driver passes a null URL, and the unnamed drawable is given as the
                // fallback image.
                ihaIvServicePhoto.loadImage(driver?.pictureUrl, R.drawable.unnamed)
                // Example: first name set and last name null gives the first name plus a trailing
                // space; a null driver gives empty text.
                ihaTxvServiceDriver.text =
                    if (driver != null) (driver.firstName ?: "") + " " + (driver.firstLastName ?: "") else ""

                // Converts the UTC service time into local text with weekday, day, then hour and
                // minute.
                ihaTxvServiceDate.text =
                    DateTimeHelper.strUTCtoNormal(current.serviceDateTime, "EEEE dd | HH:mm")

                val currencySymbol = current.currencyType?.symbol ?: ""
                // A null price leaves only the symbol; a null symbol and a null price together
                // give empty text.
                val formattedPrice = current.price?.let { formatDecimals(2, it) } ?: ""

                ihaTxvServicePrice.text = String.format("%s%s", currencySymbol, formattedPrice)

                ihaTxvServiceStatus.text = current.statusType?.name ?: ""

                // A null list falls back to empty text, but a non-null list must hold at least one
                // destination, since last() throws on an empty list.
                ihaTxvServiceDestinationMain.text = current.destinations?.last()?.mainText ?: ""
                ihaTxvServiceDestinationSecondary.text = current.destinations?.last()?.secondaryText ?: ""
            }
        }

    }

}
