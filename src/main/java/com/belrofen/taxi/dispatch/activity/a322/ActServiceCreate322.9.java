package com.belrofen.taxi.dispatch.activity.a322;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPuntos;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterTipoPago322;
import java.util.ArrayList;
import java.util.List;
import pe.com.selnelia.actividad.SDMapActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.view.dialog.SDDialogBottomSheet;
import pe.com.renlerel.async.AsyncHttpGetDrivers;
import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Parameters;

/**
 * Map screen for composing a service request. One bottom card hosts six option panels, numbered 1
 * to 6, and only one of them is visible at a time.
 */
public class ActServiceCreate322 extends SDMapActivity implements View.OnClickListener, OnMapReadyCallback, AsyncHttpGetDrivers.OnAsyncGetDrivers {

    @SDBindView(R.id.pre_serv_txv_dir_origen) TextView txvDirectionsOrigen;
    @SDBindView(R.id.pre_serv_lyt_comentario) View viewComentarioItem;

    /**
     * Detached while the price field is filled in code and re-attached afterwards, so programmatic
     * text does not reach the price watcher.
     */
    private TextWatcher textWatcherPrecio;
    private boolean tieneTarifa;

    //region INTERFACE
    @SDBindView(R.id.asbc_viewHead) View viewHead;
    @SDBindView(R.id.asbc_txvSalida) TextView txvSalida;
    @SDBindView(R.id.asbc_viewFooter) View viewFooter;

    @SDBindView(R.id.asbc_dlyMenu) DrawerLayout dlyMenu;
    @SDBindView(R.id.asbco_viewOpcionesCard) View viewOpcionesCard;

    @SDBindView(R.id.asbco_viewOpcionesBackground) View viewOpcionesBackground;
    @SDBindView(R.id.asbco_viewOpcionesMain) View viewOpcionesMain;
    @SDBindView(R.id.asbco_viewOpcionesFooter) View viewOpcionesFooter;
    @SDBindView(R.id.asbco_viewOpcionesSalida) View viewOpcionesSalida;
    @SDBindView(R.id.asbco_viewOpcionesPrecio) View viewOpcionesPrecio;
    @SDBindView(R.id.asbco_viewOpcionesBtnTerminar) View viewOpcionesBtnTerminar;

    @SDBindView(R.id.asbco_viewOpcionesDestino) View viewOpcionesDestino;
    @SDBindView(R.id.asbco_viewOpcionesComentario) View viewOpcionesComentario;
    @SDBindView(R.id.asbco_viewOpcionesSinDireccion) View viewOpcionesSinDireccion;
    @SDBindView(R.id.asbco_viewOpcionesTarifaMinima) View viewOpcionesTarifaMinima;

    //END REGION

    //REGION OPCIONES SALIDA
    @SDBindView(R.id.asbcs_edtSalida) EditText edtSalida;
    //END REGION

    //REGION OPCIONES COMENTARIO
    @SDBindView(R.id.asbc_txvComentario) TextView txvComentario;
    @SDBindView(R.id.asbcs_edtComentario) EditText edtComentario;
    //END REGION

    //REGION OPCIONES PRECIO
    @SDBindView(R.id.asbcp_edtPrecio) EditText edtPrecio;
    //END REGION

    //REGION OPCIONES DIRECCION
    @SDBindView(R.id.asbcosd_edtSinDireccion) EditText edtSinDireccion;
    //END REGION

    //REGION DIALOG BOTTOM SHEETS
    private SDDialogBottomSheet dialogGPS;

    //REGION ADAPTERS
    private AdapterPuntos adapterPuntos;

    @SDBindView(R.id.asbcp_txvTarifaMinima) TextView txvTarifaMinima_dialog_big;

    private AdapterTipoPago322 adapterTipoPago;
    private BeanServicioDet beanServicioDetalle;

    private Button BtnRecibir_paquete;

    /**
     * Routes a keyboard key ("C" or "A") to the handler of whichever panel was last opened.
     */
    private void validateDialogOpciones(String key) {
        String tag = viewOpcionesCard.getTag() + "";
        // The tag is set only by viewOpcionesOpen. Before the first open it is null, the text
        // becomes "null", and parseInt throws NumberFormatException. A tag outside 1 to 6, or 3
        // (destinations), does nothing.
        int opcion = Integer.parseInt(tag.trim());
        Log.i(TAG, "onKeyboardHeightChanged tag = " + tag);
        switch (opcion) {
            case 1: // Opciones -> viewOpcionesSalida
                validateDialogSalida(key);
                break;

            case 2: // Opciones -> viewOpcionesPrecio
                validateDialogPrecio(key);
                break;

            case 3: // Opciones -> viewOpcionesDestino
                break;

            case 4: // Opciones -> viewOpcionesComentario
                validateDialogComentario(key);
                break;

            case 5: // Opciones -> viewOpcionesSinDireccion
                validateDialogDireccion(key);
                break;

            case 6: // Opciones -> viewOpcionesTarifaMinima
                validateDialogTarifaMinima(key);
                break;
        }
    }

    /**
     * "C" closes the panel only when the card is visible and the keyboard is already down. "A"
     * only acts on a card that is INVISIBLE. The close methods set GONE, so "A" never reopens a
     * card closed through them.
     */
    private void validateDialogSalida(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewSalidaClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtSalida.setSelection(edtSalida.getText().toString().length());
                        edtSalida.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Key code 23 is KEYCODE_DPAD_CENTER. Replaying its release on the
                                // focused field is used to bring the soft keyboard back up. It is
                                // posted 200 ms later so focus has settled first.
                                edtSalida.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Same contract as the other validators, with one extra rule: "C" is ignored while the price
     * field is disabled.
     */
    private void validateDialogPrecio(String key) {
        Log.i(TAG, "onKeyboardHeightChanged key = " + key);
        switch (key) {
            case "C":
                if (edtPrecio.isEnabled()) {
                    if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                        if (!keyboardVisible) {
                            viewPrecioClose();
                        }
                    }
                }
                break;
            case "A":
                // Unlike the other panels, the card is made visible before focus moves. The
                // keyboard replay waits 500 ms instead of 200 ms.
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        Log.i(TAG, "onKeyboardHeightChanged ENTRO");
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onKeyboardHeightChanged VISIBLE");
                        edtPrecio.clearFocus();
                        Log.i(TAG, "onKeyboardHeightChanged LIMPIOFOCUS");
                        edtPrecio.setSelection(edtPrecio.getText().toString().length());
                        Log.i(TAG, "onKeyboardHeightChanged SELECTION");
                        edtPrecio.requestFocus();
                        Log.i(TAG, "onKeyboardHeightChanged FOCUS");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onKeyboardHeightChanged in subio el teclado");
                                edtPrecio.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 500L);
                        Log.i(TAG, "onKeyboardHeightChanged ########################################");
                    }
                }
                break;
        }
    }

    private void validateDialogComentario(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewComentarioClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtComentario.setSelection(edtComentario.getText().toString().length());
                        edtComentario.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtComentario.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private void validateDialogDireccion(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewComentarioClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        edtSinDireccion.setSelection(edtSinDireccion.getText().toString().length());
                        edtSinDireccion.requestFocus();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                edtSinDireccion.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                            }
                        }, 200L);
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * The minimum-fare panel has no text field, so "A" only restores the card and schedules no
     * keyboard replay.
     */
    private void validateDialogTarifaMinima(String key) {
        switch (key) {
            case "C":
                if (viewOpcionesCard.getVisibility() == View.VISIBLE) {
                    if (!keyboardVisible) {
                        viewTarifaMinimaClose();
                    }
                }
                break;
            case "A":
                if (viewOpcionesCard.getVisibility() == View.INVISIBLE) {
                    if (!keyboardVisible) {
                        viewOpcionesCard.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private boolean keyboardVisible = false;
    /**
     * Keeps the GPS dialog in step with location state. It shows only if not already showing and
     * dismisses only if showing, so repeated calls are harmless. dialogGPS must already exist.
     */
    private void validateGPS() {
        if (!isLocationEnabled()) {
            if (!dialogGPS.isShowing()) {
                dialogGPS.show();
            }
        } else {
            if (dialogGPS.isShowing()) {
                dialogGPS.dismiss();
            }
        }
    }

    //region CONTROL IN/OUT
    private void viewPrincipalIN() {
        // Head and footer use the same 400 ms duration and interpolator so they move as a pair.
        // viewPrincipalOUT mirrors this.
        YoYo.with(Techniques.SlideInDown)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewHead);
        YoYo.with(Techniques.SlideInUp)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewFooter);
    }
    private void viewPrincipalOUT() {
        YoYo.with(Techniques.SlideOutUp)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewHead);
        YoYo.with(Techniques.SlideOutDown)
                .duration(400)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(viewFooter);
    }

    private void viewOpcionesOpen(int opcion) {
        // Records the open panel for validateDialogOpciones. Every open must pass through here or
        // the keyboard handlers act on the wrong panel.
        viewOpcionesCard.setTag(opcion);
        // Shown for every panel, then hidden again by viewTarifaMinimaOpen for option 6.
        viewOpcionesFooter.setVisibility(View.VISIBLE);
        switch ((opcion)) {
            case 1:
                viewOpcionesSalida.setVisibility(View.VISIBLE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewSalidaOpen();
                break;

            case 2:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.VISIBLE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewPrecioOpen();
                break;

            case 3:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.VISIBLE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewDestinosOpen();
                break;

            case 4:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.VISIBLE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewComentarioOpen();
                break;

            case 5:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.VISIBLE);
                viewOpcionesTarifaMinima.setVisibility(View.GONE);
                viewSinDireccionOpen();
                break;

            case 6:
                viewOpcionesSalida.setVisibility(View.GONE);
                viewOpcionesPrecio.setVisibility(View.GONE);
                viewOpcionesDestino.setVisibility(View.GONE);
                viewOpcionesComentario.setVisibility(View.GONE);
                viewOpcionesSinDireccion.setVisibility(View.GONE);
                viewOpcionesTarifaMinima.setVisibility(View.VISIBLE);
                viewTarifaMinimaOpen();
                break;
        }
    }

    /**
     * All close methods unlock the drawer, which the open methods locked closed. This keeps the
     * side menu from sliding over the card while it is up.
     */
    private void viewSalidaClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Focus must come before the key replay. The text is set afterwards, and the cursor goes to
     * its end.
     */
    private void viewSalidaOpen() {
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtSalida.requestFocus();
        edtSalida.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtSalida.setText(beanServicioDetalle.getDirOrigenNumero());
        edtSalida.setSelection(edtSalida.getText().toString().length());
    }

    private void viewSalidaCloseTerminar() {

        String dirNumero = edtSalida.getText().toString().trim();
        beanServicioDetalle.setDirOrigenNumero(dirNumero);
        txvSalida.setText(dirNumero);
        viewSalidaClose();

    }

    private void viewPrecioClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Opening the price panel discards any unconfirmed payment-type choice by restoring the last
     * confirmed selection. Only viewPrecioCloseTerminar stores a new confirmed one.
     */
    private void viewPrecioOpen() {
        Log.i("XXX", "PASAAQUI3");
        adapterTipoPago.selected_item= adapterTipoPago.selected_item_prev;
        adapterTipoPago.notifyDataSetChanged();
        validate(adapterTipoPago.getBean().getIdTipoPago());
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);

        // Removing the watcher before setText keeps the prefill from firing it. It is re-added 200
        // ms later, after the prefill and cursor move are done.
        edtPrecio.removeTextChangedListener(textWatcherPrecio);
        edtPrecio.requestFocus();
        edtPrecio.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        // A total of 0 means no price is set yet, so the field starts with the text shown as the
        // minimum fare.
        if (beanServicioDetalle.getTotalServicio() == 0) {
            edtPrecio.setText(txvTarifaMinima_dialog_big.getText());
        } else {
            String value = numberToString(beanServicioDetalle.getTotalServicio());
            edtPrecio.setText(value);
        }

        edtPrecio.setSelection(edtPrecio.getText().toString().length());

        // The finish button only appears when the prefill left some text.
        if(!edtPrecio.getText().toString().isEmpty()){
            viewOpcionesBtnTerminar.setVisibility(View.VISIBLE);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtPrecio.addTextChangedListener(getTextWatcherPrecio(ActServiceCreate322.this));
            }
        }, 200L);


    }

    private void viewTarifaMinimaClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * The minimum-fare panel hides the footer. Its close does not call hideKeyboard, unlike the
     * other closes.
     */
    private void viewTarifaMinimaOpen() {
        viewOpcionesFooter.setVisibility(View.GONE);
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
    }

    private void viewDestinosClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    private void viewDestinosOpen() {
        loadDestinos();
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the adapter's point list into the service, then shows point index 1 as the
     * destination. At least two points must exist, or get(1) throws IndexOutOfBoundsException.
     */
    private void viewDestinosHecho() {
        List<BeanPunto> listaDestinos = adapterPuntos.getBeanList();
        beanServicioDetalle.setMDestinos(listaDestinos);
        setDireccionDestino((BeanPunto) beanServicioDetalle.getLstPuntos().get(1));
        viewDestinosClose();
    }

    private void viewComentarioClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    private void viewComentarioOpen() {

        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtComentario.requestFocus();
        edtComentario.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtComentario.setText(beanServicioDetalle.getObservacion());
        edtComentario.setSelection(edtComentario.getText().toString().length());

    }

    /**
     * The comment is stored trimmed. An empty or blank comment dims the comment row through
     * alphaView(false); any other text highlights it.
     */
    private void viewComentarioCloseTerminar() {
        String comentario = edtComentario.getText().toString().trim();
        if (comentario.isEmpty()) {
            alphaView(viewComentarioItem,false);
        } else {
            alphaView(viewComentarioItem,true);
        }
        beanServicioDetalle.setObservacion(comentario);
        txvComentario.setText(comentario);
        viewComentarioClose();

    }

    /**
     * Unlike the departure and comment panels, this field always starts empty rather than from the
     * stored value.
     */
    private void viewSinDireccionOpen() {
        viewOpcionesMain.setVisibility(View.VISIBLE);
        viewOpcionesBackground.animate().alpha(1F).start();
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        viewOpcionesCard.setVisibility(View.VISIBLE);
        edtSinDireccion.requestFocus();
        edtSinDireccion.onKeyUp(23, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        edtSinDireccion.setText("");
        edtSinDireccion.setSelection(edtSinDireccion.getText().toString().length());
    }

    /**
     * The trimmed text replaces the origin's address and the origin label.
     */
    private void viewSinDireccionCloseTerminar() {
        String sinDireccion = edtSinDireccion.getText().toString().trim();
        beanServicioDetalle.getMOrigen().setDireccion(sinDireccion);
        txvDirectionsOrigen.setText(sinDireccion);
        viewSinDireccionClose();
    }

    private void viewSinDireccionClose() {
        dlyMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        viewOpcionesCard.setVisibility(View.GONE);
        viewOpcionesBackground.animate().alpha(0F).start();
        hideKeyboard();
        viewOpcionesMain.setVisibility(View.GONE);
    }

    /**
     * Confirms the typed price against the configured minimum fare.
     */
    private void viewPrecioCloseTerminar() {
        // Both values must be plain integers. An empty field or a non-numeric parameter throws
        // NumberFormatException here.
        int minimaTarifa = Integer.parseInt(edtPrecio.getText().toString());
        int tarifMinima_oficial = Integer.parseInt(Parameters.getMinimumTariff(context));
        // This rejects any price strictly below the minimum. With a minimum of 5000, an entry of
        // 4999 shows the dialog and 5000 is accepted. On rejection nothing is stored and the panel
        // stays open.
        if (tarifMinima_oficial - 1 >= minimaTarifa){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Tarifa mínima COP "+tarifMinima_oficial)
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        }else{

            // Marks the current payment type as confirmed, so reopening the panel starts from it.
            adapterTipoPago.selected_item_prev=adapterTipoPago.selected_item;
            subHttpSolicitarPrecio();
            String precio = edtPrecio.getText().toString();

            // Any payment type other than 1 clears tieneTarifa. It is never set back to true here.
            if (adapterTipoPago.getBean().getIdTipoPago() != 1) {
                tieneTarifa = false;
            }
            // A disabled price field keeps its stored price. The panel still closes and any
            // promotion is still reapplied.
            if (edtPrecio.isEnabled()) {
                setPrecio(precio);
            }

            viewPrecioClose();

            // The promotion is applied after the panel closes, and only when the service carries
            // one.
            if (beanServicioDetalle.getPromocion()!=null){
                setValuePromocionPrecio(beanServicioDetalle.getPromocion().getValorPromocion(),beanServicioDetalle.getPromocion().getI057_ModalidadPromocion());
            }
        }
    }
    //endregion

    private boolean validatePayu(){
        // Any failure, including the list not being an ArrayList, is logged and reported as false.
        try {
            DaoMaestros dao = new DaoMaestros(this);
            /* Payment type 7 among the stored payment types */
            ArrayList<BeanTipoPago> beanTipoPagos = (ArrayList<BeanTipoPago>) dao.getListaTipoPago();
            for (BeanTipoPago beanTipoPago : beanTipoPagos) {
                if (beanTipoPago.getIdTipoPago() == 7) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Package-level access to a private button.
     */
    static Button getBtnRecibirPaquete(ActServiceCreate322 create) {
        return create.BtnRecibir_paquete;
    }

    /**
     * Package-level entry point to the private tipocuenta().
     */
    static void runTipocuenta(ActServiceCreate322 create) {
        create.tipocuenta();
    }

}
