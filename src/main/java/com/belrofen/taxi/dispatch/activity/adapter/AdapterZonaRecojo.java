/*
 * Lists plain strings one row each with single selection: tapping a row stores its position in
 * selected_item, rebinds all rows, and passes the row's string to the OnItemSelectedListener given
 * to the constructor. The selected row is drawn with the primary button background and primary
 * button text colors, and the other rows with a transparent background and black text. The
 * listener must not be null, because the click handler calls it without checking.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.selnelia.util.SDUtil;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterZonaRecojo extends RecyclerView.Adapter {
    protected ArrayList<String> items;
    protected Context context;
    public boolean selected;
    public OnItemSelectedListener onItemSelectedListener;

    public AdapterZonaRecojo(Context context, ArrayList<String> lista, OnItemSelectedListener onItemSelectedListener) {

        this.context = context;
        this.items = lista;
        this.onItemSelectedListener = onItemSelectedListener;
        this.selected = selected;

    }

    /**
     * -1 matches no position, so no row is highlighted until one is tapped.
     */
    public int selected_item = -1;

    @Override
    public int getItemCount() {
        return this.items.size();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String bean = items.get(position);

        final RowViewHolder rowHolder = (AdapterZonaRecojo.RowViewHolder) holder;

        // Both branches set the background and the text color because a recycled holder keeps the
        // colors from its previous position.
        if (position == selected_item) {

            rowHolder.viewBackground.setBackgroundColor(SDUtil.getColor(context, R.color.colorButtonPrimary));
            rowHolder.txvDescripcion.setTextColor(SDUtil.getColor(context, R.color.colorButtonPrimaryText));
        } else {
            rowHolder.viewBackground.setBackgroundColor(SDUtil.getColor(context, R.color.sd_transparent));
            rowHolder.txvDescripcion.setTextColor(Color.BLACK);

        }
        rowHolder.txvDescripcion.setText(bean);
        // The string is kept on the holder so a click reports the text the row shows now.
        rowHolder.bean = bean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zona_recojo, parent, false);
        return new RowViewHolder(itemView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public ImageView viewImage;
        public TextView txvDescripcion;
        public View viewBackground;
        public String bean;


        public RowViewHolder(View itemView) {
            super(itemView);
            txvDescripcion = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.itm_zr_descripcion);
            viewImage = (ImageView) itemView.findViewById(com.belrofen.taxi.R.id.itm_zr_imagen);
            viewBackground = itemView.findViewById(com.belrofen.taxi.R.id.itm_zr_body);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    // Selection is stored and rows are rebound before the listener runs, so a
                    // listener reading selected_item sees the tapped position.
                    selected_item = getAdapterPosition();
                    notifyDataSetChanged();
                    onItemSelectedListener.onItemSelected(bean);


                }
            });
        }
    }
}
