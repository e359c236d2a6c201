/*
 * Renders a chat screen with the driver in Compose. ChatScreenHost builds a ChatViewModel for the
 * given service, starts or reuses the realtime connection, loads messages, and records the chat as
 * open and read. When it leaves composition, it reverses those registrations. ChatScreenView
 * collects the model's messages, input text and error flows, lays out ChatHeader, MessagesList and
 * MessageInput, and scrolls to the newest message when messages arrive or the field gains focus. A
 * send travels from MessageInput's button through onSubmit to vm.send, and MessagesList draws each
 * message with MessageBubble.
 */
package zallevio.client.app.compose.features.chat.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zallevio.core.utils.data.PreferencesManager

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.networking.ChatRealtimeManager
import zallevio.client.app.compose.core.notifications.ChatVisibilityStore
import zallevio.client.app.compose.core.notifications.UnreadStore
import zallevio.client.app.compose.designsystem.components.Avatar
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.parseColor
import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel
import zallevio.client.app.util.vehicleIconRes
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.UUID

import kotlinx.coroutines.launch

/* =========================================================================================
 * CAPA VIEW (COMPOSE UI)
 * ========================================================================================= */

/**
 * PRIMITIVO VISUAL: Burbuja individual de mensaje. 🫧
 * @visibility private
 */

@Composable
private fun MessageBubble(response: BeanOngoingMessageResponse) {
    // Only an explicit true counts as the user's own message, so a null me flag is drawn as a
    // message from the other side.
    val isMe = response.me == true
    
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Own messages get a 40 dp leading spacer and other messages get a trailing one after the
        // column, so bubbles shift toward opposite sides even though the row is start-arranged.
        if (isMe) Spacer(modifier = Modifier.size(40.dp))

        Column(
            horizontalAlignment = if (isMe) Alignment.End else Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row {
                Box(
                    modifier = Modifier
                        .background(
                            color = if (isMe) Color(0xFFFDA5A9) else Color(0xFFE5E5EA),
                            shape = RoundedCornerShape(BrandShapes.mediumCorner)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The text is fixed at 250 dp wide, so short messages still fill that width,
                    // and a null body shows as empty.
                    Text(
                        text = response.body ?: "",
                        color = Color.Black,
                        style = BrandFont.primarySemiBold(12f),
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp).width(250.dp)
                    )
                }
            }
            
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (isMe) Arrangement.End else Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val createdDate = response.createdDate
                // A blank createdDate, or any exception from Instant.parse or formatting, leaves
                // the time label empty instead of failing composition.
                val time = if (!createdDate.isNullOrBlank()) {
                    try {
                        val instant = Instant.parse(createdDate)
                        // The instant is moved to the device's default zone and formatted in the
                        // locale's short time style, so the same message can read differently
                        // across zones and locales.
                        val localTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault()).toLocalTime()
                        localTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
                    } catch (e: Exception) {
                        ""
                    }
                } else ""
                Text(
                    text = time,
                    style = BrandFont.primarySemiBold(12f),
                    color = Color.Black.copy(alpha = 0.6f)
                )
            }
        }
        if (!isMe) Spacer(modifier = Modifier.size(40.dp))
    }
}

/**
 * HOST: Punto de entrada que organiza el ViewModel y la navegación. 🏗️
 */

@Composable
fun ChatScreenHost(api: () -> ChatAPI, service: BeanOngoingResponse) {
    val router: AppRouter = LocalRouter.current
    // The factory runs only when the ViewModel is first created, and reading apiState there gives
    // the latest api lambda rather than the one captured at first composition.
    val apiState = rememberUpdatedState(newValue = api)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The non-null assertion throws if the host is composed without a ViewModelStoreOwner.
    val owner = LocalViewModelStoreOwner.current!!

    // viewModel returns the ChatViewModel already stored in owner when one exists, so the factory
    // and its service argument take effect only on first creation.
    val model: ChatViewModel = viewModel(
        viewModelStoreOwner = owner,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChatViewModel(apiState.value(), service) as T
            }
        },
        extras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    )

    /* DIRECCIÓN: Init & Lifecycle - Carga inicial y registro de visibilidad global. */
    LaunchedEffect(Unit) {
        val manager = ChatRealtimeManager.Companion
        // realtimeStarted is a flag held by the model, and it is checked and set so that connect
        // is issued at most once per model while disconnected.
        val inRed = model.realtimeStarted
        // This sets the model as the manager's active receiver before subscribing or connecting,
        // and onDispose sets it back to null.
        manager.getInstance().activeViewModel = model
        
        // Only a non-empty conversation id leads to subscribe or connect, and with no id the
        // realtime step is skipped while load still runs.
        model.conversation?.id?.takeIf { it.isNotEmpty() }?.let { id ->
            if (!model.connectionState.notConnectedState.value) {
                // When notConnectedState is false, the code subscribes to this conversation's id
                // directly.
                manager.getInstance().subscribe(id)
            } else {
                if (!inRed.value) {
                    // The flag is set before connect, so a later run of this effect on the same
                    // model does not open another connection.
                    inRed.value = true
                    // The host is read from stored preferences with an empty default, the port
                    // string parses to 1883, and each connect uses a fresh random client id
                    // prefixed with "android-".
                    val config = ChatRealtimeManager.Config(
                        host = PreferencesManager.get("MQTT_IP", "", "prefs_remote_config"),
                        port = Integer.parseInt("1883"),
                        clientId = "android-" + UUID.randomUUID().toString()
                    )
                    // On this path subscribe is not called for the id.
                    manager.getInstance().connect(config)
                }
            }
        }
        
        // load is called after the realtime step on every path.
        model.load()
        
        // The id is recorded as the open chat, published through update with this host's scope,
        // and marked read in UnreadStore.
        model.conversation?.id?.let { id ->
            ChatVisibilityStore.openChatId.value = id
            // The scope comes from rememberCoroutineScope, so any coroutine update launches in it
            // is cancelled once the host leaves composition.
            ChatVisibilityStore.update(scope, id)
            UnreadStore.markAsRead(id)
        }
    }

    /* DIRECCIÓN: Cleanup - Liberación de recursos y limpieza de visibilidad. */
    DisposableEffect(Unit) {
        // This runs once, when the host leaves composition, and undoes the registrations made by
        // the launch effect.
        onDispose {
            // unsubscribe takes no id and runs whether or not this screen subscribed.
            ChatRealtimeManager.getInstance().unsubscribe()
            ChatRealtimeManager.getInstance().activeViewModel = null
            
            // openChatId is reset only if it still equals this chat's id, so a chat that
            // registered itself since then is not cleared.
            model.conversation?.id?.let { id ->
                if (ChatVisibilityStore.openChatId.value == id) {
                    ChatVisibilityStore.openChatId.value = null
                    ChatVisibilityStore.update(scope, null)
                }
            }
        }
    }

    // Back pops the router, and Call is delegated to the model with the current Android context.
    ChatScreenView(
        vm = model,
        onBack = { router.pop() },
        onCall = { model.callDriver(context) }
    )
}

/**
 * CONTENEDOR UI: Estructura visual principal del chat. 🏗️
 */

@Composable
fun ChatScreenView(
    vm: ChatViewModel,
    onBack: () -> Unit,
    onCall: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    // Only the input's focus callback sets this, and it is true while the text field is focused.
    val shouldScrollAfterFocus = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle collects these flows only while the lifecycle is at least
    // STARTED.
    val messages by vm.messages.collectAsStateWithLifecycle()
    val inputText by vm.inputText.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()

    /* DIRECCIÓN: Scroll & Focus - Sincronización automática con el teclado e historial. */
    LaunchedEffect(messages.size) {
        // This is keyed on the message count, so it reruns when messages are added or removed but
        // not when an existing one changes in place. It jumps without animation, so 12 messages
        // scroll to index 11.
        if (messages.isNotEmpty()) {
            scope.launch {
                listState.scrollToItem(messages.lastIndex)
            }
        }
    }

    // This reruns on every focus change, but only gaining focus with messages present scrolls,
    // first pausing 50 ms and then animating to the last index.
    LaunchedEffect(shouldScrollAfterFocus.value) {
        if (shouldScrollAfterFocus.value && messages.isNotEmpty()) {
            kotlinx.coroutines.delay(50)
            listState.animateScrollToItem(messages.lastIndex)
        }
    }

    /* DIRECCIÓN: Error - 2,5 s después de cada cambio se vuelve a refrescar el ViewModel. */
    LaunchedEffect(error) {
        // Keyed on error, this also runs on first composition and when error returns to null. Each
        // run waits 2.5 s and then calls load, and a new error value cancels the pending wait and
        // starts it over.
        kotlinx.coroutines.delay(2500)
        vm.load()
    }

    // Clearing focus comes before onBack, so the text field loses focus before the router pops.
    BackHandler(enabled = true) {
        focusManager.clearFocus()
        onBack()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.placeholder)
            .statusBarsPadding()
            .imePadding()
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        // Se observan los eventos sin consumirlos
                    }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        
        // The bottom padding is the value from rememberDynamicBottomInset taken as dp, applied
        // inside the outer box's status bar and IME padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 0.dp, bottom = rememberDynamicBottomInset().dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChatHeader(
                model = vm,
                onBack = onBack,
                onCall = onCall
            )

            // weight(1f) gives the list all the height left between the header and the input.
            MessagesList(
                messages = messages,
                listState = listState,
                modifier = Modifier.weight(1f)
            )

            // A submit clears focus and then calls send inside a coroutine on this screen's scope.
            MessageInput(
                text = inputText,
                onTextChange = { vm.updateInputText(it) },
                onSubmit = { text ->
                    scope.launch {
                        focusManager.clearFocus()
                        // send receives the untrimmed text, because MessageInput only rejects text
                        // that is empty after trimming.
                        vm.send(text)
                    }
                },
                onFocusChanged = { hasFocus ->
                    shouldScrollAfterFocus.value = hasFocus
                },
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(bottom = 16.dp)
            )
        }

        /* DIRECCIÓN: Visibilidad de Errores - Overlay flotante centralizado en la parte inferior. */
        androidx.compose.animation.AnimatedVisibility(
            visible = error != null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            enter = slideInVertically { it } + fadeIn(),
            exit = fadeOut() + slideOutVertically { it }
        ) {
            // While the exit animation runs, error is already null, so the text shows empty as it
            // slides out.
            Text(text = error ?: "")
        }
    }
}

/**
 * HEADER: Barra superior con información de conductor y acciones. 🔝
 * @visibility private
 */

@Composable
private fun ChatHeader(
    model: ChatViewModel,
    onBack: () -> Unit,
    onCall: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        HeaderView(
            title = "Chat con chofer",
            leadingAction = onBack
        )

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The earlier size modifier fixes the constraints, so the following height does not
            // change them and the box measures 72 by 72 dp.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .height(58.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                 // The avatar is nudged up and left and is drawn first, so the vehicle images that
                 // follow in the box paint over it.
                 Box(
                     modifier = Modifier.offset(y = (-8).dp, x = (-6).dp),
                     contentAlignment = Alignment.TopStart
                 ) {
                     // Avatar receives an empty URL when the conversation, driver or picture URL
                     // is null.
                     Avatar(model.conversation?.driver?.pictureUrl ?: "", null, 36.dp, 0.dp, R.drawable.unnamed)
                 }
                Box {
                    // The vehicle icon is drawn in two layers. The layer fetched with true is
                    // tinted with the vehicle's colorHex, and the layer fetched with false is
                    // drawn untinted on top. Both are skipped when the conversation or vehicle is
                    // null.
                    model.conversation?.vehicle?.let { vehicleIconRes(it.vehicleTypeId, true) }?.let { iconBg ->
                        androidx.compose.foundation.Image(
                            painter = androidx.compose.ui.res.painterResource(iconBg),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp).graphicsLayer { },
                            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(model.conversation?.vehicle?.colorHex.parseColor())
                        )
                    }
                    model.conversation?.vehicle?.let { vehicleIconRes(it.vehicleTypeId, false) }?.let { iconFg ->
                        androidx.compose.foundation.Image(
                            painter = androidx.compose.ui.res.painterResource(iconFg),
                            contentDescription = null,
                            modifier = Modifier.size(64.dp).graphicsLayer { }
                        )
                    }
                }
            }

            Column(modifier = Modifier.weight(1f)) {
                // Missing name parts become empty strings, so a driver with only a first name
                // shows a trailing space.
                Text(
                    text = "${model.conversation?.driver?.firstName ?: ""} ${model.conversation?.driver?.firstLastName ?: ""}",
                    color = Color.Black,
                    style = BrandFont.primaryMedium(14f)
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = model.conversation?.vehicle?.licensePlate ?: "",
                        color = Color.Black,
                        style = BrandFont.primaryRegular(12f)
                    )
                    Text(
                        text = model.conversation?.vehicleFullName ?: "",
                        style = BrandFont.primarySemiBold(12f),
                        color = Color.Black.copy(alpha = 0.6f)
                    )
                }
            }

            // The phone button is always enabled and calls onCall, which the host routes to
            // callDriver.
            RoundIconButton(
                icon = R.drawable.ui_phone,
                size = 32.dp,
                iconSize = 16.dp,
                iconColor = BrandColors.primary,
                container = BrandColors.primary.copy(alpha = 0.08f),
                enabled = true,
                onClick = onCall
            )
        }
        Divider()
    }
}

/**
 * INPUT: Área de entrada de texto. ⌨️
 * @visibility private
 */

@Composable
private fun MessageInput(
    text: String,
    onTextChange: (String) -> Unit,
    onSubmit: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Divider()

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(Color(0xFFF2F2F7), RoundedCornerShape(BrandShapes.mediumCorner)),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder appears only while the text is empty, and because it comes first
                // in the box it is drawn beneath the text field.
                if (text.isEmpty()) {
                    Text(
                        text = "Ingresa el mensaje",
                        style = BrandFont.primarySemiBold(12f),
                        color = Color.Black.copy(alpha = 0.6f),
                        modifier = Modifier.padding(start = 12.dp, end = 0.dp, top = 10.dp, bottom = 10.dp).align(Alignment.CenterStart)
                    )
                }
                
                // The field is fully controlled: it shows text and sends edits to onTextChange, so
                // typing appears only once the caller passes the new value back.
                BasicTextField(
                    value = text,
                    onValueChange = onTextChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                        .onFocusChanged { onFocusChanged(it.isFocused) },
                    textStyle = BrandFont.primarySemiBold(12f).copy(color = Color.Black)
                )
            }

            // Text that is empty after trimming is ignored. Otherwise the untrimmed text is
            // submitted and then cleared.
            RoundIconButton(
                icon = R.drawable.ui_send,
                size = 32.dp,
                iconSize = 16.dp,
                iconColor = BrandColors.primary,
                container = BrandColors.primary.copy(alpha = 0.08f),
                enabled = true,
                contentDescription = "Enviar",
                onClick = {
                    if (text.trim().isNotEmpty()) {
                        onSubmit(text)
                        // The submit call has already received the captured text, so clearing it
                        // through the caller's state does not change what is sent.
                        onTextChange("")
                    }
                }
            )
        }
    }
}

/**
 * LISTA: Contenedor de mensajes con carga perezosa. 📜
 * @visibility private
 */

@Composable
private fun MessagesList(
    messages: List<BeanOngoingMessageResponse>,
    listState: LazyListState,
    modifier: Modifier
) {
    // The vertical content padding of 8 dp adds space above the first bubble and below the last
    // one.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)
    ) {
        // No item key is given, so rows are tracked by position in the list.
        items(messages) { item ->
            MessageBubble(item)
        }
    }
}
