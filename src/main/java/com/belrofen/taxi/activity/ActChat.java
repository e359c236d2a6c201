/*
 * Shows the chat between the client and the driver of the current trip. It reads that trip from
 * the multi-process preference "ServicioCurso" and finishes the activity if the trip is missing.
 * The history loads on every resume and on every push delivered through ObservablePush; the
 * observer is registered in onCreate and removed in onDestroy. Sending shows the text at once as a
 * local bubble, posts it, and on success calls the adapter's clearDemo. subAccDesMensaje routes
 * both HTTP replies by request code. Tapping a template in the horizontal strip copies its text
 * into the input.
 */
package com.belrofen.taxi.activity;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.dispatch.activity.adapter.chat.AdapterChat;
import com.belrofen.taxi.dispatch.activity.adapter.chat.AdapterChatTemplate;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import com.belrofen.taxi3555555.R;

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

public class ActChat extends SDCompactActivityCustom implements View.OnClickListener, Observer
{
    /**
     * These ids are matched as case labels in subAccDesMensaje to tell the history load from the
     * send reply, so they must stay distinct constants.
     */
    private final int requestLoadId = 1;
    private final int requestSendId = 2;
    private final int requestRefreshId = 3;

    @SDBindView(R.id.ac_edtMensaje)
    EditText messageInput;

    @SDBindView(R.id.ac_btnEnviar)
    FloatingActionButton sendButton;

    @SDBindView(R.id.ac_rcvChat)
    RecyclerView chatList;

    @SDBindView(R.id.ac_rcvChatDemo)
    RecyclerView demoList;

    @SDBindView(R.id.ac_btnLlamar)
    View callButton;

    @SDBindView(R.id.ac_txvNombreConductor)
    TextView driverNameText;

    @SDBindView(R.id.ac_txvMovilModelo)
    TextView vehicleModelText;

    @SDBindView(R.id.ac_txvMovilPlaca)
    TextView plateText;

    @SDBindView(R.id.ac_viewLoading)
    View loadingView;

    /**
     * Set only by loadCurrentService; it stays null when that method finishes the activity, and
     * subSetControles then stops before wiring any view.
     */
    private BeanServicioEnCurso currentService;
    private AdapterChat chatAdapter;
    /**
     * True while the list can still move further down, meaning the last message is not fully
     * shown. The scroll listener writes it and the layout listener reads it to decide whether to
     * re-pin the list to the bottom.
     */
    private boolean canScrollDown = true;

    /**
     * Only plays a 400 ms slide animation on loadingView, upward to show it and downward to hide
     * it. The caller keeps show and hide paired.
     */
    private void animateLoading(boolean isLoading)
    {
        if (isLoading)
        {
            YoYo.with(Techniques.SlideInUp).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(loadingView);
        }
        else
        {
            YoYo.with(Techniques.SlideOutDown).duration(400).interpolate(new AccelerateDecelerateInterpolator()).playOn(loadingView);
        }
    }

    /**
     * For a client message, appends a bubble flagged as demo so the text shows before the server
     * answers, then jumps to the last position. With isClient false the message is ignored and
     * only the adapter's clearDemo runs; onSendResponse uses that path after a successful send.
     */
    private void addLocalMessage(boolean isClient, String message)
    {
        if (isClient)
        {
            BeanChat beanChat = new BeanChat(isClient, message);
            beanChat.setDemo(true);
            chatAdapter.add(beanChat);

            chatList.scrollToPosition(chatList.getAdapter().getItemCount() - 1);
        }
        else
        {
            chatAdapter.clearDemo();
        }
    }

    /**
     * Reads from the multi-process store so a value written by another process is seen. An empty
     * string, or JSON that BeanMapper cannot map, finishes the activity and leaves currentService
     * null.
     */
    private void loadCurrentService()
    {
        String stringValue = SDPreference.getMultiProcessString(context, "ServicioCurso");

        if (stringValue.isEmpty())
        {
            finish();
            return;
        }

        BeanServicioEnCurso bean = BeanMapper.fromJson(stringValue, BeanServicioEnCurso.class);

        if (bean == null)
        {
            finish();
            return;
        }

        currentService = bean;
    }

    /**
     * Takes the parsed reply from the connection's tag and calls setDefaults before reading the
     * list. An empty list keeps the adapter's current items instead of clearing them. It then
     * scrolls to the last index; with 12 items that is position 11.
     */
    private void onChatLoaded(long processResponse)
    {
        BeanChatResponse beanChatResponse = (BeanChatResponse) getHttpConexion(processResponse).getTag();
        beanChatResponse.setDefaults();

        ArrayList<BeanChat> chatDataList = beanChatResponse.getMensajes();

        if (!chatDataList.isEmpty())
        {
            chatAdapter.update(chatDataList);
        }

        RecyclerView.Adapter adapter = chatList.getAdapter();

        if (adapter == null)
        {
            return;
        }

        chatList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The reply body is cast but not read. A successful send only goes through
     * addLocalMessage(false, ...), which hands over to the adapter's clearDemo.
     */
    private void onSendResponse(long processResponse)
    {
        BeanChatResponse beanChatResponse = (BeanChatResponse) getHttpConexion(processResponse).getTag();
        addLocalMessage(false, "");
    }

    /**
     * The loading view shown here is hidden in subAccDesMensaje for requestLoadId, whatever the
     * result code.
     */
    private void requestChatHistory()
    {
        // Needed because onResume, and any push, still arrives after loadCurrentService has
        // finished the activity.
        if (currentService == null)
            return;

        animateLoading(true);

        BeanChatRequest beanChatRequest = new BeanChatRequest();
        beanChatRequest.setIdCliente(currentService.getIdCliente());
        beanChatRequest.setIdServicio(currentService.getIdServicio());

        // The reply comes back to subAccDesMensaje carrying requestLoadId as its request code.
        HttpChatListar request = new HttpChatListar(this, beanChatRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestLoadId);
        request.execute();
    }


    /**
     * Only the send button reaches this. That button gets its listener only after currentService
     * is set, so currentService is not checked for null here.
     */
    private void sendMessage()
    {
        String message = messageInput.getText().toString().trim();

        // Trimmed input that is empty, such as spaces alone, is dropped. This is the same test
        // textWatcher uses to grey the button.
        if (message.isEmpty())
            return;

        // The text is echoed before the request so the bubble appears without waiting for the
        // network.
        addLocalMessage(true, message);

        BeanChatRequest beanChatRequest = new BeanChatRequest();
        beanChatRequest.setIdServicio(currentService.getIdServicio());
        beanChatRequest.setMensaje(message);

        // Unlike the history request, this one carries only the service id and the text, with no
        // client id.
        HttpChatRegistrar sendRequest = new HttpChatRegistrar(this, beanChatRequest, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, requestSendId);
        sendRequest.execute();

        // Clearing the field fires textWatcher, which tints the send button grey again.
        messageInput.setText("");
        messageInput.requestFocus();

        chatList.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    private void callDriver()
    {
        Log.e(getClass().getSimpleName(), "LLAMANDO AL CONDUCTOR CON NUMERO:["+currentService.getCelular().trim()+"]");
        String urlPhone = "tel:" + currentService.getCelular().trim();
        // ACTION_DIAL opens the dialer with the number already filled in, and the user still
        // places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(urlPhone));
        startActivity(intent);
    }

    @Override
    public void subAccDesMensaje(long processResponse)
    {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.i(getClass().getSimpleName(), "info <process>: " + processResponse);
        Log.i(getClass().getSimpleName(), "info <getIdHttpResultado>: " + getIdHttpResultado(processResponse));

        // The request code given to each Http call's constructor picks the branch. Error results
        // do nothing in either branch, apart from hiding the loader.
        int idTarea = getHttpConexion(processResponse).getRequestCode();
        switch (idTarea)
        {
            case requestLoadId:
                // The loader is hidden before the result is checked, so it leaves the screen after
                // a failed load too.
                animateLoading(false);
                switch (getIdHttpResultado(processResponse))
                {
                    case OK_NOMSG:
                    case OK_MSG:
                        onChatLoaded(processResponse);
                        break;
                }
                break;
            case requestSendId:
                switch (getIdHttpResultado(processResponse))
                {
                    case OK_NOMSG:
                    case OK_MSG:
                        onSendResponse(processResponse);
                        break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles()
    {
        setContentView(R.layout.activity_chat_dispatch);
        setCompactToolbar(R.id.ac_toolbar, true);
        // This may call finish(). The null check below then skips the rest of the setup.
        loadCurrentService();

        if (currentService == null)
            return;

        driverNameText.setText(currentService.getNombreCompleto());
        vehicleModelText.setText(currentService.getTipovehiculo());
        plateText.setText(currentService.getPlaca());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);

        chatList.setLayoutManager(layoutManager);

        chatList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // canScrollVertically(1) tells whether the list can still move down; false means
                // the newest message is fully visible.
                if (recyclerView.canScrollVertically(1))
                {
                    canScrollDown = true;
                }
                else
                {
                    canScrollDown = false;
                }
            }
        });

        chatList.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                Log.e("RECYCLERVIEW","Cambio el layout = " + canScrollDown);
                // A shrinking bottom edge, for example from 1800 to 1100 px when the keyboard
                // opens, would otherwise cover the newest messages.
                if (bottom < oldBottom)
                {
                    Log.e("RECYCLERVIEW","bottom = " + bottom + " - oldBottom = " + oldBottom);
                    // Posting defers the scroll until the current layout pass ends, when the new
                    // height is in effect.
                    chatList.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The list is re-pinned only if the user was already at the bottom, so
                            // someone reading older messages keeps their place.
                            if (!canScrollDown)
                            {
                                Log.e("RECYCLERVIEW","ya no puede escrollera");

                                RecyclerView.Adapter adapter = chatList.getAdapter();

                                if (adapter == null)
                                {
                                    return;
                                }

                                chatList.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        // The driver photo URL is looked up once from the driver id and handed to the adapter.
        String idConductor = ApplicationClass.getInstance2().getDriverPhotoUrl(currentService.getIdConductor());
        chatAdapter = new AdapterChat(context, idConductor);
        chatList.setAdapter(chatAdapter);

        /* LISTENERS */
        sendButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        messageInput.addTextChangedListener(textWatcher);

        /* DEMO CHAT */
        ArrayList<BeanMaestro> beanMaestroArrayList = Maestros.getChatMessages(context);

        // An empty template list hides the strip entirely instead of showing an empty row.
        if (beanMaestroArrayList.isEmpty())
        {
            demoList.setVisibility(View.GONE);
        }
        else
        {
            LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            demoList.setLayoutManager(layoutManagerHorizontal);

            AdapterChatTemplate beanMaestroAdapter = new AdapterChatTemplate(context, beanMaestroArrayList, new OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(Object data)
                {
                    // A template replaces the input text rather than sending it. The cursor moves
                    // to the end so the user can edit or append before sending.
                    BeanMaestro template = (BeanMaestro) data;

                    messageInput.setText(template.getDescription());
                    messageInput.setSelection(messageInput.getText().toString().length());
                    messageInput.requestFocus();
                }
            });
            demoList.setAdapter(beanMaestroAdapter);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == sendButton)
        {
            sendMessage();
        }
        else if (v == callButton)
        {
            callDriver();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The observer lives from onCreate to onDestroy, so pushes also trigger reloads while the
        // screen is paused.
        ObservablePush.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy()
    {
        ObservablePush.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on each resume picks up messages that arrived while the screen was in the
        // background.
        requestChatHistory();
    }

    private final TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            if (s.toString().trim().isEmpty())
            {
                sendButton.setSupportImageTintList(ContextCompat.getColorStateList(context, R.color.colorTextGray_alpha));
            }
            else
            {
                sendButton.setSupportImageTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }
    };

    @Override
    public void update(Observable o, Object arg)
    {
        // The notification payload is not used; any push leads to a full history reload.
        BeanNotificationOS beanNotificationOS = (BeanNotificationOS) arg;

        // requestChatHistory animates views, so it is moved onto the main thread whatever thread
        // the observable notifies on.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                requestChatHistory();
            }
        });
    }
}
