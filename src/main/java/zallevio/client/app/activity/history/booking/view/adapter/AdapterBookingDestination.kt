/*
 * Shows booking history addresses as rows holding each address's mainText. The adapter passes its
 * item callback to BaseListAdapter, onCreateViewHolder inflates item_booking_destination into a
 * ViewHolder that keeps the binding and this adapter, and bind fills the row.
 * BookingDestinationDiffCallback decides which rows match across list updates and which must be
 * redrawn.
 */
package zallevio.client.app.activity.history.booking.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.R
import zallevio.client.app.databinding.ItemBookingDestinationBinding
import zallevio.client.logic.model.bean.history.BeanHistoryAddress

// List adapter for BeanHistoryAddress destination items
class AdapterBookingDestination(
    differentItemCallback: DiffUtil.ItemCallback<BeanHistoryAddress>
) : BaseListAdapter<BeanHistoryAddress>(differentItemCallback) {

    /** Creates a [ViewHolder] instance for destination item layout. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanHistoryAddress> {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row root's layout params apply.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_destination, parent, false)
        return ViewHolder(ItemBookingDestinationBinding.bind(itemView), this)
    }

    /** ViewHolder for rendering booking destination item. */
    class ViewHolder(
        val binding: ItemBookingDestinationBinding, adapter: AdapterBookingDestination
    ) : BaseViewHolder<BeanHistoryAddress>(binding.root, adapter) {
        /**
         * Binds destination info to the view.
         */
        override fun bind(position: Int, current: BeanHistoryAddress, previousItem: BeanHistoryAddress?, nextItem: BeanHistoryAddress?) {
            val historyStopPointer = current as BeanHistoryAddress
            // Only mainText reaches the row.
            binding.ibdTxvDestination.text = historyStopPointer.mainText
        }
    }

    class BookingDestinationDiffCallback : DiffUtil.ItemCallback<BeanHistoryAddress>() {
        override fun areItemsTheSame(oldItem: BeanHistoryAddress, newItem: BeanHistoryAddress): Boolean {
            // Rows match by id alone, so an address edited under the same id is rebound in place
            // rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BeanHistoryAddress, newItem: BeanHistoryAddress): Boolean {
            // Runs only for rows already matched by id; any difference by equals triggers a
            // rebind.
            return oldItem == newItem
        }
    }
}
