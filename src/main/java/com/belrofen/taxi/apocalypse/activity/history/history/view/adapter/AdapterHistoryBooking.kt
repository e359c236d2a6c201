/*
 * Plain RecyclerView adapter for booking history rows, where a null entry in the caller's list
 * stands for a loading row. getItemViewType maps null to LOADING and anything else to ITEM.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder repeats the same null check
 * before casting. The list is held by reference, so the owner changes it directly and must notify
 * the adapter afterwards.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.databinding.ItemHistoryBookingBinding
import com.belrofen.taxi.databinding.ItemLoadingBinding
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.model.onRouteEnd
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.views.setSafeClickListener

/**
 * items is not copied; additions such as a null loading entry show up only after the caller
 * notifies the adapter.
 */
class AdapterHistoryBooking(
    private val items: MutableList<BeanHistoryResult?>,
    private val listener: (BeanHistoryResult) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids: 1 for a real row, 0 for a loading row.
     */
    companion object {
        private const val ITEM = 1
        private const val LOADING = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] != null) ITEM else LOADING
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because the holder was created from the same null check. The element must
        // not switch between null and non-null without a notify call, or the holder kind no longer
        // matches.
        if (items[position] != null) {
            (holder as ItemViewHolder).bind(items[position]!!)
        } else {
            (holder as LoadingViewHolder).bindLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM -> ItemViewHolder(ItemHistoryBookingBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
            LOADING -> LoadingViewHolder(ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> LoadingViewHolder(ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class ItemViewHolder(
        private val binding: ItemHistoryBookingBinding,
        private val listener: (BeanHistoryResult) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: BeanHistoryResult) {
            // Day, month and time all come from the same UTC timestamp with different patterns:
            // two-digit day, abbreviated month and 24-hour time.
            binding.day.text = NXDateTime.strUTCtoNormal(data.serviceDateTime, "dd")
            binding.month.text = NXDateTime.strUTCtoNormal(data.serviceDateTime, "MMM")
            binding.time.text = NXDateTime.strUTCtoNormal(data.serviceDateTime, "HH:mm")
            // Service type name and payment type name are separated by " | ".
            binding.typeAndPayment.text = "%s | %s".format(data.serviceType?.name, data.paymentType?.name)
            binding.originMain.text = data.origin?.mainText
            binding.originSecondary.text = data.origin?.secondaryText
            binding.destinationMain.text = data.onRouteEnd()?.mainText
            binding.destinationSecondary.text = data.onRouteEnd()?.secondaryText
            // Each bind attaches a listener that captures this row's data, so a recycled holder
            // reports the item it currently shows.
            binding.root.setSafeClickListener { listener.invoke(data) }
        }
    }

    class LoadingViewHolder(private val binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The loading layout is static, so there is nothing to bind.
         */
        fun bindLoading() {}
    }
}
