/*
 * Shows the summary of a just-finished ride and lets the passenger rate the driver before
 * returning to the main screen. During setup the activity reads the stored in-progress service
 * from multi-process preferences and asks the server for that service's current state. The route,
 * driver, amount and payment views are filled only once that answer arrives in
 * subValidarEstadoServicio_ex1. The star rating decides which reason chips are offered. The
 * selected reasons, an optional free comment and the stars are sent either as a plain driver
 * rating or, for payment type 6, as a combined finish-and-rate call that carries a PIN, and every
 * success ends in subTerminarServicio, which clears the stored service and reopens the main
 * activity.
 */
package com.belrofen.taxi.dispatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import pe.com.selnelia.GlideApp;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.chip.ChipGroup;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.BeanTerminarCalificar;
import pe.com.renlerel.bean.BeanVerificaValeElectronico;
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.oferta.HttpOfertaConsultar;
import pe.com.renlerel.listener.OnAsyncVerificarServicioOferta;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Maestros;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

/**
 * Two rating modes run through this class, chosen on each check by Client.isDetailedRatingClient.
 * The detailed mode uses a per-star option table, a level caption, an "OTRO" free-text box and a
 * skip button; the other mode uses one shared option list. Network answers come back through
 * subAccDesMensaje, keyed by the request codes below.
 */
public class ActServiceResume extends SDCompactActivityCustom implements OnAsyncVerificarServicioOferta {
    /**
     * Request codes passed to the HTTP helpers and matched again in subAccDesMensaje and
     * subVolverAConsultar to decide what to do with each answer, so they must stay distinct from
     * one another.
     */
    private final int PROCESS_CALIFICAR_CONDUCTOR = 8;
    private final int PROCESS_TERMINAR_CALIFICAR = 7;
    private final int PROCESS_VALE_ELECTRONICO_CREAR = 3;

    /**
     * Set when a rating submission starts and cleared when its answer is handled, so repeated taps
     * on the finish button send only one request at a time.
     */
    private boolean flagClick = false;

    /**
     * Options currently shown as chips. Chip positions index into this list, so it must be
     * replaced together with the chips, as subConfigOpcionesCalificar does.
     */
    private ArrayList<BeanMaestro> lstOpcionesCalificar;
    /**
     * Values of the selected chips parsed as integers, in tap order. They are sent as the rating's
     * ids and reset whenever the options are reloaded.
     */
    private ArrayList<Integer> idsMotivos = new ArrayList<>();
    private AlertDialog dialogPinSeguridad;

    /**
     * Service returned by the server check; it stays null until subValidarEstadoServicio_ex1
     * receives a service.
     */
    private BeanServicioEnCurso ioBeanServicioEnCurso;

    private BeanServicioCalif ioBeanServicioCalif = new BeanServicioCalif();
    /**
     * Request body for the finish-and-rate call. Its rating part is set in subFavoritoRuta and its
     * PIN part in subHttpTerminarCalificar, so a retry resends both.
     */
    private BeanTerminarCalificar ioBeanTerminarCalificar = new BeanTerminarCalificar();

    /**
     * PIN typed in the security dialog. It is empty until the user registers one and is sent as
     * the dni field of the finish-and-rate request.
     */
    private String isPinSeguridad = "";

    private EditText edtPinSeguridad;

    @SDBindView(R.id.dlg_res_cal_inf_txv_placa)
    TextView txvPlaca;
    @SDBindView(R.id.dlg_res_cal_inf_txv_nombre)
    TextView txvNombre;
    @SDBindView(R.id.dlg_res_cal_inf_txv_modelo_color)
    TextView txvModeloColor;
    @SDBindView(R.id.res_cal_imv_foto)
    ImageView imvFotoConductor;

    @SDBindView(R.id.res_cal_txv_nivel_calif)
    TextView txvNivelCalificacion;
    @SDBindView(R.id.res_cal_rtb_stars)
    MaterialRatingBar rtbCalificarStars;
    @SDBindView(R.id.calificar_chip_opciones)
    ChipGroup chpCloudOpciones;
    @SDBindView(R.id.calificar_view_chip_opciones)
    View viewOpcionesCalificar;
    @SDBindView(R.id.res_cal_edt_comentario)
    EditText edtComantario;

    @SDBindView(R.id.res_cal_txv_origen)
    TextView txvOrigen;
    @SDBindView(R.id.res_cal_txv_destino)
    TextView txvDestino;
    @SDBindView(R.id.res_cal_txv_monto_total)
    TextView txvMontoTotal;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tserv)
    TextView dlgTxvTipoServicio;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tpago)
    TextView dlgTxvTipoPago;

    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand)
    LinearLayout lytMontosAdicionalesTitle;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_content)
    LinearLayout lytMontosAdicionalesContent;
    @SDBindView(R.id.activity_act_resumen_calificar_detalle_expand_imv_arrow)
    ImageView imvArrow;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_parqueo)
    LinearLayout dlgLytParqueo;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_parqueo)
    TextView dlgTxvMontoParqueo;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_peaje)
    LinearLayout dlgLytPeaje;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_peaje)
    TextView dlgTxvMontoPeaje;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_otros)
    LinearLayout dlgLytOtros;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_otros)
    TextView dlgTxvMontoOtros;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_espera)
    LinearLayout dlgLytEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_espera)
    TextView dlgTxvMontoEspera;

    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_tiempo_espera)
    LinearLayout dlgLytTotalTiempoEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_txv_tiempo_espera)
    TextView dlgTxvTotalTiempoEspera;
    @SDBindView(R.id.dlg_res_cal_res_serv_final_lyt_montos_adicionales)
    LinearLayout dlgLytMontosAdicionalesTitle;

    @SDBindView(R.id.res_cal_btn_terminar)
    Button btnTerminarOVerificar;
    @SDBindView(R.id.res_cal_btn_omitir)
    Button btnOmitir;

    /**
     * Joins the descriptions of the selected options with " , ", in list order rather than tap
     * order. For example, options valued 1, 2, 3 with 3 and 1 selected give "desc1 , desc3"; with
     * nothing selected the result is empty. A value that is not a number makes parseInt throw.
     */
    private String getComentario() {
        StringBuilder sb = new StringBuilder();

        for (BeanMaestro item : lstOpcionesCalificar) {
            int valueMotivo = Integer.parseInt(item.getValue());

            if (idsMotivos.contains(valueMotivo)) {
                if (!sb.toString().isEmpty()) {
                    sb.append(" , ");
                }

                sb.append(item.getDescription());
            }
        }
        return sb.toString();
    }

    /**
     * Same join as getComentario, but seeded with the visible level caption. When the caption is
     * non-empty, the first reason is therefore already preceded by " , ", and an "OTRO" option is
     * replaced by the typed comment through containsOtherComment.
     */
    private String getComentarioWithNivel() {
        StringBuilder sb = new StringBuilder();
        sb.append(txvNivelCalificacion.getText().toString().trim());
        for (BeanMaestro item : lstOpcionesCalificar) {
            int valueMotivo = Integer.parseInt(item.getValue());

            if (idsMotivos.contains(valueMotivo)) {
                if (!sb.toString().isEmpty()) {
                    sb.append(" , ");
                }
                sb.append(containsOtherComment(item));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the upper-cased free-text comment in place of the option's description only when the
     * option is "OTRO" in any letter case and the comment box is non-empty; in every other case it
     * returns the description itself.
     */
    private String containsOtherComment(BeanMaestro ioTablaTipoPago) {
        String descriptionTipoPago = ioTablaTipoPago.getDescription();
        String comentario = edtComantario.getText().toString().toUpperCase();
        if (ioTablaTipoPago.getDescription().equalsIgnoreCase("OTRO") && !comentario.isEmpty()) {
            return comentario;
        }
        return descriptionTipoPago;
    }

    /**
     * Maps 1 to 5 stars onto indexes 0 to 4 of the dash-separated caption list from Parameters,
     * and 0 stars also lands on index 0. With five captions, 3 stars shows the third caption
     * upper-cased. If the list has fewer entries than the index needs, the caption is hidden.
     */
    private void getNivelCalificacion(int stars) {
        if (stars >= 1) {
            stars--;
        }
        try {
            String lstCalificaciones = Parameters.getRatingLevelTexts(this.context);
            String[] lista = lstCalificaciones.split("-");
            if (stars < lista.length) {
                txvNivelCalificacion.setVisibility(View.VISIBLE);
                txvNivelCalificacion.setText(lista[stars].toUpperCase());
            } else {
                txvNivelCalificacion.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back is swallowed, so the screen can only be left through the finish or skip buttons or the
     * no-service alert.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    /**
     * Uses the decor view's window token, so the keyboard is closed whichever view holds focus.
     */
    private void hideKeyboard() {
        View view = getWindow().getDecorView().getRootView();
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Used only in detailed mode. Every rating change shows the option area, clears and hides the
     * free-comment box, updates the caption and rebuilds the chips for the new star count, which
     * also drops earlier selections. A rating of 0 is pushed back to 1 on the bar and loads the
     * one-star options, since subConfigOpcionesCalificar treats 0 like 1.
     */
    private void handleRatingChanged(RatingBar ratingBar, int stars) {
        try {
            viewOpcionesCalificar.setVisibility(View.VISIBLE);
            edtComantario.setText("");
            edtComantario.setVisibility(View.GONE);
            getNivelCalificacion(stars);
            if (stars < 1) {
                ratingBar.setRating(1);
                subConfigOpcionesCalificar(stars);
            }
            // Both branches make the same call and together cover every int value, so each change
            // rebuilds the chips.
            if (stars <= 3) {
                subConfigOpcionesCalificar(stars);
            } else if (stars >= 4) {
                subConfigOpcionesCalificar(stars);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clients flagged for rounded or integer amounts get only the integer part, taken through
     * BigDecimal from the decimal string: 12.75 shows as the money prefix followed by 12, and -3.9
     * as -3. All other clients get the amount through Utilitario.formatDecimal with 2 decimals.
     */
    private void setMontos(TextView txvDestiny, double monto) {
        if (Client.isRoundedAmountsClient(context) || Client.isIntegerAmountsClient(context)) {
            BigDecimal bdMonto = new BigDecimal(String.valueOf(monto));
            int intMonto = bdMonto.intValue();
            txvDestiny.setText(context.getString(pe.com.renlerel.R.string.ms_money)
                    .concat(String.valueOf(intMonto)));
        } else {
            txvDestiny.setText(context.getString(pe.com.renlerel.R.string.ms_money)
                    .concat(String.valueOf(Utilitario.formatDecimal(monto, 2))));
        }
    }

    /**
     * In detailed mode the free-comment box is tied only to the last option in the list, and only
     * when that option is "OTRO". Selecting it shows the box; deselecting it hides the box, wipes
     * its text and closes the keyboard. Other options leave the box untouched.
     */
    private void showComment(BeanMaestro ioMotivoCalificar, boolean isShow) {
        try {
            if (Client.isDetailedRatingClient(context)) {
                if (lstOpcionesCalificar.size() >= 1) {
                    // The size was already checked to be at least 1, so this always picks the last
                    // index.
                    int index = lstOpcionesCalificar.size() >= 1 ? lstOpcionesCalificar.size() - 1 : lstOpcionesCalificar.size();
                    BeanMaestro viewWithOther = lstOpcionesCalificar.get(index);
                    if (viewWithOther.getDescription().equalsIgnoreCase("OTRO") && ioMotivoCalificar.equals(viewWithOther)) {
                        if (isShow) {
                            edtComantario.setVisibility(View.VISIBLE);
                        } else {
                            edtComantario.setVisibility(View.GONE);
                            edtComantario.setText("");
                            hideKeyboard();
                        }
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /*---------------------------------*
     * MÉTODOS DE LA PREFERENCE
     *---------------------------------*/

    private void subBorrarPrefServicioCurso() {
        // Writing empty strings marks all three keys as holding no stored service, and
        // subCargarPreferenciaServicioCurso reads the first one as empty on the next visit.
        SDPreference.putMultiProcessString(this.context, "ServicioCurso", "");
        SDPreference.putMultiProcessString(this.context, "key_beanServicioEnCurso", "");
        SDPreference.putMultiProcessString(this.context, "key_beanGeneric", "");
    }

    /**
     * An empty stored service ends the screen after the user acknowledges the alert. Otherwise
     * only the service id is taken from the stored JSON; the data shown comes from the server
     * answer, not from this copy.
     */
    private void subCargarPreferenciaServicioCurso() {
        String jsonServicio = SDPreference.getMultiProcessString(this.context, "ServicioCurso");

        if (jsonServicio.isEmpty()) {
            SDDialog.showAlertWithListener(context,
                    getString(pe.com.renlerel.R.string.mp_resumen_serv_final_no_registro_servicio), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            BeanServicioEnCurso servicioEnCurso = BeanMapper.fromJson(jsonServicio, BeanServicioEnCurso.class);
            subHttpVerificarEstadoServicio(servicioEnCurso.getIdServicio());
        }
    }

    /*---------------------------------*
     * OPCIONES DE CALIFICACION
     *---------------------------------*/

    private void subConfigOpcionesCalificar(int stars) {
        try {
            // Fresh lists replace the old ones rather than being cleared. The chip listener reads
            // the fields at tap time, so it always sees the list that matches the current chips.
            idsMotivos = new ArrayList<>();
            lstOpcionesCalificar = new ArrayList<>();
            if (Client.isDetailedRatingClient(context)) {
                String[] arregloTablasOpciones = {"TBL_OPCION_CALIFICAR_UNA_ESTRELLA", "TBL_OPCION_CALIFICAR_DOS_ESTRELLA",
                        "TBL_OPCION_CALIFICAR_TRES_ESTRELLA", "TBL_OPCION_CALIFICAR_CUATRO_ESTRELLA",
                        "TBL_OPCION_CALIFICAR_CINCO_ESTRELLA"};
                // The star count becomes a table index: 1 star uses the first table, 5 uses the
                // last, and 0 also uses the first. Above 5 the list stays empty and no chips
                // appear.
                if (stars >= 1) {
                    stars--;
                }
                if (stars < arregloTablasOpciones.length) {
                    lstOpcionesCalificar = Maestros.getTable(getContext(), arregloTablasOpciones[stars]);
                }
            } else {
                lstOpcionesCalificar = Maestros.getRatingOptions(getContext());
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Runs even when loading failed, leaving an empty chip group rather than stale chips.
        chpCloudOpciones.removeAllViews();
        chpCloudOpciones.setChips(lstOpcionesCalificar);
        chpCloudOpciones.setListener(new ChipGroup.ChipListener() {
            @Override
            public void chipSelected(int position) {
                BeanMaestro clickItem = lstOpcionesCalificar.get(position);
                int valueMotivo = Integer.parseInt(clickItem.getValue());
                // Selecting the same chip twice without deselecting it would store its value
                // twice.
                idsMotivos.add(valueMotivo);
                showComment(clickItem, true);
            }

            @Override
            public void chipDeselected(int position) {
                try {
                    BeanMaestro clickItem = lstOpcionesCalificar.get(position);
                    int valueMotivo = Integer.parseInt(clickItem.getValue());
                    showComment(clickItem, false);
                    if (idsMotivos.size() >= 1) {
                        // indexOf gives a position, so this removes by position the first stored
                        // copy of the value, not an element equal to the number.
                        idsMotivos.remove(idsMotivos.indexOf(valueMotivo));
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the PIN dialog. Its Registrar button keeps the dialog open with a hint toast when the
     * input is blank; otherwise it stores the trimmed PIN and closes. Storing the PIN does not
     * resend anything: the user must tap the finish button again, which works because the error
     * path has cleared flagClick.
     */
    private void subCreateDialogPinSeguridad() {
        SDDialogBuilder builder = new SDDialogBuilder(this,
                R.layout.dialog_resumen_calificar_pin,
                pe.com.renlerel.R.string.mp_resumen_serv_final_codigo_verificar);
        builder.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPinSeguridad.getText().toString().trim().isEmpty() || edtPinSeguridad.getText().toString().trim().equals("")) {
                    // Informar al usuario que debe ingresar un PIN
                    SDToast.show(context,
                            getString(pe.com.renlerel.R.string.mp_resumen_serv_final_hint_condigo_verificar));
                } else {
                    isPinSeguridad = edtPinSeguridad.getText().toString().trim();
                    dialogPinSeguridad.dismiss();
                }
            }
        });

        dialogPinSeguridad = builder.getAlertDialog();
        // The edit text lives in the dialog's own layout, so it is looked up through the builder
        // rather than bound to the activity.
        edtPinSeguridad = (EditText) builder.findViewById(R.id.dlg_res_cal_edt_pin);
    }

    /**
     * Builds the rating from the current stars, the selected ids and the comment text, then sends
     * it. The guard returns at once while an earlier submission is still pending.
     */
    private void subFavoritoRuta() {
        if (flagClick) {
            return;
        }
        float calif = rtbCalificarStars.getRating();
        flagClick = true;
        ioBeanServicioCalif = new BeanServicioCalif();
        ioBeanServicioCalif.setIdServicio(ioBeanServicioEnCurso.getIdServicio());
        ioBeanServicioCalif.setIds(idsMotivos);
        String comentario = Client.isDetailedRatingClient(context) ? getComentarioWithNivel() : getComentario();
        ioBeanServicioCalif.setObservacion(comentario);

        ioBeanServicioCalif.setEstrellas(calif);

        // Payment type 6 goes through the combined finish-and-rate service, which also sends the
        // PIN; every other payment type only rates the driver.
        if (ioBeanServicioEnCurso.getIdTipoPago() == 6) {
            ioBeanTerminarCalificar.setBeanServicioCalif(ioBeanServicioCalif);
            subHttpTerminarCalificar();
        } else {
            subHttpCalifConductor();
        }
    }

    /**
     * Sends the rating built in subFavoritoRuta, whose answer arrives in subAccDesMensaje under
     * PROCESS_CALIFICAR_CONDUCTOR. Exceptions are only logged, so flagClick stays set after one.
     */
    private void subHttpCalifConductor() {
        try {
            String json = BeanMapper.toJson(ioBeanServicioCalif);
            Log.i(getClass().getSimpleName(), "JSON:" + json);
            new HttpCalificarConductor(this,
                    ioBeanServicioCalif,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_CALIFICAR_CONDUCTOR).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subHttpCalifConductor>: " + ex.getMessage());
        }
    }

    private void subHttpTerminarCalificar() {
        try {
            // A new PIN wrapper is built on each send, so a retry picks up whatever PIN the dialog
            // stored last.
            BeanVerificaValeElectronico ioBeanVerificaValeElectronico = new BeanVerificaValeElectronico();
            ioBeanVerificaValeElectronico.setDni(isPinSeguridad);
            ioBeanVerificaValeElectronico.setIdServicio(ioBeanServicioEnCurso.getIdServicio());

            ioBeanTerminarCalificar.setBeanVerificaValeElectronico(ioBeanVerificaValeElectronico);

            String json = BeanMapper.toJson(ioBeanTerminarCalificar);
            // The request body carries the security PIN, so it is not logged
            Log.v(getClass().getSimpleName(), "<subHttpTerminarCalificar>");
            // The answer arrives in subAccDesMensaje under PROCESS_TERMINAR_CALIFICAR.
            new WSServiciosCliente(context, PROCESS_TERMINAR_CALIFICAR).terminarCalificar(json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subHttpTerminarCalificar>: " + ex.getMessage());
        }
    }

    /**
     * Sends the service id with an empty dni. Its answer is handled under
     * PROCESS_VALE_ELECTRONICO_CREAR, and a retry from subVolverAConsultar calls this method
     * again.
     */
    private void subHttpValeElectronicoCrear() {
        try {
            BeanVerificaValeElectronico ioBeanVerificaValeElectronico = new BeanVerificaValeElectronico();

            ioBeanVerificaValeElectronico.setDni("");
            ioBeanVerificaValeElectronico.setIdServicio(ioBeanServicioEnCurso.getIdServicio());

            String json = BeanMapper.toJson(ioBeanVerificaValeElectronico);
            Log.v(getClass().getSimpleName(),
                    "<subHttpValeElectronicoCrear> json : " + json);
            new WSServiciosCliente(context, PROCESS_VALE_ELECTRONICO_CREAR)
                    .crearValeElectronico(json,
                            ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subHttpValeElectronicoCrear>: " + ex.getMessage());
        }
    }

    /**
     * The progress dialog opens with id 1 and is closed with the same id in
     * subValidarEstadoServicio_ex1. That method receives this request's result through the
     * OnAsyncVerificarServicioOferta callback.
     */
    private void subHttpVerificarEstadoServicio(int idServicio) {
        try {
            showProgressDialog("Obteniendo datos", 1L);
            new HttpOfertaConsultar(this, String.valueOf(idServicio)).execute();
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(),
                    "Error <subHttpObtenerVersionApp>: " + ex.getMessage());
        }
    }

    /*---------------------------------*
     * VALIDACIONES
     *---------------------------------*/

    private String subValidarTiempoEspera(String tiempoEspera) {
        // Normalises the wait minutes for display: "15" stays "15" and "007" becomes "7". A
        // negative value such as "-4", and any non-numeric text, become "0".
        try {
            int tiempo = Integer.parseInt(tiempoEspera);
            if (tiempo < 0) {
                return "0";
            } else {
                return String.valueOf(tiempo);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subValidarTiempoEspera>:" + ex.getMessage());
            return "0";
        }
    }

    /*---------------------------------*
     * LLAMADA A DIALOGOS
     *---------------------------------*/

    private void subShowDlgPinSeguridad() {
        // The dialog is normally built during setup, so this creation branch only runs if that did
        // not happen.
        if (this.dialogPinSeguridad == null) {
            subCreateDialogPinSeguridad();
            this.dialogPinSeguridad.show();
        } else {
            this.dialogPinSeguridad.show();
        }
    }

    /*---------------------------------*
     * UTILITARIOS
     *---------------------------------*/

    private void subTerminarServicio() {
        // Read and logged before the keys are cleared, since afterwards they hold empty strings.
        String jsonServicio = SDPreference.getMultiProcessString(this.context, "ServicioCurso");
        Log.v(getClass().getSimpleName(), "<onCreate> jsonServicio = " + jsonServicio);

        subBorrarPrefServicioCurso();
        // Records that the ride has been rated. The skip button reaches this line too, so skipping
        // counts the same as rating.
        Util.setRateDriveQualified(this, true);

        Intent intent = new Intent(context, ApplicationClass.getInstance2().getMainActivityClass());
        // CLEAR_TOP returns to a main activity already in the task by closing the screens above
        // it, rather than stacking a second copy; finish closes this screen either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void subCargarDatosServicio(BeanServicioEnCurso ioBeanServicioEnCurso) {
        txvOrigen.setText(String.valueOf(ioBeanServicioEnCurso.getDirOrigen()));
        txvDestino.setText(String.valueOf(ioBeanServicioEnCurso.getDirDestino()));
        // The shown total is the service total minus any promotion value, floored at zero. A total
        // of 20 with a promotion of 5 shows 15; with a promotion of 25 it shows 0.
        double montoPromocion = ioBeanServicioEnCurso.getTotalServicio();
        if (ioBeanServicioEnCurso.getPromocion() != null) {
            montoPromocion = ioBeanServicioEnCurso.getTotalServicio() - ioBeanServicioEnCurso.getPromocion().getValorPromocion();
            if (montoPromocion < 0) {
                montoPromocion = 0;
            }
        }
        setMontos(txvMontoTotal, montoPromocion);
        txvNombre.setText(ioBeanServicioEnCurso.getNombreCompleto());
        txvModeloColor.setText(String.format("%s - %s", ioBeanServicioEnCurso.getTipovehiculo(), ioBeanServicioEnCurso.getColor()));
        txvPlaca.setText(ioBeanServicioEnCurso.getPlaca());
        // Glide shows the placeholder while loading and the same drawable when the load fails.
        String url22 = ApplicationClass.getInstance2().getDriverPhotoUrl(ioBeanServicioEnCurso.getIdConductor());

        GlideApp.with(context)
                .load(url22)
                .error(R.drawable.vector_driver_holder)
                .placeholder(R.drawable.vector_driver_holder)
                .into(imvFotoConductor);

        dlgTxvTipoPago.setText(Util.getTipoPagoDescription(this, ioBeanServicioEnCurso.getIdTipoPago()));
        dlgTxvTipoServicio.setText(Util.getTipoServicioDescription(this, ioBeanServicioEnCurso.getTipoServicio()));

        // The extra-amounts header is hidden first and only re-shown by a non-zero row below, so
        // it appears only when at least one extra amount or wait time is listed.
        dlgLytMontosAdicionalesTitle.setVisibility(View.GONE);

        if (ioBeanServicioEnCurso.isFactura()) {
            dlgTxvTipoServicio.setText(String.format("%s%s", dlgTxvTipoServicio.getText(), getString(pe.com.renlerel.R.string.mp_resumen_serv_final_factura)));
        }

        // Each extra amount has its own row, hidden when the amount is exactly zero.
        if (ioBeanServicioEnCurso.getTotalParqueo() == 0) {
            dlgLytParqueo.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytParqueo.setVisibility(View.VISIBLE);
            setMontos(dlgTxvMontoParqueo, ioBeanServicioEnCurso.getTotalParqueo());
        }

        if (ioBeanServicioEnCurso.getTotalPeaje() == 0) {
            dlgLytPeaje.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytPeaje.setVisibility(View.VISIBLE);
            setMontos(dlgTxvMontoPeaje, ioBeanServicioEnCurso.getTotalPeaje());
        }

        if (ioBeanServicioEnCurso.getTotalOtro() == 0) {
            dlgLytOtros.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytOtros.setVisibility(View.VISIBLE);
            setMontos(dlgTxvMontoOtros, ioBeanServicioEnCurso.getTotalOtro());
        }

        if (ioBeanServicioEnCurso.getTotalEspera() == 0) {
            dlgLytEspera.setVisibility(View.GONE);
        } else {
            dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
            dlgLytEspera.setVisibility(View.VISIBLE);
            setMontos(dlgTxvMontoEspera, ioBeanServicioEnCurso.getTotalEspera());
        }

        // Wait minutes that are null, blank or exactly "0" hide the row. Any other text is shown
        // after subValidarTiempoEspera, so "00" or "-2" pass this check but display as "0".
        if (ioBeanServicioEnCurso.getTotalMinutosEspera() != null) {
            if (ioBeanServicioEnCurso.getTotalMinutosEspera().trim().equals("") || ioBeanServicioEnCurso.getTotalMinutosEspera().trim().equals("0")) {
                dlgLytTotalTiempoEspera.setVisibility(View.GONE);
            } else {
                dlgLytMontosAdicionalesTitle.setVisibility(View.VISIBLE);
                dlgLytTotalTiempoEspera.setVisibility(View.VISIBLE);
                String tiempoEspera = subValidarTiempoEspera(ioBeanServicioEnCurso.getTotalMinutosEspera().trim());
                dlgTxvTotalTiempoEspera.setText(tiempoEspera);
            }
        } else {
            dlgLytTotalTiempoEspera.setVisibility(View.GONE);
        }
    }

    @Override
    protected void subSetControles() {
        // The layout is set first because the bound views used below come from it.
        setContentView(R.layout.activity_service_resume);
        setStatusBarDark(false);

        // Tapping the header toggles the extra-amounts content. The 200 ms animation targets
        // translationY 0, which nothing here changes, so it acts as a delay. After it,
        // onAnimationEnd switches visibility and swaps the arrow icon and tint.
        lytMontosAdicionalesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lytMontosAdicionalesContent.getVisibility() == View.VISIBLE) {
                    lytMontosAdicionalesContent.animate()
                            .translationY(0)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytMontosAdicionalesContent.setVisibility(View.GONE);
                                    lytMontosAdicionalesContent.clearAnimation();
                                    imvArrow.setImageDrawable(getDrawable(context, R.drawable.png_expand_arrow_24));
                                    imvArrow.setColorFilter(getColor(context, R.color.colorDark));
                                }
                            });
                } else {
                    lytMontosAdicionalesContent.animate()
                            .translationY(0)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lytMontosAdicionalesContent.setVisibility(View.VISIBLE);
                                    lytMontosAdicionalesContent.clearAnimation();
                                    imvArrow.setImageDrawable(getDrawable(context, R.drawable.png_collapse_arrow_24));
                                    imvArrow.setColorFilter(getColor(context, R.color.colorPrimary));
                                }
                            });
                }
            }
        });

        // TRAER INFORMACION DEL PREFERENCE
        subCargarPreferenciaServicioCurso();
        // The server check started on the line above is asynchronous, so setup continues without
        // waiting. The PIN dialog is created up front so that an ERROR_MSG on the finish-and-rate
        // call can show it straight away.
        subCreateDialogPinSeguridad();

        // In non-detailed mode, ratings up to 3 show the option area and keep current selections.
        // Ratings above 3 hide it and reload the shared list, which clears any selections so none
        // are sent with a high rating.
        rtbCalificarStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float calificacion, boolean b) {
                try {
                    if (Client.isDetailedRatingClient(context)) {
                        handleRatingChanged(ratingBar, (int) calificacion);
                    } else {
                        // A rating below 1 is pushed back to 1 on the bar, but the rest of this
                        // call still uses the original value.
                        if (calificacion < 1) {
                            ratingBar.setRating(1);
                        }
                        if (calificacion <= 3) {
                            viewOpcionesCalificar.setVisibility(View.VISIBLE);
                        } else {
                            viewOpcionesCalificar.setVisibility(View.GONE);
                            subConfigOpcionesCalificar((int) calificacion);
                        }
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Reasons are mandatory at 4 stars or less in detailed mode and at 3 or less otherwise.
        // For example, 4 stars with no chip selected shows the toast in detailed mode but submits
        // in the other mode.
        btnTerminarOVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    float stars = rtbCalificarStars.getRating();
                    if (Client.isDetailedRatingClient(context)) {
                        if (stars <= 4) {
                            if (idsMotivos.isEmpty()) {
                                SDToast.show(context, "Debe seleccionar un comentario como m\u00ednimo");
                                return;
                            }
                        }
                    } else {
                        if (stars <= 3) {
                            if (idsMotivos.isEmpty()) {
                                SDToast.show(context, "Debe seleccionar un comentario como m\u00ednimo");
                                return;
                            }
                        }
                    }
                    subFavoritoRuta();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });

        btnOmitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sends nothing and ends the flow straight away.
                flagClick = false;
                subTerminarServicio();
            }
        });

        // Sets the initial state. Detailed mode shows the skip button and loads the chips for the
        // bar's current rating, pushing 0 up to 1. The other mode hides skip and loads the shared
        // list once, since subConfigOpcionesCalificar ignores the star count there.
        if (Client.isDetailedRatingClient(context)) {
            btnOmitir.setVisibility(View.VISIBLE);
            viewOpcionesCalificar.setVisibility(View.VISIBLE);
            handleRatingChanged(rtbCalificarStars, (int) rtbCalificarStars.getRating());
        } else {
            btnOmitir.setVisibility(View.GONE);
            subConfigOpcionesCalificar(5);
        }
    }

    /**
     * Dispatches each finished request first by result kind, then by request code. Any success
     * ends the flow. A server message on the finish-and-rate call opens the PIN dialog for another
     * attempt, while a plain rating ends the flow anyway and the remaining code only re-enables
     * the button. A failure without a message offers a retry of the same request.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process: " + process);
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_CALIFICAR_CONDUCTOR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                    case PROCESS_VALE_ELECTRONICO_CREAR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                    case PROCESS_TERMINAR_CALIFICAR:
                        flagClick = false;
                        subTerminarServicio();
                        break;
                }
                break;
            case ERROR_MSG:
                // Cleared first so the user can submit again after entering a PIN.
                flagClick = false;
                if (getHttpConexion(process).getRequestCode() == PROCESS_TERMINAR_CALIFICAR) {
                    subShowDlgPinSeguridad();
                } else if (getHttpConexion(process).getRequestCode() == PROCESS_CALIFICAR_CONDUCTOR) {
                    flagClick = false;

                    subTerminarServicio();
                }
                break;
            case ERROR_NOMSG:
                flagClick = false;
                switch (getHttpConexion(process).getRequestCode()) {
                    case PROCESS_CALIFICAR_CONDUCTOR:
                        subVolverAConsultar(process);
                        break;
                    case PROCESS_VALE_ELECTRONICO_CREAR:
                        subVolverAConsultar(process);
                        break;
                    case PROCESS_TERMINAR_CALIFICAR:
                        subVolverAConsultar(process);
                        break;
                }
                break;
        }
    }

    /**
     * Shows the problem alert. Tapping it resends the request identified by the saved code,
     * reusing the beans built by the earlier attempt.
     */
    private void subVolverAConsultar(final long process) {
        // The connection's slot is emptied once this answer is handled: its request code is read now.
        final int requestCode = getHttpConexion(process).getRequestCode();
        SDDialog.showAlertWithListener(context, getString(pe.com.renlerel.R.string.msg_inconveniente_realizar_accion), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (requestCode) {
                    case PROCESS_CALIFICAR_CONDUCTOR:
                        subHttpCalifConductor();
                        break;
                    case PROCESS_VALE_ELECTRONICO_CREAR:
                        subHttpValeElectronicoCrear();
                        break;
                    case PROCESS_TERMINAR_CALIFICAR:
                        subHttpTerminarCalificar();
                        break;
                }
            }
        });
    }

    @Override
    public void subValidarEstadoServicio_ex1(Object result) {
        // Closes the progress dialog opened in subHttpVerificarEstadoServicio before anything
        // else, so it goes away on both branches.
        closeProgressDialog(1L);
        BeanOfertaConsultarResponse ioRs = (BeanOfertaConsultarResponse) result;
        if (ioRs != null) {
            ioBeanServicioEnCurso = ioRs.getServicio();
        }
        // A missing response, or a response without a service, is treated like a finished rating:
        // stored data is cleared and the main screen opens. If a service is already held from an
        // earlier answer, a null response keeps it.
        if (ioBeanServicioEnCurso == null) {
            subTerminarServicio();
        } else {
            // setDefaults is applied to the bean before subCargarDatosServicio reads any of its
            // values.
            ioBeanServicioEnCurso.setDefaults();
            subCargarDatosServicio(ioBeanServicioEnCurso);
        }
    }
}
