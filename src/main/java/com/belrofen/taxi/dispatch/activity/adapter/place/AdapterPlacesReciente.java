/*
 * Shows a list of BeanRecientes items in a RecyclerView, with each row inflated from the
 * favourite-place layout and drawn in a fixed recent-place style with a history icon.
 * onCreateViewHolder builds a RowViewHolder that looks up its views and installs a row click
 * listener. onBindViewHolder fills the text and visibility and stores the item in the holder, so a
 * tap passes that item to the OnItemSelectedListener given to the constructor. swap replaces the
 * list contents in place and redraws every row.
 */
package com.belrofen.taxi.dispatch.activity.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.com.dorravio.core.R;
import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilText;

public class AdapterPlacesReciente extends RecyclerView.Adapter {
   //<editor-fold desc="Variables globales">
   private ArrayList<BeanRecientes> lstBeanFavorito;

   public Context context;
   public OnItemSelectedListener onItemSelectedListener;
   //</editor-fold>

   //<editor-fold desc="Constructor">
   public AdapterPlacesReciente(ArrayList<BeanRecientes> listPlaces, Context context, OnItemSelectedListener onItemSelectedListener) {
      // The list is kept by reference, so swap clears and refills the same list object the caller
      // passed in here.
      this.lstBeanFavorito = listPlaces;
      this.context = context;
      this.onItemSelectedListener = onItemSelectedListener;
   }
   //</editor-fold>

   //<editor-fold desc="Methods">
   @Override
   public int getItemCount() { return lstBeanFavorito.size(); }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // Holders are recycled, so every visible state below is set on each bind rather than once at
      // creation; otherwise a reused row would keep another item's state.
      final BeanRecientes item = lstBeanFavorito.get(position);
      final RowViewHolder hld = (RowViewHolder)holder;

      // The name is upper-cased, while the description is title-cased word by word with a space as
      // the separator.
      hld.ipf_title.setText(item.getNombre().toUpperCase());
      hld.ipf_subtitle.setText(UtilText.toTitleCaseWords(item.getDescripcion(), ' '));

      hld.ipf_avatar.setImageResource(R.drawable.vector_ic_history);

      hld.ipf_end.setVisibility(View.GONE);

      hld.ipf_place.setVisibility(View.VISIBLE);
      hld.ipf_ruta.setVisibility(View.GONE);

      hld.ipf_fav_off.setVisibility(View.VISIBLE);
      hld.ipf_fav_on.setVisibility(View.GONE);

      // Stored so the row's click listener reports the item currently bound, not the one the
      // holder showed when it was first built.
      hld.bean = item;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflating with the parent but attachToRoot false gives the row the parent's layout params
      // while leaving the attaching to RecyclerView.
      final View _view = LayoutInflater.from(parent.getContext()).inflate(com.belrofen.taxi.R.layout.item_places_favorito, parent, false);
      return new AdapterPlacesReciente.RowViewHolder(_view);
   }

   public void swap(ArrayList<BeanRecientes> listPlaces){
      lstBeanFavorito.clear();
      lstBeanFavorito.addAll(listPlaces);
      // notifyDataSetChanged rebinds all rows, since no finer change events are worked out.
      notifyDataSetChanged();
   }
   //</editor-fold>

   //<editor-fold desc="RowViewHolder">
   private class RowViewHolder extends RecyclerView.ViewHolder {
      //<editor-fold desc="Declaración global">
      public View ipf_start; // inicio
      public View ipf_end; // fin

      public TextView ipf_title; // titulo inicio
      public TextView ipf_subtitle; // subtitulo inicio

      public TextView ipf_title_end; // titulo fin
      public TextView ipf_subtitle_end; // subtitulo fin

      public View ipf_lay_fav; // contenedor favorito
      public View ipf_place; // contenedor lugares
      public View ipf_ruta; // contenedor ruta

      public View ipf_view_fav; // boton favorito

      public ImageView ipf_avatar; // imagen item

      public View ipf_fav_on; // imagen inicio(on)
      public View ipf_fav_off; // imagen inicio(off)

      public BeanRecientes bean;
      //</editor-fold>

      //<editor-fold desc="Constructor">
      public RowViewHolder(@NonNull View view) {
         super(view);

         ipf_start = view.findViewById(com.belrofen.taxi.R.id.ipf_start);
         ipf_end = view.findViewById(com.belrofen.taxi.R.id.ipf_end);

         ipf_title = view.findViewById(com.belrofen.taxi.R.id.ipf_title);
         ipf_subtitle = view.findViewById(com.belrofen.taxi.R.id.ipf_subtitle);

         ipf_title_end = view.findViewById(com.belrofen.taxi.R.id.ipf_title_end);
         ipf_subtitle_end = view.findViewById(com.belrofen.taxi.R.id.ipf_subtitle_end);

         ipf_lay_fav = view.findViewById(com.belrofen.taxi.R.id.ipf_lay_fav);
         ipf_place = view.findViewById(com.belrofen.taxi.R.id.ipf_place);
         ipf_ruta = view.findViewById(com.belrofen.taxi.R.id.ipf_ruta);

         ipf_view_fav = view.findViewById(com.belrofen.taxi.R.id.ipf_view_fav);

         ipf_avatar = view.findViewById(com.belrofen.taxi.R.id.ipf_avatar);

         ipf_fav_on = view.findViewById(com.belrofen.taxi.R.id.ipf_fav_on);
         ipf_fav_off = view.findViewById(com.belrofen.taxi.R.id.ipf_fav_off);

         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reads bean at click time, so it is the last item bound to this holder; the
               // listener field belongs to the enclosing adapter.
               onItemSelectedListener.onItemSelected(bean);
            }
         });
      }
      //</editor-fold>
   }
   //</editor-fold>
}
