/*
 * Shows a booking's passengers as rows with full name and cell phone. The adapter passes its item
 * callback to BaseListAdapter, onCreateViewHolder inflates item_passenger into a ViewHolder
 * holding the binding and this adapter, and bind fills each row from its position and passenger.
 * PassengerDiffCallback matches rows by id and rebinds them when equals reports a change.
 */
package zallevio.client.app.activity.history.booking.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.R
import zallevio.client.app.databinding.ItemPassengerBinding
import zallevio.client.logic.model.bean.common.BeanPassenger

/**
 * [AdapterBookingPassenger] displays passenger information in a list format.
 * Uses DiffUtil to efficiently update list items.
 */
class AdapterBookingPassenger(
    différentItemCallback: DiffUtil.ItemCallback<BeanPassenger>
) : BaseListAdapter<BeanPassenger>(différentItemCallback) {

    /**
     * Creates the passenger item ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanPassenger> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_passenger, parent, false)
        return ViewHolder(ItemPassengerBinding.bind(itemView), this)
    }

    /**
     * ViewHolder class.
     */
    class ViewHolder(val binding: ItemPassengerBinding, adapter: AdapterBookingPassenger) :
        BaseViewHolder<BeanPassenger>(binding.root, adapter) {

        /**
         * Bind the passenger data to the view and handles the UI visibility logic.
         */
        @Suppress("NAME_SHADOWING")
        override fun bind(position: Int, current: BeanPassenger, previousItem: BeanPassenger?, nextItem: BeanPassenger?) {
            val current = current as BeanPassenger
            // GONE takes no space, so with three passengers ipViewFirst is absent at position 0
            // and shown at 1 and 2.
            binding.ipViewFirst.visibility = if (position == 0) View.GONE else View.VISIBLE
            // Null parts become empty but the space stays: firstName "Ana" with null firstLastName
            // gives "Ana ", and both null give a single space.
            val nameText = "${current.firstName ?: ""} ${current.firstLastName ?: ""}"
            binding.ipTxvName.text = nameText
            binding.ibdTxvPhone.text = current.cellPhone
        }
    }

    /**
     * DiffUtil callback to optimize passenger data changes.
     */
    class PassengerDiffCallback : DiffUtil.ItemCallback<BeanPassenger>() {
        override fun areItemsTheSame(oldItem: BeanPassenger, newItem: BeanPassenger): Boolean {
            // Same id means same row, so an edited passenger updates that row in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BeanPassenger, newItem: BeanPassenger): Boolean {
            // Checked only after ids match; inequality by equals rebinds the row.
            return oldItem == newItem
        }
    }
}
