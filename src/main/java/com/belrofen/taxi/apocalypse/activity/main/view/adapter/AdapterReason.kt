/*
 * Shows cancel reasons as a single-choice radio list and reports the tapped reason to the
 * listener. selectedPosition tracks the checked row, with -1 meaning none, and setReasons replaces
 * the list and clears the choice.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.databinding.ItemRadioButtonBinding
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelReasonResponse
import pe.com.dorravio.views.setSafeClickListener

class AdapterReason(private val listener: (BeanOngoingCancelReasonResponse) -> Unit) : RecyclerView.Adapter<AdapterReason.ViewHolder>() {

    private var selectedPosition = -1
    private var reasons = listOf<BeanOngoingCancelReasonResponse>()

    inner class ViewHolder(private val binding: ItemRadioButtonBinding, private val listener: (BeanOngoingCancelReasonResponse) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, data: BeanOngoingCancelReasonResponse) {
            // Checked state comes only from selectedPosition, so a recycled radio button never
            // keeps a check from another row.
            binding.irbRadioButton.isChecked = position == selectedPosition
            binding.irbRadioButton.text = data.description
            binding.irbRadioButton.setSafeClickListener {
                // The holder's adapter position is read at click time, not taken from the bound
                // position, which can be stale after items move.
                selectedPosition = bindingAdapterPosition
                // Every row is rebound so the previously checked button clears and only the new
                // one stays checked.
                notifyItemRangeChanged(0, reasons.size)
                listener.invoke(data)
            }
        }
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, reasons[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRadioButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReasons(reasons: List<BeanOngoingCancelReasonResponse>) {
        selectedPosition = -1
        this.reasons = reasons
        notifyDataSetChanged()
    }
}
