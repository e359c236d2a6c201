/*
 * Shows promo codes in a RecyclerView list: the adapter inflates one item_promo row per BeanPromo,
 * and the view holder fills it with the code, the expiry date, the discount amount and an optional
 * cap. PromoDiffCallback lets the list adapter work out which rows changed when a new list is
 * submitted, matching items by id and then by equals.
 */
package zallevio.client.app.activity.promo.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.utils.date.DateTimeHelper
import com.zallevio.core.utils.formatDecimals

import zallevio.client.app.R
import zallevio.client.app.activity.promo.view.PromoSelectHandler
import zallevio.client.app.activity.promo.view.flow.PromoFlow
import zallevio.client.app.databinding.ItemPromoBinding
import zallevio.client.logic.model.bean.promo.BeanPromo

class AdapterPromo(private val listener: PromoSelectHandler) : BaseListAdapter<BeanPromo>(PromoDiffCallback()) {

    private var flow = PromoFlow.MENU

    fun setNavigation(flow: PromoFlow) {
        this.flow = flow
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanPromo> {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves attaching it to RecyclerView.
        val root = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_promo, parent, false)
        val binding = ItemPromoBinding.bind(root)
        return ViewHolder(binding, this, listener)
    }

    /**
     * A row click passes the bound promo, its position and the view to listener.
     */
    class ViewHolder(
        private val binding: ItemPromoBinding,
        adapter: AdapterPromo,
        listener: PromoSelectHandler
    ) : BaseViewHolder<BeanPromo>(binding.root, adapter, listener) {
        override fun bind(
            position: Int,
            current: BeanPromo,
            previous: BeanPromo?,
            next: BeanPromo?
        ) {
            with(binding) {
                ipTxvDescription.setText(current.code)
                // The quoted Vence: is literal text in the pattern, so the label and the date come
                // back as one string.
                ipTxvDate.setText(DateTimeHelper.strUTCtoNormal(current.expire_at, "'Vence:' dd-MM-yy"))

                //amount
                ipTxvAmount.setText(
                    when (current.type_discount) {
                        "PERCENTAGE" ->
                            String.format("%s %s", current.value_discount?.toInt(), "%")
                        else ->{
                            // For PERCENTAGE the value is cut to an Int, so 12.9 shows as 12 %;
                            // for any other type a null or empty currency_symbol falls back to the
                            // str_symbol resource.
                            var symbol = current.currency_symbol
                            if (symbol != null) {
                                if (symbol.isEmpty())
                                    symbol = context.getString(R.string.str_symbol)
                            } else {
                                symbol = context.getString(R.string.str_symbol)
                            }
                            String.format("%s %s", symbol, current.value_discount?.let {
                                formatDecimals(2, it)
                            })
                        }
                    }
                )

                // Visibility is set in both branches because holders are recycled; without GONE, a
                // promo with no cap could keep the label shown for an earlier one.
                if (current.max_value_discount != null) {
                    ipTxvMaxDiscount.visibility = View.VISIBLE
                    // The cap uses the str_symbol resource, not currency_symbol, and is converted
                    // to Double before going to formatDecimals.
                    ipTxvMaxDiscount.setText(String.format(
                        "Descuento máximo: %s %s"
                        , context.getString(R.string.str_symbol)
                        , current.max_value_discount
                            ?.toDouble()
                            ?.let { formatDecimals(2, it) })
                    )
                } else {
                    ipTxvMaxDiscount.visibility = View.GONE
                }
            }
        }
    }

    class PromoDiffCallback : DiffUtil.ItemCallback<BeanPromo>() {

        override fun areItemsTheSame(oldItem: BeanPromo, newItem: BeanPromo): Boolean {
            // Identity is the id alone, so a promo whose other fields change is the same row
            // updated in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BeanPromo, newItem: BeanPromo): Boolean {
            // Content equality rests on BeanPromo's equals, which decides whether a row with the
            // same id is rebound.
            return oldItem.equals(newItem)
        }
    }
}
