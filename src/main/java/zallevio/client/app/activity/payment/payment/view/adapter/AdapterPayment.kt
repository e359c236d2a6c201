/*
 * Shows a list of payment types as rows built from the shared payment item layout, each with an
 * icon looked up from the type and the type's name. Every view holder reads the adapter's flow
 * value while binding, so that one field sets the look of all rows. Row taps reach the listener
 * through the base view holder, which receives it when the holder is created.
 */
package zallevio.client.app.activity.payment.payment.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import zallevio.client.app.activity.payment.payment.view.PaymentItemClickListener
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.app.databinding.ItemPaymentBinding
import zallevio.client.app.util.getPaymentTypeIcon
import zallevio.client.logic.model.bean.common.BeanPaymentType

class AdapterPayment(private val listener: PaymentItemClickListener) :
    BaseListAdapter<BeanPaymentType>(PaymentDiffCallback()) {

    /**
     * Only bind reads this value. Changing it affects rows as they are next bound, and rows
     * already on screen keep the old look until they are bound again.
     */
    var flow = PaymentFlow.MENU

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanPaymentType> {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, this, listener)
    }

    class PaymentDiffCallback : DiffUtil.ItemCallback<BeanPaymentType>() {

        override fun areItemsTheSame(oldItem: BeanPaymentType, newItem: BeanPaymentType): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BeanPaymentType,
            newItem: BeanPaymentType
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }

    inner class ViewHolder(
        private val binding: ItemPaymentBinding,
        adapter: AdapterPayment,
        listener: PaymentItemClickListener
    ) : BaseViewHolder<BeanPaymentType>(binding.root, adapter, listener) {

        override fun bind(
            position: Int,
            current: BeanPaymentType,
            previous: BeanPaymentType?,
            next: BeanPaymentType?
        ) {
            binding.apply {
                ivIcon.setImageResource(current.getPaymentTypeIcon())
                txvName.text = current.name

                // The selection marker is hidden in the MENU flow and shown in every other flow.
                // Both branches set visibility so that a recycled row never keeps the previous
                // row's state.
                btnSelected.visibility = if (flow == PaymentFlow.MENU) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }
}
