package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCamposDinamicos;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceDetailOrigin;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroEmpresa;
import com.belrofen.taxi.dispatch.activity.pasajero.ActPasajeroVisita;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pe.com.selnelia.bean.BeanMapper;
import standin.Rides;

/**
 * The 355 detail of a company's client (joined by the company's activation, no cost centre of his own):
 * a ride for a colleague, and the cost centre and company fields that the company asks for.
 */
public class CorporateDetail355Test extends RideRequestBase {

    @Before
    public void signInCorporate() throws Exception {
        corporate();
    }

    private ActServiceDetail open() {
        Intent intent = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(
                        trip(-12.0972, -77.0365, "Centro Empresarial San Isidro", -12.1219, -77.0297, "Parque Kennedy", 1)))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", "{\"monto\":12.0,\"montoSinDescuento\":12.0,\"distancia\":\"4.2 km\"}");
        // The driver search that follows pulses its logo without end; frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(ActServiceDetail.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return row;
    }

    private static void press(int button) throws InterruptedException {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The screen that the detail started for a result, opened as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands a finished screen's result to the detail, the pickup detail that 355 asks for next, and the saved ride. */
    private Rides.Ride returned(ActServiceDetail screen, Activity done) throws Exception {
        assertTrue(done.isFinishing());
        shadowOf(screen).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ActServiceDetailOrigin pickup = next(screen, ActServiceDetailOrigin.class);
        pickup.findViewById(R.id.asbc_btnContinuar).performClick();
        shadowOf(screen).receiveResult(pickup.getIntent(), shadowOf(pickup).getResultCode(), shadowOf(pickup).getResultIntent());
        String client = String.valueOf(usuario.getIdCliente());
        assertTrue(idleUntil(() -> !standIn.rides.of("taxi", client).isEmpty()));
        return standIn.rides.of("taxi", client).get(0);
    }

    /** A colleague picked from the company's passengers (her phone asked for) gives the ride her cost centre. */
    @Test
    public void aColleaguesRideTakesHerCostCentre() throws Exception {
        ActServiceDetail screen = open();
        // the company's parameter CLIENTE_PEDIR_OTROS shows the passenger row
        assertEquals(View.VISIBLE, screen.findViewById(R.id.det_serv_lyt_detalle_pasajero).getVisibility());
        screen.findViewById(R.id.fabPasajero).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_view_empresa).performClick();
        ActPasajeroEmpresa passengers = next(screen, ActPasajeroEmpresa.class);
        ((EditText) passengers.findViewById(R.id.acp_edtBusquedaPasajeroEmpresa)).setText("Rojas");
        passengers.findViewById(R.id.acp_btnBuscarPasajero).performClick();
        RecyclerView list = passengers.findViewById(R.id.acp_rcvPasajero);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        row(list, 0).itemView.performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(sure::isShowing));
        sure.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        // the list gives no phone: the screen asks for one
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != sure && ShadowDialog.getLatestDialog().isShowing()));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.res_cal_edt_celular)).setText("999111222");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(passengers.isFinishing());
        shadowOf(screen).receiveResult(passengers.getIntent(), shadowOf(passengers).getResultCode(), shadowOf(passengers).getResultIntent());

        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        // the company's fields given as their screen gives them back
        ActCamposDinamicos fields = next(screen, ActCamposDinamicos.class);
        fields.setResult(Activity.RESULT_OK, new Intent());
        fields.finish();
        Rides.Ride ride = returned(screen, fields);
        assertEquals(11, ride.request.get("idCentroCosto").getAsInt());
        assertEquals("CC11", ride.request.get("centroCostoCodigo").getAsString());
    }

    /** The cost centre picked on the detail (a visitor as the passenger keeps it), and the company's required field asked for before the ride is saved. */
    @Test
    public void theChosenCostCentreAndTheCompanysFieldsGoWithTheRide() throws Exception {
        ActServiceDetail screen = open();
        screen.findViewById(R.id.fabCentroCosto).performClick();
        Dialog centres = ShadowDialog.getLatestDialog();
        RecyclerView list = centres.findViewById(R.id.dcc_rcvCentroCosto);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        // by name: Administración, Operaciones
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        centres.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        // A visitor (name and phone) as the passenger keeps the picked cost centre
        screen.findViewById(R.id.fabPasajero).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_view_visitas).performClick();
        ActPasajeroVisita visitor = next(screen, ActPasajeroVisita.class);
        ((TextInputLayout) visitor.findViewById(R.id.apv_tilNombre)).getEditText().setText("Carlos Mendoza");
        ((TextInputLayout) visitor.findViewById(R.id.apv_tilTelefono)).getEditText().setText("987111222");
        visitor.findViewById(R.id.apv_viewGuardar).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(saved::isShowing));
        saved.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        assertTrue(visitor.isFinishing());
        shadowOf(screen).receiveResult(visitor.getIntent(), shadowOf(visitor).getResultCode(), shadowOf(visitor).getResultIntent());

        screen.findViewById(R.id.det_serv_btn_pedir_taxi).performClick();
        ActCamposDinamicos fields = next(screen, ActCamposDinamicos.class);
        fields.findViewById(R.id.campos_dinamicos_btn_guardar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Motivo del viaje"));
        assertTrue(!fields.isFinishing());
        LinearLayout form = fields.findViewById(R.id.campos_dinamicos_lyt_campos);
        for (int i = 0; i < form.getChildCount(); i++)
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText("Visita a planta");
        fields.findViewById(R.id.campos_dinamicos_btn_guardar).performClick();
        assertTrue(idleUntil(fields::isFinishing));
        // each field goes by the id that its code ends in
        String sent = ReflectionHelpers.getField(ReflectionHelpers.getField(fields, "beanCamposXMLActualizados"), "campoXml");
        assertTrue(sent, sent.contains("<d e=\"21\" t=\"Visita a planta\" />"));

        Rides.Ride ride = returned(screen, fields);
        assertEquals(11, ride.request.get("idCentroCosto").getAsInt());
        assertEquals("CC11", ride.request.get("centroCostoCodigo").getAsString());
    }
}
