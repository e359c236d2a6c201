/*
 * Shows profile contacts as selectable rows, each with a user icon, the full name, the phone
 * number and a check mark. onCreateViewHolder inflates the row binding and wraps it in a
 * ViewHolder that gets this adapter as its row interface. It also attaches the click listener
 * passed to the adapter's constructor. onBind fills each row and shows the check only when the
 * adapter's selected position equals the row's position.
 */
package com.belrofen.taxi.apocalypse.activity.passenger.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemChooseBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.profile.BeanProfileContact
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterCorporate(private val listener: (BeanProfileContact) -> kotlin.Unit) : NXRowAdapter<BeanProfileContact>() {

    class ViewHolder(private val binding: ItemChooseBinding, rowAdapterInterface: RowAdapterInterface<BeanProfileContact>) : NXRowViewHolder<BeanProfileContact>(binding.root, rowAdapterInterface) {
        override fun holderItemClick(data: BeanProfileContact, position: Int, v: View) {
            // A tap on the row passes the bound contact to itemSelected.
            itemSelected(data)
        }
        override fun onBind(position: Int, data: BeanProfileContact) {
            binding.chooseIcon.setImageResource(R.drawable.svg_user_alt)
            // For example, firstName "Ana" and firstLastName "Ruiz" give "Ana Ruiz".
            binding.primaryText.text = String.format("%s %s", data.firstName, data.firstLastName)
            // For example, country code "51" and mobile "987654321" give "+51 987654321".
            binding.secondaryText.text = String.format("+%s %s", data.countryCodeMobilePhone, data.mobilePhone)

            // Both branches are needed because holders are recycled, and a reused row would
            // otherwise keep its earlier check mark.
            if (getSelectItemPosition() == position) {
                binding.checkIcon.visibility = View.VISIBLE
            } else {
                binding.checkIcon.visibility = View.GONE
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val vhSuccess = ViewHolder(binding, this)
        vhSuccess.setRowItemListener(listener)
        return vhSuccess
    }
}
