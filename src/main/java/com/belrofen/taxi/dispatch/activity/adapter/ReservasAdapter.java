/*
 * Turns a list of trip records into rows for a list view, showing each record's origin,
 * destination and a reformatted service date. getView reuses a recycled row when one is passed in
 * and inflates the row layout otherwise, then fills the row's text views from the record at that
 * position. Item ids come from each record's service id rather than from its position. The
 * selected position is only stored and returned here.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrofen.taxi.R;

import java.util.List;

import pe.com.renlerel.bean.BeanHistorialCarreraDet;

public class ReservasAdapter extends BaseAdapter {

    protected Activity activity;
    protected List<BeanHistorialCarreraDet> items;
    private int positionSelected;


    public ReservasAdapter(Activity activity, List<BeanHistorialCarreraDet> items) {
        this.activity = activity;
        this.items = items;
    }

    public ReservasAdapter(Activity activity, List<BeanHistorialCarreraDet> items, int positionSelected) {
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
        // The id comes from the record's own service id, so a row keeps its id when the list is
        // reordered.
        return items.get(position).getIdServicio();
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

        // A null convertView means there is no recycled row to reuse, so a new one is inflated;
        // otherwise the old row's views are overwritten below.
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.item_reservas, null);
        BeanHistorialCarreraDet bean = items.get(position);

        TextView txvOrigen = view.findViewById(R.id.item_reservas_origen);
        txvOrigen.setText(bean.getDirOrigen());

        TextView txvDestino = view.findViewById(R.id.item_reservas_destino);
        txvDestino.setText(bean.getDirDestino());

        TextView txvFecha = view.findViewById(R.id.item_reservas_fecha);

        try {
            String arrayFechas = String.valueOf(bean.getDtfechaServicio());
            // Text with no space gives a one-element array, so index 1 below throws and the catch
            // handles it.
            String[] listaFechas = arrayFechas.split(" ");

            // For input shaped like "<day part> <time part>", the first five characters of the
            // time part (hours and minutes when it reads hh:mm:ss) come first, then the day part;
            // a time part shorter than five characters throws.
            String fechaFormateada = listaFechas[1].substring(0, 5) + " " + listaFechas[0];

            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + fechaFormateada);

            txvFecha.setText(fechaFormateada);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            // Any failure while splitting or cutting the date lands here and shows the date
            // exactly as stored.
            txvFecha.setText(bean.getDtfechaServicio());
        }

        return view;
    }
}
