/*
 * Binds a list of trip-history beans into a RecyclerView. Each non-null entry becomes a row
 * showing the origin address, the formatted service date and a driver photo loaded through Glide;
 * a null entry becomes a loading row with a progress bar. When the RecyclerView uses a
 * LinearLayoutManager, the constructor adds a scroll listener that calls the load-more listener
 * once the last visible position is within two items of the end, and then sets a loading flag. The
 * caller must call setLoaded after it appends the new data, or no further load-more calls happen.
 * A click on a row passes that row's bound bean to the item-selected listener.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActVerifyEmail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pe.com.selnelia.GlideApp;
import pe.com.renlerel.bean.BeanHistorialCarreraDet;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.OnLoadMoreListener;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilDatetime;

public class AdapterEmail extends RecyclerView.Adapter {

    private ArrayList<BeanHistorialCarreraDet> listBean;
    /**
     * Set from the parent view in onCreateViewHolder, so it stays null until the first holder is
     * created; binding and Glide loading depend on it.
     */
    private Context context;

    public OnItemSelectedListener onItemSelectedListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Becomes true after each load-more trigger and blocks further triggers until setLoaded clears
     * it.
     */
    private boolean loading;
    private int lastVisibleItem;
    private int totalItemCount;

    /**
     * View-type codes returned by getItemViewType: VIEW_ITEM for a real bean, VIEW_PROG for a null
     * placeholder entry.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Number of positions from the end at which loading starts. For example, with 20 items and
     * last visible position 18, 20 <= 18 + 2 holds and a load starts.
     */
    private int visibleThreshold = 2;

    public AdapterEmail(ArrayList<BeanHistorialCarreraDet> mBeanList, OnItemSelectedListener listener, RecyclerView recyclerView) {
        listBean = mBeanList;
        onItemSelectedListener = listener;

        // Scroll-triggered loading is only wired up for a LinearLayoutManager; with any other
        // layout manager the load-more listener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            Log.i("WWW","getLayoutManager");
            // Obtenemos el LinearLayoutManager
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Agregamos el evento Scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    Log.v("XXX", "dx " + dx);
                    Log.v("XXX", "dy " + dy);

                    // Obtenemos el total de items en el RecyclerView
                    totalItemCount = linearLayoutManager.getItemCount();
                    Log.v("XXX", "totalItemCount " + totalItemCount);
                    // Obtenemos la posicion del ultimo elemento visible.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    Log.v("XXX", "lastVisibleItem " + lastVisibleItem);
                    // Aqui comprobamos si ya no esta "cargando" y si la cantidad de
                    // items que tenemos es menor o igual al ultimo item visible sumado el limite
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        Log.i("WWW","AdapterEmail2");
                        // The listener may not be set yet; the loading flag is still set
                        // afterwards, so triggers stay blocked until setLoaded either way.
                        if (onLoadMoreListener != null) {
                            Log.i("WWW","AdapterEmail3");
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
        Log.i("WWW","getItemCount");
        // Null placeholder entries are counted too, so the loading row takes a position like any
        // other item.
        return listBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.i("WWW","getItemViewType");
        // A null entry is how callers request the progress row, usually by appending null before a
        // load and removing it afterwards.
        if (listBean.get(position) != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Any holder that is not a RowViewHolder is treated as a ProgressViewHolder, which matches
        // the two types created in onCreateViewHolder.
        if (viewHolder instanceof RowViewHolder) {
            Log.i("WWW","onBindViewHolder");
            BeanHistorialCarreraDet item = listBean.get(position);
            RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
            rowViewHolder.emailUser.setText(item.getDirOrigen());
            String date = "";
            Log.e("HistorialCarreras", "item.getDtfechaServicio() = " + item.getDtfechaServicio());
            // Formats the service date with the day/month/year and 24-hour-time pattern through
            // the shared date utility, using the context captured when holders were created.
            date = UtilDatetime.formatDateTimeForDisplay(context, item.getDtfechaServicio(), "dd/MM/yyyy HH:mm:ss");
            rowViewHolder.nameUser.setText(date);
            double precio = Double.valueOf(item.getTotalServicio());
            if (item.getPromocion() != null) {
                Log.i("WWW","getPromocion");
                precio = (Double.valueOf(item.getTotalServicio()) - Double.valueOf(item.getPromocion().getValorPromocion()));

                if (precio < 0)
                    precio = 0;
            }
            // Clears the previous bitmap so that a recycled holder does not keep showing another
            // driver's photo before Glide sets the placeholder.
            rowViewHolder.hs_icon.setImageBitmap(null);
            // The photo URL comes from the application singleton, keyed by driver id; a failed
            // load shows the same driver drawable that is used as the placeholder.
            String conductorUrlFoto = ApplicationClass.getInstance2().getDriverPhotoUrl(item.getIdConductor());
            GlideApp
                    .with(context)
                    .load(conductorUrlFoto)
                    .error(R.drawable.vector_driver_holder)
                    .placeholder(R.drawable.vector_driver_holder)
                    .into(rowViewHolder.hs_icon);
            // Builds the map-preview URL from the server base URL plus the bean's preview path,
            // with the @alto and @ancho tokens replaced by 237 and 640; the "" + concatenation
            // turns a null path into the text "null" instead of throwing.
            String conductorUrlFotoMapa = Util.buildServerUrl(context, Enums.ParamProperties.URL_SERVER)
                    + ("" + item.getUrlPreview())
                    .replace("@alto", "237")
                    .replace("@ancho", "640");
            Log.e("HistorialCarreras", "URL_FOTO_MAPA:[" + conductorUrlFotoMapa + "]");

            // Stores the bean on the holder so the click listener reports the item that is
            // currently bound to this recycled view.
            rowViewHolder.bean = item;
        } else {
            Log.i("WWW","ElsegetPromocion");
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("WWW","onCreateViewHolder");
        // Captures the context here because the constructor receives no context.
        context = parent.getContext();

        if (viewType == VIEW_ITEM) {
            Log.i("WWW","onCreateViewHolder2");
            View rowView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_list_email, parent, false);
            return new RowViewHolder(rowView);
        } else {
            Log.i("WWW","onCreateViewHolder3");
            View rowView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_historial_carreras_loading, parent, false);
            return new ProgressViewHolder(rowView);
        }
    }

    /**
     * Re-arms the scroll trigger; call it after the new page has been added to the list.
     */
    public void setLoaded() {
        Log.i("WWW","setLoaded");
        loading = false;
    }
    // inner class to hold a reference to each item of RecyclerView
    private class RowViewHolder extends RecyclerView.ViewHolder {

        public TextView nameUser;
        public TextView emailUser;
        public CircleImageView hs_icon;
        public LinearLayout putExtraToBar;
        public BeanHistorialCarreraDet bean;


        public RowViewHolder(View itemView) {
            super(itemView);
            Log.i("WWW","RowViewHolder");
            // Looks up the row views once per holder; the inflated layout must define these ids or
            // the fields stay null.
            nameUser = (TextView) itemView.findViewById(R.id.io_nameUser);
            emailUser = (TextView) itemView.findViewById(R.id.io_emailUser);
            hs_icon = (CircleImageView) itemView.findViewById(R.id.io_imvCliente);
            putExtraToBar = (LinearLayout) itemView.findViewById(R.id.putExtraToBar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(context, ActVerifyEmail.class);
                    intent.putExtra("extraBar", "1");
                    Log.v("XXX", "PASA AQUI 3 " + "1");
                    // Reports the bean from the most recent bind, not a position, so the click
                    // stays correct after the holder is recycled.
                    onItemSelectedListener.onItemSelected(bean);

                }
            });
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            Log.i("WWW","ProgressViewHolder");
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Can be set after construction, because the scroll listener reads this field each time it
     * fires.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        Log.i("WWW","setOnLoadMoreListener");
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
