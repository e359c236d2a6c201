/*
 * Lists driver offers with name, vehicle, price, rating, photo and a distance and travel-time text
 * measured from an origin point, letting the user dismiss or accept each one. loadData takes a
 * fresh batch, drops offers whose detail id was dismissed earlier, and has DiffUtil, through
 * MyDiffCallback, dispatch the change against the current list. Dismissed ids build up in
 * idOfertaDetalleExclude until clearData resets them together with the list and the animation
 * counter. Each bind passes the point set through setOrigen to the distance calculation; that
 * point stays null until setOrigen is called.
 */
package com.belrofen.taxi.dispatch.activity.adapter.oferta;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.util.SDMath;
import pe.com.selnelia.util.map.SDUtilMap;
import pe.com.renlerel.bean.oferta.BeanOferta;
import pe.com.renlerel.listener.OnItemSelectedListener;
import com.google.android.gms.maps.model.LatLng;
import pe.com.renlerel.util.UtilMap;

public class AdapterOfertas  extends RecyclerView.Adapter{

    private Context context;
    private List<BeanOferta> ofertasActuales;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Detail ids of offers removed with the cancel button; loadData filters on them, so a
     * dismissed offer stays hidden when later batches contain it again.
     */
    private List<Integer> idOfertaDetalleExclude = new ArrayList<>();
    private LatLng coordenadaOrigen;
    /**
     * Highest position animated so far; -1 means none, so position 0 slides in on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Resets dismissals, offers and the animation counter together, so previously dismissed offers
     * can return and rows slide in again from the top.
     */
    public void clearData() {
        idOfertaDetalleExclude = new ArrayList<>();
        ofertasActuales = new ArrayList<BeanOferta>();
        lastPosition = -1;
        notifyDataSetChanged();
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {


        public TextView io_nombre;
        public TextView io_modelo;
        public TextView io_marca;
        public TextView io_monto;
        public TextView io_tiempo;
        public TextView io_distancia;
        public ImageView io_imvConductor;
        public TextView io_estrellas;
        public View io_btnCancelar;
        public View io_btnAceptar;
        public BeanOferta bean;


        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            io_nombre = (TextView) itemView.findViewById(R.id.io_nombre);
            io_modelo = (TextView) itemView.findViewById(R.id.io_modelo);
            io_marca = (TextView) itemView.findViewById(R.id.io_marca);
            io_monto = (TextView) itemView.findViewById(R.id.io_monto);
            io_tiempo = (TextView) itemView.findViewById(R.id.io_tiempo);
            io_distancia = (TextView) itemView.findViewById(R.id.io_distancia);
            io_imvConductor = (ImageView) itemView.findViewById(R.id.io_imvConductor);
            io_estrellas = (TextView) itemView.findViewById(R.id.io_estrellas);

            io_btnCancelar = itemView.findViewById(R.id.io_btnCancelar);
            io_btnAceptar = itemView.findViewById(R.id.io_btnAceptar);

            io_btnCancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition returns NO_POSITION (-1) while an update is pending;
                        // get(-1) then throws and the catch below only prints the trace.
                        int position = getAdapterPosition();

                        BeanOferta bean = ofertasActuales.get(position);
                        // The id is recorded before removal so the next loadData will not bring
                        // this offer back; notifyItemRemoved animates just this row instead of
                        // rebinding all of them.
                        idOfertaDetalleExclude.add(bean.getIdOfertaDetalle());
                        ofertasActuales.remove(position);
                        notifyItemRemoved(position);


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });


            io_btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Passes the offer last bound to this holder, not one looked up by the
                        // current position.
                        onItemSelectedListener.onItemSelected(bean);

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });


        }


    }

    public AdapterOfertas(Context context, OnItemSelectedListener onItemSelectedListener) {
        this.context = context;
        this.ofertasActuales = new ArrayList<>();
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void loadData(ArrayList<BeanOferta> ofertas, RecyclerView recyclerView){

        ArrayList<BeanOferta> newDataSet = new ArrayList<>();

        // Example: current ids 5 and 8, incoming 5, 7 and 9 with 7 dismissed, gives 5 and 9;
        // DiffUtil then keeps 5, removes 8 and inserts 9.
        for (BeanOferta bean: ofertas){
            if(!getIdOfertaDetalleExclude().contains(bean.getIdOfertaDetalle())){
                newDataSet.add(bean);
            }
        }

        // Arguments go new list first, then old, as MyDiffCallback's constructor expects.
        // ofertasActuales is swapped in the same call, right after dispatch, before RecyclerView
        // lays out and binds the changed rows, so binding reads the new list.
        MyDiffCallback diffCallback = new MyDiffCallback(newDataSet, this.ofertasActuales);
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
        ofertasActuales = new ArrayList<BeanOferta>(newDataSet);

    }

    public List<Integer> getIdOfertaDetalleExclude() {
        return idOfertaDetalleExclude;
    }

    @Override
    public int getItemCount() {
        return ofertasActuales.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        BeanOferta oferta = ofertasActuales.get(position);

        RowViewHolder rowViewHolder = (RowViewHolder)holder;
        rowViewHolder.io_modelo.setText(oferta.getModelo());

        // Joins the three name parts with single spaces; a null part appears as the text "null"
        // through string concatenation.
        String nombreConductor = oferta.getNombres()+" "+oferta.getApellido_paterno()+" "+oferta.getApellido_materno();
        rowViewHolder.io_nombre.setText(nombreConductor);

        rowViewHolder.io_monto.setText(String.valueOf(oferta.getMonto()));

        String driverPhotoUrl = ApplicationClass.getInstance2().getDriverPhotoUrl(oferta.getIdConductor());
        Log.e("URL-FOTO",driverPhotoUrl);

        GlideApp.with(context)
                .load(driverPhotoUrl)
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(rowViewHolder.io_imvConductor);

        // The rating goes through SDMath.roundToString with 1; a one-character result such as "5"
        // becomes "5.0", longer text is shown unchanged.
        String stringEstrellas = SDMath.roundToString(oferta.getEstrellas(),1);
        if(stringEstrellas.length()==1){
            stringEstrellas = stringEstrellas +".0";
        }


        // Distance from the offer's position to the origin is formatted with 2 as the decimals
        // argument, and the same value feeds SDUtilMap.getTravelTimeText with 0 as its second
        // argument.
        LatLng coordenadas = new LatLng(oferta.getPosicion_latitud(),oferta.getPosicion_longitud());
        double distancia = UtilMap.distanceBetween(coordenadas,coordenadaOrigen);
        String distanciaLabel = SDMath.roundToString(distancia,2);
        rowViewHolder.io_distancia.setText(distanciaLabel);
        rowViewHolder.io_tiempo.setText(SDUtilMap.getTravelTimeText(distancia,0));
        rowViewHolder.io_estrellas.setText(stringEstrellas);
        rowViewHolder.io_marca.setText(oferta.getMarca());

        // Kept for the accept button, which reads it instead of resolving a position.
        rowViewHolder.bean = oferta;
        setAnimation(holder.itemView, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ofertas, parent,false);
        return new RowViewHolder(view);
    }

    public void setOrigen(LatLng origen) {
        coordenadaOrigen = origen;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Only positions past the highest one animated so far slide in, so scrolling back or
            // rebinding does not replay it; with lastPosition 4, position 5 animates and then
            // becomes the new mark, position 3 does not.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
