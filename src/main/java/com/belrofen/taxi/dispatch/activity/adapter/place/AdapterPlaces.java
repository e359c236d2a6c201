/*
 * Lists places with a name, a description and a favorite marker. Binding shows exactly one of the
 * on and off markers, based on the place's isFavorite flag. Tapping the favorite area reads which
 * marker is visible. If it is on, a bottom sheet asks for confirmation, and confirming clears the
 * flag and reports through onItemFavsNew with false. If it is off, the marker flips at once and
 * the place is reported with true. Tapping the rest of the row passes the place to
 * onItemSelectedListener. swap replaces the backing list and redraws every row.
 */
package com.belrofen.taxi.dispatch.activity.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.bean.BeanPlaces;
import pe.com.renlerel.listener.OnItemFavoritoListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterPlaces extends RecyclerView.Adapter {
    //----------------------------------------------------------------------------------------------
    //region Variables
    //----------------------------------------------------------------------------------------------
    private List<BeanPlaces> beanPlacesList;
    /**
     * Set only in onCreateViewHolder from the parent, so it stays null until the first holder is
     * created.
     */
    private Context context;
    /**
     * Both listeners are public and invoked from the row click handlers without null checks.
     */
    public OnItemSelectedListener onItemSelectedListener;
    public OnItemFavoritoListener onItemFavoritoListener;
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Constructor
    //----------------------------------------------------------------------------------------------
    public AdapterPlaces(List<BeanPlaces> beanPlacesList, OnItemSelectedListener onItemSelectedListener, OnItemFavoritoListener onItemFavoritoListener) {
        this.beanPlacesList = beanPlacesList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.onItemFavoritoListener = onItemFavoritoListener;
    }
    //endregion

    @Override
    public int getItemCount() {
        return this.beanPlacesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanPlaces dataItem = beanPlacesList.get(position);
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        rowViewHolder.afmrs_title.setText(dataItem.getNombre());
        rowViewHolder.afmrs_subtitle.setText(dataItem.getDescripcion());
        // Both markers are set on every bind because holders are recycled, and the click handler
        // uses whichever one is visible to choose between removing and adding.
        if (dataItem.isFavorite()) {
            rowViewHolder.afmrs_fav_off.setVisibility(View.GONE);
            rowViewHolder.afmrs_fav_on.setVisibility(View.VISIBLE);
        } else {
            rowViewHolder.afmrs_fav_on.setVisibility(View.GONE);
            rowViewHolder.afmrs_fav_off.setVisibility(View.VISIBLE);
        }

        // The click handlers read this field, so they act on the place shown by the holder at the
        // time of the tap.
        rowViewHolder.bean = dataItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_places, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * Copies the element references into a fresh ArrayList, so later structural changes to
     * filterList do not reach the adapter, though the BeanPlaces objects themselves stay shared.
     */
    public void swap(ArrayList<BeanPlaces> filterList) {
        this.beanPlacesList = new ArrayList<>();
        this.beanPlacesList.addAll(filterList);
        notifyDataSetChanged();
    }

    //----------------------------------------------------------------------------------------------
    //region RowViewHolder
    //----------------------------------------------------------------------------------------------
    private class RowViewHolder extends RecyclerView.ViewHolder {
        //region Variables
        public BeanPlaces bean;
        public TextView afmrs_title;
        public TextView afmrs_subtitle;
        public ImageView afmrs_avatar;
        /**
         * Exactly one of fav_off and fav_on is visible after a bind; lay_fav is the tap target
         * that toggles between them.
         */
        public View afmrs_fav_off;
        public View afmrs_fav_on;
        public View afmrs_lay_fav;
        //endregion

        //region Constructor
        public RowViewHolder(View view) {
            super(view);

            afmrs_title = (TextView) view.findViewById(R.id.afmrs_title);
            afmrs_subtitle = (TextView) view.findViewById(R.id.afmrs_subtitle);
            afmrs_avatar = (ImageView) view.findViewById(R.id.afmrs_avatar);

            afmrs_fav_on = view.findViewById(R.id.afmrs_fav_on);
            afmrs_fav_off = view.findViewById(R.id.afmrs_fav_off);

            afmrs_lay_fav = view.findViewById(R.id.afmrs_lay_fav);
            afmrs_lay_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The direction is chosen from the visible marker rather than from
                    // bean.isFavorite(), so the screen state drives the action.
                    if (afmrs_fav_on.getVisibility() == View.VISIBLE) {
                        // Captured when the sheet opens because bean can change if the holder is
                        // rebound while the sheet is showing.
                        final BeanPlaces target = bean;
                        SDDialog.showBottomSheetWithCancel(
                                view.getContext(),
                                view.getContext()
                                        .getString(pe.com.renlerel.R.string.mp_act_search_place_delete_message),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // If the holder now shows another place, its markers are
                                        // left alone. For example, if the sheet opened on place A
                                        // and scrolling rebinds the holder to B, confirming clears
                                        // A's flag but B's markers stay as they are.
                                        if (bean == target) {
                                            afmrs_fav_on.setVisibility(View.GONE);
                                            afmrs_fav_off.setVisibility(View.VISIBLE);
                                        }

                                        // The bean is taken when the sheet opened, not when the
                                        // confirm button is tapped.
                                        target.setFavorite(false);

                                        onItemFavoritoListener.onItemFavsNew(target, false);
                                    }
                                });
                    } else if (afmrs_fav_off.getVisibility() == View.VISIBLE) {
                        // Adding needs no confirmation: the markers flip immediately and the
                        // change is reported at once.
                        afmrs_fav_off.setVisibility(View.GONE);
                        afmrs_fav_on.setVisibility(View.VISIBLE);

                        // Marks as favorite the list entry found at the holder's current adapter
                        // position, then reports the holder's bean as newly favorite.
                        beanPlacesList.get(getAdapterPosition()).setFavorite(true);

                        onItemFavoritoListener.onItemFavsNew(bean, true);
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap outside lay_fav selects the place; lay_fav has its own listener, so
                    // taps there go to the favorite handler instead.
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
        //endregion
    }
    //endregion
}
