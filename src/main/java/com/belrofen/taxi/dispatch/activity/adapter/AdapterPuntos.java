/*
 * Lists BeanPunto addresses, each row with a delete control that removes its entry from the
 * backing list. Deleting the last entry calls the OnItemEmptyListener instead of refreshing the
 * list, which leaves the response to the caller. getBeanList exposes the current list so callers
 * can read what remains after deletions.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.listener.OnItemEmptyListener;

public class AdapterPuntos extends RecyclerView.Adapter {

    /**
     * Holds the constructor's list object until swap replaces it with a copy.
     */
    private List<BeanPunto> beanList;
    private OnItemEmptyListener onItemEmptyListener;

    public AdapterPuntos(List<BeanPunto> dataList, OnItemEmptyListener onItemEmptyListener) {
        this.beanList = dataList;
        this.onItemEmptyListener = onItemEmptyListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanPunto model = beanList.get(position);
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        rowViewHolder.txvDireccion.setText(model.getDireccion());
        rowViewHolder.bean = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View switchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destinos_322, parent, false);
        return new RowViewHolder(switchView);
    }

    public List<BeanPunto> getBeanList() {
        return beanList;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder{
        public TextView txvDireccion;
        public View viewEliminar;
        public View viewMain;
        public BeanPunto bean;

        public RowViewHolder(View view) {
            super(view);
            txvDireccion = (TextView) view.findViewById(R.id.id_txvDireccion);
            viewEliminar = view.findViewById(R.id.id_viewEliminar);
            viewMain = view.findViewById(R.id.id_viewMain);
            viewEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RecyclerView returns NO_POSITION while a holder is detached or its data is
                    // changing. Returning early avoids a remove(-1), which would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Before any swap this is the caller's own list, so the entry disappears from
                    // it as well.
                    beanList.remove(position);
                    // When the list becomes empty, notifyDataSetChanged is not called and the
                    // removed row stays on screen until the listener or a later refresh acts.
                    if(beanList.isEmpty()){
                        onItemEmptyListener.isEmpty();
                    }else{
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Copies the given entries into a new list, so later deletions leave the caller's list
     * unchanged.
     */
    public void swap(ArrayList<BeanPunto> beanPuntos) {
        this.beanList = new ArrayList<>();
        this.beanList.addAll(beanPuntos);
        notifyDataSetChanged();
    }
}
