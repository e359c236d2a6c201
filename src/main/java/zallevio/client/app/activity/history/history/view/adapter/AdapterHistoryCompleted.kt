/*
 * Shows completed history entries as rows with driver photo, vehicle, date, price and payment
 * icon, plus a loading row. getItemViewType maps each BeanHistoryWrapper subclass to a view type,
 * and onCreateViewHolder inflates the matching binding. The DiffCallback matches rows by itemId
 * and class during list updates. Data rows report clicks to the HistoryItemHandler through an
 * ItemClickDispatcher built with a different number than the booking list uses.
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
import com.zallevio.core.utils.formatDecimals
import com.zallevio.core.utils.loadImage
import zallevio.client.app.R
import zallevio.client.app.activity.history.history.view.fragment.HistoryItemHandler
import zallevio.client.app.databinding.ItemHistoryCompletedBinding
import zallevio.client.app.databinding.ItemLoadingBinding
import zallevio.client.app.util.getVehicleIcon

class AdapterHistoryCompleted(
    private val listener: HistoryItemHandler
) : BaseListAdapter<BeanHistoryWrapper>(
    HistoryCompletedDiffCallback()
) {

    companion object {
        private const val ITEM_VIEW_TYPE_LOADING = 0
        private const val ITEM_VIEW_TYPE_DATA = 1
    }

    class HistoryCompletedDiffCallback : DiffUtil.ItemCallback<BeanHistoryWrapper>() {
        /**
         * This also checks the runtime class, so the Loading row is never treated as the same row
         * as a data Item.
         */
        override fun areItemsTheSame(
            oldItem: BeanHistoryWrapper, newItem: BeanHistoryWrapper
        ): Boolean = oldItem.itemId == newItem.itemId && oldItem::class == newItem::class

        override fun areContentsTheSame(
            oldItem: BeanHistoryWrapper, newItem: BeanHistoryWrapper
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<BeanHistoryWrapper> {
        val inflater = LayoutInflater.from(parent.context)

        // The codes come from getItemViewType, and any other value throws
        // IllegalArgumentException.
        return when (viewType) {
            ITEM_VIEW_TYPE_LOADING -> {
                val binding = ItemLoadingBinding.inflate(inflater, parent, false)
                LoadingViewHolder(
                    itemView = binding.root,
                    fragment = this
                )
            }

            ITEM_VIEW_TYPE_DATA -> {
                val binding =
                    ItemHistoryCompletedBinding.inflate(inflater, parent, false)
                ItemViewHolder(binding, this, listener)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is BeanHistoryWrapper.Item -> ITEM_VIEW_TYPE_DATA
            is BeanHistoryWrapper.Loading -> ITEM_VIEW_TYPE_LOADING
        }

    class ItemViewHolder(
        private val binding: ItemHistoryCompletedBinding,
        fragment: AdapterHistoryCompleted,
        listener: HistoryItemHandler
    ) : BaseViewHolder<BeanHistoryWrapper>(
        view = binding.root,
        contract = fragment,
        onClick = ItemClickDispatcher(listener, 2)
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

                    // This passes the driver picture URL, which is null when there is no driver,
                    // along with the unnamed drawable.
                    binding.ihcIvServicePhoto.loadImage(
                        item.driver?.pictureUrl, R.drawable.unnamed
                    )
                    // This template has no fallback, so a missing vehicle or field prints the word
                    // null, for example "null | null".
                    binding.ihcTxvServiceVehicle.text =
                        "${item.vehicle?.make} | ${item.vehicle?.licensePlate}"
                    // The pattern gives the full weekday, the day of month and a 24-hour time,
                    // such as "Monday 05 | 14:30" in an English locale.
                    binding.ihcTxvServiceDate.text =
                        DateTimeHelper.strUTCtoNormal(item.serviceDateTime, "EEEE dd | HH:mm")
                    // The currency symbol is followed by the price formatted by formatDecimals
                    // with 2. A null symbol or price drops that part, so a null price shows only
                    // the symbol.
                    binding.ihcTxvServicePrice.text =
                        "${item.currencyType?.symbol ?: ""}" + "${
                            item.price?.let { formatDecimals(2, it) } ?: ""
                        }"
                    // When the payment type or its id is null, the core money drawable is used
                    // instead.
                    binding.ihcIvServicePayment.setImageResource(
                        item.paymentType?.id?.getVehicleIcon(false)
                            ?: com.zallevio.core.R.drawable.vector_ic_money_c
                    )
                    // When dispatch is true the vehicle line is hidden. The else branch resets it
                    // to visible, because a recycled holder keeps the visibility of the row it
                    // showed before.
                    binding.ihcTxvServiceVehicle.visibility =
                        if (item.dispatch) View.GONE else View.VISIBLE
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
