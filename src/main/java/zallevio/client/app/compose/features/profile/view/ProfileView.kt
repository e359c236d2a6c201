/*
 * Builds the profile screen. ProfileScreenHost gets or creates a ProfileViewModel, installs its
 * logout cleanup and hands it to ProfileScreenView, which collects the model's flows into state
 * and renders an info card, a security card, a logout button and a version label. The edit,
 * password and logout actions each open one shared bottom modal, and the active sheet kind picks
 * what it shows. The sheets write typed text back through the small Function1 callback classes and
 * call the model's save, change or logout methods. Back closes an open sheet before leaving, and a
 * success message clears itself 2.5 seconds after it appears.
 */
package zallevio.client.app.compose.features.profile.view

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.compositionroot.CompositionRoot
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.CardWithTitle
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.room.entity.client.RoomClient
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Punto de entrada público de la pantalla de perfil.
 */
@Composable
fun ProfileScreenHost(api: () -> ProfileAPI) {
    val router = LocalRouter.current
    // rememberUpdatedState keeps the newest api lambda, so if the factory below runs it calls the
    // supplier from the latest composition rather than the first one.
    val currentApi by rememberUpdatedState(api)
    val context = LocalContext.current
    // This is null when the context is not an Activity; the logout coroutine then returns at once.
    val activity = context as? Activity
    // The scope belongs to this composition, so a logout coroutine still running when the host
    // leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    // viewModel() calls create only if no ProfileViewModel exists for this owner yet. Later
    // compositions reuse that instance (a rotation keeps it), so the logout callback is bound
    // again on each entry into composition, with that composition's scope, activity and router.
    val model: ProfileViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This runs only when the owner has no ProfileViewModel yet. The unchecked cast
                // holds because the viewModel call above requests ProfileViewModel.
                return ProfileViewModel(currentApi(), null) as T
            }
        }
    )
    // The assignment runs in an effect after composition rather than during it, and recompositions
    // never repeat it because the key never changes.
    LaunchedEffect(Unit) {
        // The view model invokes this lambda, which only launches the cleanup, so the caller does
        // not wait for the steps below.
        model.onLogout = {
            // Cierra la sesión local, limpia el estado del dispositivo y vuelve al login.
            scope.launch {
                // Without an Activity there is nothing to start the login screen from or to
                // finish, so the whole logout is skipped, including deleting the user.
                if (activity == null) return@launch
                // This is not wrapped in runCatching, so if it throws, none of the later steps
                // run, including the switch to the login activity.
                ServiceLocator.userRepository.delete()
                // Clears the router's stack back to its root before the activity is replaced.
                router.popToRoot()
                // The application context outlives the activity that finish() closes below, so
                // system services and analytics are reached through it.
                val applicationContext = activity.applicationContext
                // Each cleanup step has its own runCatching, so an exception in one is discarded
                // and the later steps and the navigation to login still run.
                runCatching {
                    val manager = SystemLocationManager.getInstance()
                    // Stops the location updates registered with this callback on the shared
                    // SystemLocationManager instance.
                    manager.fusedLocationClient.removeLocationUpdates(manager.locationCallback)
                }
                // cancelAll removes every notification this app has posted.
                runCatching {
                    (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .cancelAll()
                }
                runCatching {
                    // The user id is cleared first and then the app instance's analytics data is
                    // reset, so later events are not tied to this user.
                    FirebaseAnalytics.getInstance(applicationContext).setUserId(null)
                    FirebaseAnalytics.getInstance(applicationContext).resetAnalyticsData()
                }
                runCatching {
                    // After this, code that reads CompositionRoot.locator sees null until
                    // something assigns it again.
                    CompositionRoot.locator = null
                }
                // The login activity is started from the Activity itself, which is why a missing
                // Activity cancels the whole flow.
                val intent = Intent(activity, ActLoginNumber::class.java)
                // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the existing
                // activities of that task, so back cannot return to the profile.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
    // Back pops the router, and each card action only opens a sheet; saving, password changes and
    // logout happen from inside the sheets.
    ProfileScreenView(
        vm = model,
        onBack = { router.pop() },
        onEditClick = { model.openEditSheet() },
        onPasswordClick = { model.openPasswordSheet() },
        onLogoutClick = { model.openLogoutSheet() },
        onCourierRetry = {}
    )
}

/**
 * Pantalla compuesta principal de perfil, incluyendo overlays y sheets.
 */
@Composable
fun ProfileScreenView(
    vm: ProfileViewModel,
    onBack: () -> Unit,
    onEditClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onSecondaryAction: () -> Unit = {},
    onLogoutClick: () -> Unit,
    onCourierRetry: () -> Unit
) {
    // Estado reactivo observado por toda la vista.
    val session by vm.sessionFlow.collectAsStateWithLifecycle()
    // A non-null message both shows the floating banner and starts the clearing timer below.
    val successMessage by vm.successMessageFlow.collectAsStateWithLifecycle()
    // Null means no sheet; any SheetKind value opens the shared bottom modal and selects its
    // content.
    val activeSheet by vm.activeSheetFlow.collectAsStateWithLifecycle()
    // isSaving, isChanging and isLoggingOut are passed as isLoading to the buttons of the matching
    // sheet.
    val isSaving by vm.isSavingFlow.collectAsStateWithLifecycle()
    // canSave and canChange are passed as the enabled flag of the Guardar button in their sheet;
    // this view does no validation of its own.
    val canSave by vm.canSaveProfile.collectAsStateWithLifecycle()
    val isChanging by vm.isChangingPasswordFlow.collectAsStateWithLifecycle()
    val canChange by vm.canChangePassword.collectAsStateWithLifecycle()
    val isLoggingOut by vm.isLoggingOutFlow.collectAsStateWithLifecycle()
    // The field values come from the model's flows, and the Function1 callback classes write each
    // edit back into the matching state. Typed text therefore makes a round trip through the model
    // before the field shows it.
    val firstName by vm.firstNameFlow.collectAsStateWithLifecycle()
    val lastName by vm.lastNameFlow.collectAsStateWithLifecycle()
    val currentPassword by vm.currentPasswordFlow.collectAsStateWithLifecycle()
    val newPassword by vm.newPasswordFlow.collectAsStateWithLifecycle()
    // The edit sheet and the password sheet share one error message, and each shows it only when
    // it is neither null nor empty.
    val errorMessage by vm.errorMessageFlow.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    // Atrás: primero cierra el sheet abierto antes de salir.
    BackHandler(enabled = true) {
        // Focus is cleared first, so a focused field loses its keyboard whichever branch runs.
        focusManager.clearFocus()
        if (activeSheet != null) {
            vm.closeSheet()
        } else {
            // With no sheet open, back leaves the screen through the caller's onBack, which the
            // host maps to router.pop().
            onBack()
        }
    }

    // El toast de éxito se limpia solo después de unos segundos.
    LaunchedEffect(successMessage) {
        // The effect is keyed on the message, so a new message restarts the 2500 ms wait. If the
        // message changes during the delay, the old effect is cancelled before it clears anything.
        successMessage?.let {
            delay(2500)
            // Setting the state to null hides the banner and restarts this effect with a null key,
            // which does nothing.
            vm.successMessageState.value = null
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.placeholder)
            // Hace de la pantalla el destino de los toques para que no lleguen a lo que hay debajo.
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    // Events are awaited but never consumed, and the loop ends only when the
                    // pointer input scope is cancelled together with the modifier.
                    while (true) {
                        awaitPointerEvent(pass = PointerEventPass.Main)
                    }
                }
            }
    ) {
        // The bottom padding follows rememberDynamicBottomInset, whose plain number is turned into
        // dp here.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(bottom = rememberDynamicBottomInset().dp)
        ) {
            // Cabecera de la pantalla.
            HeaderView(
                title = "Mi perfil",
                leadingAction = onBack
            )

            // The list holds a single item, so the whole profile card scrolls as one block.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrandColors.placeholder),
                verticalArrangement = Arrangement.Top,
                contentPadding = PaddingValues(bottom = 16.dp),
                content = {
                    item {
                        // session may be null; the info card then shows an empty name and an empty
                        // phone.
                        ProfileContent(
                            header = { ProfileInfoCard(session?.client, onEditClick) },
                            body = { SecurityCard(onPasswordClick, onSecondaryAction) },
                            footer = { LogoutButton(onLogoutClick) }
                        )
                    }
                }
            )
        }

        // Banner flotante para mensajes breves de éxito.
        AnimatedVisibility(
            visible = successMessage != null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            enter = slideInVertically(initialOffsetY = { it / 3 }) + fadeIn(),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 3 })
        ) {
            // orEmpty keeps the text non-null while the banner is still animating out after the
            // message has been cleared.
            Text(successMessage.orEmpty(), style = BrandFont.primaryRegular(14f))
        }

        // Un único sheet compartido para editar perfil, cambiar contraseña y cerrar sesión.
        BottomModal(activeSheet != null, { vm.closeSheet() }, true, true) {
            // Picks the modal's content. Null, and any kind not listed, falls to else and renders
            // nothing.
            when (activeSheet) {
                // The values are passed as getter lambdas. The callbacks are remembered per vm, so
                // the same objects survive recompositions until the model instance changes.
                ProfileViewModel.SheetKind.EditProfile -> EditProfileSheet(
                    firstName = { firstName },
                    onFirstName = remember(vm) { FirstNameChange(vm) },
                    lastName = { lastName },
                    onLastName = remember(vm) { LastNameChange(vm) },
                    error = errorMessage,
                    isLoading = isSaving,
                    enabled = canSave,
                    onCancel = { vm.closeSheet() },
                    onSave = { vm.saveProfile() }
                )
                // Same wiring as the edit sheet, except that Guardar calls changePassword and the
                // loading flag follows isChanging.
                ProfileViewModel.SheetKind.ChangePassword -> ChangePasswordSheet(
                    oldPassword = { currentPassword },
                    onOldPassword = remember(vm) { CurrentPasswordChange(vm) },
                    newPassword = { newPassword },
                    onNewPassword = remember(vm) { NewPasswordChange(vm) },
                    error = errorMessage,
                    isLoading = isChanging,
                    enabled = canChange,
                    onCancel = { vm.closeSheet() },
                    onSave = { vm.changePassword() }
                )
                // Confirming calls vm.logout(); this sheet itself performs no device cleanup.
                ProfileViewModel.SheetKind.ConfirmLogout -> LogoutConfirmSheet(
                    isLoading = isLoggingOut,
                    onCancel = { vm.closeSheet() },
                    onConfirmLogout = { vm.logout() }
                )
                else -> Unit
            }
        }
    }
}

/**
 * A stateless password form. It reads both values through getters, reports each edit through its
 * callback, passes isLoading to both buttons and passes enabled only to Guardar.
 */
@Composable
fun ChangePasswordSheet(
    oldPassword: () -> String,
    onOldPassword: (String) -> Unit,
    newPassword: () -> String,
    onNewPassword: (String) -> Unit,
    error: String?,
    isLoading: Boolean,
    enabled: Boolean,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    // imePadding lifts the form above the on-screen keyboard, on top of the dynamic bottom inset.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = rememberDynamicBottomInset().dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "Cambiar contraseña",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = BrandFont.primaryBold(16f)
        )
        // The getter is invoked here, so the collected state is read inside this sheet's
        // composition, and typing recomposes the sheet.
        PasswordField("Contraseña actual", oldPassword(), onOldPassword, "••••••")
        // Nothing in this sheet checks the length the placeholder asks for; Guardar's enabled flag
        // comes from the caller.
        PasswordField("Nueva contraseña", newPassword(), onNewPassword, "Mínimo 6 caracteres")
        // Null and empty errors both hide the message line.
        if (!error.isNullOrEmpty()) {
            Text(error, color = BrandColors.error, style = BrandFont.primaryRegular(14f))
        }
        // Both buttons get weight 1f, so they split the row equally after the 12 dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(modifier = Modifier.weight(1f)) {
                SecondaryButton("Cancelar", isLoading, onCancel)
            }
            Box(modifier = Modifier.weight(1f)) {
                PrimaryButton("Guardar", isLoading, onSave, enabled)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * A confirmation form with no fields. Both buttons receive isLoading, and confirming only calls
 * onConfirmLogout.
 */
@Composable
fun LogoutConfirmSheet(isLoading: Boolean, onCancel: () -> Unit, onConfirmLogout: () -> Unit) {
    // Unlike the form sheets, this column has no imePadding, since nothing in it opens the
    // keyboard.
    Column(
        modifier = Modifier
            .padding(bottom = rememberDynamicBottomInset().dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "Cerrar sesión",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = BrandFont.primaryBold(16f)
        )
        Text(
            "¿Seguro que deseas cerrar sesión en este dispositivo?",
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = BrandFont.primaryRegular(14f)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(modifier = Modifier.weight(1f)) {
                SecondaryButton("Cancelar", isLoading, onCancel)
            }
            Box(modifier = Modifier.weight(1f)) {
                PrimaryButton("Cerrar sesión", isLoading, onConfirmLogout)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * Lays out the slots in a fixed order inside one rounded surface: header, body, footer, then the
 * version label. Each slot has its own padding, for example 36 dp above and below the header
 * against 16 dp around the body.
 */
@Composable
fun ProfileContent(
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit
) {
    // The clip comes before background, so the surface colour is painted only inside the rounded
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(BrandShapes.largeCorner))
            .background(BrandColors.surface)
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 36.dp)) {
            header()
        }
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
            body()
        }
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            footer()
        }
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 36.dp)) {
            AppVersionText()
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Mirrors ChangePasswordSheet with two name fields: values come in through getters, edits go out
 * through callbacks, and Guardar follows the caller's enabled flag.
 */
@Composable
fun EditProfileSheet(
    firstName: () -> String,
    onFirstName: (String) -> Unit,
    lastName: () -> String,
    onLastName: (String) -> Unit,
    error: String?,
    isLoading: Boolean,
    enabled: Boolean,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = rememberDynamicBottomInset().dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "Editar perfil",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = BrandFont.primaryBold(16f)
        )
        // NameField capitalises words, so the keyboard starts each name with a capital letter.
        NameField("Nombre", firstName(), onFirstName, "Ingresa tu nombre")
        NameField("Apellido", lastName(), onLastName, "Ingresa tu apellido")
        if (!error.isNullOrEmpty()) {
            Text(error, color = BrandColors.error, style = BrandFont.primaryRegular(14f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(modifier = Modifier.weight(1f)) {
                SecondaryButton("Cancelar", isLoading, onCancel)
            }
            Box(modifier = Modifier.weight(1f)) {
                PrimaryButton("Guardar", isLoading, onSave, enabled)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * A labelled single-line field that masks its text with PasswordVisualTransformation. It shows the
 * value as given, sends each edit to onValueChange and keeps no state of its own.
 */
@Composable
fun PasswordField(label: String, value: String, onValueChange: (String) -> Unit, placeholder: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(label, color = BrandColors.textPrimary.copy(alpha = 0.7f), style = BrandFont.primaryRegular(12f))
        // The indicator is transparent in every state and the container colour matches the rounded
        // background, so the field shows no underline.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFEFEFF4), RoundedCornerShape(BrandShapes.smallCorner)),
            textStyle = BrandFont.primaryRegular(14f),
            placeholder = { Text(placeholder) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFEFEFF4),
                unfocusedContainerColor = Color(0xFFEFEFF4),
                disabledContainerColor = Color(0xFFEFEFF4),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * Same layout and colours as PasswordField, but the text is not masked and the keyboard
 * capitalises each word.
 */
@Composable
fun NameField(label: String, value: String, onValueChange: (String) -> Unit, placeholder: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(label, color = BrandColors.textPrimary.copy(alpha = 0.7f), style = BrandFont.primaryRegular(12f))
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFEFEFF4), RoundedCornerShape(BrandShapes.smallCorner))
                .padding(horizontal = 0.dp),
            textStyle = BrandFont.primaryRegular(14f),
            placeholder = { Text(placeholder) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFEFEFF4),
                unfocusedContainerColor = Color(0xFFEFEFF4),
                disabledContainerColor = Color(0xFFEFEFF4),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * Shows a label above a value in a fixed 52 dp row. bottomPadding is taken from inside that
 * height, so 8 dp leaves 44 dp for the text, and a long value is cut to one line with an ellipsis.
 */
@Composable
fun InfoRow(label: String, value: String, bottomPadding: Dp = 0.dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Center
    ) {
        Text(label, color = BrandColors.textPrimary.copy(alpha = 0.9f), style = BrandFont.primarySemiBold(12f))
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            value,
            color = BrandColors.textPrimary.copy(alpha = 0.6f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BrandFont.primaryMedium(12f)
        )
    }
}

/**
 * Only calls onClick; in ProfileScreenHost that opens the confirmation sheet rather than ending
 * the session.
 */
@Composable
fun LogoutButton(onClick: () -> Unit) {
    // The shadow has zero offset, so it spreads evenly around the 14 dp rounded button.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .applyShadow(ShadowStyle(color = Color.Black.copy(alpha = 0.06f), radius = 6.dp, dx = 0.dp, dy = 0.dp)),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.surface)
    ) {
        Text("Cerrar sesión", color = BrandColors.error, style = BrandFont.primarySemiBold(14f))
    }
}

/**
 * Shows the first name and the phone, each blank when the client or the field is null, followed by
 * the edit button.
 */
@Composable
fun ProfileInfoCard(client: RoomClient?, onEdit: () -> Unit) {
    CardWithTitle {
        Column {
            InfoRow("Nombre", client?.firstName.orEmpty())
            InfoRow("Teléfono", client?.cellPhone.orEmpty())
            EditProfileButton(onEdit)
        }
    }
}

/**
 * Forwards straight to ProfileScreenHost with the same api supplier.
 */
@Composable
fun ProfileScreenHostPreviewless(api: () -> ProfileAPI) = ProfileScreenHost(api)

/**
 * A full-width text button whose onClick the host maps to openEditSheet.
 */
@Composable
fun EditProfileButton(onClick: () -> Unit) {
    // Zero content padding lets the label use the whole 42 dp button area.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text("Editar perfil", style = BrandFont.primarySemiBold(14f))
    }
}

/**
 * A card with one full-width button that calls onChangePassword.
 */
@Composable
fun SecurityCard(onChangePassword: () -> Unit, onSecondaryAction: () -> Unit) {
    CardWithTitle {
        TextButton(onClick = onChangePassword, modifier = Modifier.fillMaxWidth()) {
            Text("Cambiar contraseña", style = BrandFont.primarySemiBold(14f))
        }
    }
}

/**
 * A centred version label in a 52 dp row, which ProfileContent places below the logout button.
 */
@Composable
fun AppVersionText() {
    Text(
        "Versión: 99.8.0.3.6",
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        textAlign = TextAlign.Center,
        style = BrandFont.primarySemiBold(12f)
    )
}
