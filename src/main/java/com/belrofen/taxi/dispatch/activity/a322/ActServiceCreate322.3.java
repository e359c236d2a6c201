package com.belrofen.taxi.dispatch.activity.a322;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.reflect.TypeToken;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPuntos;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import com.belrofen.taxi.dispatch.activity.adapter.contactos.AdapterContactosFrecuente;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.listener.OnItemEmptyListener;
import pe.com.renlerel.listener.OnItemSelectedListener;

/**
 * Map screen for creating a service. It shows the origin, the destination points, the payment
 * type, the fare offer and the frequent contacts, and it receives nearby drivers through
 * AsyncHttpGetDrivers.
 */
public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback,
        AsyncHttpGetDrivers.OnAsyncGetDrivers {

    @SDBindView(R.id.pre_serv_txv_dir_origen)
    TextView txvDirectionsOrigen;

    @SDBindView(R.id.asbcd_rcvDestino)
    RecyclerView rcvDestino;

    @SDBindView(R.id.aspc_viewContactos)
    View viewContactos;

    @SDBindView(R.id.aspc_rcvContactosFrecuentes)
    RecyclerView rcvContactosFrecuentes;


    @SDBindView(R.id.pre_serv_lyt_marker_time)
    View lytMarkerTime;

    @SDBindView(R.id.pre_serv_lyt_marker_no_driver)
    View lytMarkerNoDriver;

    @SDBindView(R.id.pre_serv_txv_marker_time)
    TextView txvMarkerTime;

    @SDBindView(R.id.aspn_viewProgress)
    View viewProgress;

    @SDBindView(R.id.pre_serv_lyt_precio)
    View viewPrecioItem;

    @SDBindView(R.id.pre_serv_dmenu_txv_nombre)
    TextView txvNombre;

    @SDBindView(R.id.pre_serv_dmenu_txv_email)
    TextView txvEmail;

    @SDBindView(R.id.asbc_viewTimeDriver)
    View viewTimeDriver;

    @SDBindView(R.id.asbc_txvSalida)
    TextView txvSalida;

    @SDBindView(R.id.asbc_txvPrecio)
    TextView asbc_txvPrecio;

    @SDBindView(R.id.aso_btnOfertarTarifaAumentar)
    Button btnAumentarTarifa;

    @SDBindView(R.id.aso_btnOfertaDisminuir)
    Button btnTarifaOfertaDisminuir;

    @SDBindView(R.id.asbc_txvComentario)
    TextView txvComentario;

    /**
     * The offered total minus the service total, set in recrearDatos. For example, 15 offered on a
     * 12 service gives 3.
     */
    private double tarifaAumento;
    private double aumentoOferta;


    private AdapterTipoPago322 adapterTipoPago;
    private AdapterPuntos adapterPuntos;
    private AdapterContactosFrecuente adapterContactosFrecuente;

    private ArrayList<BeanContacto> lstBeanContactos;
    private BeanContacto currentContactoActual;

    private BroadcastListenerServicex broadcastListenerService;

    private BeanServicioDet beanServicioDetalle;
    private String idServicio;
    private int idTipoServicioGeneral;
    /**
     * Builds the contact list with the signed-in user always at index 0, followed by the stored
     * contacts, and preselects the user.
     */
    private void loadContactosFrecuentes() {
        BeanClienteUsuario beanClienteUsuario = ApplicationClass.getInstance2().refreshUsuario();
        lstBeanContactos = new ArrayList<>();
        currentContactoActual = new BeanContacto();
        currentContactoActual.setNombre(beanClienteUsuario.getNombreCompleto());
        currentContactoActual.setTelefono(beanClienteUsuario.getCelular());
        currentContactoActual.setFotoBitmap(ApplicationClass.getInstance2().loadUserPhoto());
        lstBeanContactos.add(currentContactoActual);
        Type listType = new TypeToken<ArrayList<BeanContacto>>() {
        }.getType();
        ArrayList<BeanContacto> lstBeanContactoLocal = (ArrayList<BeanContacto>) BeanMapper.fromJson(SDPreference.getString(context, "PREF_KEY_LIST_CONTACTCS"), listType);
        // the first stored contact is the user, who is already added above
        if (lstBeanContactoLocal != null && lstBeanContactoLocal.size() > 1) {
            lstBeanContactoLocal.remove(0);
            lstBeanContactos.addAll(lstBeanContactoLocal);
        }
        loadContacto(currentContactoActual);
        adapterContactosFrecuente = new AdapterContactosFrecuente(lstBeanContactos, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object obj) {
                ActServiceCreate322.setCurrentContactoActual(ActServiceCreate322.this, (BeanContacto) obj);
                ActServiceCreate322.relayCloseContactosFrecuentes(ActServiceCreate322.this);
            }
        });
        rcvContactosFrecuentes.setAdapter(adapterContactosFrecuente);
        // Starts the contacts panel far above the screen, so it is hidden until it is moved back
        // into view.
        viewContactos.setTranslationY(-5000);
    }

    private void loadDestinos() {
        // Copies the list so that removing the origin leaves the bean's own point list unchanged.
        // An empty point list makes remove(0) throw.
        List lstDestinos = new ArrayList<>(beanServicioDetalle.getLstPuntos());
        // the first point is the origin
        lstDestinos.remove(0);
        // The adapter is created once. Later calls only swap in the new list, which keeps the
        // empty-list callback attached.
        if (adapterPuntos == null) {
            adapterPuntos = new AdapterPuntos(lstDestinos, new OnItemEmptyListener() {
                @Override
                public void isEmpty() {
                    ActServiceCreate322.callViewDestinosHecho(ActServiceCreate322.this);
                }
            });
            rcvDestino.setAdapter(adapterPuntos);
        } else {
            adapterPuntos.swap(lstDestinos);
        }
    }

    static void relayConfirmAnular(ActServiceCreate322 create) {
        create.subConfirmAnular();
    }

    /**
     * A null or empty driver list, or a time of "0", shows the no-driver marker. Any other time is
     * shown as text.
     */
    private void markerTime(List<Object> lstDrivers, boolean isPedidoAhora) {
        if (lstDrivers != null && !lstDrivers.isEmpty()) {
            String time = subCalculateTimeDriverPosition(lstDrivers, isPedidoAhora);
            try {
                if (Integer.parseInt(time) == 0) {
                    lytMarkerNoDriver.setVisibility(View.VISIBLE);
                    lytMarkerTime.setVisibility(View.GONE);
                    viewProgress.setVisibility(View.GONE);
                    viewTimeDriver.setVisibility(View.GONE);
                } else {
                    lytMarkerNoDriver.setVisibility(View.GONE);
                    lytMarkerTime.setVisibility(View.VISIBLE);
                    viewProgress.setVisibility(View.GONE);
                    viewTimeDriver.setVisibility(View.GONE);
                    txvMarkerTime.setText(time);
                }
            } catch (Exception e) {
                lytMarkerNoDriver.setVisibility(View.GONE);
                lytMarkerTime.setVisibility(View.VISIBLE);
                viewProgress.setVisibility(View.GONE);
                viewTimeDriver.setVisibility(View.GONE);
                txvMarkerTime.setText(time);
            }
        } else {
            lytMarkerNoDriver.setVisibility(View.VISIBLE);
            lytMarkerTime.setVisibility(View.GONE);
            viewProgress.setVisibility(View.GONE);
            viewTimeDriver.setVisibility(View.GONE);
        }
    }

    static void relayCloseContactosFrecuentes(ActServiceCreate322 create) {
        create.subContactosFrecuentesCerrar();
    }

    @SuppressLint("DefaultLocale")
    private String numberToString(double num) {
        long longNum = (long) num;
        if (num == (double) longNum) {
            return String.format("%d", longNum);
        } else {
            return String.format("%s", num);
        }
    }

    static void relayGoToServicioEnCurso(ActServiceCreate322 create) {
        create.subGoToServicioEnCurso();
    }

    private void obtenerDatosCliente() {
        txvEmail.setText(ApplicationClass.getInstance2().refreshUsuario().getEmail());
        txvNombre.setText(ApplicationClass.getInstance2().refreshUsuario().getNombreCompleto());

    }

    private void onCreateActSearchDriver(boolean isServicioADistanciaAhora) {
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mostrarcontador");
        intentFilter.addAction("action.gotoserviciocurso");
        intentFilter.addAction("action.backtosolicitarservicio");
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        registerReceiver(broadcastListenerService, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // A remote service for now starts the offer directly. Otherwise the listener service is
        // started.
        if (isServicioADistanciaAhora) {
            iniciarServicioOferta(0, "");
        } else {
            startService(new Intent(context, SrvListenerV2.class));
        }
    }

    static void relayHttpAnularServicio(ActServiceCreate322 create) {
        create.subHttpAnularServicio_ex1();
    }

    /**
     * Returns the index in the order returned by getListTipoPago, or -1 when no payment type has
     * that id.
     */
    private int posicionTipoPago(int idTipoPago) {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        List<BeanTipoPago> lstBeanTipoPago = daoMaestros.getListTipoPago();
        for (int i = 0; i < lstBeanTipoPago.size(); i++) {
            if (lstBeanTipoPago.get(i).getIdTipoPago() == idTipoPago) {
                return i;
            }
        }
        return -1;
    }

    static void relayHttpCalificarServicio(ActServiceCreate322 create) {
        create.subHttpCalificarServicio();
    }

    static void relayHttpCerrarSession(ActServiceCreate322 create) {
        create.subHttpCerrarSession();
    }

    /**
     * Restores the screen from beanServicioDetalle and the stored service id. The bean must
     * already be set and must have a destination.
     */
    private void recrearDatos() {
        Log.i("XXX", "recrearDatos");
        idServicio = SDPreference.getString(getContext(), "prefkey_IdServicio");
        setDireccionDestino(beanServicioDetalle.getMDestino());
        txvDirectionsOrigen.setText(beanServicioDetalle.getMDestino().getDireccion());
        asbc_txvPrecio.setText(String.format("%s - %s", numberToString(beanServicioDetalle.getTotalServicio()), getTipoPago().getDescripcion()));

        if (adapterTipoPago != null) {
            // The selection has to be set before validate, which reads the bean selected in the
            // adapter.
            adapterTipoPago.selected_item = posicionTipoPago(beanServicioDetalle.getIdTipoPago());
            adapterTipoPago.notifyDataSetChanged();
            validate(adapterTipoPago.getBean().getIdTipoPago());

        }
        tarifaAumento=beanServicioDetalle.getTotalOfertado() - beanServicioDetalle.getTotalServicio();

        alphaView(viewPrecioItem, true);

        txvComentario.setText(beanServicioDetalle.getObservacion());
        double tarifaActual = beanServicioDetalle.getTotalServicio();

        double tarifaOferta = tarifaActual + aumentoOferta;
        // This holds exactly when aumentoOferta is zero or negative. In that case the decrease
        // button is disabled and dimmed, and the increase button is disabled as well.
        if (tarifaOferta <= tarifaActual) {
            btnTarifaOfertaDisminuir.setEnabled(false);
            btnTarifaOfertaDisminuir.setAlpha(0.5f);
            btnAumentarTarifa.setEnabled(false);

        } else {
            btnTarifaOfertaDisminuir.setEnabled(true);
            btnTarifaOfertaDisminuir.setAlpha(1f);
        }

        txvSalida.setText(beanServicioDetalle.getDirOrigenNumero());
        setearOfertaTarifa(beanServicioDetalle.getTotalOfertado());

        // The promotion price is applied only when the service carries a promotion.
        if (beanServicioDetalle.getPromocion() != null) {
            setValuePromocionPrecio(beanServicioDetalle.getPromocion().getValorPromocion(), beanServicioDetalle.getPromocion().getI057_ModalidadPromocion());
        }
    }

    static void relayHttpGuardarServicio(ActServiceCreate322 create) {
        create.subHttpGuardarServicio_Ex2();
    }

    /**
     * Position indexes the list from DaoTipoServicio. A position outside that list throws.
     */
    private void selectedTypeService(int position) {
        LayoutInflater inflater = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_tipo_servicio_create, null);
        List<BeanTipoServicio> tipoServicios = new DaoTipoServicio(this).getAllTipoServicios();
        idTipoServicioGeneral = (tipoServicios.get(position).getIdTipoServicio());
        Log.e("idservicioseleccionado", "otros" + idTipoServicioGeneral);
    }

}
