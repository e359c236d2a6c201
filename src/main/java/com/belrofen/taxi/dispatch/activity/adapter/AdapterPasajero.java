/*
 * Shows BeanPasajero entries as rows with the passenger's full name and reports a tapped row's
 * bean to the listener given in the constructor. selected_item records the last tapped position
 * and is reset to -1 when swap loads new data. onBindViewHolder never reads it, so it changes
 * nothing that is drawn here.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.view.SDImageViewCompat;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterPasajero extends RecyclerView.Adapter {

    private List<BeanPasajero> beanList;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;

    public int selected_item = -1;

    /**
     * The list is kept by reference until swap replaces it with a copy.
     */
    public AdapterPasajero(List<BeanPasajero> dataList, Context context, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = dataList;
        this.context = context;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanPasajero model = beanList.get(position);

        rowViewHolder.iccNombrePasajero.setText(model.getNombreCompleto());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View switchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pasajero, parent, false);
        return new RowViewHolder(switchView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder{
        public SDImageViewCompat iccImagen;
        public TextView iccNombrePasajero;
        public BeanPasajero bean;

        public RowViewHolder(View view) {
            super(view);
            iccImagen = view.findViewById(R.id.item_icc_imagen);
            iccNombrePasajero = view.findViewById(R.id.item_icc_nombrePasajero);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap stores the position and requests a full refresh before it calls the
                    // listener. Whatever the listener changes in the adapter is therefore not
                    // covered by that refresh request.
                    getOuter().selected_item = getAdapterPosition();
                    notifyDataSetChanged();
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }

        final AdapterPasajero getOuter(){
            return AdapterPasajero.this;
        }
    }

    public void swap(List<BeanPasajero> beanPuntos) {
        // Builds a new list rather than clearing the old one. The list given to the constructor is
        // left untouched, and later changes to it no longer show here.
        this.beanList = new ArrayList<>();
        this.beanList.addAll(beanPuntos);
        this.selected_item = -1;
        notifyDataSetChanged();
    }
}
