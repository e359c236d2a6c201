/*
 * Shows email suggestions as a list: the adapter inflates one ItemEmailBinding row per item, and
 * each ViewHolder writes that item's email into its text view when it is bound.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemEmailBinding
import nexus.client.logic.model.bean.access.BeanEmailResponseSuggestions
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterEmail : NXRowAdapter<BeanEmailResponseSuggestions>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEmailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter passes itself as the RowAdapterInterface, which links each holder back to
        // this adapter.
        return ViewHolder(binding, this)
    }

    class ViewHolder(
        private val binding: ItemEmailBinding,
        rowAdapterInterface: RowAdapterInterface<BeanEmailResponseSuggestions>
    ) : NXRowViewHolder<BeanEmailResponseSuggestions>(
        binding.root, rowAdapterInterface
    ) {
        override fun onBind(position: Int, data: BeanEmailResponseSuggestions) {
            binding.email.text = data.email
        }

        /**
         * Tapping a row triggers no action in this holder.
         */
        override fun holderItemClick(data: BeanEmailResponseSuggestions, position: Int, v: View) {
        }
    }

}
