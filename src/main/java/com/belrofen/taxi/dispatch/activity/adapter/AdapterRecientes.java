/*
 * Shows BeanRecientes entries as rows with name and description and reports a tapped row's bean to
 * the listener. selected_item starts at 0 and is set to the tapped position after the listener
 * returns; binding never reads it. setItems and swap both reload the data but handle ownership
 * differently. setItems adopts the given list object, while swap copies its contents into the list
 * already held.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterRecientes extends RecyclerView.Adapter{

    private List<BeanRecientes> beanList;
    public OnItemSelectedListener onItemSelectedListener;
    public int selected_item = 0;

    public AdapterRecientes(List<BeanRecientes> dataList, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = dataList;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to dataList appear
     * on the next bind.
     */
    public void setItems(List<BeanRecientes> dataList) {
        this.beanList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanRecientes model = beanList.get(i);
        rowViewHolder.item_recientes_nombre.setText(model.getNombre());
        rowViewHolder.item_recientes_descripcion.setText(model.getDescripcion());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View switchView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recientes, viewGroup, false);
        return new RowViewHolder(switchView);
    }

    private class RowViewHolder extends RecyclerView.ViewHolder{
        public TextView item_recientes_nombre, item_recientes_descripcion;
        public BeanRecientes bean;

        public RowViewHolder(View view) {
            super(view);
            item_recientes_nombre = (TextView) view.findViewById(R.id.item_recientes_nombre);
            item_recientes_descripcion = (TextView) view.findViewById(R.id.item_recientes_descripcion);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called before selected_item is updated, so inside the
                    // callback the field still holds the previously tapped position.
                    getOuter().onItemSelectedListener.onItemSelected(bean);
                    getOuter().selected_item = getAdapterPosition();
                }
            });
        }

        final AdapterRecientes getOuter(){
            return AdapterRecientes.this;
        }
    }

    /**
     * Clears and refills the held list, which is the caller's list from the constructor or
     * setItems, so that list's contents change too. If beanPuntos is that same object, clear
     * empties it before addAll, and the adapter ends up with no rows.
     */
    public void swap(List<BeanRecientes> beanPuntos) {
        this.beanList.clear();
        this.beanList.addAll(beanPuntos);
        notifyDataSetChanged();
    }
}
