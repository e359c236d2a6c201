/*
 * Shows the chat between client and driver for the in-progress service stored under the
 * "ServicioCurso" multi-process preference, and lets the user send messages or dial the driver.
 * subSetControles loads that service, fills the driver header and sets up the message list and an
 * optional row of canned messages. onResume and each push from ObservablePush reload the
 * conversation through HttpChatListar. Sending adds a local placeholder bubble marked as demo,
 * posts the text with HttpChatRegistrar, and removes the placeholders when the reply succeeds.
 * Both requests report back through subAccDesMensaje, which dispatches on the request code first
 * and on the result second.
 */
package com.belrofen.taxi.dispatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.adapter.chat.AdapterChat;
import com.belrofen.taxi.dispatch.activity.adapter.chat.AdapterChatTemplate;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.binder.SDBindView;
import pe.com.selnelia.util.ConfiguracionLib;
import pe.com.selnelia.util.SDPreference;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanServicioEnCurso;
import pe.com.renlerel.bean.chat.BeanChat;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.bean.push.BeanNotificationOS;
import pe.com.renlerel.http.chat.HttpChatListar;
import pe.com.renlerel.http.chat.HttpChatRegistrar;
import pe.com.renlerel.listener.OnItemSelectedListener;
import pe.com.renlerel.listener.observable.ObservablePush;
import pe.com.renlerel.util.Maestros;

public class ActChatDispatch extends SDCompactActivityCustom implements View.OnClickListener, Observer {


    /* ------------- INTERFACE GRAPHICS ------------- */

    @SDBindView(R.id.ac_rcvChat)                        RecyclerView rcvChat;
    @SDBindView(R.id.ac_rcvChatDemo)                    RecyclerView rcvChatDemo;
    @SDBindView(R.id.ac_txvNombreConductor)             TextView txvNombreConductor;
    @SDBindView(R.id.ac_txvMovilModelo)                 TextView txvMovilModelo;
    @SDBindView(R.id.ac_txvMovilPlaca)                  TextView txvMovilPlaca;
    @SDBindView(R.id.ac_btnLlamar)                      View btnLlamar;
    @SDBindView(R.id.ac_edtMensaje)                     EditText ac_edtMensaje;
    @SDBindView(R.id.ac_btnEnviar)                      FloatingActionButton btnEnviar;
    @SDBindView(R.id.ac_viewLoading)                    View viewLoading;
    @SDBindView(R.id.ac_txvLoading)                     TextView txvLoading;


    /* ------------- VARIABLES ------------- */

    private final int PROCESS_CHAT_LISTAR                   = 1;
    private final int PROCESS_CHAT_REGISTRAR                = 2;
    private final int PROCESS_CONDUCTOR_REGISTRAR           = 3;
    private BeanServicioEnCurso beanServicioEnCurso;
    private AdapterChat adapterChat;
    /**
     * True while the list can still scroll down, meaning the last message is not fully shown; it
     * starts true and is refreshed on every scroll-state change.
     */
    private boolean puedeScroll = true;

    /* ------------- LISTENERS ------------- */

    @Override
    public void onClick(View view) {
        // Views are compared by identity; only these two buttons register this activity as their
        // click listener.
        if(view == btnEnviar){
            subHttpMensajesRegistrar();
        }else if(view == btnLlamar){
            subLlamarConductor();
        }
    }

    /* ------------- INHERITS ------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the singleton observable stops
        // holding and notifying this activity once it is destroyed.
        ObservablePush.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The conversation is reloaded each time the screen returns to the foreground, in addition
        // to reloads triggered by push notifications.
        subHttpListarMensajes();
    }

    @Override
    protected void onDestroy() {
        ObservablePush.getInstance().deleteObserver(this);
        super.onDestroy();
    }




    /* ------------- HILOS ------------- */

    @Override
    public void subAccDesMensaje(long idProcess){
        Log.v(getClass().getSimpleName(),"subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + idProcess);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(idProcess));

        // Dispatch is by request code first; a reply whose code matches neither constant is
        // ignored.
        switch (getHttpConexion(idProcess).getRequestCode()) {

            /* REGISTRAR MENSAJE */
            case PROCESS_CHAT_REGISTRAR: {
                switch (getIdHttpResultado(idProcess)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        try {
                            // A successful send only clears the placeholder bubbles; the message
                            // list is not reloaded here.
                            postChatRegistrar(idProcess);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ERROR_MSG:
                    case ERROR_NOMSG:
                        break;
                }
            }
            break;

            /* LISTAR MENSAJES */
            case PROCESS_CHAT_LISTAR: {
                // The loading view slides out before the result is checked, so it is hidden on
                // errors too.
                mostrarCargando(false);
                switch (getIdHttpResultado(idProcess)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        try {
                            postChatListar(idProcess);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ERROR_MSG:
                    case ERROR_NOMSG:
                        break;
                }
            }
            break;
        }
    }

    /* ------------- FUNCTIONS ------------- */

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_chat_dispatch);
        setCompactToolbar(R.id.ac_toolbar, true);
        // obtenerServicio may call finish() and leave the field null; the early return then skips
        // all view setup, since finish() does not stop this method.
        obtenerServicio();
        if (beanServicioEnCurso == null) {
            return;
        }

        txvNombreConductor.setText(beanServicioEnCurso.getNombreCompleto());
        txvMovilModelo.setText(beanServicioEnCurso.getTipovehiculo());
        txvMovilPlaca.setText(beanServicioEnCurso.getPlaca());

        /* ------------- RECYCLER CONFIGS ------------- */

        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Anchors the content to the bottom, so a short conversation sits next to the input like a
        // chat.
        llm.setStackFromEnd(true);
        rcvChat.setLayoutManager(llm);

        rcvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) asks whether the list can still move down; false means
                // the user is at the newest message.
                puedeScroll = recyclerView.canScrollVertically(1);
            }
        });

        rcvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Log.e("RECYCLERVIEW", "Cambio el layout = " + puedeScroll );

                // When the list's bottom edge moves up, for example bottom 1800 to oldBottom 2400,
                // and the user was at the end, the list jumps back to the last item. post() delays
                // the jump until after the current layout pass.
                if (bottom < oldBottom) {
                    Log.e("RECYCLERVIEW", "bottom = "+bottom+" - oldBottom = "+oldBottom );
                    rcvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!puedeScroll) {
                                try {
                                    Log.e("RECYCLERVIEW", "ya no puede escrollera" );
                                    RecyclerView.Adapter adapter = rcvChat.getAdapter();

                                    if(adapter != null) {
                                        rcvChat.scrollToPosition(adapter.getItemCount() - 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        // The adapter receives the driver's photo URL, looked up by driver id through
        // ApplicationClass.
        String driverPhotoUrl = ApplicationClass.getInstance2().getDriverPhotoUrl(beanServicioEnCurso.getIdConductor());
        adapterChat = new AdapterChat(context, driverPhotoUrl);
        rcvChat.setAdapter(adapterChat);


        /* ------------- LISTENERS ------------- */

        btnEnviar.setOnClickListener(this);
        btnLlamar.setOnClickListener(this);
        ac_edtMensaje.addTextChangedListener(textWatcherMensaje);

        ArrayList<BeanMaestro> chatMessages = Maestros.getChatMessages(context);

        // The canned-message strip is hidden when Maestros returns none; otherwise a tap copies
        // the text into the input and puts the cursor at its end without sending it.
        if(chatMessages.isEmpty()) {
            rcvChatDemo.setVisibility(View.GONE);
        }else {
            rcvChatDemo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            rcvChatDemo.setAdapter(new AdapterChatTemplate(context, chatMessages, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(Object item) {
                    try {
                        BeanMaestro beanMaestro = (BeanMaestro) item;
                        ac_edtMensaje.setText(beanMaestro.getDescription());
                        ac_edtMensaje.setSelection(ac_edtMensaje.getText().toString().length());
                        ac_edtMensaje.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

    }

    @Override
    public void update(Observable o, Object arg) {

        BeanNotificationOS beanNotificationOS = (BeanNotificationOS) arg;

        // actualización de UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    subHttpListarMensajes();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* ------------- FUNCTIONS ------------- */

    private void mostrarCargando(boolean show) {
        try {

            // Both directions use the same 400 ms ease-in-out timing; showing slides the loading
            // view up, hiding slides it down.
            if(show) {
                YoYo.with(Techniques.SlideInUp)
                        .duration(400L)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(viewLoading);
            }else{
                YoYo.with(Techniques.SlideOutDown)
                        .duration(400L)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(viewLoading);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show=true appends a bubble built with BeanChat(true, mensaje), flags it as demo and scrolls
     * to it; show=false asks the adapter to drop the demo bubbles.
     */
    private void mostrarDemo(boolean show, String mensaje) {
        try {
            if(show) {

                BeanChat beanChat = new BeanChat(true, mensaje);
                beanChat.setDemo(true);
                adapterChat.add(beanChat);
                rcvChat.scrollToPosition(rcvChat.getAdapter().getItemCount() - 1);

            }else{
                adapterChat.clearDemo();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ------------- HTTPS ------------- */

    private void obtenerServicio() {
        try {

            String sServicioEnCurso = SDPreference.getMultiProcessString(context, "ServicioCurso");
            // An empty stored value means no service is in progress, so the screen closes at once.
            if (sServicioEnCurso.isEmpty()) {
                finish();
                return;
            }

            // A null parse result also closes the screen, but the field is still assigned (null)
            // afterwards, which is what the check in subSetControles relies on.
            BeanServicioEnCurso beanServicioEnCurso = BeanMapper.fromJson(sServicioEnCurso, BeanServicioEnCurso.class);
            if(beanServicioEnCurso == null) {
                finish();
            }

            this.beanServicioEnCurso = beanServicioEnCurso;

        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void postChatListar(long idProcess) {
        try {
            // The parsed reply travels as the connection's tag; setDefaults runs before the
            // messages are read. An empty list leaves the adapter unchanged, and the list still
            // scrolls to its last item.
            BeanChatResponse response = (BeanChatResponse) getHttpConexion(idProcess).getTag();
            response.setDefaults();

            ArrayList<BeanChat> lstChat = response.getMensajes();

            if(!lstChat.isEmpty()) {
                adapterChat.update(lstChat);
            }

            RecyclerView.Adapter adapter = rcvChat.getAdapter();

            if(adapter != null) {
                rcvChat.scrollToPosition(adapter.getItemCount() - 1);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postChatRegistrar(long idProcess) {
        try {

            BeanChatResponse response = (BeanChatResponse) getHttpConexion(idProcess).getTag();
            mostrarDemo(false, "");

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ------------- WEBSERVICES ------------- */

    private void subHttpListarMensajes() {

        try {
            mostrarCargando(true);
            BeanChatRequest request = new BeanChatRequest();
            // Listing sends both client and service ids, while registering a message sends only
            // the service id and the text.
            request.setIdCliente(beanServicioEnCurso.getIdCliente());
            request.setIdServicio(beanServicioEnCurso.getIdServicio());
            new HttpChatListar(this, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CHAT_LISTAR).execute();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subHttpMensajesRegistrar() {
        try {

            String message = ac_edtMensaje.getText().toString().trim();

            // Blank or whitespace-only input is ignored, so nothing is shown or sent.
            if(!message.isEmpty()) {

                // The placeholder is added before the request so the message appears at once; it
                // is removed only on a successful reply.
                mostrarDemo(true,message);

                BeanChatRequest request = new BeanChatRequest();
                request.setIdServicio(beanServicioEnCurso.getIdServicio());
                request.setMensaje(message);
                new HttpChatRegistrar(this, request, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CHAT_REGISTRAR).execute();

                // The input is cleared right after the request starts, not after the reply
                // arrives.
                ac_edtMensaje.setText("");
                ac_edtMensaje.requestFocus();
                rcvChat.smoothScrollToPosition(adapterChat.getItemCount());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subLlamarConductor() {

        try {

            Log.e(getClass().getSimpleName(), "LLAMANDO AL CONDUCTOR CON NUMERO:[" + beanServicioEnCurso.getCelular().trim() + "]");
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
            // the user still has to press call.
            String phoneNumber = "tel:" + beanServicioEnCurso.getCelular().trim();
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse(phoneNumber));
            startActivity(dialIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ------------- VALIDATIONS ------------- */

    private TextWatcher textWatcherMensaje = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Grey tint for blank text, primary colour otherwise; this is visual only, since the
            // send handler does its own blank check.
            if(editable.toString().trim().isEmpty()) {
                btnEnviar.setSupportImageTintList(ContextCompat.getColorStateList(context, R.color.colorTextGray_alpha));
            }else {
                btnEnviar.setSupportImageTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary));
            }
        }
    };

}
