/*
 * Shows ride offers as selectable rows and passes taps to the listener given to the constructor.
 * onCreateViewHolder inflates a row and gives it the listener; ViewHolder.onBind fills text,
 * prices and icon from a BeanOffer and marks the row at rowAdapterInterface.getPosition() as
 * selected. A tap may reorder the list before the selection is reported and all rows are redrawn.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrofen.taxi.databinding.ItemServicesTypeBinding
import com.belrofen.taxi3555555.R
import nexus.client.logic.model.bean.offer.BeanOffer
import nexus.client.logic.model.icon
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.utils.formatDecimal

class AdapterServiceType(private val listener: (BeanOffer) -> Unit) : NXRowAdapter<BeanOffer>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemServicesTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view = ViewHolder(binding, this)
        view.setRowItemListener(listener)
        return view
    }

    class ViewHolder(private val binding: ItemServicesTypeBinding, rowAdapterInterface: RowAdapterInterface<BeanOffer>) : NXRowViewHolder<BeanOffer>(binding.root, rowAdapterInterface) {
        override fun onBind(position: Int, data: BeanOffer) {
            binding.serviceName.text = data.serviceType?.name
            binding.serviceDescription.text = data.serviceType?.description
            binding.numberPassenger.text = data.vehicleType?.numberPassenger.toString()
            if ((data.serviceType?.description ?: "").isEmpty()) {
                binding.serviceDescription.visibility = View.GONE
            } else {
                binding.serviceDescription.visibility = View.VISIBLE
            }
            // A missing vehicle type or seat count counts as 0, so the passenger view shows only
            // for two or more seats.
            if ((data.vehicleType?.numberPassenger ?: 0) < 2) {
                binding.passengerView.visibility = View.GONE
            } else {
                binding.passengerView.visibility = View.VISIBLE
            }
            binding.servicePrice.apply {
                text = String.format("%s %s", data.currencyType?.symbol, data.priceEstimate?.let { it.formatDecimal(2) })
                visibility = if (data.priceEstimate == null) View.GONE else View.VISIBLE
            }
            // Only service type id 4 can use a remote image, and only when
            // ClientPreferences.onlineImage is true; Glide then falls back to
            // image_service_type_estandar on error. Every other case uses icon(), or
            // svg_bug_report when there is no service type.
            if (data.serviceType?.id == 4) {
                if (ClientPreferences.onlineImage == true) {
                    Glide.with(context).load(ClientPreferences.onlineServiceImage).error(R.drawable.image_service_type_estandar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.serviceTypeIcon)
                } else {
                    binding.serviceTypeIcon.setImageResource(data.serviceType?.icon() ?: R.drawable.svg_bug_report)
                }
            } else {
                binding.serviceTypeIcon.setImageResource(data.serviceType?.icon() ?: R.drawable.svg_bug_report)
            }
            // The struck-through original price shows only when priceEstimateUndiscounted is
            // present; a recycled row that binds an offer without it hides the view again.
            data.priceEstimateUndiscounted?.toDouble()?.let {
                binding.servicePriceUndiscounted.apply {
                    visibility = View.VISIBLE
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    text = String.format("%s %s", data.currencyType?.symbol, it.formatDecimal(2))
                }
            } ?: kotlin.run {
                binding.servicePriceUndiscounted.visibility = View.GONE
            }

            // Only the selected row gets an opaque selectedView and may show a non-empty
            // description; for every other row this overrides the earlier description check.
            binding.apply {
                if (position == rowAdapterInterface.getPosition()) {
                    binding.selectedView.alpha = 1f
                    if ((data.serviceType?.description ?: "").isEmpty()) {
                        binding.serviceDescription.visibility = View.GONE
                    } else {
                        binding.serviceDescription.visibility = View.VISIBLE
                    }
                } else {
                    binding.selectedView.alpha = 0f
                    binding.serviceDescription.visibility = View.GONE
                }
            }
        }

        override fun holderItemClick(data: BeanOffer, position: Int, v: View) {
            // Rows at index 0 and 1 stay put; a later row moves to the front. Example: items A, B,
            // C, D and a tap on C at index 2 give C, A, B, D with selection 0. addAll reads the
            // list after removeAt, so C appears once.
            if (position >= 2) {
                rowAdapterInterface.items.removeAt(position)
                rowAdapterInterface.items = mutableListOf<BeanOffer>().apply {
                    add(data)
                    addAll(rowAdapterInterface.items)
                }
                rowAdapterInterface.setPosition(0)
            }
            itemSelected(data)
            notifyDataSetChanged()
        }

    }

}
