/*
 * Lists predefined chat messages in a RecyclerView and reports the one the user taps. Each row
 * shows a record's description. The click listener is attached once when a holder is created and
 * reports the record stored in the holder at tap time. The list is kept by reference, so changes
 * to it need a notify call from whoever owns it.
 */
package com.belrofen.taxi.dispatch.activity.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterChatTemplate extends RecyclerView.Adapter {
    private List<BeanMaestro> beanList;
    private OnItemSelectedListener onItemSelectedListener;
    private Context context;

    public AdapterChatTemplate(Context context, List<BeanMaestro> beanList, OnItemSelectedListener onItemSelectedListener) {
        this.beanList = beanList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_template, parent, false);
        return new RowViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        final BeanMaestro bean = beanList.get(position);
        rowHolder.item_chat_template_txv_mensaje.setText(bean.getDescription());
        // Storing the record on each bind keeps the click listener pointed at the row's current
        // record after recycling.
        rowHolder.bean = bean;

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {

        TextView item_chat_template_txv_mensaje;
        BeanMaestro bean;

        RowViewHolder(View itemView) {
            super(itemView);

            item_chat_template_txv_mensaje = itemView.findViewById(R.id.item_chat_template_txv_mensaje);

            // Set once per holder; it reads the bean field when tapped, not when the holder was
            // created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }

    }

}
