package com.belrofen.taxi.dispatch.activity.a322;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.ApplicationClass;

import java.io.File;
import java.util.List;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.view.SDFloatingActionButton;
import pe.com.selnelia.view.SDPulsatorLayout;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.renlerel.SDMapView;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;
import pe.com.renlerel.util.UtilClient;

/**
 * Map screen for creating a service. It receives its own clicks, the map-ready callback and the
 * results of AsyncHttpGetDrivers.
 */
public class ActServiceCreate322 extends SDMapActivity implements  View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {

    @SDBindView(com.belrofen.taxi.R.id.pre_serv_lyt_dir_destino) View lytDirectionsDestino;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_lyt_dir_origen) View lytDirectionsOrigen;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_imb_posicion_actual) View imbPositionActual;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_lyt_precio) View viewPrecioItem;
    @SDBindView(com.belrofen.taxi.R.id.asbco_viewOpcionesBtnTerminar) View viewOpcionesBtnTerminar;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_lyt_comentario) View viewComentarioItem;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_lyt_dir_destino_add) View lytDirectionsDestinoADD;

    @SDBindView(com.belrofen.taxi.R.id.asbcp_txvTarifaMinima) TextView txvTarifaMinima_dialog_big;
    @SDBindView(com.belrofen.taxi.R.id.asbcp_edtPrecio) EditText edtPrecio;

    @SDBindView(com.belrofen.taxi.R.id.asbcs_edtSalida) EditText edtSalida;

    @SDBindView(com.belrofen.taxi.R.id.asbctm_btnCancelar) View btnCancelar;
    @SDBindView(com.belrofen.taxi.R.id.asbctm_btnAumentar) Button btnAumentar;

    @SDBindView(com.belrofen.taxi.R.id.asbcosd_edtSinDireccion) EditText edtSinDireccion;

    @SDBindView(com.belrofen.taxi.R.id.asbc_mapView) SDMapView mapFragment;
    @SDBindView(com.belrofen.taxi.R.id.asbc_btnContinuar) Button btnContinue;

    @SDBindView(com.belrofen.taxi.R.id.asbco_viewOpcionesCard) View viewOpcionesCard;
    @SDBindView(com.belrofen.taxi.R.id.asbco_viewOpcionesBtnCerrar) View viewOpcionesBtnCerrar;
    @SDBindView(com.belrofen.taxi.R.id.asbcs_edtComentario) EditText edtComentario;

    @SDBindView(com.belrofen.taxi.R.id.pulsatorLoading) SDPulsatorLayout pulsatorLoading;
    @SDBindView(com.belrofen.taxi.R.id.fabCentroCosto) SDFloatingActionButton fabCentroCosto;
    @SDBindView(com.belrofen.taxi.R.id.asbcd_rcvDestino) RecyclerView rcvDestino;

    @SDBindView(com.belrofen.taxi.R.id.asbc_dlyMenu) DrawerLayout dlyMenu;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_toolbar_imb_drawer) ImageButton imbDrawer;
    @SDBindView(com.belrofen.taxi.R.id.pre_serv_dmenu_imv_foto_perfil) ImageView imvFotoPerfil;
    @SDBindView(com.belrofen.taxi.R.id.asbc_txvVersionApp) TextView txvVersionApp;
    @SDBindView(com.belrofen.taxi.R.id.asbc_btnCerrarSesion) Button btnCerrarSesion;
    @SDBindView(com.belrofen.taxi.R.id.asbc_btnLlamar) Button btnLlamar;
    @SDBindView(com.belrofen.taxi.R.id.asbctm_txvTarifaMinima) TextView txvTarifaMinima_;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuServicioEnCurso) LinearLayout dMenuButtonServicioCurso;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuMetodosDePago) LinearLayout dMenuButtonMetodoPago;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuHistorialServicios) LinearLayout dMenuButtonHistorialServ;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuReservas) LinearLayout dMenuButtonReservas;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuPromociones) LinearLayout dMenuButtonPromociones;
    @SDBindView(com.belrofen.taxi.R.id.asbc_viewMenuVuelos) LinearLayout dMenuButtonVuelos;
    @SDBindView(com.belrofen.taxi.R.id.asbc_lyt_banner) View viewBanner;
    @SDBindView(com.belrofen.taxi.R.id.asbc_txv_banner) TextView txvBanner;

    private List<BeanTipoServicio> lstBeanTipoServicio;

    /**
     * Copies the origin and destination points into the detail's flat address and coordinate
     * fields. Both getMOrigen() and getMDestino() must be non-null here.
     */
    private void setDirecciones() {
        BeanPunto punto;

        punto = beanServicioDetalle.getMOrigen();
        beanServicioDetalle.setDirOrigen(punto.getDireccion());
        beanServicioDetalle.setDirOrigenDistrito(punto.getDistrito());
        beanServicioDetalle.setOrigenLatitud(punto.getLatitud());
        beanServicioDetalle.setOrigenLongitud(punto.getLongitud());

        punto = beanServicioDetalle.getMDestino();
        beanServicioDetalle.setDirDestino(punto.getDireccion());
        beanServicioDetalle.setDirDestinoDistrito(punto.getDistrito());
        beanServicioDetalle.setDestinoLatitud(punto.getLatitud());
        beanServicioDetalle.setDestinoLongitud(punto.getLongitud());
    }

    private int idTipoServicio;

    /**
     * An empty address fades the destination row and hides the add-destination button. A null
     * address throws.
     */
    private void setDireccionDestino(BeanPunto destino) {
        String name = destino.getDireccion();
        txvDirectionsDestino.setText(name);

        if (name.isEmpty()) {
            lytDirectionsDestinoADD.setVisibility(View.GONE);
            alphaView(lytDirectionsDestino, false);
        } else {
            lytDirectionsDestinoADD.setVisibility(View.VISIBLE);
            alphaView(lytDirectionsDestino, true);
        }

        // The counter shows the point count minus one, and only when that is at least 2. For
        // example, 3 points show "2", while 2 points hide the counter.
        int size = beanServicioDetalle.getLstPuntos().size() - 1;

        if (size >= 2) {
            txvDestinoContador.setText(String.valueOf(size));
            viewDestinoContador.setVisibility(View.VISIBLE);
        } else {
            viewDestinoContador.setVisibility(View.GONE);
        }
    }

    /**
     * A blank street, or "Unnamed Road" in any letter case, counts as not found. Then no banner or
     * price request is made.
     */
    private void setDireccionOrigen(String street, double latitude, double longitude) {
        pre_serv_txv_dir_origen_buscando.setVisibility(View.GONE);
        if (street.trim().isEmpty() || street.equalsIgnoreCase("Unnamed Road")) {
            txvDirectionsOrigen.setText(pe.com.renlerel.R.string.mp_act_search_place_direccion_no_encontrada);
            alphaView(lytDirectionsOrigen, false);

        } else {
            alphaView(lytDirectionsOrigen, true);
            // A street that differs from the one shown clears the departure text and the stored
            // origin number, since they belonged to the old origin.
            if (!street.contentEquals(txvDirectionsOrigen.getText())) {
                txvSalida.setText("");
                beanServicioDetalle.setDirOrigenNumero("");
            }
            txvDirectionsOrigen.setText(street);
            //for all types
            subHttpObtenerBannerDemanda(latitude, longitude);
            if (cambioOrigen) {
                cambioOrigen = false;

                subHttpSolicitarPrecio();
            }
            subHttpSolicitarPrecio();
        }
    }

    private void setControlesBeforeCreate() {

        // tarifa mínima
        String tarifaMinima = Parameters.getMinimumTariff(context);

        Log.e("tarifa", tarifaMinima);

        txvTarifaMinima_dialog_big.setText(tarifaMinima);
        txvTarifaMinima_.setText(tarifaMinima);

        BeanTarifa beanTarifaMin = new BeanTarifa();
        numberToString(beanTarifaMin.getMonto());

        // The three values fill the three %s placeholders of the button text in this order.
        Object[] textoMin = {getString(pe.com.renlerel.R.string.str_asd_elevar_a), getString(com.belrofen.taxi.R.string.ms_money_nomenclatura), tarifaMinima};

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callViewTarifaMinimaClose();
            }
        });

        btnAumentar.setText(String.format("%s %s %s", textoMin));

        // The card closes first, then the price is set, then the continue flow runs with that
        // price.
        btnAumentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callViewTarifaMinimaClose();

                BeanTarifa beanTarifaMin = new BeanTarifa();
                double montoMax = beanTarifaMin.getMonto();
                String precioTar = callNumberToString(montoMax);
                callSetPrecio(precioTar);

                callSubBtnContinueClick();
            }
        });

        viewPrecioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With payment type 1, the price card opens only once a destination exists. The
                // sheet's action clicks the destination row, so the user is sent to pick one.
                if (getAdapterTipoPago().getBean().getIdTipoPago() == 1) {
                    if (beanServicioDetalle.isMDestinoEmpty()) {
                        SDDialog.showBottomSheetWithListener(context, "Para continuar ingrese su destino.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lytDirectionsDestino.performClick();
                            }
                        });
                        return;
                    }
                }
                callViewOpcionesOpen(2);
            }
        });

        viewSalidaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callViewOpcionesOpen(1);
            }
        });

        viewComentarioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callViewOpcionesOpen(4);
            }
        });
        // Card tag codes used by every handler below: 1 departure, 2 price, 3 destinations, 4
        // comment, 5 no address. The tag must hold one of these as text, or parsing throws
        // NumberFormatException.
        edtPrecio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try{
                    if (Client.isMinimumTariffEnabled(context)) {
                        // The minimum check runs only on Enter or Done. Both values are parsed as
                        // whole numbers.
                        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                            int montoMinimo = Integer.parseInt(edtPrecio.getText().toString());
                            int tarifaMinimaDefault = Integer.parseInt(Parameters.getMinimumTariff(context));
                            // This rejects any amount below the minimum. For example, with a
                            // minimum of 5000, 4999 opens the dialog and 5000 closes the card.
                            if ((tarifaMinimaDefault - 1) >= montoMinimo) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActServiceCreate322.this);
                                alertDialog.setMessage("Tarifa mínima COP " + tarifaMinimaDefault).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert1 = alertDialog.create();
                                alert1.show();
                            } else {
                                int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                                switch (idCodigo) {
                                    case 1:
                                        Log.e("vista1", "onEditorAction: " );
                                        callViewSalidaCloseTerminar();
                                        break;
                                    case 2:
                                        Log.e("vista2", "onEditorAction: " );
                                        callViewPrecioCloseTerminar();
                                        break;
                                    case 3:
                                        Log.e("vista3", "onEditorAction: " );
                                        callViewDestinosHecho();
                                        break;
                                    case 4:
                                        Log.e("vista4", "onEditorAction: " );
                                        viewComentarioCloseTerminarFromInner();
                                        break;
                                    case 5:
                                        Log.e("vista5", "onEditorAction: " );
                                        callViewSinDireccionCloseTerminar();
                                        break;
                                }
                            }
                        }
                    }
                    // Quick close runs on any editor action, whether or not the minimum check
                    // above ran.
                    if (Client.isQuickCloseEnabled(context)) {
                        int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                        switch (idCodigo) {
                            case 1:
                                callViewSalidaCloseTerminar();
                                break;
                            case 2:
                                callViewPrecioCloseTerminar();
                                break;
                            case 3:
                                callViewDestinosHecho();
                                break;
                            case 4:
                                viewComentarioCloseTerminarFromInner();
                                break;
                            case 5:
                                callViewSinDireccionCloseTerminar();
                                break;
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActServiceCreate322.this);
                    alertDialog.setMessage("Tarifa mínima COP " + txvTarifaMinima_dialog_big.getText().toString()).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert1 = alertDialog.create();
                    alert1.show();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still happens.
                return false;
            }
        });
        edtSalida.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action closes these cards. A hardware Enter key does nothing here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callViewSalidaCloseTerminar();
                }
                return false;
            }
        });
        edtSinDireccion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) callViewSinDireccionCloseTerminar();
                return false;
            }
        });
        edtComentario.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewComentarioCloseTerminarFromInner();
                }
                return false;
            }
        });

        viewOpcionesBtnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without finishing. This parse has no catch, so a non-numeric tag ends in
                // an uncaught exception.
                int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                switch (idCodigo) {
                    case 1:
                        callViewSalidaClose();
                        break;
                    case 2:
                        callViewPrecioClose();
                        break;
                    case 3:
                        callViewDestinosClose();
                        break;
                    case 4:
                        viewComentarioCloseFromInner();
                        break;
                    case 5:
                        callViewSinDireccionClose();
                        break;
                }
            }
        });
        viewOpcionesBtnTerminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A non-numeric tag is only logged, and the card stays open.
                    int idCodigo = Integer.parseInt(String.valueOf(viewOpcionesCard.getTag()).trim());

                    if (idCodigo == 1) {
                        callViewSalidaCloseTerminar();
                    } else if (idCodigo == 2) {
                        callViewPrecioCloseTerminar();
                    } else if (idCodigo == 3) {
                        callViewDestinosHecho();
                    } else if (idCodigo == 4) {
                        viewComentarioCloseTerminarFromInner();
                    } else if (idCodigo == 5) {
                        callViewSinDireccionCloseTerminar();
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The first stored service type becomes the default. An empty table makes get(0) throw.
        lstBeanTipoServicio = new DaoTipoServicio(this).getAllTipoServicios();
        idTipoServicio = lstBeanTipoServicio.get(0).getIdTipoServicio();

        pulsatorLoading.start();

        configViewNavigationBottom();

        // MapView needs lifecycle calls forwarded to it. onCreate must come before getMapAsync,
        // which later calls onMapReady on this activity.
        mapFragment.onCreate(getIntent().getExtras());
        mapFragment.getMapAsync(this);

        // the developer menu is only shown against the development server
        if(!Util.getServerUrl(context).toLowerCase().contains("desarrollo")){
            findViewById(com.belrofen.taxi.R.id.main_lyt_menu_developer).setVisibility(View.GONE);
        }

        dlyMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // While the drawer is open, the toolbar colour is set with false. On close it goes
            // back to whatever the current status-bar setting is.
            @Override
            public void onDrawerOpened(View drawerView) {
                callSubChangeToolColor(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                callSubChangeToolColor(getLightStatusBarNow());
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Every drawer entry and main control shares the activity's single onClick dispatcher.
        imbDrawer.setOnClickListener(this);
        dMenuButtonServicioCurso.setOnClickListener(this);
        dMenuButtonMetodoPago.setOnClickListener(this);
        dMenuButtonHistorialServ.setOnClickListener(this);
        dMenuButtonReservas.setOnClickListener(this);
        dMenuButtonPromociones.setOnClickListener(this);
        viewPromocion.setOnClickListener(this);
        dMenuButtonVuelos.setOnClickListener(this);
        imvFotoPerfil.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        fabCentroCosto.setOnClickListener(this);
        imbPositionActual.setOnClickListener(this);
        lytDirectionsDestino.setOnClickListener(this);
        lytDirectionsDestinoADD.setOnClickListener(this);
        lytDirectionsOrigen.setOnClickListener(this);

        txvVersionApp.setText("99.7.6.8.0");
        btnCerrarSesion.setOnClickListener(this);
        btnLlamar.setOnClickListener(this);
        imbDrawer.setImageResource(pe.com.dorravio.core.R.drawable.vector_ic_menu);

        // The status-bar mode depends on the client. It is stored so the drawer listener can
        // restore it on close.
        isLightStatusBarNow = UtilClient.isSupportedClient(this);
        setStatusBarDark(isLightStatusBarNow);

        String fotoName = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + getCurrentUsuario().getIdCliente());
        File f = new File(fotoName);

        // A cached profile photo file is reused. A download starts only when no file exists.
        if (!f.exists()) {
            downloadFotoPerfil();
        }

        subMostrarFotografia();
        rcvDestino.setLayoutManager(new LinearLayoutManager(this));
        subConfigTipoPago();
        subConfigOfertas();

        // The promotion shortcut and its drawer entry are shown or hidden together.
        if (pe.com.renlerel.util.Parameters.isPromotionMenuShown(this)) {
            viewPromocion.setVisibility(View.VISIBLE);
            dMenuButtonPromociones.setVisibility(View.VISIBLE);
        } else {
            viewPromocion.setVisibility(View.GONE);
            dMenuButtonPromociones.setVisibility(View.GONE);
        }

        // The cost-centre id and code are loaded before the cost-centre dialog is built.
        idCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getIdCentroCosto();
        codigoCentroCosto = ApplicationClass.getInstance2().refreshUsuario().getCodCentroCosto();

        subCreateDialogCentroCosto();

        // The banner starts hidden. A marquee scrolls only when the text is single-line and
        // selected, and a repeat limit of -1 makes it scroll without end.
        viewBanner.setVisibility(View.GONE);
        txvBanner.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txvBanner.setSingleLine(true);
        txvBanner.setMarqueeRepeatLimit(-1);
        txvBanner.setSelected(true);
    }
}
