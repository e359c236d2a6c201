/*
 * Lists saved cards in the shared payment row layout, showing the brand icon, a line formatted
 * from the card's last digits, and the brand name. At bind time, the adapter's flow decides which
 * of the two callbacks a row triggers. In the MENU flow only the trailing button acts, and it
 * sends the card to onDelete. In every other flow only the whole row acts, and it sends the card
 * to onTap. The view holder is an inner class, so it reads the adapter's current flow each time it
 * binds.
 */
package zallevio.client.app.activity.payment.payment.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.payment.payment.view.PaymentCardCallback
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.app.databinding.ItemPaymentBinding
import zallevio.client.app.util.getCardBrandIcon
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

class AdapterPaymentCard(
    private val onTap: PaymentCardCallback,
    private val onDelete: PaymentCardCallback
) : BaseListAdapter<BeanPaymentsCardResponse>(PaymentCardDiffCallback()) {

    var flow = PaymentFlow.MENU

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanPaymentsCardResponse> {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, this,  onTap, onDelete)
    }

    class PaymentCardDiffCallback : DiffUtil.ItemCallback<BeanPaymentsCardResponse>() {

        override fun areItemsTheSame(
            oldItem: BeanPaymentsCardResponse,
            newItem: BeanPaymentsCardResponse
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BeanPaymentsCardResponse,
            newItem: BeanPaymentsCardResponse
        ): Boolean {
            return oldItem.card_id == newItem.card_id
        }
    }

    inner class ViewHolder(
        private val binding: ItemPaymentBinding,
        adapter: AdapterPaymentCard,
        private val onTap: PaymentCardCallback,
        private val onDelete: PaymentCardCallback
    ) : BaseViewHolder<BeanPaymentsCardResponse>(binding.root, adapter) {

        override fun bind(
            position: Int,
            current: BeanPaymentsCardResponse,
            previous: BeanPaymentsCardResponse?,
            next: BeanPaymentsCardResponse?
        ) {
            binding.apply {
                ivIcon.setImageResource(current.brand.getCardBrandIcon())
                txvName.text = context.getString(
                    R.string.str_payment_card_format,
                    current.last_digit_card
                )

                txvInfo.apply {
                    text = current.brand
                    // Visibility is set on every bind because the payment-type adapter inflates
                    // the same layout and never sets this view.
                    visibility = View.VISIBLE
                }

                if (flow == PaymentFlow.MENU) {
                    btnSelected.apply {
                        setImageResource(com.zallevio.core.R.drawable.vector_ic_delete)

                        setSafeClickListener { onDelete(current) }
                    }

                    // Holders are recycled, so the row listener must be cleared here, or a row
                    // last bound outside MENU would still call onTap.
                    root.setOnClickListener(null)

                } else {
                    btnSelected.apply {
                        setImageResource(com.zallevio.core.R.drawable.vector_ic_arrow_chevron_right)

                        // The trailing button's listener is cleared for the same reason, so a row
                        // recycled from MENU cannot still trigger onDelete while it shows the
                        // chevron.
                        setOnClickListener(null)
                    }

                    root.setSafeClickListener { onTap(current) }
                }
            }
        }
    }
}
