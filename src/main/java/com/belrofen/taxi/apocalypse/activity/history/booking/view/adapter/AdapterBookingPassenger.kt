/*
 * Lists a booking's passengers, one row each with a full name and cell phone. setPassengers stores
 * the list and notifies the rows. onBindViewHolder passes both the passenger and its position, so
 * a row's layout can depend on where it sits in the list.
 */
package com.belrofen.taxi.apocalypse.activity.history.booking.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.databinding.ItemPassengerBinding
import nexus.client.logic.model.bean.common.BeanPassenger

class AdapterBookingPassenger: RecyclerView.Adapter<AdapterBookingPassenger.ViewHolder>() {

    private var passengers: List<BeanPassenger> = emptyList()

    fun setPassengers(list: List<BeanPassenger>) {
        passengers = list
        notifyItemRangeChanged(0, list.size)
    }

    inner class ViewHolder(
        private val binding: ItemPassengerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BeanPassenger, position: Int){
            // Only the row at position 0 hides firstView; rows 1 and later show it, so that
            // element appears only between passengers.
            binding.firstView.visibility = if (position == 0) View.GONE else View.VISIBLE
            // Null name parts become empty strings, so a passenger with only a first name shows
            // that name followed by a single space.
            binding.name.text = "${data.firstName ?: ""} ${data.firstLastName ?: ""}"
            binding.phone.text = data.cellPhone
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(passengers[position], position)
    override fun getItemCount() = passengers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPassengerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
