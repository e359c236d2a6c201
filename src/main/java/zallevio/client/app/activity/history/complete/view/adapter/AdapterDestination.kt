/*
 * Shows a trip's destination addresses as RecyclerView rows. The diff callback given to the
 * constructor, such as DestinationDiffCallback, decides which rows change when the list is
 * updated. onCreateViewHolder inflates each row, and ViewHolder.bind fills it from the current
 * address, using the next address to decide on the connecting line.
 */
package zallevio.client.app.activity.history.complete.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.databinding.ItemDestinationBinding
import zallevio.client.logic.model.bean.history.BeanHistoryAddress

internal class AdapterDestination(callback: DiffUtil.ItemCallback<BeanHistoryAddress>) : BaseListAdapter<BeanHistoryAddress>(callback) {

    class DestinationDiffCallback : DiffUtil.ItemCallback<BeanHistoryAddress>() {
        /**
         * Rows are matched by id, so an address whose text changes under the same id is redrawn in
         * place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: BeanHistoryAddress, newItem: BeanHistoryAddress): Boolean = oldItem.id == newItem.id
        /**
         * Uses the bean's equals, so any field difference triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: BeanHistoryAddress, newItem: BeanHistoryAddress): Boolean = oldItem == newItem
    }

    class ViewHolder(val binding: ItemDestinationBinding, adapter: AdapterDestination) : BaseViewHolder<BeanHistoryAddress>(binding.root, adapter) {
        override fun bind(position: Int, current: BeanHistoryAddress, previous: BeanHistoryAddress?, next: BeanHistoryAddress?) {
            binding.txvServiceDestination.text = current.mainText
            binding.txvServiceDestinationSecondary.apply {
                text = current.secondaryText
                // An address with null secondary text shows no second line.
                isVisible = current.secondaryText != null
            }
            // the connecting line is only drawn when another destination follows
            binding.viewBottom.isVisible = next != null
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanHistoryAddress> = ViewHolder(ItemDestinationBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
}
