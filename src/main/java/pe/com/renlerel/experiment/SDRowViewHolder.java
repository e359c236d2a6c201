/*
 * Routes a RecyclerView row's click and long-click to hooks that receive the adapter position;
 * subclasses override onItemClick or onItemLongClick, which do nothing here.
 */
package pe.com.renlerel.experiment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SDRowViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, RowClickListener {

    public SDRowViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override public void onClick(View view) {
        onItemClick(getAdapterPosition(), view);
    }

    @Override public boolean onLongClick(View view) {
        onItemLongClick(getAdapterPosition(), view);
        // Returning false leaves the long press unconsumed, so the view may still perform a click
        // when the finger lifts.
        return false;
    }

    public void onItemClick(int position, View view) {

    }

    public void onItemLongClick(int position, View view) {

    }

}
