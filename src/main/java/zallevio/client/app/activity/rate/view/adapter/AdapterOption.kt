/*
 * Shows rate options as toggleable cards and keeps the chosen ones in selectedOptions, a set
 * shared by the adapter and every view holder. A tap flips the item's membership, rebinds that row
 * so its colours follow, and hands a copy of the whole selection to RateOptionsCallback.
 * RateRatingChangeListener clears this set and submits a filtered list when the rating changes.
 */
package zallevio.client.app.activity.rate.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.utils.setBackgroundTintColorRes
import com.zallevio.core.utils.setTextColorRes
import zallevio.client.app.R
import zallevio.client.app.activity.rate.view.RateOptionsCallback
import zallevio.client.app.databinding.ItemCheckBoxBinding
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse

class AdapterOption constructor(private val listener: RateOptionsCallback)
    : BaseListAdapter<BeanHistoryRateOptionResponse>(OptionDiffCallback()) {

    /**
     * The insertion order is kept, so the callback receives options in tap order, and membership
     * depends on the bean's equals and hashCode.
     */
    val selectedOptions = LinkedHashSet<BeanHistoryRateOptionResponse>()

    override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): BaseViewHolder<BeanHistoryRateOptionResponse> {
        return ViewHolder(
                ItemCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                this,
                listener,
                selectedOptions)
    }

    /**
     * The holder holds the adapter's own set instance, so changes made through selectedOptions
     * show on the next bind.
     */
    inner class ViewHolder(private val binding: ItemCheckBoxBinding,
                           adapter: AdapterOption,
                           listener: RateOptionsCallback,
                           private val selectedItems: LinkedHashSet<BeanHistoryRateOptionResponse>)
        : BaseViewHolder<BeanHistoryRateOptionResponse>(binding.root, adapter, { item, position, view ->
            // A tap toggles the option and hands the whole selection on.
            if (!selectedItems.remove(item)) selectedItems.add(item)
            /**
             * Rebinding this row lets bind repaint the card from the updated set.
             */
            notifyItemChanged(position)
            /**
             * toList copies the set, so later taps do not change the list the callback was given.
             */
            listener(selectedItems.toList(), position, view)
        }) {

        override fun bind(position: Int,
                          current: BeanHistoryRateOptionResponse,
                          previous: BeanHistoryRateOptionResponse?,
                          next: BeanHistoryRateOptionResponse?) {
            with(binding) {
                val context = root.context
                val selected = selectedItems.contains(current)
                icbTxvMessage.text = current.description

                // Selected cards get a primary-colour outline and fill with white text, and
                // unselected cards get a black outline, a transparent fill and black text.
                if (selected) {
                    icbCardView.apply {
                        strokeColor = context.getColor(R.color.colorPrimary)
                        setBackgroundTintColorRes(R.color.colorPrimary)
                        icbTxvMessage.setTextColorRes(com.zallevio.core.R.color.md_white_1000)
                    }
                } else {
                    icbCardView.apply {
                        strokeColor = context.getColor(com.zallevio.core.R.color.md_black_1000)
                        setBackgroundTintColorRes(android.R.color.transparent)
                        icbTxvMessage.setTextColorRes(com.zallevio.core.R.color.md_black_1000)
                    }
                }
            }
        }
    }

    /**
     * Items count as the same when they are equal, and their contents count as the same when their
     * ids match.
     */
    class OptionDiffCallback : DiffUtil.ItemCallback<BeanHistoryRateOptionResponse>() {

        override fun areItemsTheSame(oldItem: BeanHistoryRateOptionResponse, newItem: BeanHistoryRateOptionResponse): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BeanHistoryRateOptionResponse, newItem: BeanHistoryRateOptionResponse): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
