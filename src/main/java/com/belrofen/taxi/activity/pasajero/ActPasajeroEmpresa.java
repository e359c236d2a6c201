/*
 * Lets the user search a company's passengers by name and pick one, returning the choice to the
 * caller as string extras. The search button or the keyboard search action calls searchPasajero,
 * which sends an HTTP request; the reply comes back through subAccDesMensaje, which fills the
 * list. Selecting a row stores it in selectedPasajero and asks for confirmation, and then
 * returnResult builds the result. If that passenger has no phone, the phone dialog asks for one
 * and calls returnResult again. subSetControles must run setupPhoneDialog before any selection,
 * because returnResult uses phoneDialog.
 */
package com.belrofen.taxi.activity.pasajero;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPasajero;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.selnelia.actividad.SDCompactActivity;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.SDToast;
import pe.com.selnelia.view.dialog.SDDialog;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.http.pasajero.HttpListarPasajerosSatelital;
import pe.com.renlerel.listener.OnItemSelectedListener;

public class ActPasajeroEmpresa extends SDCompactActivity implements View.OnClickListener,OnItemSelectedListener {

    private AdapterPasajero adapter;
    @SDBindView(R.id.acp_edtBusquedaPasajeroEmpresa)
    EditText edtBusquedaPasajero;
    @SDBindView(R.id.acp_rcvPasajero)
    RecyclerView rcvPasajero;
    @SDBindView(R.id.acp_btnBuscarPasajero)
    View btnBuscarPasajero;
    @SDBindView(R.id.ahc_layout_empty)
    View layoutEmpty;
    @SDBindView(R.id.ve_img)
    ImageView emptyImage;
    @SDBindView(R.id.ve_title)
    TextView emptyTitle;

    private EditText phoneEditText;
    private BeanPasajero selectedPasajero;
    private androidx.appcompat.app.AlertDialog phoneDialog;

    /**
     * Sets the image and "no results" text shown in the empty layout; showList only toggles its
     * visibility, so this content is set once at startup.
     */
    private void showEmptyState() {
        emptyImage.setImageResource(R.drawable.ic_view_search_person);
        emptyTitle.setText(getString(R.string.mp_no_se_encontraron_resultados));
    }

    /**
     * Expects selectedPasajero to be set, which onItemSelected does before confirming; numeric ids
     * are sent as decimal strings, for example id 42 becomes "42".
     */
    private void returnResult(int mode) {
        Intent intent = new Intent();
        String idPasajero = Integer.toString(selectedPasajero.getIdPasajero());
        String idCentroCosto = Integer.toString(selectedPasajero.getIdCentroCosto());
        String i40Visita = Integer.toString(selectedPasajero.getI040_Visita());
        intent.putExtra("ExtraKeyPasajero", selectedPasajero.getNombreCompleto());
        intent.putExtra("ExtraKeyIdPasajero", idPasajero);
        intent.putExtra("ExtraKeyCcPasajero", selectedPasajero.getCentroCosto());
        intent.putExtra("ExtraKeyIdCcPasajero", idCentroCosto);
        intent.putExtra("ExtraKeyTelfPasajero", selectedPasajero.getTelefono());
        intent.putExtra("ExtraKeyI040Pasajero", i40Visita);

        // The flag "2" and the other keys match the result that ActPasajeroVisita builds, so the
        // caller reads both screens the same way.
        intent.putExtra("ExtraKeyFlagPasajero","2");

        intent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");

        // The result is set before the phone check, and the dialog's accept button calls this
        // method again with the typed phone, which replaces this result and then finishes.
        setResult(mode, intent);
        // Without a phone number the user is asked for one before finishing
        if(selectedPasajero.getTelefono() == null || selectedPasajero.getTelefono().equals("")) {
            phoneDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Builds a new adapter on every search and passes this activity as its listener, so taps on
     * rows reach onItemSelected; an empty list hides the RecyclerView and shows the empty layout
     * instead.
     */
    private void showList(List<BeanPasajero> listPasajero) {
        if(listPasajero.size()>0) {
            adapter = new AdapterPasajero(listPasajero, this, this);
            rcvPasajero.setAdapter(adapter);
            rcvPasajero.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        } else {
            rcvPasajero.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void setupPhoneDialog(){
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_celular, R.string.msg_detalle_del_servicio);
        dialogBuilder.setPositiveButton(getString(R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open with a toast; any non-empty text is
                // accepted as the phone number.
                String celular = phoneEditText.getText().toString();
                if(celular.equals("")) {
                    SDToast.show(context,"Porfavor ingresar un numero de celular");
                } else {
                    phoneDialog.dismiss();
                    selectedPasajero.setTelefono(celular);
                    returnResult(Activity.RESULT_OK);
                }
            }
        });

        phoneDialog = dialogBuilder.getAlertDialog();
        phoneEditText= (EditText) dialogBuilder.findViewById(R.id.res_cal_edt_celular);
    }

    private void searchPasajero(String strBusqueda) {
        BeanPasajero bean = new BeanPasajero();
        // The client and company ids come from the current user, so only that company's passengers
        // are searched, matched by the typed surname and name text.
        bean.setIdCliente(ApplicationClass.getInstance().refreshUsuario().getIdCliente());
        bean.setIdEmpresa(ApplicationClass.getInstance().refreshUsuario().getIdEmpresa());
        bean.setApellidoNombre(strBusqueda);
        // Request code 1 is the one subAccDesMensaje accepts before filling the list, so change
        // both together.
        new HttpListarPasajerosSatelital(this, bean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 1).execute();
    }

    /**
     * Falls back to an empty list when the reply carries no bean or reading it throws, so a failed
     * parse still shows the empty state rather than stale rows.
     */
    private void loadPasajeros(long l) {
        ArrayList<BeanPasajero> listado=new ArrayList<>();
        try {
            BeanPasajero bean;
            // The connection's tag is expected to hold a BeanPasajero whose list holds the
            // results; a different type throws ClassCastException, which the catch below logs.
            bean = (BeanPasajero) getHttpConexion(l).getTag();
            if(bean!=null){
                listado=bean.getListaPasajero();
            }
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error <subLlenarAdapterPasajero>: "+e.getMessage());
        }
        showList(listado);
    }

    @Override
    public void subAccDesMensaje(long l) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        boolean flgVariable;
        ConfiguracionLib.EnumServerResponse operationType = getIdHttpResultado(l);
        switch (operationType){
            case OK_MSG:
            case OK_NOMSG:
                // Only replies to request code 1, the passenger search, fill the list; other
                // successful replies are ignored.
                flgVariable = getHttpConexion(l).getRequestCode() == 1;
                if (flgVariable){
                    loadPasajeros(l);
                }
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                getHttpConexion(l).getRequestCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_pasajero_empresa);
        setCompactToolbar(R.id.ahc_toolbar,true);
        rcvPasajero.setLayoutManager(new LinearLayoutManager(this));
        try {
            // getExtras() returns null when the intent carries no extras, which throws here and is
            // caught, so the subtitle is then simply left unset.
            String testcode = ""+getIntent().getExtras().getString("KEY_PASAJERO", "");
            if(!testcode.trim().isEmpty()){
                setSubtitle(testcode);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        btnBuscarPasajero.setOnClickListener(this);
        edtBusquedaPasajero.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, through the same click path
                // as the button; other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    btnBuscarPasajero.performClick();
                    return true;
                }
                return false;
            }
        });
        showEmptyState();
        setupPhoneDialog();
    }

    /**
     * The bottom sheet's confirm button is the only path from a tapped row to returnResult;
     * cancelling leaves the screen open with selectedPasajero still set.
     */
    public void confirmPasajero(BeanPasajero beanPasajero){
        SDDialog.showBottomSheetWithCancel(context,
                "¿Deseas asignar a " + beanPasajero.getNombreCompleto() + " como pasajero?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult(Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public void onItemSelected(Object pasajeroObject) {
        selectedPasajero = (BeanPasajero) pasajeroObject;
        confirmPasajero(selectedPasajero);
    }

    @Override
    public void onClick(View view) {
        if (view == btnBuscarPasajero){
            searchPasajero(edtBusquedaPasajero.getText().toString());
        }
    }
}
