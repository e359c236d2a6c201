/*
 * A list adapter for saved favorite addresses, built on NXRowAdapter. Each row shows the alias as
 * the main line and the main text as the secondary line. A row tap goes to the item listener
 * registered when the holder is created. The favorite button calls the separate favorite listener
 * with that row's data, so the two actions reach different callbacks.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAddressBinding
import nexus.client.logic.model.bean.profile.BeanProfileAddressResponse
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.views.setSafeClickListener

class AdapterAddressFavorite(
    private val itemListener: (BeanProfileAddressResponse) -> Unit,
    private val favoriteListener: (BeanProfileAddressResponse) -> Unit
) : NXRowAdapter<BeanProfileAddressResponse>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, favoriteListener, this).also {
            it.setRowItemListener(itemListener)
        }
    }

    class ViewHolder(
        private val binding: ItemAddressBinding,
        private val favoriteCallback: (BeanProfileAddressResponse) -> Unit,
        rowAdapterInterface: AdapterAddressFavorite
    ) : NXRowViewHolder<BeanProfileAddressResponse>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, data: BeanProfileAddressResponse) {
            with(binding) {
                addressMain.text = data.alias

                addressSecondary.text = data.mainText

                // The listener is set again on every bind, so a reused holder reports the data of
                // the row it currently shows rather than the row it was first bound to.
                iaBtnFavorite.setSafeClickListener {
                    favoriteCallback.invoke(data)
                }
            }
        }

        override fun holderItemClick(data: BeanProfileAddressResponse, position: Int, v: View) {
            itemSelected(data)
        }
    }

}
