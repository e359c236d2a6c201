/*
 * Lets the user search the company's passengers, pick one and return that passenger to the calling
 * screen as result extras. A search from the button or from the keyboard's search action sends an
 * HTTP request tagged PROCESS_LISTAR_PASAJERO. The shared response callback subAccDesMensaje
 * routes a successful reply to subLlenarAdapterPasajero, which fills the list or shows the empty
 * view. Tapping a row stores the passenger in itemPasajero and asks for confirmation. Confirming
 * sets the result and then either finishes or, when the passenger has no phone, opens a dialog
 * whose accept button stores the typed number and repeats the finish step.
 */
package com.belrofen.taxi.dispatch.activity.pasajero;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.AdapterPasajero;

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

public class ActPasajeroEmpresa extends SDCompactActivity  implements View.OnClickListener, OnItemSelectedListener {
   /**
    * Request code carried by the HTTP call and checked in subAccDesMensaje to tell which request a
    * response belongs to.
    */
   public static final int PROCESS_LISTAR_PASAJERO = 1;

   private AdapterPasajero adapterPasajero;

   @SDBindView(R.id.acp_btnBuscarPasajero)
   View btnBuscar;

   @SDBindView(R.id.acp_edtBusquedaPasajeroEmpresa)
   EditText edtBusqueda;

   @SDBindView(R.id.ve_img)
   ImageView viewEmptyImage;
   @SDBindView(R.id.ve_title)
   TextView viewEmptyTitle;

   @SDBindView(R.id.ahc_layout_empty)
   View viewEmpty;

   @SDBindView(R.id.acp_rcvPasajero)
   RecyclerView rcvPasajero;

   /**
    * Selected passenger, shared by the confirmation sheet, onFinish and the phone dialog; it is
    * set in onItemSelected before any of them can run.
    */
   private BeanPasajero itemPasajero;
   private EditText txvCelular;

   private AlertDialog dialogCelular;

   @Override
   public void onClick(View v) {
      if(v == btnBuscar){
         final String textoBusqueda = edtBusqueda.getText().toString();
         subHttpListarPasajeros(textoBusqueda);
      }
   }

   @Override
   public void onItemSelected(Object obj) {
      itemPasajero = (BeanPasajero)obj;
      setPasajero(itemPasajero);
   }

   private void configInitView(){
      viewEmptyImage.setImageResource(R.drawable.ic_view_search_person);
      viewEmptyTitle.setText(getString(pe.com.renlerel.R.string.mp_no_se_encontraron_resultados));
   }

   public void setPasajero(final BeanPasajero itemPasajero) {
      SDDialog.showBottomSheetWithCancel(context, "\u00bfDeseas asignar a " + itemPasajero.getNombreCompleto() + " como pasajero?", new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onFinish(Activity.RESULT_OK);
         }
      });
   }

   /**
    * Numeric ids are turned into strings, so every extra the caller reads is a String.
    */
   private void onFinish(int response) {
      Intent intent = new Intent();
      final String pasajero = itemPasajero.getNombreCompleto();
      final String idpasajero = Integer.toString(itemPasajero.getIdPasajero());
      final String ccpasajero = itemPasajero.getCentroCosto();
      final String idccpasajero = Integer.toString(itemPasajero.getIdCentroCosto());
      final String idtelfpasajero = itemPasajero.getTelefono();
      final String idi040pasajero = Integer.toString(itemPasajero.getI040_Visita());
      intent.putExtra("ExtraKeyPasajero", pasajero);
      intent.putExtra("ExtraKeyIdPasajero", idpasajero);
      intent.putExtra("ExtraKeyCcPasajero",ccpasajero);
      intent.putExtra("ExtraKeyIdCcPasajero",idccpasajero);
      intent.putExtra("ExtraKeyTelfPasajero",idtelfpasajero);
      intent.putExtra("ExtraKeyI040Pasajero", idi040pasajero);
      intent.putExtra("ExtraKeyFlagPasajero", "2"); // flag = 2 pasajero guardado desde la lista de pasajeros
      intent.putExtra("EXTRA_KEY_PASAJERO_CORREO", "");

      // The result is set before the phone check, so it is set again, with the typed number, when
      // the phone dialog is accepted.
      setResult(response, intent);

      verificarCasoCelular();
   }

   private void subHttpListarPasajeros(String sFiltro) {
      BeanPasajero bean = new BeanPasajero();
      // Client and company come from the current user, and the typed text is the name filter.
      bean.setIdCliente(ApplicationClass.getInstance2().refreshUsuario().getIdCliente());
      bean.setIdEmpresa(ApplicationClass.getInstance2().refreshUsuario().getIdEmpresa());
      bean.setApellidoNombre(sFiltro);

      new HttpListarPasajerosSatelital(this, bean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_LISTAR_PASAJERO).execute2();
   }

   private void subLlenarAdapterPasajero(final long id) {
      // Starts empty, so a failed cast, a thrown lookup or a null tag all end in the empty view.
      ArrayList<BeanPasajero> lstbeanavoritos = new ArrayList<>();

      try {
         final BeanPasajero beanPasajeros = (BeanPasajero) getHttpConexion(id).getTag();
         if(beanPasajeros!=null) {
            lstbeanavoritos = beanPasajeros.getListaPasajero();
         }
      } catch (Exception e) {
         Log.e(getClass().getSimpleName(), "error <subLlenarAdapterPasajero>: " + e.getMessage());
      }

      setAdapter(lstbeanavoritos);
   }

   private void setAdapter(List<BeanPasajero> lstBeanPasajero){
      // An empty result leaves any earlier adapter in place but hides the list behind the empty
      // view.
      if (lstBeanPasajero.size() > 0) {
         adapterPasajero = new AdapterPasajero(lstBeanPasajero, this, this);
         rcvPasajero.setAdapter(adapterPasajero);
         rcvPasajero.setVisibility(View.VISIBLE);
         viewEmpty.setVisibility(View.GONE);
      } else {
         rcvPasajero.setVisibility(View.GONE);
         viewEmpty.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void subAccDesMensaje(long id) {
      Log.v(getClass().getSimpleName(), "subAccDesMensaje");
      // Only successful list responses change the screen; error responses for this request do
      // nothing here.
      switch (getIdHttpResultado(id)) {
         case OK_NOMSG:
         case OK_MSG: {
            switch (getHttpConexion(id).getRequestCode()) {
               case PROCESS_LISTAR_PASAJERO:
                  subLlenarAdapterPasajero(id);
                  break;
            }
            break;
         }
         case ERROR_MSG:
         case ERROR_NOMSG: {
            switch (getHttpConexion(id).getRequestCode()) {
               case PROCESS_LISTAR_PASAJERO:
                  break;
            }
            break;
         }
      }
   }

   @Override
   protected void subSetControles() {
      setContentView(R.layout.activity_pasajero_empresa);
      setCompactToolbar(R.id.ahc_toolbar, true);
      rcvPasajero.setLayoutManager(new LinearLayoutManager(this));
      try {
         // Missing extras throw here and are caught, which leaves the subtitle unset.
         final String preSubtitle = getIntent().getExtras().getString("KEY_PASAJERO", "");
         if (!preSubtitle.trim().isEmpty()) {
            setSubtitle(preSubtitle);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      btnBuscar.setOnClickListener(this);
      edtBusqueda.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
               // Reuses the button path, so a keyboard search and a button search behave the same.
               btnBuscar.performClick();
               return true;
            }
            return false;
         }
      });

      configInitView();

      // Built here, after the layout is set, so txvCelular and dialogCelular exist before any
      // selection can reach verificarCasoCelular.
      subCreateDialogCelular();
   }

   private void verificarCasoCelular(){
      // A null or empty phone opens the dialog; any other value finishes at once.
      if(itemPasajero.getTelefono() == null || itemPasajero.getTelefono().equals("")){
         dialogCelular.show();
      }else{
         finish();
      }
   }

   private void subCreateDialogCelular() {
      final SDDialogBuilder dlgbui = new SDDialogBuilder(this, R.layout.dialog_celular, pe.com.renlerel.R.string.msg_detalle_del_servicio);

      dlgbui.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dlg_button_aceptar), new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            final String sCelular = txvCelular.getText().toString();

            if(sCelular.equals("")){
               SDToast.show(context,"Porfavor ingresar un numero de celular");
            }else{
               dialogCelular.dismiss();
               // With a phone now set, the second onFinish passes verificarCasoCelular and
               // finishes the activity.
               itemPasajero.setTelefono(sCelular);

               onFinish(Activity.RESULT_OK);
            }
         }
      });

      dialogCelular = dlgbui.getAlertDialog();

      View dialog_view_celular = dlgbui.findViewById(R.id.res_cal_edt_celular);
      txvCelular = (EditText) dialog_view_celular;
   }
}
