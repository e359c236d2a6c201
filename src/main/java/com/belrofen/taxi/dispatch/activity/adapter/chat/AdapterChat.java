/*
 * Shows chat messages in a RecyclerView, drawing each one either as a passenger bubble or as a
 * driver bubble with the driver's photo. The list starts empty and changes through update, add and
 * clearDemo, each of which calls notifyDataSetChanged so every row is rebound. Binding shows a top
 * spacer on the first row and a bottom spacer on the last. Within a run of consecutive driver
 * messages, the photo stays visible only on the last one.
 */
package com.belrofen.taxi.dispatch.activity.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.belrofen.taxi.R;

import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.renlerel.bean.chat.BeanChat;

public class AdapterChat extends RecyclerView.Adapter {

    public Context context;
    private ArrayList<BeanChat> lstBean;
    private int selectedItem;
    private String urlFotoConductor;

    /**
     * The driver photo URL is fixed when the adapter is built and used for every driver row.
     */
    public AdapterChat(Context context, String urlFotoConductor) {
        this.context = context;
        this.lstBean = new ArrayList<>();
        this.urlFotoConductor = urlFotoConductor;
    }

    public void update(ArrayList<BeanChat> lst) {
        // Copying the list keeps later changes to the caller's list out of the adapter, but the
        // message objects are still shared with the caller.
        this.lstBean = new ArrayList<>(lst);
        notifyDataSetChanged();
    }

    /**
     * Clears the demo flag on each held message, so passenger bubbles go back to full opacity on
     * the next bind.
     */
    public void clearDemo() {
        for (BeanChat bean : this.lstBean) {
            bean.setDemo(false);
        }
        notifyDataSetChanged();
    }

    public void add(BeanChat bean) {
        this.lstBean.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new RowViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BeanChat bean = lstBean.get(position);
        RowViewHolder rowHolder = (RowViewHolder) holder;

        // Spacer visibility is set in both branches because holders are recycled and would
        // otherwise keep a stale state.
        if (position == 0 ) {
            rowHolder.viewChatTop.setVisibility(View.VISIBLE);
        }else{
            rowHolder.viewChatTop.setVisibility(View.GONE);
        }

        if (position+1 == lstBean.size() ) {
            rowHolder.viewChatBottom.setVisibility(View.VISIBLE);
        }else{
            rowHolder.viewChatBottom.setVisibility(View.GONE);
        }

        // Messages from the source are drawn as passenger bubbles; demo messages are faded to half
        // opacity.
        if (bean.isFromSource()) {
            rowHolder.viewConductor.setVisibility(View.GONE);
            rowHolder.viewPasajero.setVisibility(View.VISIBLE);

            rowHolder.txvPasajeroChat.setText(bean.getBodyMessage());

            if (bean.isDemo()){
                rowHolder.item_chat_card_pasajero.setAlpha(0.5F);
            }else{
                rowHolder.item_chat_card_pasajero.setAlpha(1F);
            }

        } else {
            // The photo is made visible again first because a recycled holder may still have it
            // INVISIBLE from an earlier row.
            rowHolder.imvConductor.setVisibility(View.VISIBLE);
            rowHolder.viewConductor.setVisibility(View.VISIBLE);
            rowHolder.viewPasajero.setVisibility(View.GONE);

            rowHolder.txvConductorChat.setText(bean.getBodyMessage());

            GlideApp.with(context).load(this.urlFotoConductor)
                    .placeholder(R.drawable.vector_driver_holder)
                    .error(R.drawable.vector_driver_holder)
                    .into(rowHolder.imvConductor);

            // Si es el mismo KeyUser, no mostramos el cuadrito de logo conductor por mensaje
            if (position + 1 < lstBean.size()){
                // When the next message is also from the driver, the photo is hidden but still
                // takes its space, so bubbles stay aligned and only the last message of the run
                // shows the photo.
                if (  lstBean.get(position + 1).isFromSource() == bean.isFromSource() ){
                    rowHolder.imvConductor.setVisibility(View.INVISIBLE);

                    if (position - 1 >= 0){
                        if (  lstBean.get(position - 1).isFromSource() == bean.isFromSource() ){

                        }else{

                        }

                    }
                }
            }


        }

        // The holder keeps the bound message so other code can reach the message shown in that
        // row.
        rowHolder.bean = bean;
    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }

    /**
     * Only stored and returned; binding does not read it.
     */
    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Caches the row's views once per holder so binding does not repeat the findViewById lookups.
     */
    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanChat bean;
        MaterialCardView item_chat_card_pasajero;
        ImageView imvConductor;
        TextView txvConductorChat;
        TextView txvPasajeroChat;
        View viewConductor;
        View viewPasajero;
        View viewChatTop;
        View viewChatBottom;

        RowViewHolder(View itemView) {
            super(itemView);

            viewConductor = itemView.findViewById(R.id.item_chat_view_conductor);
            viewPasajero = itemView.findViewById(R.id.item_chat_view_pasajero);
            item_chat_card_pasajero = itemView.findViewById(R.id.item_chat_card_pasajero);
            imvConductor = itemView.findViewById(R.id.item_chat_imv_conductor);
            txvConductorChat = itemView.findViewById(R.id.item_chat_txv_conductor);
            txvPasajeroChat = itemView.findViewById(R.id.item_chat_txv_pasajero);

            viewChatBottom = itemView.findViewById(R.id.item_chat_view_bottom);
            viewChatTop = itemView.findViewById(R.id.item_chat_view_top);
        }

    }

}
