/*
 * Lists courier destination contacts, titling each row with a numbered destination string and
 * showing the contact's names and cellphone on one line.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemCourierDestinationBinding
import nexus.client.logic.R
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterCourierDestination : NXRowAdapter<RoomServiceDestinationContact>() {

    inner class ViewHolder(private val binding: ItemCourierDestinationBinding, rowAdapterInterface: RowAdapterInterface<RoomServiceDestinationContact>) : NXRowViewHolder<RoomServiceDestinationContact>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, previousData: RoomServiceDestinationContact?, data: RoomServiceDestinationContact, nextData: RoomServiceDestinationContact?) {
            // Numbering is one-based, except that a lone item gets no number: position 0 with a
            // following item gives "1", position 0 with none gives "", and position 2 gives "3".
            val index = if (position == 0) if (nextData != null) "1" else "" else (position + 1).toString()
            binding.titleText.text = context.getString(R.string.str_service_courier_destination, index)
            // Null name or phone fields become empty strings, so missing parts leave extra spaces
            // rather than the text null.
            binding.contactText.text = String.format("%s %s %s", data.firstName ?: "", data.firstLastName ?: "", data.cellphone ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCourierDestinationBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
    }
}
