/*
 * Adapter for a list of contact rows, each showing a fixed user icon, the contact's name and
 * phone, with the check icon hidden. Each holder is created with this adapter as its row interface
 * and the constructor's listener, so a tap on a row passes that row's Contact on through
 * itemSelected.
 */
package com.belrofen.taxi.apocalypse.activity.courier.contacts.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemChooseBinding
import nexus.client.logic.R
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterContact(private val listener: (Contact) -> Unit) : NXRowAdapter<AdapterContact.Contact>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemChooseBinding.inflate(inflater, parent, false)
        // The holder gets this adapter as its RowAdapterInterface, and the listener is set on
        // every holder at creation rather than at bind time.
        return ViewHolder(binding, this).apply {
            setRowItemListener(listener)
        }
    }

    class ViewHolder(private val binding: ItemChooseBinding, rowAdapterInterface: RowAdapterInterface<Contact>) :
        NXRowViewHolder<Contact>(binding.root, rowAdapterInterface)  {

        override fun onBind(position: Int, data: Contact) {
            binding.chooseIcon.setImageResource(R.drawable.svg_user_alt)
            binding.primaryText.text = data.name
            binding.secondaryText.text = data.phone
            // Hidden on every bind, so a reused row view never keeps a visible check icon.
            binding.checkIcon.visibility = View.GONE
        }

        override fun holderItemClick(data: Contact, position: Int, v: View) {
            itemSelected(data)
        }

    }

    data class Contact(val id: Long, val name: String, val phone: String)
}
