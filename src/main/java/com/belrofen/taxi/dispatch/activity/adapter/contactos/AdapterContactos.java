/*
 * Shows a list of contacts in a RecyclerView, one row per entry with name, phone number and a
 * round photo, and hands the tapped row's contact to the listener passed in. onCreateViewHolder
 * inflates the row and captures the parent's Context, which onBindViewHolder later needs for
 * Glide. Binding fills the row and stores the contact in the holder, so the click handler reports
 * the contact currently shown in that view.
 */
package com.belrofen.taxi.dispatch.activity.adapter.contactos;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterContactos extends RecyclerView.Adapter{
    /**
     * Set only in onCreateViewHolder; RecyclerView creates a holder before binding it, so this is
     * filled before the Glide call in onBindViewHolder reads it.
     */
    public Context context;
    /**
     * Held as passed by the caller; getItemCount and binding read it directly.
     */
    private ArrayList<BeanContacto> lstBean;
    public OnItemSelectedListener onItemSelectedListener;

    public AdapterContactos(ArrayList<BeanContacto> lstBean, OnItemSelectedListener onItemSelectedListener) {
        this.lstBean = lstBean;
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeanContacto bean= lstBean.get(position);
        RowViewHolder rowViewHolder = (RowViewHolder)holder;


        rowViewHolder.item_nombre.setText(bean.getNombre());
        rowViewHolder.item_numero.setText(bean.getTelefono());

        if(bean.getFotoBitmap()!=null){
            rowViewHolder.item_foto.setImageBitmap(bean.getFotoBitmap());
        }else{
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, bean.getId());

            GlideApp.with(context)
                    .load(contactUri)
                    .error(R.drawable.vector_client_holder)
                    .placeholder(R.drawable.vector_client_holder)
                    .into(rowViewHolder.item_foto);
        }

        // Refreshed on every bind because the holder is recycled across positions; the click
        // listener reads this field, so without it a tap would report the contact bound earlier to
        // the same view.
        rowViewHolder.bean = bean;
    }





    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contacto,parent,false);

        RowViewHolder rowViewHolder = new RowViewHolder(view);
        context = parent.getContext();
        return rowViewHolder;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder{


        public CircleImageView item_foto;
        public TextView item_nombre;
        public TextView item_numero;
        public BeanContacto bean;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            item_foto = (CircleImageView)itemView.findViewById(R.id.item_contacto_foto);
            item_nombre= (TextView)itemView.findViewById(R.id.item_contacto_nombre);
            item_numero= (TextView)itemView.findViewById(R.id.item_contacto_numero);


            // Registered once per holder, not per bind, and relies on bean being updated in
            // onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });

        }


    }
}
