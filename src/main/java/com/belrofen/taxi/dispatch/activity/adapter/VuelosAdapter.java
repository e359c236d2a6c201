/*
 * Turns a list of flight records into list rows showing date, flight code, destination, scheduled
 * and estimated times, airline and status, plus a plane icon. getView reuses a recycled row or
 * inflates a new one, then rotates the icon by operation type. getItemId parses the numeric middle
 * of the flight code. The selected position is only stored and returned.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanVueloDet;

public class VuelosAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanVueloDet> items;
    private int positionSelected;


    public VuelosAdapter(Activity activity, List<BeanVueloDet> items) {
        this.activity = activity;
        this.items = items;
    }

    public VuelosAdapter(Activity activity, List<BeanVueloDet> items, int positionSelected) {
        this.activity = activity;
        this.items = items;
        setPositionSelected(positionSelected);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the flight code minus its first two and last two characters, parsed as a long;
        // for "AB1234CD" the middle "1234" gives 1234. A code shorter than four characters or with
        // a non-numeric middle throws.
        return Long.valueOf(items.get(position).getCodvuelo().toString().substring(2, items.get(position).getCodvuelo().toString().length()-2));
    }

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.item_vuelos, null);
        BeanVueloDet bean = items.get(position);

        ImageView imvIcon = view.findViewById(R.id.item_vuelo_imv_icon);

        TextView txvFecha = view.findViewById(R.id.item_vuelo_txv_fecha);
        TextView txvVuelo = view.findViewById(R.id.item_vuelo_txv_vuelo);
        TextView txvCiudad = view.findViewById(R.id.item_vuelo_txv_ciudad);
        TextView txvHoraProgramada = view.findViewById(R.id.item_vuelo_txv_programada);
        TextView txvAerolinea = view.findViewById(R.id.item_vuelo_txv_aerolinea);
        TextView txvEstado = view.findViewById(R.id.item_vuelo_txv_estado);
        TextView txvHoraEstimada = view.findViewById(R.id.item_vuelo_txv_estimada);


        txvFecha.setText(bean.getFechaprogramada());

        txvVuelo.setText(bean.getCodvuelo());

        txvCiudad.setText(bean.getDestino());

        txvHoraProgramada.setText(bean.getHoraprogramada());

        txvAerolinea.setText(bean.getAerolinea());

        txvEstado.setText(bean.getEstado());

        // The icon resource comes from an R class in a different package than the one imported
        // above.
        imvIcon.setImageResource(com.belrofen.taxi3555555.R.drawable.vector_ic_flight);

        txvHoraEstimada.setText(bean.getHoraestimada());

        // Type "L" turns the icon to 225 degrees and "S" to 45; any other value leaves the
        // rotation unchanged, so a recycled row keeps the angle its previous item set. A null type
        // throws here.
        if (bean.getTipope().equals("L"))
            imvIcon.setRotation(225);
        else if (bean.getTipope().equals("S"))
            imvIcon.setRotation(45);

        return view;
    }
}
