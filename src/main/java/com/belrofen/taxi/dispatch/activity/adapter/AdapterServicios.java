/*
 * Binds in-progress services into rich rows: addresses, vehicle colour and type, plate, a rounded
 * driver rating, driver name, a driver photo, the split date and time, and status, service type
 * and payment labels. The status, service type and payment labels are looked up from codes. The
 * Context used while binding is captured in onCreateViewHolder, which RecyclerView calls before
 * any bind. A tap on a row passes its bean to the listener and stores its position, and
 * removeSelectedItem later deletes the entry at that position.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.util.SDMath;
import pe.com.selnelia.util.type.SDString;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.estados.EstadoServicios;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilDatetime;
import pe.com.renlerel.util.UtilText;

public class AdapterServicios extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first onCreateViewHolder call. Glide, the date formatter and the label
     * lookups in onBindViewHolder all read it from here.
     */
    public Context context;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Position of the last tapped row. It starts at 0, so removeSelectedItem without a prior tap
     * removes the first service.
     */
    private int selectedItem;
    private ArrayList<BeanServicioEnCurso> lstBean;

    public AdapterServicios(ArrayList<BeanServicioEnCurso> lstBean, OnItemSelectedListener onItemSelectedListener) {
        setLstBean(lstBean);
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return getLstBean().size();
    }

    public ArrayList<BeanServicioEnCurso> getLstBean() {
        return lstBean;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanServicioEnCurso bean = getLstBean().get(position);
        RowViewHolder mHolder = (RowViewHolder) holder;
        mHolder.item_servicio_origen.setText(bean.getDirOrigen().toUpperCase());
        mHolder.item_servicio_destino.setText(UtilText.toTitleCaseWords(bean.getDirDestino(), ' '));
        mHolder.item_servicio_color.setText(bean.getColor().toUpperCase());
        mHolder.item_servicio_vehiculo.setText(bean.getTipovehiculo().toUpperCase());

        // Rounds the rating to one decimal place before showing it, so a raw value does not appear
        // with a long fraction.
        String rating = SDMath.roundToString(bean.getRating(), 1);
        mHolder.item_servicio_rating.setText(rating);
        mHolder.item_servicio_nombre.setText(bean.getNombreCompleto().toUpperCase());

        // The photo URL comes from the driver id through the application singleton, and the URL is
        // logged on every bind.
        String DRIVER_PHOTO_URL = ApplicationClass.getInstance2().getDriverPhotoUrl(bean.getIdConductor());
        Log.e("URL-FOTO", DRIVER_PHOTO_URL);

        // The placeholder drawable is shown while the image loads, and the same drawable is shown
        // if the load fails, so the avatar is never left empty.
        GlideApp.with(context)
                .load(DRIVER_PHOTO_URL)
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(mHolder.item_servicio_foto);


        try {
            // The formatted text is expected to hold the date and the time separated by a comma.
            String dtfecha = UtilDatetime.formatDateTimeForDisplay(context, bean.getDtfechaServicio(),"dd/MM/yyyy HH:mm");
            // With a result such as "<date>, 14:30:15", part 0 becomes the date and part 1 gives
            // "14:30" after trimming and taking the first five characters. With no comma, reading
            // part 1 throws and control moves to the catch block.
            String[] dtfechas = dtfecha.split(",");
            mHolder.item_servicio_fecha.setText(dtfechas[0].trim());
            mHolder.item_servicio_hora.setText(dtfechas[1].trim().substring(0,5));
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback path: the date and the HH:mm time are each derived separately from the raw
            // service date, using the same input pattern.
            String dtfecha = UtilDatetime.reformatDate(bean.getDtfechaServicio(), "dd/MM/yyyy HH:mm");
            mHolder.item_servicio_fecha.setText(dtfecha);
            String time = UtilDatetime.formatTimeHHmm(bean.getDtfechaServicio(), "dd/MM/yyyy HH:mm");
            mHolder.item_servicio_hora.setText(time);
        }

        mHolder.item_servicio_placa.setText(SDString.toSafeString(bean.getPlaca()).toUpperCase());

        // These three labels turn numeric or coded fields into display text that depends on the
        // context, so each needs the captured Context.
        mHolder.item_servicio_estado_servicio.setText(EstadoServicios.getEstadoServicio(context, bean.getFlagEstado()));
        mHolder.item_servicio_tipo_servicio.setText(Util.getTipoServicioDescription(context, bean.getTipoServicio()));
        mHolder.item_servicio_tipo_pago.setText(TipoPago.getPagoDisplayName(context, bean.getIdTipoPago()));
        // The bean is stored so the reused holder's click handler reports the service now on
        // screen.
        mHolder.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicio_curso, parent, false);
        RowViewHolder holder = new RowViewHolder(view);
        // Captures the parent's Context for use in onBindViewHolder. This relies on RecyclerView
        // creating a holder before it binds one.
        context = parent.getContext();
        return holder;
    }

    public void removeSelectedItem() {
        try {
            // An index outside the list throws and is only printed, so the list and the display
            // stay as they were.
            getLstBean().remove(selectedItem);
            notifyItemRemoved(selectedItem);
            // Rebinds the rows from the removed index onward, since every following row shifted up
            // by one.
            notifyItemRangeChanged(selectedItem, getLstBean().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLstBean(ArrayList<BeanServicioEnCurso> lstBean) {
        this.lstBean = lstBean;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    private class RowViewHolder extends RecyclerView.ViewHolder  {

        public TextView item_servicio_origen;
        public TextView item_servicio_destino;
        public TextView item_servicio_fecha;
        public TextView item_servicio_hora;
        public TextView item_servicio_color;
        public TextView item_servicio_placa;
        public TextView item_servicio_vehiculo;
        public TextView item_servicio_rating;
        public TextView item_servicio_nombre;

        public TextView item_servicio_estado_servicio;
        public TextView item_servicio_tipo_servicio;
        public TextView item_servicio_tipo_pago;

        public CircleImageView item_servicio_foto;

        public BeanServicioEnCurso bean;

        public RowViewHolder(View itemView) {
            super(itemView);
            item_servicio_color = (TextView) itemView.findViewById(R.id.item_servicio_color);
            item_servicio_vehiculo = (TextView) itemView.findViewById(R.id.item_servicio_vehiculo);
            item_servicio_rating = (TextView) itemView.findViewById(R.id.item_servicio_rating);
            item_servicio_nombre = (TextView) itemView.findViewById(R.id.item_servicio_nombre);
            item_servicio_origen = (TextView) itemView.findViewById(R.id.item_servicio_dir_origen);
            item_servicio_destino = (TextView) itemView.findViewById(R.id.item_servicio_dir_destino);
            item_servicio_fecha = (TextView) itemView.findViewById(R.id.item_servicio_fecha);
            item_servicio_foto = (CircleImageView) itemView.findViewById(R.id.item_servicio_foto);
            item_servicio_placa = (TextView) itemView.findViewById(R.id.item_servicio_placa);

            item_servicio_estado_servicio = (TextView) itemView.findViewById(R.id.item_servicio_estado_servicio);
            item_servicio_hora = (TextView) itemView.findViewById(R.id.item_servicio_hora);
            item_servicio_tipo_servicio = (TextView) itemView.findViewById(R.id.item_servicio_tipo_servicio);
            item_servicio_tipo_pago = (TextView) itemView.findViewById(R.id.item_servicio_tipo_pago);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelectedListener.onItemSelected(bean);
                    // Stores the holder's current adapter position after the listener has run, so
                    // the next removeSelectedItem acts on this row.
                    setSelectedItem(getAdapterPosition());
                }
            });
        }
    }
}
