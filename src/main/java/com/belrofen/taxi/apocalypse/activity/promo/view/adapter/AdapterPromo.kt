/*
 * Shows promo entries as list rows with their code, expiry date and a formatted discount amount,
 * and hands row taps to the listener given at construction. onCreateViewHolder inflates each row
 * and passes that listener to the holder. The holder's click handler forwards a tap through
 * itemSelected only for promos that are not auto-selectable.
 */
package com.belrofen.taxi.apocalypse.activity.promo.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.apocalypse.activity.promo.view.flow.PromoFlow
import com.belrofen.taxi.databinding.ItemPromoBinding
import nexus.client.logic.model.bean.promo.BeanPromo
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.utils.formatDecimal

class AdapterPromo(private val listener: ((BeanPromo) -> Unit)) :
    NXRowAdapter<BeanPromo>() {

    private var navigation = PromoFlow.MENU

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemPromoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter itself goes in as the holder's RowAdapterInterface.
        val holder = ViewHolder(view, this)
        holder.setRowItemListener(listener)
        return holder
    }

    fun setNavigation(navigation: PromoFlow) {
        this.navigation = navigation
    }

    inner class ViewHolder(
        private val binding: ItemPromoBinding,
        rowAdapterInterface: RowAdapterInterface<BeanPromo>
    ) : NXRowViewHolder<BeanPromo>(binding.root, rowAdapterInterface) {

        override fun holderItemClick(data: BeanPromo, position: Int, v: View) {
            // An explicit false is needed, so a null flag blocks selection just like true does.
            if (data.is_auto_selectionable == false)
                itemSelected(data)
        }

        override fun onBind(position: Int, data: BeanPromo) = with(binding) {
            description.text = data.code
            date.text = NXDateTime.strUTCtoNormal(data.expire_at, "'Vence:' dd-MM-yy")
            // Percentage discounts are truncated to an integer with a percent sign, so 12.7 shows
            // as "12 %". Other types show a currency symbol and the value through
            // formatDecimal(2).
            amount.text =
                if (data.type_discount == "PERCENTAGE") String.format(
                    "%s %s",
                    data.value_discount?.toInt(),
                    "%"
                )
                else {
                    // A null or empty currency symbol falls back to "S/".
                    if (data.currency_symbol.isNullOrEmpty()) String.format(
                        "%s %s",
                        "S/", data.value_discount?.formatDecimal(2)
                    ) else String.format(
                        "%s %s",
                        data.currency_symbol, data.value_discount?.formatDecimal(2)
                    )
                }
        }
    }
}
