/*
 * Click handler for one child row of a grouped flight list: it takes the pair at groupPosition in
 * the adapter's airlines, reads the list in its second slot, and passes the entry at childPosition
 * to the holder's onAirlineClick callback.
 */
package app.airline.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zallevio.client.app.activity.airport.view.adapter.AdapterFlight;

import java.util.List;

import kotlin.Pair;

public final class AirlineChildClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final AdapterFlight adapter;
    public final int groupPosition;
    public final int childPosition;
    public AirlineChildClickListener(RecyclerView.ViewHolder viewHolder, AdapterFlight adapter, int groupPosition, int childPosition) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * The holder must be an AirlineChildViewHolder, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((AdapterFlight.AirlineChildViewHolder) this.viewHolder).onAirlineClick.invoke(((List) ((Pair) adapter.airlines.get(groupPosition)).getSecond()).get(childPosition));
    }
}
