/*
 * Shows a row of icons, one per BeanMaestro entry in the given list. Each row's image comes from
 * UtilResource.getIconForName on the entry's value. Tapping a row hands the entry last bound to
 * that holder to the listener given at construction.
 */
package com.belrofen.taxi.dispatch.activity.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilResource;

public class AdapterFavoritoIcon extends RecyclerView.Adapter {
    //----------------------------------------------------------------------------------------------
    //region Variables
    //----------------------------------------------------------------------------------------------
    Context context;
    /**
     * Stored as given, not copied, so getItemCount and onBindViewHolder read whatever the caller's
     * list holds at the moment they run.
     */
    ArrayList<BeanMaestro> list;
    /**
     * Called by every row tap without a null check, so it must be set before any row can be
     * tapped.
     */
    OnItemSelectedListener onItemSelectedListener;
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Constructor
    //----------------------------------------------------------------------------------------------
    public AdapterFavoritoIcon(Context context, ArrayList<BeanMaestro> list, OnItemSelectedListener onItemSelectedListener) {
        this.context = context;
        this.list = list;
        this.onItemSelectedListener = onItemSelectedListener;
    }
    //endregion

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        BeanMaestro dataItem = this.list.get(i);
        // The cast holds because onCreateViewHolder returns only RowViewHolder instances.
        RowViewHolder rowViewHolder = (RowViewHolder) holder;

        rowViewHolder.item_places_favorito_icon_img.setImageResource(UtilResource.getIconForName(dataItem.getValue()));
        // Holders are reused for other positions, so the click listener set once in the
        // constructor reads this field to report the item currently shown.
        rowViewHolder.bean = dataItem;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_places_favorito_icon, parent, false);
        return new RowViewHolder(view);
    }

    //----------------------------------------------------------------------------------------------
    //region RowViewHolder
    //----------------------------------------------------------------------------------------------
    private class RowViewHolder extends RecyclerView.ViewHolder {
        //region Variables
        public ImageView item_places_favorito_icon_img;
        /**
         * Null until the first onBindViewHolder call; a tap before any bind would pass null to the
         * listener.
         */
        public BeanMaestro bean;
        //endregion

        //region Constructor
        public RowViewHolder(View view) {
            super(view);

            item_places_favorito_icon_img = (ImageView) view.findViewById(R.id.item_places_favorito_icon_img);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
        //endregion
    }
    //endregion
}
