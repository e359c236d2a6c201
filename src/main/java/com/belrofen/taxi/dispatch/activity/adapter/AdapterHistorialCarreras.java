/*
 * Binds trip-history beans into a RecyclerView. Each non-null bean becomes a row with origin,
 * destination, payment type, formatted date, the net price, a driver photo and a map preview
 * image; a null entry becomes a progress-bar row. If the RecyclerView has a LinearLayoutManager,
 * the constructor attaches a scroll listener. Once the last visible position comes within
 * visibleThreshold of the item count, that listener calls the load-more listener once and sets a
 * loading flag, which stays set until setLoaded is called. A row click hands the bound bean to the
 * item-selected listener.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.util.Utilitario;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.OnLoadMoreListener;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilDatetime;

public class AdapterHistorialCarreras extends RecyclerView.Adapter {

    private ArrayList<BeanHistorialCarreraDet> listBean;
    /**
     * Captured in onCreateViewHolder; it is null before the first holder is created, and the
     * string, drawable and Glide calls in binding use it.
     */
    private Context context;

    public OnItemSelectedListener onItemSelectedListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set after a load-more trigger, so further scroll events are ignored until the caller calls
     * setLoaded.
     */
    private boolean loading;
    private int lastVisibleItem;
    private int totalItemCount;

    /**
     * getItemViewType returns one of these two codes, and onCreateViewHolder inflates the matching
     * layout for it.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 2;

    public AdapterHistorialCarreras(ArrayList<BeanHistorialCarreraDet> mBeanList, OnItemSelectedListener listener, RecyclerView recyclerView) {
        listBean = mBeanList;
        onItemSelectedListener = listener;

        // Other layout managers get no scroll listener, so the load-more listener is never
        // triggered for them.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            // Obtenemos el LinearLayoutManager
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Agregamos el evento Scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Obtenemos el total de items en el RecyclerView
                    totalItemCount = linearLayoutManager.getItemCount();
                    // Obtenemos la posicion del ultimo elemento visible.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Aqui comprobamos si ya no esta "cargando" y si la cantidad de
                    // items que tenemos es menor o igual al ultimo item visible sumado el limite
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        // The loading flag is set even if no listener is registered yet, which
                        // blocks triggers until setLoaded runs.
                        if (onLoadMoreListener != null) {

                            // Avisamos al listener que hemos llegado al final.
                            onLoadMoreListener.onLoadMore();
                        }

                        // Seteamos la bander loading en true.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes any null placeholder entries, so the progress row counts as one position.
        return listBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry selects the progress row type; otherwise the entry is treated as a
        // bean.
        if (listBean.get(position) != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders are created only as RowViewHolder or ProgressViewHolder, so the else branch can
        // cast directly.
        if (viewHolder instanceof RowViewHolder) {
            BeanHistorialCarreraDet item = listBean.get(position);
            RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
            rowViewHolder.hs_origen.setText(item.getDirOrigen());
            rowViewHolder.hs_destino.setText(item.getDirDestino());
            // The payment-type code is turned into display text by TipoPago, using the captured
            // context.
            rowViewHolder.hs_tipo_pago.setText(TipoPago.getPagoDisplayName(context, item.getTipoPago()));
            String date = "";
            Log.e("HistorialCarreras","item.getDtfechaServicio() = " + item.getDtfechaServicio());
            date = UtilDatetime.formatDateTimeForDisplay(context, item.getDtfechaServicio(), "dd/MM/yyyy HH:mm:ss");
            rowViewHolder.hs_fecha.setText(date);
            // The net price is the total minus the promotion value, clamped at zero. For example,
            // a total of 15.5 with a promotion of 20 gives -4.5, which is shown as 0.
            double precio = Double.valueOf(item.getTotalServicio());
            if (item.getPromocion() != null) {
                precio = (Double.valueOf(item.getTotalServicio())- Double.valueOf(item.getPromocion().getValorPromocion()));

                if (precio<0)
                    precio = 0;
            }
            // The imported R is the library's resource class, which supplies the money prefix
            // string; the layouts, ids and drawables are taken from com.belrofen.taxi.R by full
            // name. The price is formatted to 2 decimals.
            rowViewHolder.hs_precio.setText(context.getString(R.string.ms_money).concat(String.valueOf(Utilitario.formatDecimal(precio, 2))));
            // Clears the old bitmap so that a recycled row does not briefly show the previous
            // driver's photo.
            rowViewHolder.hs_icon.setImageBitmap(null);
            String conductorUrlFoto = ApplicationClass.getInstance2().getDriverPhotoUrl(item.getIdConductor());
            GlideApp
                    .with(context)
                    .load(conductorUrlFoto)
                    .error(com.belrofen.taxi.R.drawable.vector_driver_holder)
                    .placeholder(com.belrofen.taxi.R.drawable.vector_driver_holder)
                    .into(rowViewHolder.hs_icon);
            // Fills the @alto and @ancho tokens of the preview path with 237 and 640 and prefixes
            // the server base URL; a null path becomes the text "null" through the string
            // concatenation.
            String conductorUrlFotoMapa = Util.buildServerUrl(context, Enums.ParamProperties.URL_SERVER)
                    + ("" + item.getUrlPreview())
                    .replace("@alto", "237")
                    .replace("@ancho", "640");
            Log.e("HistorialCarreras","URL_FOTO_MAPA:[" + conductorUrlFotoMapa + "]");
            // A failed or pending map load shows the map placeholder drawable.
            GlideApp
                    .with(context)
                    .load(conductorUrlFotoMapa)
                    .error(com.belrofen.taxi.R.drawable.map_placeholder)
                    .placeholder(com.belrofen.taxi.R.drawable.map_placeholder)
                    .into(rowViewHolder.hs_map);

            // Keeps the bean on the holder so the click listener reports the currently bound trip.
            rowViewHolder.bean = item;
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        if (viewType == VIEW_ITEM) {
            View rowView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(com.belrofen.taxi.R.layout.item_historial_carreras, parent, false);
            return new RowViewHolder(rowView);
        } else {
            View rowView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(com.belrofen.taxi.R.layout.item_historial_carreras_loading, parent, false);
            return new ProgressViewHolder(rowView);
        }
    }

    /**
     * Call after the newly loaded items have been inserted, to allow the next scroll-triggered
     * load.
     */
    public void setLoaded() {
        loading = false;
    }
   // inner class to hold a reference to each item of RecyclerView
    private class RowViewHolder extends RecyclerView.ViewHolder {

        public TextView hs_origen;
        public TextView hs_destino;
        public TextView hs_fecha;
        public TextView hs_precio;
        public TextView hs_tipo_pago;
        public ImageView hs_map;
        public CircleImageView hs_icon;
        public BeanHistorialCarreraDet bean;

        /**
         * The layout must contain all seven ids; any that are missing leave a null field that
         * binding would then use.
         */
        public RowViewHolder(View itemView) {
            super(itemView);
            hs_origen = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_origen);
            hs_destino = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_destino);
            hs_fecha = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_fecha);
            hs_precio = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_precio);
            hs_map = (ImageView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_map);
            hs_icon = (CircleImageView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_icon);
            hs_tipo_pago = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_hs_tipo_pago);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bean from the last bind, which is null if the holder has never
                    // been bound.
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(com.belrofen.taxi.R.id.progressBar1);
        }
    }

    /**
     * Can be set or replaced at any time; the scroll listener reads the field each time a load is
     * triggered.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
