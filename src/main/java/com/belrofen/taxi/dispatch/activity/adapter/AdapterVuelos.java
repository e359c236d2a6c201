/*
 * Paged flight list over BeanVueloDet in which a null entry stands for a loading row.
 * getItemViewType maps null to VIEW_PROG and anything else to VIEW_ITEM, and onCreateViewHolder
 * and onBindViewHolder build either a spinner or a flight row from that type. The constructor
 * attaches a scroll listener that calls OnLoadMoreListener.onLoadMore once the last visible row
 * comes within visibleThreshold of the end, then raises loading so it does not fire again until
 * setLoaded is called. The adapter never changes lstBean itself, so the caller adds or removes
 * entries (including the null placeholder), notifies the adapter, and then calls setLoaded.
 */
package com.belrofen.taxi.dispatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanVueloDet;
import pe.com.renlerel.listener.OnLoadMoreListener;

public class AdapterVuelos extends RecyclerView.Adapter {
    /**
     * Returned by getItemViewType for a non-null entry and checked in onCreateViewHolder to
     * inflate a flight row.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Used for null entries, which get the loading layout with a progress bar.
     */
    private final int VIEW_PROG = 0;
    public Context context;
    private ArrayList<BeanVueloDet> lstBean;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Guards the scroll trigger: true from the moment onLoadMore is requested until the caller
     * calls setLoaded.
     */
    private boolean loading;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * How many rows before the end loading starts: with 20 items the trigger fires once the last
     * visible position reaches 18, because 20 <= 18 + 2.
     */
    private int visibleThreshold = 2;

    public AdapterVuelos(ArrayList<BeanVueloDet> beans, RecyclerView recyclerView) {
        lstBean = beans;

        // The listener is attached only if the RecyclerView already has a LinearLayoutManager when
        // this constructor runs; otherwise scrolling never requests more data.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both values are re-read on each scroll event so the check follows rows the
                    // caller has appended since the previous event.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: 10 items with last visible position 7 gives 10 <= 9, false;
                    // scrolling to position 8 gives 10 <= 10, which triggers the load.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Raised even when no listener is registered, so the trigger stays off
                        // until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return this.lstBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row, so a caller shows the spinner by adding null to
        // the list.
        return lstBean.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, decides which
        // branch binds it.
        if (holder instanceof RowViewHolder) {
            BeanVueloDet bean = lstBean.get(position);
            RowViewHolder rowHolder = (RowViewHolder) holder;
            rowHolder.fechaEstimada.setText(bean.getFechaprogramada());
            rowHolder.codVuelo.setText(bean.getCodvuelo());
            rowHolder.codCiudad.setText(bean.getDestino());
            rowHolder.horaProgramada.setText(bean.getHoraprogramada());
            rowHolder.aerolinea.setText(bean.getAerolinea());
            rowHolder.estado.setText(bean.getEstado());
            rowHolder.imageView.setImageResource(R.drawable.vector_ic_flight);

            rowHolder.horaEstimada.setText(bean.getHoraestimada());

            // Code "L" turns the flight icon to 225 degrees and "S" to 45 degrees; any other code
            // leaves the rotation the view had from its previous binding.
            if (bean.getTipope().equals("L")) {
                rowHolder.imageView.setRotation(225);
            } else if (bean.getTipope().equals("S")) {
                rowHolder.imageView.setRotation(45);
            }

            rowHolder.bean = bean;
        } else {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            // The spinner is made indeterminate because no progress value is available while the
            // next page loads.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.belrofen.taxi.R.layout.item_vuelos, parent, false);
            return new RowViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.belrofen.taxi.R.layout.item_vuelos_loading, parent, false);

            return new ProgressViewHolder(itemView);
        }

    }

    /**
     * Call after the requested page has been added to the list, so the next scroll near the end
     * can trigger onLoadMore again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = v.findViewById(com.belrofen.taxi.R.id.progressBar1);
        }
    }

    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanVueloDet bean;
        public ImageView imageView;
        public TextView codVuelo;
        public TextView codCiudad;
        public TextView horaProgramada;
        public TextView aerolinea;
        public TextView estado;
        public TextView horaEstimada;
        public TextView fechaEstimada;


        public RowViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_imv_icon);
            codVuelo = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_vuelo);
            codCiudad = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_ciudad);
            horaProgramada = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_programada);
            aerolinea = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_aerolinea);
            estado = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_estado);
            horaEstimada = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_estimada);
            fechaEstimada = (TextView) itemView.findViewById(com.belrofen.taxi.R.id.item_vuelo_txv_fecha);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
