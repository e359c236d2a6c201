/*
 * List adapter for email suggestions; the diff callback passed in decides how list updates are
 * matched, and each row shows only the suggestion's email.
 */
package zallevio.client.app.activity.login.email.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder

import zallevio.client.app.databinding.ItemEmailBinding
import zallevio.client.logic.model.bean.access.BeanEmailResponseSuggestions

class AdapterEmail(callback: DiffUtil.ItemCallback<BeanEmailResponseSuggestions>) :
    BaseListAdapter<BeanEmailResponseSuggestions>(callback) {

    /**
     * Rows are matched by email and rebound when the beans differ, so a suggestion whose email
     * stays the same but whose other fields change keeps its row and is refreshed.
     */
    class EmailDiffCallback : DiffUtil.ItemCallback<BeanEmailResponseSuggestions>() {
        override fun areContentsTheSame(
            oldItem: BeanEmailResponseSuggestions,
            newItem: BeanEmailResponseSuggestions
        ): Boolean {
            // Compared with equals, so the result follows the bean's own equality.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: BeanEmailResponseSuggestions,
            newItem: BeanEmailResponseSuggestions
        ): Boolean {
            return oldItem.email == newItem.email
        }

    }

    class ViewHolder(val binding: ItemEmailBinding, email: AdapterEmail) :
        BaseViewHolder<BeanEmailResponseSuggestions>(binding.root, email) {
        /**
         * The previous and next items are not used; only the current email is shown.
         */
        override fun bind(
            position: Int,
            current: BeanEmailResponseSuggestions,
            previous: BeanEmailResponseSuggestions?,
            next: BeanEmailResponseSuggestions?
        ) {
            binding.ieTxvEmail.text = current.email
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BaseViewHolder<BeanEmailResponseSuggestions> {
        // Inflated without attaching, since the RecyclerView adds the row itself.
        val binding = ItemEmailBinding.inflate(LayoutInflater.from(group.context), group, false)
        return ViewHolder(binding, this)
    }


}
