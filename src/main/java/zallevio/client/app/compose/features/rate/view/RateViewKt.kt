/*
 * Renders the trip rating screen and wires it to a RateViewModel. RateScreenHost creates the view
 * model through a factory, then starts polling, sets the completion callback and loads the rating
 * options in one effect. RateScreenView reads the view model's state and passes plain values and
 * callbacks into RateContent. RateContent lays out the trip summary, stars, reason chips, an
 * optional comment box and an optional PIN field. State lives in the view model and flows down as
 * values, while edits flow back up through lambdas; back and submit both end in sendRate, and
 * errors show in a bottom modal.
 */
package zallevio.client.app.compose.features.rate.view

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.R
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.FlowLayout
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.app.compose.sharedui.CommentBox
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

//RateView.kt-[Objeto para calificar un servicio]----
@Composable
fun RateContent(
    amount: String,
    type: String,
    rating: Int,                      // 0..5
    onRatingChange: (Int) -> Unit,
    selected: LinkedHashSet<String>,  // razones seleccionadas
    onToggle: (String) -> Unit,
    otherText: String,                // "Otro motivo"
    onTextChange: (String) -> Unit,
    showComment: Boolean,             // mostrar TextArea al seleccionar "Otro motivo",
    //====================================
    //OPCIONES
    options: List<String>,
    showPin: Boolean,
    pin: String,
    onPinChange: (String) -> Unit
) {
    // Children are arranged top to bottom: summary, stars, a spacer, then a centered block with
    // the prompt, chips, comment box and PIN field, in that order.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        //TripSummary
        TripSummary(amount, type)
        //EstrellasView
        StarRating(rating, onSelect = { star ->
            selected.clear()
            onRatingChange(star)
        })
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The prompt switches on rating: 0 (nothing picked yet) through 3 shows the "what went
            // wrong" text, and 4 or 5 shows the "repeat this" text.
            Text(
                text = if (rating <= 3) "Cuéntanos qué no salió como esperabas." else "Ayúdanos a repetir experiencias como esta.",
                style = BrandFont.primarySemiBold(14f)
            )

            // A chip shows as selected when its exact label string is in selected, so options and
            // selected must be built from the same text.
            ReasonChips(options, selected, onToggle)

            // The comment box appears only while showComment is true, which in this screen comes
            // from vm.hasCommentOption.
            if (showComment) {
                CommentBox(
                    text = otherText,
                    onTextChange = onTextChange
                )
            }
            // The PIN field is added last and only when showPin is true, so hiding it does not
            // shift the chips or comment box above it.
            if (showPin) PinField(pin = pin, onPinChange = onPinChange)
        }
    }

}

//Summary del viaje calificado
@Composable
fun TripSummary(amount: String, type: String) {
    // Shows the amount in a dark pill with the service type centered under it; both strings are
    // shown as given, so empty strings give an empty pill and no label.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // background comes before padding, so the 10 by 6 dp padding lies inside the dark circle
        // shape and the pill grows around the text.
        Text(
            text = amount,
            modifier = Modifier
                .background(
                    color = Color(0xFF3C3C3B),
                    shape = CircleShape
                )
                .padding(horizontal = 10.dp, vertical = 6.dp),
            color = Color.White,
            style = BrandFont.primaryBold(20F)
        )
        Text(
            text = type,
            color = Color.DarkGray,
            style = BrandFont.primarySemiBold(14f)
        )

    }
}

@Composable
fun RateHeader() {
    // heightIn keeps the header at least 60 dp tall even if the two lines of text need less.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .heightIn(min = 60.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "¿Cómo fue tu experiencia en este viaje?",
            style = BrandFont.secondaryBold(16f),
            color = Color.DarkGray
        )
        Text(
            text = "Califica este viaje para ayudarnos a seguir mejorando",
            style = BrandFont.secondarySemiBold(12f),
            color = Color.DarkGray.copy(alpha = 0.6f)
        )

    }

}


//Host para la vista
@Composable
fun RateScreenHost(
    findDriverAPI: () -> FindDriverAPI,
    rateAPI: () -> RateAPI,
    id: String,
    service: BeanOngoingResponse,
    fare: Double
) {
    // The router is read from the composition here so the completion callback set below can use it
    // later, outside composition.
    val router = LocalRouter.current
    // rememberUpdatedState lets the factory call the newest findDriverAPI and rateAPI lambdas if
    // it runs after a recomposition, not the ones from the first call.
    val currentFindDriverAPI by rememberUpdatedState(findDriverAPI)
    val currentRateAPI by rememberUpdatedState(rateAPI)
    // viewModel returns the instance already stored for this owner, so the factory runs only on
    // first creation, and later changes to id, service or fare do not rebuild the view model.
    val vm: RateViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The cast assumes the requested class is RateViewModel, the only class this factory
            // is used for here.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RateViewModel(
                    currentFindDriverAPI(),
                    currentRateAPI(),
                    id,
                    service,
                    fare
                ) as T
            }
        }
    )
    // LaunchedEffect(Unit) runs once each time this host enters composition, not on recomposition,
    // so tracking and the three view model calls are not repeated while the screen stays shown.
    LaunchedEffect(Unit) {
        //CRITERIO TRACK==========
        val nav = ApplicationClass.instance
        //Enviamos el mensaje para el canves
        ApplicationClass.trackScreenViewed("rate", "main", true)

        vm.startPolling()
        // The view model keeps this lambda; whenever it calls it, the router pops back to the root
        // screen.
        vm.onCompleteCallback = { router.popToRoot() }
        vm.loadRateOptionsIfNeeded()
    }
    // Back and the submit button both go through sendRate, which checks the rating, the close code
    // and the reason text before submitting.
    RateScreenView(
        vm = vm,
        onBack = { vm.sendRate() },
        onSubmit = { vm.sendRate() })
}

@Composable
internal fun RateScreenView(
    vm: RateViewModel,
    onBack: () -> Unit,
    onSubmit: () -> Unit
) {
    // The focus manager is used by the submit button to take focus off the text fields before
    // sending.
    val focusManager = LocalFocusManager.current
    // Both flows are collected with the lifecycle, so collection pauses while the screen is below
    // the started state.
    val errorFlag by vm.errorFlag.collectAsStateWithLifecycle()
    val errorMessage by vm.errorMessage.collectAsStateWithLifecycle()

    // With the error modal open, back only closes it; otherwise back runs onBack, which in the
    // host is the same sendRate as the submit button.
    BackHandler(enabled = true) {
        if (errorFlag) vm.dismissError() else onBack()
    }

// Fondo pantalla total
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder, RectangleShape)
            .imePadding() // padding automático al teclado
            .statusBarsPadding()
            // consume los toques para que no lleguen a la vista de abajo
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // HEADER
        HeaderView("Calificar viaje", onBack)

        // CONTENIDO
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The header, the form and the button are three separate lazy items, so the form
            // scrolls together with its button.
            item { RateHeader() }
            item {
                // Null ongoingResponse or null fields give empty strings, and options and
                // selections are reduced to their non-null descriptions, so chips match on
                // description text. selected is a new set built on each recomposition from
                // vm.selectedOptions.
                RateContent(
                    amount = vm.ongoingResponse?.formattedPrice.orEmpty(),
                    type = vm.ongoingResponse?.serviceType?.description.orEmpty(),
                    rating = vm.rating.intValue,
                    onRatingChange = { vm.onRatingChange(it) },
                    selected = LinkedHashSet(vm.selectedOptions.value.mapNotNull { it.description }),
                    onToggle = { vm.onToggle(it) },
                    otherText = vm.optionDescription.value,
                    onTextChange = { vm.optionDescription.value = it },
                    showComment = vm.hasCommentOption.value,
                    options = vm.visibleOptions.value.mapNotNull { it.description },
                    // A service that asks for a close code shows the PIN field; its text is the
                    // comment sent with the rating.
                    showPin = vm.commentRequired.value,
                    pin = vm.commentText.value,
                    onPinChange = { vm.commentText.value = it }
                )
            }
            item {
                // The click clears focus first, then calls onSubmit.
                Button(
                    onClick = {
                        focusManager.clearFocus()
                        onSubmit()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Text("Calificar viaje")
                }
            }
        }
    }

    // MODAL DE ERROR
    BottomModal(
        visible = errorFlag,
        onDismissRequest = { vm.dismissError() },
        true,
        content = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // A null error message shows as empty text, while the modal stays visible for as
                // long as errorFlag is true.
                Text(text = errorMessage.orEmpty(), style = BrandFont.primarySemiBold(14f))
                Button(onClick = { vm.dismissError() }) {
                    Text("Aceptar")
                }
            }
        }
    )
}


//=====================================
@Composable
fun StarRating(
    rating: Int,
    count: Int = 5,
    onSelect: (Int) -> Unit // recibe el número de estrella (1..5)
) {
    // Draws count stars centered in the row; each tap reports its 1-based position.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A star is filled when its position is at most rating: with rating 3 and count 5, stars 1
        // to 3 are filled and 4 and 5 are outlined, and rating 0 leaves all of them outlined.
        for (i in 1..count) {
            val img =
                if (i <= rating) R.drawable.ui_star_fill
                else R.drawable.ui_star
            Icon(
                painter = painterResource(img),
                contentDescription = if (i == 1) "1 estrella" else "$i estrellas",
                modifier = Modifier
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onSelect(i)
                    }
                    .padding(12.dp),
                tint = BrandColors.primary
            )
        }
    }
}

/**
 * Only formats and draws a chip; selection state comes from the caller, and the chip has no click
 * handling of its own.
 */
@Composable
private fun ReasonChip(label: String, selected: Boolean) {
    // Primera letra de cada palabra en mayúscula: CAMBIO → Cambio
    val formatted = label.lowercase()
        .split(" ")
        .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }

    // Selected chips are filled with the 70 percent primary color and use white text; unselected
    // chips are white with gray text, and the border is the same in both states.
    Text(
        text = formatted,
        modifier = Modifier
            .height(28.dp)
            .background(
                if (selected) BrandColors.primary.copy(alpha = 0.7f) else Color.White,
                RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .border(
                1.dp,
                BrandColors.primary.copy(alpha = 0.7f),
                RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .padding(horizontal = 8.dp, vertical = 8.dp),
        style = BrandFont.primaryRegular(10f),
        color = if (selected) Color.White else Color.Gray
    )
}

// Chips de motivos con espaciado vertical de 16.dp
@Composable
fun ReasonChips(
    options: List<String>,
    selected: LinkedHashSet<String>,
    onToggle: (String) -> Unit
) {
    // FlowLayout wraps the chips onto new lines, 8 dp apart in a row and 16 dp between rows.
    FlowLayout(
        horizontalSpacing = 8.dp,
        verticalSpacing = 16.dp
    ) {
        // Each chip sits in a clickable Box that passes the raw, unformatted option string to
        // onToggle; adding or removing it is left to the caller.
        options.forEach { option ->
            Box(modifier = Modifier.clickable { onToggle(option) }) {
                ReasonChip(label = option, selected = selected.contains(option))
            }
        }
    }
}

//PIN opcional
@Composable
fun PinField(pin: String, onPinChange: (String) -> Unit) {
    // focused is local to this field and only drives the shadow elevation below, which is 4 while
    // focused and 0 otherwise.
    var focused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("PIN de validación", style = BrandFont.primarySemiBold(14F))
        // An edit whose result is longer than 6 characters is dropped whole, not cut: pasting 8
        // digits into an empty field leaves it empty. The check is on length only, and the number
        // keyboard type only chooses which keyboard is shown.
        OutlinedTextField(
            value = pin,
            // máximo 6 dígitos
            onValueChange = { value -> if (value.length <= 6) onPinChange(value) },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focused = it.isFocused }
                .graphicsLayer { shadowElevation = if (focused) 4f else 0f },
            placeholder = { Text("Ingresa tu PIN") },
            visualTransformation = VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}
