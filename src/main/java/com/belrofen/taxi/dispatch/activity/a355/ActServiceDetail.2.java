package com.belrofen.taxi.dispatch.activity.a355;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActOfertarTarifa;
import com.belrofen.taxi.dispatch.activity.a322.ActOfertas;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroEmpresa;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroVisita;
import com.belrofen.taxi.dispatch.service.SrvListenerV2;
import java.util.ArrayList;
import java.util.List;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.selnelia.view.topsnackbar.SDTopSnackBar;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActServiceDetail extends ActOfertas implements
        View.OnClickListener, OnMapReadyCallback,
        OnItemSelectedListener {

    private Marker markerOrigen;
    private Marker markerDestino;
    private BeanTipoServicio itemBeanTipoServicio;
    private BeanTipoPago itemBeanTipoPago;
    private AlertDialog dialogTerminosCondiciones;
    private AlertDialog dlgConfirmarAnular;
    private AlertDialog dlgNoTelefono;

    private String pasajeroNombre;
    private String pasajeroTelefono;
    private String pasajeroEmail;
    private String pasajeroCentroCosto;
    private int pasajeroCentroCostoID;

    private int pasajeroFLAG;
    private int pasajeroi040;

    private String centroCostoCODIGO;
    private int centroCostoID;

    private String centroCostoCODIGO_TEMP;
    private int centroCostoID_TEMP;
    private int centroCostoFLAG;

    @SDBindView(R.id.det_serv_txv_distancia)
    TextView txvDistancia;
    @SDBindView(R.id.det_serv_txv_tipo_pago)
    TextView txvTipoPago;

    private View lytReservaPromocion;
    private TextView txtReservaPromocion;
    private TextView txtReservaDescuento;
    private TextView txtReservaPrecioServicio;
    private TextView txtReservaPrecioTotal;

    private View lytReservaFactura;
    private TextView txtReservaRuc;
    private TextView txtReservaRazonSocial;

    private int idPromo;
    private int idPromoActivacion;
    private BeanPromocion beanPromocion;

    private TextView txtReservaOrigen;
    private TextView txtReservaDestino;

    private TextView txtReservaOrigenTwo;
    private TextView txtReservaDestinoTwo;

    private TextView txtReservaServicio;
    private TextView txtReservaPAgo;
    private TextView txtReservaFecha;

    private BeanFavorito beanFavorito;

    private int SUBIR_ORIGEN;
    private int SUBIR_DESTINO;
    private int SIN_CAMBIOS;

    private String msgAerpuerto;
    private String msgNota1;
    private String msgNota2;
    private EditText edtDlgOpcionesRuc;
    private EditText edtDlgOpcionesRazonSocial;
    private EditText edtDlgOpcionesNota1;
    private EditText edtDlgOpcionesNota2;
    private LinearLayout lytDlgOpcionesFactura;
    private EditText txtDialogDetalleContactoName;
    private EditText txtDialogDetalleContactoObs;
    private EditText txtDialogDetalleContactoPhone;
    private Boolean primeacarga;
    private int flujoDeServicioMomento;
    private AlertDialog dialogReservaDetalle;
    private int mapReason;

    private GoogleMap mMap;
    private ArrayList<BeanCentroCosto> lstCentroCosto;


    private BroadcastListenerServicex broadcastListenerService;
    private SDTopSnackBar sdTopSnackBar;

    private String fechaReserva;
    private String horaReserva;
    private String fechaReservaMinima;
    private String xtraDirOrigen;
    private String xtraDirDestino;
    private int iiMinutosSumar;
    private int valor;


    private String codigoCentroCosto;
    private int idCentroCosto;

    /**
     * Runs the view's alpha from 1 to 0.3 and back over 4 seconds (2000 ms each way), then
     * restarts the set from its end listener, so it pulses until the view or activity goes away.
     */
    private void alphaAnimation(View view) {
        try {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
            anim1.setDuration(2000);

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
            anim2.setDuration(2000);

            final AnimatorSet mAnimationSet = new AnimatorSet();
            mAnimationSet.play(anim2).after(anim1);
            mAnimationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Restarting here is what makes the pulse endless; nothing in this class stops
                    // it.
                    mAnimationSet.start();
                }
            });

            mAnimationSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each option dismisses the sheet before opening its screen, so the sheet is not left showing
     * behind the result.
     */
    private void dialogOtro() {
        final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(
                this,
                R.layout.dialog_servicio_otro,
                "\u00bfPara qui\u00e9n es el servicio?");
        sdDialogBottomSheet.setCancelable(true);


        sdDialogBottomSheet.findViewById(R.id.dlg_view_visitas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheet.dismiss();
                irActivityVisita();
            }
        });

        sdDialogBottomSheet.findViewById(R.id.dlg_view_empresa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheet.dismiss();
                irActivityPasajero();
            }
        });

        sdDialogBottomSheet.show();

    }

    private int getColorService() {
        return getColor(this, R.color.colorPrimary);
    }

    private int getColorRoute() {
        return getColor(this, R.color.colorPrimary);
    }

    /**
     * A null note is concatenated as the text "null"; the result is "<aeropuerto>
     * <nota1>\n<nota2>".
     */
    private String getObservacion() {
        return msgAerpuerto + " " + msgNota1 + "\n" + msgNota2;
    }

    /**
     * Linear search over the locally stored service types. An unknown id returns a new bean with
     * defaults, so callers get a bean rather than null.
     */
    private BeanTipoServicio getTipoServicio(int iTipoServicio) {
        DaoTipoServicio daoTipoServicio = new DaoTipoServicio(this.context);
        List<BeanTipoServicio> lstTipoServicio = daoTipoServicio.listar();

        for (int i = 0; i < lstTipoServicio.size(); i++) {
            BeanTipoServicio beanTipoServicio = lstTipoServicio.get(i);
            if (beanTipoServicio.getIdTipoServicio() == iTipoServicio)
                return beanTipoServicio;
        }
        BeanTipoServicio beanTipoServicio = new BeanTipoServicio();
        beanTipoServicio.setDefaults();
        return beanTipoServicio;
    }

    private void goToMetodoPago() {
        Intent intent = new Intent(this, ActMetodoPago.class);
        intent.putExtra("ExtraKeyIsPayment", true);
        // Request code 6 identifies the payment method result.
        startActivityForResult(intent, 6);
    }


    private BeanTarifa bTarifa;

    private void goToTarifa() {
        Intent intent = new Intent(this, ActOfertarTarifa.class);
        // The amount is passed as a string, so bTarifa must already be set before this is called.
        intent.putExtra("KEY_EXTRA_DETAIL_SERVICE_ONLY_TARIFA", bTarifa.getMonto() + "");
        startActivityForResult(intent, 10);
    }


    private void initActSearchDriver(Bundle savedInstanceState) {
        onCreateActSearchDriver();
        subSetControlesActSearchDriver(savedInstanceState);
    }


    private void onCreateActSearchDriver() {
        broadcastListenerService = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.mostrarcontador");
        intentFilter.addAction("action.gotoserviciocurso");
        intentFilter.addAction("action.backtosolicitarservicio");

        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app reach the
        // receiver.
        registerReceiver(broadcastListenerService, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Offer services start the offer flow directly; all others rely on SrvListenerV2 to follow
        // the request.
        if (beanServicioDetalle.isOferta())
            iniciarServicioOferta(0, "");
        else {
            Intent service = new Intent(context, SrvListenerV2.class);
            startService(service);
        }
    }
    

    /**
     * The company screen gets an empty name when pasajeroi040 is 1, the opposite of
     * irActivityVisita. Both screens return with request code 12, so the result handler cannot
     * tell them apart by code.
     */
    private void irActivityPasajero() {
        Intent objIntent = new Intent(getContext(), ActPasajeroEmpresa.class);
        if (pasajeroi040 == 1) {
            objIntent.putExtra("KEY_PASAJERO", "");
        } else {
            objIntent.putExtra("KEY_PASAJERO", pasajeroNombre);
        }
        startActivityForResult(objIntent, 12);
    }

    private void irActivityVisita() {
        Intent objIntent = new Intent(getContext(), ActPasajeroVisita.class);
        if (pasajeroi040 == 1) {
            objIntent.putExtra("KEY_PASAJERO", pasajeroNombre);
            objIntent.putExtra("EXTRA_KEY_PASAJERO_CORREO", pasajeroEmail);
            objIntent.putExtra("ExtraKeyTelfPasajero", pasajeroTelefono);
        } else {
            objIntent.putExtra("KEY_PASAJERO", "");
            objIntent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");
            objIntent.putExtra("ExtraKeyTelfPasajero", "");
        }
        startActivityForResult(objIntent, 12);
    }

    // Decides which popup has to move when the origin and destination popups overlap on screen.
    private int popupMarkerOrigenUPY(Marker origenMarker, View origenPopup, Marker destinoMarker, View destinoPopup) {
        try {
            Point origenPoint = mMap.getProjection().toScreenLocation(origenMarker.getPosition());
            Point destinoPoint = mMap.getProjection().toScreenLocation(destinoMarker.getPosition());
            int origenTop = origenPoint.y;
            int origenBottom = origenPopup.getMeasuredHeight() + origenTop;
            int destinoTop = destinoPoint.y;
            int destinoBottom = destinoPopup.getMeasuredHeight() + destinoTop;
            // The comparisons are strict, so popups that only touch at an edge do not count as
            // overlapping. For example, an origin spanning 100..200 and a destination top at 150
            // overlap.
            boolean overlap = (destinoBottom > origenTop && destinoBottom < origenBottom)
                    || (destinoTop > origenTop && destinoTop < origenBottom);
            if (overlap) {
                // The popup that is already higher on screen is the one raised.
                if (destinoTop < origenTop) {
                    return SUBIR_DESTINO;
                }
                return SUBIR_ORIGEN;
            }
            return SIN_CAMBIOS;
        } catch (Exception e) {
            return SIN_CAMBIOS;
        }
    }

    // Places the popup next to its marker, or hides it when the marker is off screen.
    private void popupMarkerUpdate(Marker marker, View popup, boolean isOrigen, int cambio) {
        if (marker != null && popup != null) {
            Point markerPoint = mMap.getProjection().toScreenLocation(marker.getPosition());
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            defaultDisplay.getSize(screenSize);
            int markerY = markerPoint.y;
            int height = popup.getHeight();
            int screenHeight = screenSize.y;
            int markerX = markerPoint.x;
            int width = popup.getWidth();
            int screenWidth = screenSize.x;
            // The popup shows only while the marker is on screen and at least 80 px above the
            // bottom edge. Otherwise it is hidden.
            if (markerY >= 0 && markerY <= screenHeight - 80 && markerX >= 0 && markerX <= screenWidth) {
                int popupY = markerY - height;
                // A raised popup sits above the marker with its bottom 12 px below it. Otherwise
                // its top starts 12 px above the marker, so it hangs below.
                if (isOrigen ? cambio == SUBIR_ORIGEN : cambio == SUBIR_DESTINO) {
                    popupY += 12;
                } else {
                    popupY = markerY - 12;
                }
                int popupX;
                // Near the right edge the popup flips to the marker's left. For example, with a
                // screen 1080 wide, a popup 300 wide and markerX 900, 900 + 300 >= 1080, so popupX
                // = 612.
                if (markerX + width >= screenWidth) {
                    popupX = markerX - width + 12;
                } else {
                    popupX = markerX - 12;
                }
                popup.animate().x(popupX).y(popupY).start();
                popup.setVisibility(View.VISIBLE);
                return;
            }
            popup.setVisibility(View.GONE);
        }
    }

    private void posicionOrigen() {
        try {
            LatLng latLng = new LatLng(beanServicioDetalle.getOrigenLatitud(), beanServicioDetalle.getOrigenLongitud());
            // Jumps straight to the origin at street-level zoom 17 with no animation. If the map
            // is not ready, the error is only logged.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17.0f).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <setUpMapIfNeeded>: " + e.getMessage());
        }
    }

    private void setCentroCosto() {
        // Precedence: the temporary cost centre wins if either flag is set. Otherwise a
        // pasajeroFLAG of 2 takes the passenger's own cost centre. Any other combination leaves
        // the current values untouched.
        if (centroCostoFLAG == 1 || pasajeroi040 == 1) {
            centroCostoCODIGO = centroCostoCODIGO_TEMP;
            centroCostoID = centroCostoID_TEMP;
        } else if (pasajeroFLAG == 2) {
            centroCostoCODIGO = pasajeroCentroCosto;
            centroCostoID = pasajeroCentroCostoID;
        }
    }


    private void saveFavorito(boolean isOrigen) {
        beanFavorito = new BeanFavorito();
        beanFavorito = getBeanFavorito(isOrigen);
        String s = getString(pe.com.renlerel.R.string.mp_act_search_place_save, beanFavorito.getNombreOrigen());
        // The click handler reads the beanFavorito field when the user confirms, so a later
        // saveFavorito call before confirming changes what gets saved.
        SDDialog.mostrarConfirmacion(context, s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Void[] voids = {};
                new HttpSaveFavoritos(getContext(), beanFavorito, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 2)
                        .ejecutar(voids);
            }
        });
    }

    private void setDataDialogReserva() {
        String simbolo = getResources().getString(pe.com.renlerel.R.string.ms_money);
        txtReservaPrecioTotal.setText(String.format("%s %s",
                simbolo,
                Utilitario.formatearDecimal(beanServicioDetalle.getTotalServicio(), 2)));

        // The promotion block shows if either id is non-zero. In that case beanPromocion and
        // bTarifa must both be set, or the lines below fail.
        if (idPromoActivacion == 0 && idPromo == 0) {
            lytReservaPromocion.setVisibility(View.GONE);
        } else {
            lytReservaPromocion.setVisibility(View.VISIBLE);
            txtReservaPromocion.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_descuento, beanPromocion.getCodigo()));
            txtReservaPrecioServicio.setPaintFlags(txvDistancia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtReservaPrecioServicio.setText(String.format("%s %s",  simbolo, Utilitario.formatearDecimal(bTarifa.getMontoSinDescuento(), 2)));

            // Mode 1 is a fixed amount shown as a negative price. Any other mode is a percentage
            // with no decimals, for example 15 shows as "15%".
            if (beanPromocion.getI057_ModalidadPromocion() == 1) {
                txtReservaDescuento.setText("-" + simbolo+ " " + Utilitario.formatearDecimal(beanPromocion.getValorPromocion().doubleValue(), 2));
                Log.v("Valor","Descuentoooo");
            } else {
                Log.v("Else Valor","Descuentoooo");
                txtReservaDescuento.setText(Utilitario.formatearDecimal(beanPromocion.getValorPromocion().doubleValue(), 0).concat("%"));
            }
        }

        if (beanServicioDetalle.isFactura()) {
            lytReservaFactura.setVisibility(View.VISIBLE);
            txtReservaRazonSocial.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_factura, beanServicioDetalle.getRazonSocial()));
            txtReservaRuc.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_ruc, beanServicioDetalle.getRuc()));
        } else {
            lytReservaFactura.setVisibility(View.GONE);
        }

        txtReservaOrigen.setText(beanServicioDetalle.getDirOrigen());
        txtReservaDestino.setText(beanServicioDetalle.getDirDestino());

        txtReservaOrigenTwo.setText(xtraDirOrigen);
        txtReservaDestinoTwo.setText(xtraDirDestino);

        BeanTipoServicio beanTipoServicio = getTipoServicio(beanServicioDetalle.getTipoServicio());
        txtReservaServicio.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_servicio, beanTipoServicio.getDescripcion()));
        txtReservaPAgo.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_pago, txvTipoPago.getText()));

        // horaReserva must hold at least five characters. "14:30:00" becomes "14:30", while a
        // shorter or null value throws here before the dialog is shown.
        txtReservaFecha.setText(getString(pe.com.renlerel.R.string.mp_dlg_reserva_fecha, fechaReserva + " " + horaReserva.substring(0,5)));

        dialogReservaDetalle.show();
    }
}
