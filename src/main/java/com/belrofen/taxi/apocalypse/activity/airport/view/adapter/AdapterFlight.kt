/*
 * Lists flights grouped under an airline heading in an expandable list. Each group is a Pair of a
 * nullable heading text and its flights, and each child row shows one flight's destino, codvuelo
 * and horaprogramada. setAirlines replaces the whole list and redraws it. Tapping a row hands that
 * BeanFlight to the listener given at construction. Group arrows sit at -180 degrees when open,
 * both on bind and through an animation on toggle.
 */
package com.belrofen.taxi.apocalypse.activity.airport.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.databinding.ItemAirlineBinding
import com.belrofen.taxi.databinding.ItemFlightBinding
import nexus.client.logic.model.bean.airport.BeanFlight
import pe.com.dorravio.views.setSafeClickListener
import oblelio.android.expandablerecyclerview.ExpandableAdapter

internal class AdapterFlight(
    private val listener: (BeanFlight) -> Unit
) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * The group index is the index in this list, and the child index is the index in that Pair's
     * second list. setAirlines replaces the list as a whole; it is never edited in place.
     */
    private var airlines: List<Pair<String?, List<BeanFlight>>> = emptyList()

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): AirlineParentViewHolder {
        val binding = ItemAirlineBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return AirlineParentViewHolder(binding)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): AirlineChildViewHolder {
        val binding = ItemFlightBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        // Each child holder keeps the adapter's listener, which onChildClick later calls through
        // the holder.
        return AirlineChildViewHolder(binding, listener)
    }

    override fun onBindGroupViewHolder(holder: ExpandableAdapter.ViewHolder, groupPosition: Int, expand: Boolean, payloads: MutableList<Any>) {
        holder as AirlineParentViewHolder
        // Only a bind without payloads writes the heading and arrow. A bind carrying payloads
        // changes nothing here, which leaves the arrow to onGroupViewHolderExpandChange.
        if (payloads.isEmpty()) {
            holder.binding.nameText.text = airlines[groupPosition].first
            // -180 is the arrow turned for an open group and 0 for a closed one. These must match
            // the end values animated in onGroupViewHolderExpandChange.
            holder.binding.iaIvState.rotation = if (expand) -180f else 0f
        }
    }

    override fun onBindChildViewHolder(holder: ExpandableAdapter.ViewHolder, groupPosition: Int, childPosition: Int, payloads: MutableList<Any>) {
        holder as AirlineChildViewHolder
        // Payloads are ignored for children, so every bind rewrites all of the row's fields.
        with(airlines[groupPosition].second[childPosition]) {

            holder.binding.city.text = destino
            holder.binding.code.text = codvuelo
            holder.binding.time.text = horaprogramada

            // The first flight of a group has no divider; for example, a group of 3 shows dividers
            // only on rows 1 and 2.
            holder.binding.divider.visibility = if(childPosition==0) View.GONE else View.VISIBLE

            // The click handler is set again on every bind, so it uses the positions from the
            // latest bind.
            holder.binding.root.setSafeClickListener {
                onChildClick(holder, groupPosition, childPosition,it)
            }
        }
    }

    override fun getGroupCount(): Int = airlines.size

    override fun getChildCount(groupPosition: Int): Int = airlines[groupPosition].second.size

    /**
     * Animates from the current rotation to the same end values used when binding, over the
     * duration the library passes in.
     */
    override fun onGroupViewHolderExpandChange(holder: ExpandableAdapter.ViewHolder, groupPosition: Int, animDuration: Long, expand: Boolean) {
        (holder as AirlineParentViewHolder).binding.iaIvState.animate().setDuration(animDuration).rotation(if (expand) -180f else 0f).start()
    }

    private fun onChildClick(holder: AirlineChildViewHolder, groupPosition: Int, childPosition: Int,view: View) {
        // Looks the flight up in airlines when the click happens, so it reads the list as it
        // stands at that moment.
        holder.listener.invoke(airlines[groupPosition].second[childPosition])
    }

    fun setAirlines(airlines: List<Pair<String?,  List<BeanFlight>>>) {
        this.airlines = airlines
        // Redraws every row, because no diff is made against the old list.
        this.notifyDataSetChanged()
    }

    fun clearFlights() = setAirlines(emptyList())


    class AirlineParentViewHolder(val binding: ItemAirlineBinding) : ExpandableAdapter.ViewHolder(binding.root)

    class AirlineChildViewHolder(
        val binding: ItemFlightBinding,
        val listener: (BeanFlight) -> Unit
    ) : ExpandableAdapter.ViewHolder(binding.root)
}
