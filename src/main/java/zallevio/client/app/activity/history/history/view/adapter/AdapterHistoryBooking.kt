/*
 * Shows booked history entries as rows with date, service and route, plus a loading row. Each
 * BeanHistoryWrapper subclass maps to a view type, and onCreateViewHolder inflates the matching
 * binding for it. The DiffCallback lets list updates keep rows matched by itemId and class. Data
 * rows send clicks to the HistoryItemHandler through an ItemClickDispatcher.
 */
package zallevio.client.app.activity.history.history.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.adapter.click.ItemClickDispatcher
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.adapter.interfaces.BaseAdapterContract
import com.zallevio.core.utils.date.DateTimeHelper
import zallevio.client.app.activity.history.history.view.fragment.HistoryItemHandler
import zallevio.client.app.databinding.ItemHistoryBookingBinding
import zallevio.client.app.databinding.ItemLoadingBinding
import kotlin.collections.last

class AdapterHistoryBooking(
    private val listener: HistoryItemHandler
) : BaseListAdapter<BeanHistoryWrapper>(HistoryBookingDiffCallback()) {

    /**
     * These view type codes are shared by getItemViewType and onCreateViewHolder, so both must
     * change together.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_LOADING = 0
        private const val ITEM_VIEW_TYPE_DATA = 1
    }

    class HistoryBookingDiffCallback : DiffUtil.ItemCallback<BeanHistoryWrapper>() {
        /**
         * Comparing the class as well as itemId keeps an Item and the Loading row from being
         * matched, even if their ids were equal.
         */
        override fun areItemsTheSame(
            oldItem: BeanHistoryWrapper, newItem: BeanHistoryWrapper
        ): Boolean = oldItem.itemId == newItem.itemId && oldItem::class == newItem::class

        /**
         * Item is a data class, so this compares the wrapped result field by field; Loading is a
         * single object and equals only itself.
         */
        override fun areContentsTheSame(
            oldItem: BeanHistoryWrapper, newItem: BeanHistoryWrapper
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<BeanHistoryWrapper> {
        val inflater = LayoutInflater.from(parent.context)

        // Any code other than the two constants throws IllegalArgumentException.
        return when (viewType) {
            ITEM_VIEW_TYPE_LOADING -> {
                val binding = ItemLoadingBinding.inflate(inflater, parent, false)
                LoadingViewHolder(binding.root, this)
            }

            ITEM_VIEW_TYPE_DATA -> {
                val binding =
                    ItemHistoryBookingBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding, this, listener)
            }

            else -> throw IllegalArgumentException("Unknown viewType")
        }
    }

    /**
     * The when over the sealed class is exhaustive, so a new subclass cannot compile until it gets
     * a view type here.
     */
    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is BeanHistoryWrapper.Loading -> ITEM_VIEW_TYPE_LOADING
            is BeanHistoryWrapper.Item -> ITEM_VIEW_TYPE_DATA
        }

    class ItemViewHolder(
        private val binding: ItemHistoryBookingBinding,
        fragment: AdapterHistoryBooking,
        listener: HistoryItemHandler
    ) : BaseViewHolder<BeanHistoryWrapper>(
        view = binding.root,
        contract = fragment,
        onClick = ItemClickDispatcher(listener, 1)
    ) {

        override fun bind(
            position: Int,
            current: BeanHistoryWrapper,
            previousItem: BeanHistoryWrapper?,
            nextItem: BeanHistoryWrapper?
        ) {
            when (current) {
                is BeanHistoryWrapper.Item -> {
                    val item = current.data
                    // The same serviceDateTime is formatted three times with different patterns,
                    // giving the day of month, a short month name and a 24-hour time, such as 05
                    // and 14:30.
                    binding.ihbTxvServiceDay.text =
                        DateTimeHelper.strUTCtoNormal(item.serviceDateTime, "dd")
                    binding.ihbTxvServiceMonth.text =
                        DateTimeHelper.strUTCtoNormal(item.serviceDateTime, "MMM")
                    binding.ihbTxvServiceTime.text =
                        DateTimeHelper.strUTCtoNormal(item.serviceDateTime, "HH:mm")
                    // A missing service type or payment name becomes empty text, so with only a
                    // payment named Cash the row reads " | Cash".
                    binding.ihbTxvServiceTypeAndPayment.text =
                        "${item.serviceType?.name ?: ""} | ${item.paymentType?.name ?: ""}"
                    binding.ihbTxvServiceOriginMain.text =
                        item.origin?.mainText ?: ""
                    binding.ihbTxvServiceOriginSecundary.text =
                        item.origin?.secondaryText ?: ""
                    // The row shows the last stop of the destination list; a null list gives empty
                    // text, while an empty list makes last() throw NoSuchElementException.
                    binding.ihbTxvServiceDestinationMain.text =
                        item.destination?.last()?.mainText ?: ""
                    binding.ihbTxvServiceDestinationSecundary.text =
                        item.destination?.last()?.secondaryText ?: ""
                }

                is BeanHistoryWrapper.Loading -> {
                }
            }
        }
    }

    class LoadingViewHolder(
        itemView: View, fragment: BaseAdapterContract<BeanHistoryWrapper>
    ) : BaseViewHolder<BeanHistoryWrapper>(itemView, fragment) {
        override fun bind(
            position: Int,
            current: BeanHistoryWrapper,
            previousItem: BeanHistoryWrapper?,
            nextItem: BeanHistoryWrapper?
        ) {
            // The loading row has nothing to bind.
        }
    }
}
