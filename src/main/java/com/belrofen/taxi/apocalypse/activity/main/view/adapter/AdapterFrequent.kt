/*
 * Lists frequent addresses with their main and secondary text. A row tap goes through the row
 * adapter's selection path, and each new holder is given the constructor's listener via
 * setRowItemListener.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAddressFrequentBinding
import nexus.client.logic.model.bean.address.BeanAddressFrequents
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterFrequent(private val listener: (BeanAddressFrequents) -> Unit) : NXRowAdapter<BeanAddressFrequents>() {

    class ViewHolder(private val binding: ItemAddressFrequentBinding, rowAdapterInterface: RowAdapterInterface<BeanAddressFrequents>) : NXRowViewHolder<BeanAddressFrequents>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, data: BeanAddressFrequents) {
            binding.addressMain.text = data.mainText
            binding.addressSecondary.text = data.secondaryText
        }

        /**
         * Taps on a row arrive here with its bound item and are passed on through itemSelected.
         */
        override fun holderItemClick(data: BeanAddressFrequents, position: Int, v: View) {
            itemSelected(data)
        }
    }

    override fun getItemCount(): Int {
        super.getItemCount().coerceAtLeast(2)
        return super.getItemCount()
    }

    /**
     * Each holder gets this adapter as its row interface and then the listener, so every row
     * reports clicks to the same callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemAddressFrequentBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
        holder.setRowItemListener(listener)
        return holder
    }
}
