/*
 * Lists flight detail beans in a RecyclerView, one row per bean showing only the airline name.
 * onBindViewHolder fills a row and stores its bean on the holder so the click handler can pass it
 * on. A click records the row's adapter position in selected_item, hands that row's bean to the
 * listener and redraws every row. setFilter swaps in a new copy of the list.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterAerolineas extends RecyclerView.Adapter {

    /**
     * Backing list: the constructor keeps the caller's list itself, while setFilter replaces it
     * with a fresh copy.
     */
    private List<BeanVueloDet> beanList;

    private OnItemSelectedListener onItemSelectedListener;

    public int selected_item = 0;

    private SDCompactActivity context;

    private class RowViewHolder extends RecyclerView.ViewHolder {

        public ImageView itm_tsp_imagen;
        public TextView itm_tsp_descripcion;
        public BeanVueloDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            itm_tsp_imagen = itemView.findViewById(R.id.imageView);
            itm_tsp_descripcion = itemView.findViewById(R.id.textView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOuter().selected_item = getAdapterPosition();
                    // There is no null check here, so setOnItemSelectedListener must be called
                    // before any row can be clicked.
                    onItemSelectedListener.onItemSelected(bean);
                    notifyDataSetChanged();
                }
            });

        }

        final AdapterAerolineas getOuter() {
            return AdapterAerolineas.this;
        }

    }

    public AdapterAerolineas(List<BeanVueloDet> lstAm, SDCompactActivity context) {
        this.beanList = lstAm;
        setOnItemSelectedListener(onItemSelectedListener);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AdapterAerolineas.RowViewHolder holderList = (AdapterAerolineas.RowViewHolder) holder;
        BeanVueloDet bean = beanList.get(position);

        holderList.itm_tsp_descripcion.setText(bean.getAerolinea());

        // Kept so the click handler, created once per holder, reports the bean of this row's
        // current binding rather than the one it first showed.
        holderList.bean = bean;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vuelos_aerolinea, parent, false);

        return new AdapterAerolineas.RowViewHolder(itemView);

    }

    public void setFilter(List<BeanVueloDet> dls) {
        // Copies dls into a new list, so later changes to the caller's list do not reach the
        // adapter until setFilter is called again.
        beanList = new ArrayList<>();
        beanList.addAll(dls);
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setSelectedItem(int position) {
        this.selected_item = position;
    }

}
