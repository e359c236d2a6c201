package zallevio.client.app.activity.passenger.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.R
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.activity.passenger.view.fragment.ContactRefreshCallback
import zallevio.client.app.databinding.ItemChooseBinding
import zallevio.client.logic.model.bean.profile.BeanProfileContact

/**
 * AdapterCorporate is a custom RecyclerView adapter that extends the BaseListAdapter class.
 * It is used to display a list of profile contacts.
 */
class AdapterCorporate(private val listener: ContactRefreshCallback)
    : BaseListAdapter<BeanProfileContact>(CorporateDiffCallback()) {

    /**
     * Position whose check mark is shown, and -1 means no row is selected. Rows read it only on
     * bind, so a change shows only after the affected rows are rebound.
     */
    var checkedPosition: Int = -1

    /**
     * CorporateDiffCallback is a class that compares two BeanProfileContact objects.
     */
    class CorporateDiffCallback : DiffUtil.ItemCallback<BeanProfileContact>() {
        /**
         * Rows are matched by id, while equals on BeanProfileContact decides whether a matched row
         * is rebound.
         */
        override fun areItemsTheSame(oldItem: BeanProfileContact,
            newItem: BeanProfileContact): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BeanProfileContact,
            newItem: BeanProfileContact): Boolean = oldItem == newItem
    }

    /**
     * @param binding The ItemChooseBinding instance for the view.
     */
    inner class ViewHolder(private val binding: ItemChooseBinding,
         adapter: AdapterCorporate,
    listener:  ContactRefreshCallback) :
        BaseViewHolder<BeanProfileContact>(binding.root,
            adapter,
            listener) {

        /**
         * Binds the view to the given profile contact.
         *
         * @param position The position of the profile contact in the list.
         * @param itemCurrent The BeanProfileContact object.
         * @param itemPrevious The BeanProfileContact object for the previous item in the list.
         * @param itemNext The BeanProfileContact object for the next item in the list.
         */
        override fun bind(position: Int, itemCurrent: BeanProfileContact, itemPrevious: BeanProfileContact?, itemNext: BeanProfileContact?) {

            // The cast throws if an item is not a BeanProfileContact; the neighbours may be null
            // at either end of the list.
            val currentItem = itemCurrent as BeanProfileContact
            val previousItem = itemPrevious as BeanProfileContact?
            val nextItem = itemNext as BeanProfileContact?

            binding.chooseImageView.setImageResource(R.drawable.vector_ic_user_alt)
            binding.primaryTextView.text = "${currentItem.firstName} ${currentItem.firstLastName}"
            // For example, country code 52 and phone 5512345678 show as "+52 5512345678".
            binding.secondaryTextView.text = "+${currentItem.countryCodeMobilePhone} ${currentItem.mobilePhone}"

            binding.checkImageView.run {
                // Only the selected row shows the check, and GONE also frees its space.
                visibility = when (checkedPosition == position) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    /**
     * Creates a new view holder for the given view type.
     *
     * @param parent The parent view group.
     * @param viewType The view type for the new view holder.
     * @return The new view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanProfileContact> {
        val binding = ItemChooseBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)

        // Each holder gets this adapter and the listener.
        return ViewHolder(binding, this, listener)
    }
}
