/*
 * Shows rating options as tappable cards that work as a multi-select. Selected cards get a
 * primary-colour fill and stroke with white text; the rest get a black stroke, a transparent fill
 * and black text. Each tap toggles the option in the selected list, hands that list to the
 * listener and redraws all rows. setOptions replaces the options and clears the selection.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.R
import com.belrofen.taxi.databinding.ItemCheckBoxBinding
import nexus.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import pe.com.dorravio.utils.setCardTint
import pe.com.dorravio.utils.setTextColorRes

class AdapterOption(private val listener: (List<BeanHistoryRateOptionResponse>) -> Unit) : RecyclerView.Adapter<AdapterOption.ViewHolder>() {

    /**
     * Membership is tested by equality in find and remove, so equal options in the list are
     * selected or cleared together.
     */
    private var selected = mutableListOf<BeanHistoryRateOptionResponse>()
    private var options = listOf<BeanHistoryRateOptionResponse>()

    inner class ViewHolder(private val binding: ItemCheckBoxBinding, private val listener: (List<BeanHistoryRateOptionResponse>) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BeanHistoryRateOptionResponse) {
            binding.icbTxvMessage.text = data.description
            // item is captured when the row is bound; the click handler depends on the full redraw
            // after each tap to rebind it with the current state.
            val item = selected.find { it == data }
            if (item != null) {
                binding.icbCardView.setStrokeColor(binding.root.resources.getColor(R.color.colorPrimary))
                binding.icbCardView.setCardTint(R.color.colorPrimary)
                binding.icbTxvMessage.setTextColorRes(R.color.colorTextWhite)
            } else {
                binding.icbCardView.setStrokeColor(binding.root.resources.getColor(pe.com.dorravio.core.R.color.md_black_1000))
                binding.icbCardView.setCardTint(android.R.color.transparent)
                binding.icbTxvMessage.setTextColorRes(pe.com.dorravio.core.R.color.md_black_1000)
            }
            binding.root.setOnClickListener {
                if (item == null) selected.add(data) else selected.remove(data)
                // The listener receives the adapter's own selected list, not a snapshot, so later
                // taps change what it holds.
                listener.invoke(selected)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(options: List<BeanHistoryRateOptionResponse>) {
        selected = mutableListOf()
        this.options = options
        notifyDataSetChanged()
    }
}
