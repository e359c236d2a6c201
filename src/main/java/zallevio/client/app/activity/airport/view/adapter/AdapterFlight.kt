/*
 * Shows airlines as expandable groups whose children are their flights, backed by one list of
 * label and flight-list pairs. setAirlines replaces that list, marks every group collapsed and
 * refreshes the whole list. Group rows show the airline label and an arrow whose angle follows the
 * expanded state, both when bound and when animated. Flight rows show destination, flight code and
 * scheduled time, and a click hands that row's flight to the FlightClickListener.
 */
package zallevio.client.app.activity.airport.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.airport.view.FlightClickListener
import zallevio.client.app.databinding.ItemAirlineBinding
import zallevio.client.app.databinding.ItemFlightBinding
import zallevio.client.logic.model.bean.airport.BeanFlight
import oblelio.android.expandablerecyclerview.ExpandableAdapter

class AdapterFlight(private val listener: FlightClickListener) :
    ExpandableAdapter<RecyclerView.ViewHolder>() {

    /**
     * The group index is the index in this list and the child index is the index in that pair's
     * flight list; the list is only ever replaced whole, by setAirlines.
     */
    private var airlines: List<Pair<CharSequence?, List<BeanFlight>>> = emptyList()

    override fun onCreateChildViewHolder(
        parent: ViewGroup, viewType: Int
    ): AirlineChildViewHolder {

        // Each flight holder keeps the adapter's listener so its click handler can reach it.
        return ItemFlightBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { AirlineChildViewHolder(it, listener) }
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup, viewType: Int
    ): AirlineParentViewHolder {
        return ItemAirlineBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { AirlineParentViewHolder(it) }
    }

    /**
     * Turns the airline arrow to -180 degrees when expanded and back to 0 when collapsed, over the
     * given duration. onBindGroupViewHolder uses the same two angles.
     */
    override fun onGroupViewHolderExpandChange(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        duration: Long,
        expanded: Boolean
    ) {

        (holder as AirlineParentViewHolder).binding.iaIvState.animate()
            .setDuration(duration)
            .rotation(if (expanded) -180f else 0f)
            .start()
    }

    override fun onBindGroupViewHolder(
        holder: RecyclerView.ViewHolder,
        parentPosition: Int,
        expand: Boolean,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as AirlineParentViewHolder).binding
        // Only a full bind, with no payloads, sets the label and arrow; a bind carrying payloads
        // leaves the row unchanged.
        if (payloads.isEmpty()) {

            binding.iaTxvName.text = airlines[parentPosition].first

            // Sets the arrow at once to the same angles the expand animation ends on, so a
            // recycled holder matches its group's state.
            binding.iaIvState.rotation = if (expand) -180f else 0f
        }
    }

    override fun getGroupCount(): Int {
        return airlines.size
    }

    /**
     * Throws if parentPosition is outside the current airlines list.
     */
    override fun getChildCount(parentPosition: Int): Int {
        val airline = airlines[parentPosition]
        return airline.second.size
    }

    override fun onBindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        parentPosition: Int,
        childPosition: Int,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as AirlineChildViewHolder).binding
        val airline = airlines[parentPosition]
        val flight = airline.second[childPosition]
        binding.ifTxvCity.text = flight.destino
        binding.ifTxvCode.text = flight.codvuelo
        binding.ifTxvTime.text = flight.horaprogramada
        // The first flight of each airline gets no divider; an airline with three flights shows it
        // on flights 1 and 2 only.
        binding.ifDivider.visibility = when (childPosition) {
            0 -> View.GONE
            else -> View.VISIBLE
        }
        // The flight is looked up again from airlines when the click happens, using the positions
        // captured at bind time.
        binding.root.setSafeClickListener {
            holder.listener.invoke(airlines[parentPosition].second[childPosition])
        }
    }

    /**
     * Steps run in order: store the list, notify the changed range, mark each group collapsed,
     * call collapseAll, then refresh everything.
     */
    fun setAirlines(airlines: List<Pair<CharSequence?, List<BeanFlight>>>) {
        this.airlines = airlines
        notifyItemRangeChanged(0, airlines.size)
        // Every airline starts collapsed
        for (i in this.airlines.indices) {
            // Keys run from 0 to size minus 1, one per airline; three airlines give entries 0, 1
            // and 2, all false.
            expandState.put(i, false)
        }
        collapseAll()
        // The full refresh after collapsing makes every visible row bind again against the new
        // list.
        notifyDataSetChanged()
    }

    class AirlineParentViewHolder(val binding: ItemAirlineBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AirlineChildViewHolder(
        val binding: ItemFlightBinding,
        val listener: FlightClickListener
    ) : RecyclerView.ViewHolder(binding.root)
}
