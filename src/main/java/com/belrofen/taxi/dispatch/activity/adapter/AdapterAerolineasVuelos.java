/*
 * Lists flight detail beans in a RecyclerView, one row per flight showing code, destination,
 * scheduled date and time, estimated time, airline, status and a plane icon. onBindViewHolder
 * copies the bean's fields into the holder's views, turns the icon according to the bean's
 * operation type and keeps the bean on the holder. A row click hands that bean to the listener set
 * through setOnItemSelectedListener.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class AdapterAerolineasVuelos extends RecyclerView.Adapter {
    private OnItemSelectedListener onItemSelectedListener;
    private ArrayList<BeanVueloDet> lstBean;
    public Context context;

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView codVuelo;
        public TextView codCiudad;
        public TextView horaProgramada;
        public TextView aerolinea;
        public TextView estado;
        public ImageView imageView;
        public TextView horaEstimada;
        public TextView fechaEstimada;
        public BeanVueloDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_imv_icon);
            codVuelo = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_vuelo);
            codCiudad = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_ciudad);
            horaProgramada = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_programada);
            aerolinea = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_aerolinea);
            estado = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_estado);
            horaEstimada = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_estimada);
            fechaEstimada = itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_fecha);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setOnItemSelectedListener has to be called before
                    // rows can be clicked.
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }

    public AdapterAerolineasVuelos(ArrayList<BeanVueloDet> athletesList) {
        // Keeps the given list itself, not a copy, so item count and binding follow whatever it
        // holds when RecyclerView asks.
        lstBean = athletesList;
    }

    @Override
    public int getItemCount() {
        return lstBean.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanVueloDet bean = lstBean.get(position);
        AdapterAerolineasVuelos.RowViewHolder holderVH = (AdapterAerolineasVuelos.RowViewHolder) holder;
        holderVH.fechaEstimada.setText(bean.getFechaprogramada());
        holderVH.codVuelo.setText(bean.getCodvuelo());
        holderVH.codCiudad.setText(bean.getDestino());
        holderVH.horaProgramada.setText(bean.getHoraprogramada());
        holderVH.aerolinea.setText(bean.getAerolinea());
        holderVH.estado.setText(bean.getEstado());
        // The drawable is set again on every bind because holders are reused across positions.
        holderVH.imageView.setImageResource(R.drawable.vector_ic_flight);
        holderVH.horaEstimada.setText(bean.getHoraestimada());

        // Type L turns the icon to 225 degrees and S to 45. Any other code, including a different
        // letter case, leaves the rotation untouched, so a reused row keeps the angle from its
        // previous bean. getTipope() must not be null, since equals is called on it.
        if (bean.getTipope().equals("L")) {
            holderVH.imageView.setRotation(225);
        } else if (bean.getTipope().equals("S")) {
            holderVH.imageView.setRotation(45);
        }

        // Stored so the click listener built in the constructor reports the bean currently shown.
        holderVH.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.belrofen.taxi.R.layout.item_vuelos_linea, parent, false);
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new AdapterAerolineasVuelos.RowViewHolder(itemView);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
