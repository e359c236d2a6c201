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
import com.belrofen.taxi.activity.adapter.PromocionAdapter;
import com.belrofen.taxi3555555.R;

import java.util.ArrayList;

import pe.com.selnelia.activity.BaseActivity;
import pe.com.selnelia.annotation.BindView;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.task.BaseAsyncTask;
import pe.com.selnelia.view.dialog.DialogBuilder;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.promocion.GetPromocionesTask;
import pe.com.renlerel.http.promocion.RegisterPromocionTask;
import pe.com.renlerel.listener.OnItemClickListener;
import pe.com.renlerel.util.LocationProvider;
import pe.com.renlerel.util.ServerErrors;

public class ActPromociones extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.ap_layout_main)
    View mainLayout;

    @BindView(R.id.ap_layout_loading)
    View loadingLayout;

    @BindView(R.id.ap_layout_empty)
    View emptyLayout;

    @BindView(R.id.vl_message)
    TextView loadingMessage;

    @BindView(R.id.ve_img)
    ImageView emptyImage;

    @BindView(R.id.ve_title)
    TextView emptyTitle;

    @BindView(R.id.ve_message)
    TextView emptyMessage;

    final Context context = this;
    private androidx.appcompat.app.b_2 dialog;
    private EditText editText;
    private TextInputLayout codeMsg;
    private RecyclerView myRV;
    private PromocionAdapter adapter;
    private final int refreshAction = 1;
    private final int secondAction = 2;
    private Boolean isServicioDetail = false;

    @BindView(R.id.ap_addProcmocion)
    View btnAddPromocion;

    @Override
    protected void initComponents() {
        setContentView(R.layout.activity_promociones);

        applyStyle(LocationProvider.getStyle(this));

        setupToolbar(R.id.ap_toolbar, true);

        setEmptyTexts();

        btnAddPromocion.setOnClickListener((view)-> {
               showCodeDialog();
        });

        myRV = (RecyclerView) findViewById(R.id.ap_listPromociones);
        myRV.setLayoutManager(new LinearLayoutManager(this));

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
        onBackAction();
    }

    @Override
    protected void onBackAction() {

        finishWithResult(RESULT_CANCELED,null);
    }

    private void showPromociones(ArrayList<BeanPromocion> items) {

        int size = items.size();

        if(size > 0) {
            adapter = new PromocionAdapter(items, this);
            myRV.setAdapter(adapter);
        }

        updateVisibility(false, size);

    }

    private void setupDialog(){
        DialogBuilder builder = new DialogBuilder(this, R.layout.dialog_promocion, R.string.mp_promociones_dialog_title);

        builder.setPositiveButton(getString(R.string.mp_dlg_button_registrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        dialog = builder.create();

        editText = (EditText) builder.findView(R.id.dp_code);
        codeMsg = (TextInputLayout) builder.findView(R.id.dp_code_msg);
    }

    private void dismissDialog(){
        hideKeyboard();
        dialog.dismiss();
    }

    private void fetchPromociones() {

        updateVisibility(true, 0);
        int idCliente = ApplicationClass.getInstance().refreshUsuario().getIdCliente();

        final GetPromocionesTask subFetchPromociones = new GetPromocionesTask(this, idCliente, BaseAsyncTask.ActivityMode.SD_COMPACT_ACTIVITY, refreshAction);
        subFetchPromociones.execute();
    }

    private void registerPromocion(String codigo) {

        int idCliente = ((ApplicationClass)getApplicationContext()).getClienteUsuario().getIdCliente();
        BeanPromocionSend bean = new BeanPromocionSend();
        bean.setIdCliente(idCliente);
        bean.setActivacion(codigo);
        final RegisterPromocionTask subRegisterPromocion = new RegisterPromocionTask(this, bean, BaseAsyncTask.ActivityMode.SD_COMPACT_ACTIVITY, secondAction);
        subRegisterPromocion.execute();
    }

    private void loadAdapter(long idNetOperation) {
        ArrayList<BeanPromocion> items = new ArrayList<>();
        try {
            items = (ArrayList<BeanPromocion>) getNetResult(idNetOperation).getData();

            if (items==null) items= new ArrayList<>();
        }
        catch (Exception ex){
            Log.e(getClass().getSimpleName(),
                    "error <subLlenarAdapterPromociones>: " + ex.getMessage());
        }
        showPromociones(items);
    }

    private void showCodeDialog() {

        editText.setText("");
        codeMsg.setErrorEnabled(false);
        dialog.show();
        showKeyboard(editText);
    }

    @Override
    public void subAccDesMensaje(long idNetOperation) {
        BeanServerError serverError;
        int errorCode = 0;

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        switch (getResultStatus(idNetOperation)){
            case OK_MSG:
            case OK_NOMSG:

                switch (getNetResult(idNetOperation).getProcessId()){
                    case refreshAction:
                        loadAdapter(idNetOperation);
                        break;
                    case secondAction:
                        dismissDialog();
                        fetchPromociones();
                        break;
                }
                break;
            case ERROR_NOMSG:
                if (getNetResult(idNetOperation).getProcessId()==refreshAction)
                    loadAdapter(idNetOperation);
                switch (getNetResult(idNetOperation).getProcessId()){
                    case refreshAction:
                        finish();
                        break;
                    case secondAction:
                        serverError = (BeanServerError) getNetResult(idNetOperation).getData();
                        if (serverError != null)
                            errorCode = serverError.getCodeError();

                        codeMsg.setError(ServerErrors.getMessage(errorCode));
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Object bean) {
        BeanPromocion promocion = (BeanPromocion) bean;
        if(isServicioDetail) {
            finishWithResult(RESULT_OK, promocion);
        }
    }
}
