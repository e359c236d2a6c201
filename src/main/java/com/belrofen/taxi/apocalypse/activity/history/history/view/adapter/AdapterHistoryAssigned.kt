/*
 * Lists BeanOngoingResponse rows on NXRowAdapter, each showing driver photo and name, date, price,
 * status and route end. A row click calls itemSelected with that row's data and then
 * notifyDataSetChanged. The lambda given to the constructor is registered on every holder through
 * setRowItemListener when the holder is created.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemHistoryAssignedBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.onRouteEnd
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.utils.formatDecimal
import pe.com.dorravio.utils.loadImage
import pe.com.dorravio.utils.date.NXDateTime

class AdapterHistoryAssigned(private val listener: (BeanOngoingResponse) -> Unit) : NXRowAdapter<BeanOngoingResponse>() {
    class ViewHolder(private val binding: ItemHistoryAssignedBinding,  rowAdapterInterface: RowAdapterInterface<BeanOngoingResponse>) : NXRowViewHolder<BeanOngoingResponse>(binding.root, rowAdapterInterface) {
        /**
         * Refreshes the whole list after selecting, so every visible row rebinds with the new
         * selection.
         */
        override fun holderItemClick(data: BeanOngoingResponse, position: Int, v: View) {
            itemSelected(data)
            notifyDataSetChanged()
        }

        override fun onBind(position: Int, data: BeanOngoingResponse) {
            // Falls back to the unnamed drawable when there is no driver or picture URL.
            binding.ihaIvServicePhoto.loadImage(data.driver?.pictureUrl, R.drawable.unnamed)
            // A missing driver leaves the name blank instead of formatting absent parts.
            binding.driver.text = if (data.driver != null) "%s %s".format(data.driver?.firstName, data.driver?.firstLastName) else ""
            // The UTC timestamp is converted with a pattern of full weekday name, day of month and
            // 24-hour time separated by a bar.
            binding.date.text = NXDateTime.strUTCtoNormal(data.serviceDateTime, "EEEE dd | HH:mm")
            // Currency symbol and price are joined with no space, the price formatted to 2
            // decimals.
            binding.price.text = "%s%s".format(data.currencyType?.symbol, data.price?.formatDecimal(2))
            binding.status.text = data.statusType?.name
            // onRouteEnd is called twice, once for each text line of the route end.
            binding.destinationMain.text = data.onRouteEnd()?.mainText
            binding.destinationSecondary.text = data.onRouteEnd()?.secondaryText
            // Both branches are needed because holders are recycled: a row hidden for a dispatch
            // service must be made visible again when it later shows a non-dispatch one.
            if (data.dispatch) {
                binding.destinationSecondary.visibility = View.GONE
            } else {
                binding.destinationSecondary.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches row views itself.
        return ViewHolder(ItemHistoryAssignedBinding.inflate(LayoutInflater.from(parent.context), parent, false), this).apply {
            setRowItemListener(listener)
        }
    }
}
