/*
 * Shows a list of destination addresses in a RecyclerView, one inflated item row per entry.
 * Callers pass an untyped list through setDestinations. Each element is cast to BeanHistoryAddress
 * when bound, and the holder fills the main and secondary text and hides the bottom view on the
 * final row.
 */
package com.belrofen.taxi.apocalypse.activity.history.complete.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.databinding.ItemDestinationBinding
import nexus.client.logic.model.bean.history.BeanHistoryAddress

class AdapterDestination : RecyclerView.Adapter<AdapterDestination.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until setDestinations is called.
     */
    private var destinations: List<*> = listOf<Any>()

    fun setDestinations(destinations: List<*>) {
        this.destinations = destinations
        notifyItemRangeChanged(0, destinations.size)
    }

    override fun getItemCount(): Int {
        return destinations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val data = destinations[position] as BeanHistoryAddress
        holder.bind(data, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDestinationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ViewHolder(private val binding: ItemDestinationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BeanHistoryAddress, position: Int) {
            binding.serviceDestinationText.text = data.mainText
            binding.serviceDestinationSecondaryText.text = data.secondaryText
            binding.serviceDestinationSecondaryText.visibility =
                if (data.secondaryText == null) View.GONE else View.VISIBLE

            // With three destinations, position 2 is the last row, so its bottom view is hidden
            // while rows 0 and 1 keep theirs visible.
            if (position + 1 == destinations.size) {
                binding.bottomView.visibility = View.GONE
            } else {
                binding.bottomView.visibility = View.VISIBLE
            }
        }
    }
}
