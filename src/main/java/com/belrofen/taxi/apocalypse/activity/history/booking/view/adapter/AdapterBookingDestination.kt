/*
 * Shows each booking destination address as one row with its mainText. setDestinations supplies
 * the list. RecyclerView then reads getItemCount for the row count and calls onBindViewHolder to
 * bind the address at each position from that stored list.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.databinding.ItemBookingDestinationBinding
import nexus.client.logic.model.bean.history.BeanHistoryAddress

class AdapterBookingDestination : RecyclerView.Adapter<AdapterBookingDestination.ViewHolder>() {

    private var destinations: List<BeanHistoryAddress> = emptyList()

    /**
     * Stores the given list and reports positions 0 to list.size - 1 as changed; for example, a
     * three-address list refreshes rows 0, 1 and 2.
     */
    fun setDestinations(list: List<BeanHistoryAddress>) {
        destinations = list
        notifyItemRangeChanged(0, list.size)
    }

    inner class ViewHolder(
        private val binding: ItemBookingDestinationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BeanHistoryAddress){
            binding.destinationText.text = data.mainText
        }

    }

    /**
     * The position indexes straight into destinations, so it must stay below getItemCount.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(destinations[position])
    override fun getItemCount() = destinations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookingDestinationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
