/*
 * Shows a payment-method picker in Jetpack Compose and connects it to PaymentsViewModel.
 * PaymentsScreenHost gets the view model through PaymentsViewModelFactory, sets the router
 * callbacks once, calls load(), and passes view-model method references to PaymentsScreenView.
 * PaymentsScreenView collects the view model's flows and builds everything from them: the method
 * rows, the card list, four bottom modals and a loading overlay. User actions go back to the view
 * model, which updates those flows and so recomposes the screen. PaymentMethodRow,
 * PaymentCardList, PaymentCardItem and LoyaltyBadge hold no state and draw only from their
 * parameters.
 */
package zallevio.client.app.compose.features.payments.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.detail.domain.PaymentDisplayMapper
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI

import kotlinx.coroutines.launch

/**
 * Draws the screen from vm's flows. Method selection, card selection, add, confirm and delete
 * requests go out through the lambda parameters. Dismissing a modal, typing in an extra field and
 * confirming a deletion call vm directly.
 */
@Composable
fun PaymentsScreenView(
    vm: PaymentsViewModel,
    onBack: () -> Unit,
    onSelectMethod: (String) -> Unit,
    onSelectCard: (BeanPaymentsCardResponse) -> Unit,
    onAddNewCard: () -> Unit,
    onConfirm: () -> Unit,
    onDeleteCard: (BeanPaymentsCardResponse) -> Unit
) {
    // mode is a plain property, not a flow, so it is read on each recomposition and never
    // collected. The Send button in the extra-fields modal relies on it being
    // PaymentsMode.Service.
    val mode = vm.mode
    // Each collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    // Through the by delegate, every composable that reads the value recomposes when its flow
    // emits.
    val filteredTypes by vm.filteredTypes.collectAsStateWithLifecycle()
    val selectedType by vm.selectedTypeState.collectAsStateWithLifecycle()
    val hasCardType by vm.hasCardTypeState.collectAsStateWithLifecycle()
    val cards by vm.cardsState.collectAsStateWithLifecycle()
    val selectedCard by vm.selectedCardState.collectAsStateWithLifecycle()
    val hasErrorState by vm.hasErrorState.collectAsStateWithLifecycle()
    val submittingState by vm.submittingState.collectAsStateWithLifecycle()
    val errorMessageState by vm.errorMessageState.collectAsStateWithLifecycle()
    val isLoading by vm.loadingState.collectAsStateWithLifecycle()
    val extraRequired by vm.extraRequiredState.collectAsStateWithLifecycle()
    val deleteDialogVisible by vm.deleteDialogVisibleState.collectAsStateWithLifecycle()
    val cardToDelete by vm.cardToDeleteState.collectAsStateWithLifecycle()
    val dynamicFieldDefinitions by vm.dynamicFieldDefinitionsState.collectAsStateWithLifecycle()
    val dynamicFieldsState by vm.dynamicFieldsState.collectAsStateWithLifecycle()
    val dynamicFieldsLoading by vm.dynamicFieldsLoadingState.collectAsStateWithLifecycle()
    val loyalty by vm.loyaltyProfileState.collectAsStateWithLifecycle()

    // The scope belongs to this composition. Suspend calls launched from the Send and Eliminar
    // buttons are cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Back closes the extra-fields modal first, then the delete modal, and only leaves the screen
    // when neither is open. The error and loyalty modals are not checked here, so back while one
    // of them is visible calls onBack.
    BackHandler(enabled = true) {
        when {
            extraRequired -> vm.dismissExtraDialog()
            deleteDialogVisible -> vm.resetCardDeletion()
            else -> onBack()
        }
    }

    // The Box stacks its children in declaration order. The content column comes first, then the
    // four modals, then the loading overlay, so each later child is placed above the earlier ones.
    Box {

        // The bottom padding is the Int from rememberDynamicBottomInset read as dp. Because it is
        // read during composition, the layout follows that value whenever it changes.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = rememberDynamicBottomInset().dp)
                .background(BrandColors.background)
                .statusBarsPadding()
                // Takes every pointer event so touches do not reach the content underneath
                .pointerInput(Unit) {
                    // pointerInput(Unit) never restarts this block on recomposition. The endless
                    // loop keeps it suspended for as long as the modifier stays in composition.
                    awaitPointerEventScope {
                        while (true) {
                            awaitPointerEvent(PointerEventPass.Main)
                        }
                    }
                }
        ) {

            HeaderView(
                title = "Método de pago",
                leadingAction = onBack
            )

            // The list holds two items: the method and card block, and the confirm button, with
            // 18dp between them.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {

                item {

                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {

                        // Each row's image is the second value of mapPaymentDisplay(typeItem,
                        // null). A row counts as selected when its id equals selectedType's id.
                        // The id is passed on as a string, so a null id arrives as "null".
                        filteredTypes.forEach { typeItem ->

                            PaymentMethodRow(
                                id = PaymentDisplayMapper.mapPaymentDisplay(typeItem, null).second,
                                label = typeItem.name.orEmpty(),
                                selected = selectedType?.id == typeItem.id,
                                enabled = true,
                                onClick = { onSelectMethod(typeItem.id.toString()) }
                            )
                        }

                        // Cards appear only when the view model reports a card type. They are
                        // highlighted only while the selected type's id equals 101, so a card
                        // picked earlier loses its highlight when another method is chosen.
                        if (hasCardType) {

                            PaymentCardList(
                                list = cards,
                                selected = selectedType?.id == 101,
                                selectedCardId = selectedCard?.card_id,
                                onCardSelected = onSelectCard,
                                onAddCard = onAddNewCard,
                                onDeleteCard = onDeleteCard,
                                enabled = true
                            )
                        }
                    }
                }

                item {

                    // Confirm is disabled while loadingState is true, so tapConfirm cannot be sent
                    // again while a load or request is running.
                    Button(
                        onClick = onConfirm,
                        enabled = !isLoading,
                        modifier = Modifier.fillMaxWidth(),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary)
                    ) {
                        Text(
                            text = "Confirmar",
                            style = BrandFont.primaryBold(16f),
                            color = Color.White
                        )
                    }
                }
            }
        }

        // The loyalty modal follows submittingState. The points fall back to 0 when the profile or
        // its points are null. Tapping the badge and dismissing the modal both call
        // dismissLoyaltyDialog.
        BottomModal(
            visible = submittingState,
            onDismissRequest = vm::dismissLoyaltyDialog
        ) {
            LoyaltyBadge(
                text = "${loyalty?.points ?: 0}",
                onClick = vm::dismissLoyaltyDialog
            )
        }

        // Collects the extra data the view model asks for. errorMessageState appears as the
        // reason, followed by one text field per field definition and a Send button.
        BottomModal(
            visible = extraRequired,
            onDismissRequest = vm::dismissExtraDialog,
            true,
            true
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // The delegated state is copied into a local so the null check can smart-cast it
                // to String for Text.
                val reason = errorMessageState
                if (!reason.isNullOrBlank()) {
                    Text(
                        text = reason,
                        style = BrandFont.primarySemiBold(12f),
                        color = BrandColors.neutral
                    )
                }

                // Label fallback order: name, then description, then an empty string. A definition
                // with neither shows a field with no label.
                dynamicFieldDefinitions.forEach { definition ->
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = definition.name ?: definition.description ?: "",
                            style = BrandFont.primarySemiBold(12f)
                        )
                        // The field shows the value held for this definition's id; typing stores
                        // it in the view model, which recomposes the field.
                        OutlinedTextField(
                            value = dynamicFieldsState.firstOrNull { it.id == definition.id }?.value ?: "",
                            onValueChange = { typed ->
                                vm.onDynamicFieldChange(definition.id, typed)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            visualTransformation = if (definition.type.equals("password", ignoreCase = true)) {
                                // Masks the input only when the definition's type matches
                                // "password" ignoring case, so "Password" is masked too; every
                                // other type stays plain.
                                PasswordVisualTransformation()
                            } else {
                                VisualTransformation.None
                            }
                        )
                    }
                }

                // Send stays disabled while dynamicFieldsLoading is true.
                Button(
                    onClick = {
                        coroutineScope.launch {
                            // The service id comes from casting mode to PaymentsMode.Service. Any
                            // other mode makes this cast throw when Send is tapped.
                            vm.submitExtraAndUpdateForService((mode as PaymentsMode.Service).serviceId)
                        }
                    },
                    enabled = !dynamicFieldsLoading,
                    modifier = Modifier.fillMaxWidth(),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary)
                ) {
                    Text(
                        text = "Enviar",
                        style = BrandFont.primaryBold(16f),
                        color = Color.White
                    )
                }
            }
        }

        // The delete confirmation opens while deleteDialogVisible is true. Eliminar, Cancelar,
        // dismissing the modal and the back button each end it through the view model.
        BottomModal(
            visible = deleteDialogVisible,
            onDismissRequest = vm::resetCardDeletion,
            true,
            true
        ) {
            // Copied into a local so it can be smart-cast after the null check. If the modal is
            // visible while cardToDelete is null, the modal has no content.
            val card = cardToDelete
            if (card != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    // Masked card label: "••••" followed by last_digit_card. If the digits are
                    // null, only the dots appear.
                    Text(
                        text = "••••" + (card.last_digit_card ?: ""),
                        style = BrandFont.primarySemiBold(16f),
                        color = BrandColors.neutral
                    )

                    // confirmDeleteCard suspends in the screen's scope. The button is disabled
                    // while loadingState is true, which limits repeated taps while a request is
                    // running.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                vm.confirmDeleteCard()
                            }
                        },
                        enabled = !isLoading,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "Eliminar")
                    }
                    // Cancelar does the same as dismissing the modal or pressing back: it calls
                    // resetCardDeletion.
                    TextButton(
                        onClick = vm::resetCardDeletion,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "Cancelar")
                    }
                }
            }
        }

        // The error modal reads the same errorMessageState as the extra-fields modal, so both show
        // the one message the view model holds. A null message appears as empty text.
        BottomModal(
            visible = hasErrorState,
            onDismissRequest = vm::dismissError,
            true
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                Text(
                    text = errorMessageState.orEmpty(),
                    style = BrandFont.primarySemiBold(14f)
                )
                Button(
                    onClick = vm::dismissError,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "Aceptar")
                }
            }
        }

        // Declared last, so the overlay is placed above the content and every modal while
        // loadingState is true.
        if (isLoading) {
            ResolvingOverlay()
        }
    }
}

/**
 * id must be a drawable resource id, because painterResource loads it directly. enabled only
 * decides whether the radio indicator is drawn; the row stays clickable either way.
 */
@Composable
fun PaymentMethodRow(
    id: Int,
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {

    // Clipping comes before clickable, so the press ripple stays inside the rounded corners.
    // Selected rows use a fixed colour literal; other rows use BrandColors.fallback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(BrandShapes.mediumCorner))
            .background(
                if (selected)
                    Color(0xFFEFEFF0)
                else
                    BrandColors.fallback
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (enabled) {
            // A second click target around the radio calls the same onClick with no ripple. The
            // RadioButton itself is disabled with a null onClick, so it only shows the selection
            // and handles no input.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                RadioButton(
                    selected = selected,
                    onClick = null,
                    modifier = Modifier.size(16.dp),
                    enabled = false,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = BrandColors.primary,
                        unselectedColor = Color.Gray
                    )
                )
            }
        }
        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier
                .width(40.dp)
                .height(30.dp)
        )

        Text(
            text = label,
            color = Color.Black,
            maxLines = 1,
            style = BrandFont.primarySemiBold(12f)
        )

        // The trailing spacer takes the remaining width, which keeps the image and label at the
        // start of the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * A card is highlighted only when its card_id matches selectedCardId and selected is true. The
 * add-card link is drawn after the cards in every case, including an empty list.
 */
@Composable
fun PaymentCardList(
    list: List<BeanPaymentsCardResponse>,
    selected: Boolean,
    selectedCardId: String?,
    onCardSelected: (BeanPaymentsCardResponse) -> Unit,
    onAddCard: () -> Unit,
    onDeleteCard: (BeanPaymentsCardResponse) -> Unit,
    enabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        list.forEach { card ->
            val isSelected = selectedCardId == card.card_id && selected
            PaymentCardItem(
                response = card,
                selected = isSelected,
                onClick = { onCardSelected(card) },
                onDelete = { onDeleteCard(card) },
                enabled = enabled
            )
        }

        // The inner Row carries the clickable, so only the icon and text react to taps, not the
        // full width.
        Row {
            Row(
                modifier = Modifier
                    .clickable(onClick = onAddCard)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ui_plus),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = BrandColors.primary
                )
                Text(
                    text = "Agregar tarjeta",
                    modifier = Modifier.padding(start = 6.dp),
                    color = BrandColors.primary,
                    style = BrandFont.primarySemiBold(12f)
                )
            }
        }
    }
}

/**
 * Tapping the row or the radio box calls onClick. The trailing delete button calls onDelete.
 */
@Composable
fun PaymentCardItem(
    response: BeanPaymentsCardResponse,
    selected: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    enabled: Boolean
) {
    // The rounded shape is applied as a background shape, not a clip. So this row's ripple is not
    // clipped to the corners the way PaymentMethodRow's is.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                if (selected) Color(0xFFEFEFF0) else BrandColors.fallback,
                RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (enabled) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                RadioButton(
                    selected = selected,
                    onClick = null,
                    modifier = Modifier.size(16.dp),
                    enabled = false,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = BrandColors.primary,
                        unselectedColor = Color.Gray
                    )
                )
            }
        }

        // The brand icon resource comes from getCardBrandIcon(response.brand). It is drawn with
        // Color.Unspecified as the tint, which keeps the drawable's own colours.
        val painter = painterResource(
            id = PaymentDisplayMapper.getCardBrandIcon(
                response.brand
            )
        )
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .width(40.dp)
                .height(30.dp),
            tint = Color.Unspecified
        )

        Text(
            text = "••••" + (response.last_digit_card ?: ""),
            style = BrandFont.primarySemiBold(12f),
            color = BrandColors.neutral
        )

        // The spacer pushes the delete button to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        androidx.compose.material3.IconButton(
            onClick = onDelete
        ) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null
            )
        }
    }
}

/**
 * The outer Box is clipped to an 18dp rounded shape and is clickable with no ripple, so a tap
 * anywhere on the badge calls onClick.
 */
@Composable
fun LoyaltyBadge(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(18.dp)

    Box(
        modifier = modifier
            .height(80.dp)
            .clip(shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // A white Surface with a shadow and a 1.5dp primary border holds the text.
        Surface(
            shape = RoundedCornerShape(18.dp),
            modifier = Modifier
                .applyShadow(ShadowStyle(Color.Black.copy(alpha = 0.06f), 8.dp, 0.dp, 3.dp))
                .border(
                    BorderStroke(1.5.dp, BrandColors.primary),
                    RoundedCornerShape(18.dp)
                ),
            color = Color.White
        ) {
            Text(text = text)
        }
        // The tag is aligned to the top end and shifted 12dp inward, so it sits over the Surface's
        // upper edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-12).dp, y = 0.dp)
                .background(
                    BrandColors.primary,
                    CircleShape
                )
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            Text(
                text = "Beneficio Fyraclub",
                color = Color.White,
                style = BrandFont.primaryBold(14f)
            )
        }
    }
}

/**
 * Each API provider is wrapped in rememberUpdatedState, so the factory reads whichever lambda was
 * passed most recently. viewModel() builds the view model only when its owner has none yet, so
 * mode and the providers take effect only at that first creation.
 */
@Composable
fun PaymentsScreenHost(
    paymentsAPI: () -> PaymentsAPI,
    routeReviewAPI: () -> RouteReviewAPI,
    loyaltyAPI: () -> LoyaltyAPI,
    mode: PaymentsMode
) {
    val router = LocalRouter.current

    val apiState = rememberUpdatedState(paymentsAPI)
    val routeReviewState = rememberUpdatedState(routeReviewAPI)
    val loyaltyState = rememberUpdatedState(loyaltyAPI)

    val coroutineScope = rememberCoroutineScope()

    val viewModel: PaymentsViewModel = viewModel(
        factory = PaymentsViewModelFactory(
            mode = mode,
            paymentsApiState = apiState,
            routeReviewApiState = routeReviewState,
            loyaltyApiState = loyaltyState
        )
    )

    // Keyed on Unit, this runs once per entry into composition. The callbacks are set before
    // load() so that any callback the load triggers already has a handler. They capture the router
    // and scope from that composition.
    LaunchedEffect(Unit) {

        // A successful flow clears the router's payment flag.
        viewModel.onSuccess = {
            router.setPayment(false)
        }

        // Detail mode: the choice goes to whoever opened the payments (once), then the screen closes.
        viewModel.onSelect = { type, card ->
            router.paymentsCallback?.also { router.paymentsCallback = null }?.invoke(type, card)
            router.pop()
        }

        // Adding a card opens the add-card route with the view model's argument. When that route
        // finishes, cards are reloaded in this host's scope through loadCardsIfNeeded.
        viewModel.onCardAdded = {
            router.openAddCard(it) {
                coroutineScope.launch {
                    viewModel.loadCardsIfNeeded()
                }
            }
        }

        viewModel.load()
    }

    // Selection, card, add, confirm and delete actions go straight to view-model methods. Back
    // pops the router.
    PaymentsScreenView(
        vm = viewModel,
        onBack = router::pop,
        onSelectMethod = viewModel::onSelectMethod,
        onSelectCard = viewModel::onSelectCard,
        onAddNewCard = viewModel::addCard,
        onConfirm = viewModel::tapConfirm,
        onDeleteCard = viewModel::onDeleteCard
    )
}
