/*
 * Shows contacts (id, name, phone) as list rows with a user icon, the name and the phone. The base
 * list adapter uses ContactDiffCallback to compare list versions. onCreateViewHolder inflates one
 * row and wraps it in a ViewHolder with this adapter and clickListener. bind fills that row, and
 * any contact the holder's callback reports goes on to clickListener.
 */
package zallevio.client.app.activity.courier.contacts.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.R
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.databinding.ItemChooseBinding

class AdapterContact(private val clickListener: (Contact) -> Unit) :
    BaseListAdapter<AdapterContact.Contact>(ContactDiffCallback()) {

    data class Contact(
        val id: Long,
        val name: String,
        val phone: String
    )

    /**
     * Items match by id alone. Because Contact is a data class, its content counts as changed only
     * when id, name or phone differs, so a renamed contact with the same id is the same item with
     * new content.
     */
    class ContactDiffCallback : DiffUtil.ItemCallback<Contact>() {
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean =
            oldItem == newItem
    }

    class ViewHolder(
        private val binding: ItemChooseBinding,
        adapter: AdapterContact,
        listener: (Contact) -> Unit
    ) : BaseViewHolder<Contact>(binding.root, adapter, { contact, _, _ -> listener(contact) }) {
        override fun bind(
            position: Int,
            current: Contact,
            previous: Contact?,
            next: Contact?,
        ) {

            binding.chooseImageView.setImageResource(R.drawable.vector_ic_user_alt)
            binding.primaryTextView.text = current.name
            binding.secondaryTextView.text = current.phone
            // Every bind hides the check mark, so a recycled row never shows one left from earlier
            // use.
            binding.checkImageView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Contact> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, this, clickListener)
    }
}
