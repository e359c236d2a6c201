/*
 * Shows a service's destinations as rows with their address text and a change button that passes
 * that destination to the constructor's listener. Rows with a favourite address show its alias as
 * the main line. The change button is hidden on rows before the first destination flagged on
 * route, and the hidden flag decides it for that on-route row.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAddressServiceBinding
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.views.setSafeClickListener

class AdapterAddressService(private val listener: (RoomServiceDestination) -> Unit) : NXRowAdapter<RoomServiceDestination>() {

    /**
     * Read only in onBind, so a new value reaches rows only as they are next bound; setHidden does
     * not trigger a rebind.
     */
    private var hidden = false

    fun setHidden(hide: Boolean) {
        hidden = hide
    }

    inner class ViewHolder(private val binding: ItemAddressServiceBinding, private val listener: (RoomServiceDestination) -> Unit, rowAdapterInterface: RowAdapterInterface<RoomServiceDestination>) : NXRowViewHolder<RoomServiceDestination>(binding.root, rowAdapterInterface) {

        override fun onBind(position: Int, previousData: RoomServiceDestination?, data: RoomServiceDestination, nextData: RoomServiceDestination?) {
            // With a favourite, the alias takes the main line and both address texts move to the
            // secondary line, joined by " | ".
            if (data.favoriteAddress != null) {
                binding.directionMain.text = data.favoriteAddress?.alias
                binding.directionSecondary.text = "${data.mainText} | ${data.secondaryText}"
            } else {
                binding.directionMain.text = data.mainText
                binding.directionSecondary.text = data.secondaryText
            }
            // Example: if the first on-route item is at index 2, rows 0 and 1 lose the button, row
            // 2 loses it only when hidden is true, and rows 3 onward keep it; with no on-route
            // item (-1) every row shows it.
            val onRoute = items.indexOfFirst { it.onRoute == true }
            // Destinations before the one on route can't be changed; the on-route one depends on the hidden flag
            binding.iasBtnChange.visibility = if (onRoute != -1 && if (onRoute == position) {
                    hidden
                } else {
                    onRoute >= position
                }) View.GONE else View.VISIBLE
            binding.iasBtnChange.setSafeClickListener { listener.invoke(data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAddressServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener, this)
    }
}
