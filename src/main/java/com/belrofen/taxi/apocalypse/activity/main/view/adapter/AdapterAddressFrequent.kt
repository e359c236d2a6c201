/*
 * A list adapter for frequently used addresses, built on NXRowAdapter. Each holder sends row taps
 * to the item listener and favorite-button taps to the favorite listener. Each row shows the main
 * and secondary text with a fixed history icon and a grey-tinted favorite icon.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAddressBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.address.BeanAddressFrequents
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.utils.setTintColor
import pe.com.dorravio.views.setSafeClickListener

class AdapterAddressFrequent(
    private val itemListener: (BeanAddressFrequents) -> Unit,
    private val favoriteListener: (BeanAddressFrequents) -> Unit
) : NXRowAdapter<BeanAddressFrequents>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, favoriteListener, this).also { it.setRowItemListener(itemListener) }
    }

    class ViewHolder(
        private val binding: ItemAddressBinding,
        private val favoriteCallback: (BeanAddressFrequents) -> Unit,
        rowAdapterInterface: RowAdapterInterface<BeanAddressFrequents>
    ) : NXRowViewHolder<BeanAddressFrequents>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, data: BeanAddressFrequents) {
            with(binding) {
                addressMain.text = data.mainText
                data.secondaryText.let {
                    addressSecondary.text = it
                }
                // The icon and tint are set on every bind because holders are reused; a recycled
                // holder would otherwise keep whatever image and tint it showed before.
                icon.setImageResource(R.drawable.svg_history)

                iaIvFavorite.setTintColor(pe.com.dorravio.core.R.color.md_grey_500)
                // The listener is replaced on each bind so that it captures this row's data; a
                // recycled holder would otherwise report the entry it held earlier.
                iaBtnFavorite.setSafeClickListener {
                    favoriteCallback.invoke(data)
                }

            }
        }

        override fun holderItemClick(data: BeanAddressFrequents, position: Int, v: View) {
            itemSelected(data)
        }
    }
}
