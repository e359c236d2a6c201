/*
 * Shows the messages with the driver of the current service and sends new ones. fnSetControls
 * binds the list and the send button, asks the presenter for the service to fill the driver and
 * vehicle header, and registers for bus events. The message list is fetched again on each resume,
 * on each NEW_MESSAGE event and after each successful send. subHttpResponse receives every HTTP
 * result and picks the work by processID. Registration on the bus is undone in onDestroy.
 */
package com.belrofen.taxi.apocalypse.activity.chat.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.chat.interfaces.ChatView
import com.belrofen.taxi.apocalypse.activity.chat.presenter.ChatPresenterImpl
import com.belrofen.taxi.apocalypse.activity.chat.view.adapter.AdapterMessage
import com.belrofen.taxi.databinding.ActivityChatBinding
import com.hivemq.client.mqtt.datatypes.MqttQos
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import nexus.client.logic.model.push.Action
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.net.util.ProcessHTTP
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bus.NXEventBus
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.loadImage
import pe.com.dorravio.views.setSafeClickListener

/**
 * Mensajes con el conductor del servicio en curso (el de NexusDao). La lista se pide al abrir y al
 * volver a la pantalla (un push de mensaje la abre), con cada push de mensaje mientras esta abierta
 * y despues de cada envio.
 */
class ActChat : NXActivity(), ChatView {

    private lateinit var binding: ActivityChatBinding

    private val presenter by lazy { ChatPresenterImpl(this, this) }

    private val adapter = AdapterMessage()

    override fun fnSetControls() {
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.toolbar, true)
        binding.chatList.layoutManager = LinearLayoutManager(context)
        binding.chatList.adapter = adapter
        binding.sendButton.setSafeClickListener {
            // Null or whitespace-only text becomes an empty string, which the next check skips.
            val message = binding.messageInput.text?.toString()?.trim().orEmpty()
            // Un mensaje vacio no se envia.
            if (message.isNotEmpty()) presenter.sendMessage(message)
        }
        presenter.showCurrentService()
        // The guard is needed because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** Push de mensaje (BroadcastBase.notifyWithBack, NEW_MESSAGE): la lista se vuelve a pedir. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NXEventBus) {
        // Events with any other subkey are ignored.
        if (event.subkey == Action.Message.NEW_MESSAGE) presenter.fetchMessages()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after the first start, so every showing of the screen fetches the
        // list once.
        presenter.fetchMessages()
    }

    override fun showService(service: RoomService?) {
        service?.driver?.let {
            binding.driverNameText.text = "${it.firstName} ${it.firstLastName}"
            binding.driverPhoto.loadImage(it.pictureUrl, nexus.client.logic.R.drawable.unnamed)
        }
        // Without a vehicle, the car text keeps whatever it already showed. The same holds for the
        // driver fields above.
        service?.vehicle?.let { binding.carInfoText.text = "${it.make} ${it.model} · ${it.licensePlate}" }
    }

    // Nada en el programa la llama: los mensajes nuevos llegan por push (onMessageEvent).
    override fun viewMqttSubscribe(topic: String, qos: MqttQos) = Unit

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // Any result that is not OK shows an error and stops, whatever process it came from.
        if (nxConnectionObject.resultID != NXConnectionUtil.SERVER_OK) {
            DialogError(context) { }.showMessage(nxConnectionObject.message, false)
            return
        }
        when (nxConnectionObject.processID) {
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_GET_MESSAGES -> {
                @Suppress("UNCHECKED_CAST")
                val messages = nxConnectionObject.objectResponse as List<BeanOngoingMessageResponse>? ?: return
                adapter.items = messages.toMutableList()
                // The list scrolls to the newest message. With 5 messages it goes to position 4.
                // An empty list would give -1, so it is skipped.
                if (messages.isNotEmpty()) binding.chatList.scrollToPosition(messages.size - 1)
            }
            ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_POST_MESSAGE -> {
                // The input is cleared only after the server accepts the message. The list is then
                // fetched again so that it includes the sent message.
                binding.messageInput.setText("")
                presenter.fetchMessages()
            }
        }
    }
}
