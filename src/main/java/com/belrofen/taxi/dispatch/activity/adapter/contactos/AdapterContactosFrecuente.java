/*
 * Shows frequent contacts as rows with a photo and a name, marking one row with a check icon as
 * selected. The selection is a position index in selected_item, starting at 0, which
 * onBindViewHolder compares against each position. When SDRowViewHolder calls onItemClick, the
 * holder updates that index, reports its contact to the listener and rebinds every row. swap
 * replaces the list contents in place and refreshes; Context for Glide is captured in
 * onCreateViewHolder, before any bind.
 */
package com.belrofen.taxi.dispatch.activity.adapter.contactos;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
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

import pe.com.selnelia.GlideApp;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.experiment.SDRowViewHolder;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterContactosFrecuente extends RecyclerView.Adapter{

    /**
     * A row position, not a contact id; starting at 0 makes the first row checked before any
     * selection, and swap leaves it unchanged even when the list changes.
     */
    public int selected_item = 0;
    private List<BeanContacto> lstBean;
    public OnItemSelectedListener onItemSelectedListener;
    public Context context;

    /**
     * The list passed in becomes the backing list itself, so swap's clear and addAll also change
     * the caller's list.
     */
    public AdapterContactosFrecuente(ArrayList<BeanContacto> lstBean, OnItemSelectedListener onItemSelectedListener) {
        this.lstBean = lstBean;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        RowViewHolder rowViewHolder = (RowViewHolder)holder;
        BeanContacto bean = lstBean.get(position);

        rowViewHolder.txvNombre.setText(bean.getNombre());


        // A bitmap on the contact is shown directly; otherwise Glide loads the photo from the
        // contact URI built from the id, with the holder drawable while loading and on error.
        if(bean.getFotoBitmap()!=null){
            rowViewHolder.imvFoto.setImageBitmap(bean.getFotoBitmap());
        }else{
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, bean.getId());

            GlideApp.with(context)
                    .load(contactUri)
                    .error(R.drawable.vector_client_holder)
                    .placeholder(R.drawable.vector_client_holder)
                    .into(rowViewHolder.imvFoto);
        }

       // Both branches set visibility because a recycled row may still show the check from the
       // position it held before.
       if(position == selected_item) {
           rowViewHolder.imvCheck.setVisibility(View.VISIBLE);
        }else {
           rowViewHolder.imvCheck.setVisibility(View.GONE);
        }
        rowViewHolder.bean = bean;
    }


    /**
     * Stores the position only; no notify call is made, so rows already on screen keep their old
     * check until the caller refreshes them.
     */
    public void setSelectedItem(int selected_item) {
        this.selected_item = selected_item;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contacto_frecuente,parent,false);

        RowViewHolder rowViewHolder = new RowViewHolder(view);
        context = parent.getContext();
        return rowViewHolder;
    }


    /**
     * Refills the existing list instead of replacing it; if datasets is lstBean itself, clear runs
     * first and leaves it empty. notifyDataSetChanged then rebinds every row.
     */
    public void swap(ArrayList<BeanContacto> datasets) {
        lstBean.clear();
        lstBean.addAll(datasets);
        notifyDataSetChanged();
    }

    private class RowViewHolder extends SDRowViewHolder{

        public ImageView imvFoto;
        public ImageView imvCheck;
        public TextView txvNombre;
        public BeanContacto bean;


        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            imvFoto= (ImageView) itemView.findViewById(R.id.item_cf_imvFoto);
            imvCheck = (ImageView) itemView.findViewById(R.id.item_cf_imvCheck);
            txvNombre = (TextView) itemView.findViewById(R.id.item_cf_txvNombre);


        }

        /**
         * The parameter shadows the field, hence the qualified assignment; bean is whatever the
         * last bind stored here, and the full refresh hides the old check and shows the new one.
         */
        @Override
        public void onItemClick(int selected_item, View view) {
            AdapterContactosFrecuente.this.selected_item = selected_item;
            onItemSelectedListener.onItemSelected(bean);
            notifyDataSetChanged();
        }
    }
}
