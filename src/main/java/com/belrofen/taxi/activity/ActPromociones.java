/*
 * Shows the signed-in customer's promotions, loads them from the server on start, and lets the
 * user register a new promotion code through a reusable dialog. subSetControles builds the screen,
 * reads the service-detail flag, prepares the dialog and starts the first fetch. Server replies
 * arrive in subAccDesMensaje and are routed by the request code given to each HTTP call:
 * refreshAction for list loads, secondAction for registrations. A successful registration closes
 * the dialog and reloads the list. When the screen is opened with the service-detail flag, tapping
 * an item returns it as JSON, while back returns RESULT_CANCELED with no data.
 */
package com.belrofen.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPromociones;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.view.dialog.SDDialogBuilder;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.promocion.HttpObtenerPromocion;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.util.UtilClient;
import pe.com.renlerel.util.UtilError;

public class ActPromociones extends SDCompactActivityCustom implements OnItemSelectedListener {

    @SDBindView(R.id.ap_layout_main)
    View mainLayout;

    @SDBindView(R.id.ap_layout_loading)
    View loadingLayout;

    @SDBindView(R.id.ap_layout_empty)
    View emptyLayout;

    @SDBindView(R.id.vl_message)
    TextView loadingMessage;

    @SDBindView(R.id.ve_img)
    ImageView emptyImage;

    @SDBindView(R.id.ve_title)
    TextView emptyTitle;

    @SDBindView(R.id.ve_message)
    TextView emptyMessage;

    final Context context = this;
    private androidx.appcompat.app.AlertDialog dialog;
    private EditText editText;
    private TextInputLayout codeMsg;
    private RecyclerView myRV;
    private AdapterPromociones adapter;
    /**
     * Request codes that tag each HTTP call so subAccDesMensaje can tell a list load from a
     * registration. They must stay distinct. Being final fields set from literals, they are
     * compile-time constants, which is why they can serve as switch case labels.
     */
    private final int refreshAction = 1;
    private final int secondAction = 2;
    /**
     * Stays false unless the launching intent carries the flag, and onItemSelected only returns a
     * result when it is true.
     */
    private Boolean isServicioDetail = false;

    @SDBindView(R.id.ap_addProcmocion)
    View btnAddPromocion;

    @Override
    protected void subSetControles() {
        // The layout must be set first, because the bound views and the findViewById call below
        // rely on it.
        setContentView(R.layout.activity_promociones);

        setStatusBarDark(UtilClient.isSupportedClient(this));

        setCompactToolbar(R.id.ap_toolbar, true);

        setEmptyTexts();

        btnAddPromocion.setOnClickListener((view)-> {
               showCodeDialog();
        });

        myRV = (RecyclerView) findViewById(R.id.ap_listPromociones);
        myRV.setLayoutManager(new LinearLayoutManager(this));

        // setupDialog runs before fetchPromociones. Both the click handler and the response
        // handling use dialog, editText and codeMsg, which are null until setupDialog assigns
        // them.
        loadExtras();

        setupDialog();

        fetchPromociones();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void setEmptyTexts() {

        emptyTitle.setText(getString(R.string.mp_promociones_empty_title));
        emptyMessage.setText(getString(R.string.mp_promociones_empty_message));

        emptyImage.setImageResource(R.drawable.vector_ic_label);

        loadingMessage.setText(getString(R.string.mp_promociones_loading_message));

    }

    /**
     * Keeps exactly one of the three layouts visible. Loading hides the others, whatever the size.
     * After loading, a size of 0 shows the empty layout and a size of 3 shows the list.
     */
    private void updateVisibility(boolean isLoading, int size){

        if (isLoading){
            loadingLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
        else {
            loadingLayout.setVisibility(View.GONE);

            if(size > 0) {
                mainLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            else {
                mainLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void finishWithResult(int resultCode, BeanPromocion data) {
        Intent intent = new Intent();
        // With null data the intent has no extra, but setResult still runs, so the caller always
        // gets an intent back.
        if(data != null) {
            intent.putExtra("ExtraKeyPromocionBean", BeanMapper.toJson(data));
        }
        setResult(resultCode, intent);
        finish();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras  != null  ) {
            isServicioDetail = extras.getBoolean("ExtraKeyIsServicioDetail", false);
        }
    }

    @Override
    public void onBackPressed() {
        goBackHome();
    }

    @Override
    protected void goBackHome() {

        finishWithResult(RESULT_CANCELED,null);
    }

    private void showPromociones(ArrayList<BeanPromocion> items) {

        int size = items.size();

        // The adapter is replaced only for a non-empty list. An empty reply leaves any earlier
        // adapter in place but hidden, because updateVisibility shows the empty layout.
        if(size > 0) {
            adapter = new AdapterPromociones(items, this);
            myRV.setAdapter(adapter);
        }

        updateVisibility(false, size);

    }

    private void setupDialog(){
        SDDialogBuilder builder = new SDDialogBuilder(this, R.layout.dialog_promocion, R.string.mp_promociones_dialog_title);

        builder.setPositiveButton(getString(R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input made only of spaces counts as empty. It is flagged
                // on the field and the dialog stays open. The dialog is not dismissed here; that
                // happens only when the server reports success.
                String codigo = editText.getText().toString().trim();
                if (codigo.isEmpty()) {
                    codeMsg.setError("Ingrese el código de promoción");
                    return;
                }
                registerPromocion(codigo);
            }
        });

        builder.setNegativeButton(getString(R.string.mp_dlg_button_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialog = builder.getAlertDialog();

        // These views come from the layout the builder inflated. The dialog is built once and then
        // reused, so showCodeDialog clears their state before each showing.
        editText = (EditText) builder.findViewById(R.id.dp_code);
        codeMsg = (TextInputLayout) builder.findViewById(R.id.dp_code_msg);
    }

    private void dismissDialog(){
        keyboardHide();
        dialog.dismiss();
    }

    private void fetchPromociones() {

        // Shows the loading layout before the asynchronous request. The reply later swaps it for
        // the list or the empty layout through loadAdapter.
        updateVisibility(true, 0);
        int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();

        final HttpObtenerPromocion subFetchPromociones = new HttpObtenerPromocion(this, idCliente, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, refreshAction);
        subFetchPromociones.execute();
    }

    private void registerPromocion(String codigo) {

        int idCliente = ((ApplicationClass)getApplicationContext()).refreshUsuario().getIdCliente();
        BeanPromocionSend bean = new BeanPromocionSend();
        bean.setIdCliente(idCliente);
        bean.setActivacion(codigo);
        final HttpRegistrarPromocion subRegisterPromocion = new HttpRegistrarPromocion(this, bean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, secondAction);
        subRegisterPromocion.execute();
    }

    /**
     * The list travels in the connection's tag. If the tag is null, or the cast throws, an empty
     * list is passed on, so showPromociones always gets a non-null list and the empty layout
     * appears.
     */
    private void loadAdapter(long idNetOperation) {
        ArrayList<BeanPromocion> items = new ArrayList<>();
        try {
            items = (ArrayList<BeanPromocion>) getHttpConexion(idNetOperation).getTag();

            if (items==null) items= new ArrayList<>();
        }
        catch (Exception ex){
            Log.e(getClass().getSimpleName(),
                    "error <subLlenarAdapterPromociones>: " + ex.getMessage());
        }
        showPromociones(items);
    }

    private void showCodeDialog() {

        // Clears the previous code and any error message, because the same dialog instance is
        // shown each time.
        editText.setText("");
        codeMsg.setErrorEnabled(false);
        dialog.show();
        keyboardShow(editText);
    }

    @Override
    public void subAccDesMensaje(long idNetOperation) {
        BeanServerError serverError;
        int errorCode = 0;

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Only success results and ERROR_NOMSG are handled here; every other result falls to the
        // default branch and does nothing.
        switch (getIdHttpResultado(idNetOperation)){
            case OK_MSG:
            case OK_NOMSG:

                switch (getHttpConexion(idNetOperation).getRequestCode()){
                    case refreshAction:
                        loadAdapter(idNetOperation);
                        break;
                    // After a successful registration the dialog closes and the whole list is
                    // fetched again, so the new promotion appears.
                    case secondAction:
                        dismissDialog();
                        fetchPromociones();
                        break;
                }
                break;
            case ERROR_NOMSG:
                if (getHttpConexion(idNetOperation).getRequestCode()==refreshAction)
                    loadAdapter(idNetOperation);
                switch (getHttpConexion(idNetOperation).getRequestCode()){
                    case refreshAction:
                        finish();
                        break;
                    case secondAction:
                        // The server error travels in the tag. If it is missing, errorCode stays 0
                        // and that value is what UtilError maps to a message. The message appears
                        // on the code field and the dialog stays open for a retry.
                        serverError = (BeanServerError) getHttpConexion(idNetOperation).getTag();
                        if (serverError != null)
                            errorCode = serverError.getCodeError();

                        codeMsg.setError(UtilError.getPromotionErrorMessage(errorCode));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(Object bean) {
        BeanPromocion promocion = (BeanPromocion) bean;
        // Outside the service-detail flow, a selection is ignored.
        if(isServicioDetail) {
            finishWithResult(RESULT_OK, promocion);
        }
    }
}
