/*
 * Turns a numeric kind plus two captured values into deferred work. Invoking the object looks up
 * the branch for its kind, casts first and second to the types that branch needs, and runs it.
 * Some branches return a value: login and screen interactors, a ComposeStackTrace, a preferences
 * File, a Boolean, or a decoded Drawable. The rest act on their values and fall through to Unit.
 * Nothing is shared between instances; each one holds only its own kind and its two values, and
 * these never change.
 */
package app.map.callbacks

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import androidx.activity.e
import androidx.camera.core.featuregroup.a_2
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.k_2
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.reflection.ReflectionUtils
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.controllers.`BaseConstraintController$track$1$listener$1`
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.b_2
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.splash.view.ActSplash
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.ui.BottomItem
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.directions.view.DirectionsActionCallback
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.map.components.marker.MarkerView
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import java.lang.reflect.Modifier
import java.util.UUID
import kotlin.jvm.internal.Ref
import okio.buffer

/**
 * A generic callback/thunk class that stores its arguments and executes
 * a specific block of lambda code when invoked.
 *
 * @param kind The execution type/category
 * @param first First argument captured
 * @param second Second argument captured
 */
class ThunkDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    /**
     * The kind is checked in two stages. The outer when handles kinds 0, 4, 10, 11, 13, 14, 16–20
     * and 22–28, and its else runs a nested when for 1–3, 5–9, 12, 15 and 21. Every other kind,
     * such as 29 or -1, reaches the FindDriverViewModel branch. Each branch casts first and second
     * unchecked, so a value of the wrong type throws ClassCastException before any side effect in
     * that branch. A branch that doesn't return falls through to the final Unit.
     */
    override fun invoke(): Any? {
        when (kind) {

            // -------------------------------------------------------------------
            // Group 1: Auth / Login Flows
            // -------------------------------------------------------------------
            0 -> {
                // Kinds 0, 11, 13, 14, 10, 16, 17, 20 and 19 all follow one pattern. They build an
                // interactor from the presenter in first and the connection in second, and return
                // it to the caller rather than starting it.
                val presenter = first as zallevio.client.app.activity.login.email_code.presenter.LoginEmailCodePresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.login.email_code.interactor.LoginEmailCodeInteractor(presenter, connection)
            }
            11 -> {
                val presenter = first as zallevio.client.app.activity.login.info.presenter.LoginInfoPresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.login.info.interactor.LoginInfoInteractor(presenter, connection)
            }
            13 -> {
                val presenter = first as zallevio.client.app.activity.login.number.presenter.LoginNumberPresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.login.number.interactor.LoginNumberInteractor(presenter, connection)
            }
            14 -> {
                val presenter = first as zallevio.client.app.activity.login.number_code.presenter.LoginNumberCodePresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.login.number_code.interactor.LoginNumberCodeInteractor(presenter, connection)
            }

            // -------------------------------------------------------------------
            // Group 2: Network Interactors
            // -------------------------------------------------------------------
            10 -> {
                val presenter = first as zallevio.client.app.activity.airport.presenter.AirlinePresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.airport.interactor.AirportInteractor(presenter, connection)
            }
            16 -> {
                val presenter = first as zallevio.client.app.activity.cargo.presenter.CargoPresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.cargo.interactor.CargoInteractor(presenter, connection)
            }
            17 -> {
                val presenter = first as zallevio.client.app.service.ongoing.presenter.OngoingPresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.service.ongoing.interactor.OngoingInteractor(presenter, connection)
            }
            20 -> {
                val presenter = first as zallevio.client.app.activity.splash.presenter.SplashPresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.splash.interactor.SplashInteractor(presenter, connection)
            }

            // -------------------------------------------------------------------
            // Group 3: Profile & Payment Cards
            // -------------------------------------------------------------------
            18 -> {
                val presenter = first as zallevio.client.app.activity.payment.card.presenter.CardPresenterImpl
                val connection = second as IConnection
                // Unlike the other interactor branches, this one also passes the presenter's
                // activity, read from the presenter at call time, as the first constructor
                // argument.
                return zallevio.client.app.activity.payment.card.interactor.CardInteractor(presenter.activity, presenter, connection)
            }
            19 -> {
                val presenter = first as zallevio.client.app.activity.profile.edit.presenter.EditProfilePresenterImpl
                val connection = second as IConnection
                return zallevio.client.app.activity.profile.edit.interactor.EditProfileInteractor(presenter, connection)
            }

            // -------------------------------------------------------------------
            // Group 4: UI / Compose Runtime
            // -------------------------------------------------------------------
            4 -> {
                // Expects first to be the set and second the composition; with the arguments
                // swapped, the first cast already fails.
                val set = first as MutableScatterSet<*>
                val composition = second as ControlledComposition

                // Walks every occupied slot of the set and hands its element to the composition.
                set.b.also { array ->
                    set.a.also { lookups ->
                        var index = 0
                        // The last metadata word is never read: scanning stops at size − 2. With
                        // fewer than two words, tokenIndex is negative and nothing is visited. For
                        // example, size 3 gives tokenIndex 1, so only words 0 and 1 are scanned.
                        val tokenIndex = lookups.size + (-2)
                        if (tokenIndex >= 0) {
                            while (true) {
                                var highBits = lookups[index]
                                // Each Long in lookups packs eight one-byte slot markers. A word
                                // for which this masked test yields the constant itself is skipped
                                // without reading any of its bytes.
                                if (((highBits.inv() shl 7) and highBits and -9187201950435737472L) != -9187201950435737472L) {
                                    // not all empty
                                    val slotCount = 8 - ((index - tokenIndex).inv() ushr 31)
                                    // The slot count is 8 while index is below tokenIndex and
                                    // drops to 7 on the final word. When index == tokenIndex,
                                    // (0).inv() is -1, and -1 ushr 31 is 1, giving 8 − 1 = 7.
                                    for (slot in 0 until slotCount) {
                                        // The low byte of highBits is the marker for the current
                                        // slot. A marker value below 128 means the slot holds an
                                        // element; any larger marker is skipped.
                                        if ((highBits and 255L) < 128L) {
                                            // Word index and slot map to the element array as
                                            // index * 8 + slot. For example, word 2, slot 3 reads
                                            // array[19].
                                            val item = array[(index shl 3) + slot]
                                            composition.u(item)
                                        }
                                        // Shifting right by 8 moves the next slot's marker into
                                        // the low byte for the next pass.
                                        highBits = highBits shr 8
                                    }
                                    // A word with fewer than eight slots scanned can only be the
                                    // final one, so the outer loop ends here.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (index == tokenIndex) {
                                    break
                                }
                                index += 1
                            }
                        }
                    }
                }
            }
            22 -> {
                val onNavigate = first as (String) -> Unit
                val item = second as BottomItem
                // Only the item's route string is passed to the navigation lambda; the rest of the
                // BottomItem is not used.
                onNavigate(item.route)
            }
            23 -> {
                val focusManager = first as androidx.compose.ui.focus.FocusManager
                val viewModel = second as AirlineViewModel
                // The focus call runs before the dropdown is opened, so expanded becomes true only
                // after it returns.
                focusManager.x(false)
                viewModel.expanded.value = true
            }
            24 -> {
                val view = first as WebView
                val onBack = second as () -> Unit
                // Back presses go to the page history first. The fallback onBack runs only when
                // the WebView has no earlier page.
                if (view.canGoBack()) view.goBack() else onBack()
            }
            25 -> {
                val viewModel = first as ChatViewModel
                val context = second as Context
                // If the conversation, driver or phone number is null, nothing happens. Otherwise
                // ACTION_DIAL opens the dialer with a number such as "tel:5551234" filled in,
                // without placing the call.
                viewModel.conversation?.driver?.phoneNumber?.let { p ->
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$p"))
                    context.startActivity(intent)
                }
            }
            26 -> {
                val onConfirm = first as (BeanBookingCourierInfo) -> Unit
                val inputData = second as BeanBookingCourierInfo
                onConfirm(inputData)
            }
            27 -> {
                val viewModel = first as DetailViewModel
                val onConfirm = second as () -> Unit
                // The confirm dialog state is set to null before onConfirm runs, so the callback
                // already sees it closed.
                viewModel.serviceConfirmDialog.value = null
                onConfirm()
            }
            28 -> {
                val router = first as AppRouter
                val viewModel = second as DirectionsViewModel
                // The search screen opens in AddFavorite mode. Its back action is a
                // DirectionsActionCallback built from the same view model with the value 2.
                router.openSearch(SearchMode.AddFavorite, onNavigateBack = DirectionsActionCallback(viewModel, 2))
            }
            else -> {
                // Group 5: Remaining Callbacks
                when (kind) {
                    1 -> {
                        val state = first as TextFieldSelectionState
                        val self = second as TextFieldDecoratorModifierNode
                        // The chained call runs only when the state's a flag is false and the
                        // node's B object reports n as true; otherwise this branch does nothing.
                        if (!state.a) {
                            val focusState = self.B
                            if (focusState.n) {
                                focusState.v.L(7)
                            }
                        }
                    }
                    2 -> {
                        val composer = first as ComposerImpl
                        val data = second as MovableContentStateReference
                        composer.g0(data.a, data.g, data.b)
                    }
                    3 -> {
                        val queue = first as NextFrameEndCallbackQueue
                        val callback = second as k_2
                        // The callback runs at once only when the queue's atomic counter reads
                        // exactly 0; for any other count it is not invoked here.
                        if (queue.a.get() == 0) {
                            callback.invoke()
                        }
                    }
                    5 -> {
                        val context = first as CompositionErrorContextImpl
                        val value = second as Any?
                        val composer = context.a
                        // Searches the composer's slot table for the first place that holds value,
                        // either directly or as the a field of a RememberObserverHolder. Groups
                        // are checked in ascending order, and within each group its group-level
                        // entry comes before its slots.
                        val table = composer.c
                        val reader = table.e()
                        var found: ObjectLocation? = null
                        try {
                            var groupIndex = 0
                            groupsLoop@ while (groupIndex < table.b) {
                                if (reader.l(groupIndex)) {
                                    val current = reader.n(groupIndex)
                                    // A match at group level is recorded with a null slot index
                                    // and ends the search for that group and all later ones.
                                    if (current === value || (current as? RememberObserverHolder)?.a === value) {
                                        found = ObjectLocation(groupIndex, null)
                                        break
                                    }
                                }
                                val groups = reader.b
                                // Group records are five ints wide in groups. The slot range of
                                // this group starts at key and ends at field 4 of the next record.
                                // For example, for group 3 that end value is read from groups[24].
                                val key = androidx.compose.runtime.c(groups, groupIndex)
                                // The slots of this group end where the slots of the next group begin.
                                val end = if (groupIndex + 1 < reader.c) {
                                    groups[(groupIndex + 1) * 5 + 4]
                                } else {
                                    // The last group has no following record, so its slots end at
                                    // the reader's e_2 value.
                                    reader.e_2
                                }
                                var slotIndex = 0
                                val slotCount = end - key
                                while (slotIndex < slotCount) {
                                    val slot = reader.h(groupIndex, slotIndex)
                                    // Slots are compared by identity, not equals, so an equal but
                                    // distinct object does not count as a match.
                                    if (slot === value || (slot as? RememberObserverHolder)?.a === value) {
                                        found = ObjectLocation(groupIndex, slotIndex)
                                        break@groupsLoop
                                    }
                                    slotIndex++
                                }
                                groupIndex++
                            }
                        } finally {
                            // The reader is closed in finally, so it is released even when the
                            // search throws.
                            reader.c()
                        }

                        val objectLocation = found
                        var list = emptyList<Any?>()
                        // If value was not found, the list stays empty and the trace is built from
                        // an empty list.
                        if (objectLocation != null) {
                            val sourceTable = table
                            val group = objectLocation.a
                            val index = objectLocation.b
                            val sourceReader = sourceTable.e()
                            var composers = try {
                                // A second reader is opened for the matched group and slot, and it
                                // is also closed in finally, whether or not building the entries
                                // succeeds.
                                androidx.compose.runtime.tooling.c(sourceReader, group, index)
                            } finally {
                                sourceReader.c()
                            }
                            // Entries from the composer's i0() are appended after those from the
                            // slot-table location, so the table-based entries come first in the
                            // trace.
                            val inserterStacks = composer.i0() as Iterable<Any?>
                            list = composers + inserterStacks
                        }
                        // The trace is returned even when no location was found, in which case it
                        // holds no entries.
                        return ComposeStackTrace(list)
                    }
                    6 -> {
                        val context = first as Context
                        val key = second as PreferenceDataStoreSingletonDelegate
                        val fileName = key.a
                        // The delegate's name gets a fixed suffix: a name of "settings" becomes
                        // the file "settings.preferences_pb".
                        return context.dataStoreFile("$fileName.preferences_pb")
                    }
                    7 -> {
                        // A null first value throws a NullPointerException here; any non-null
                        // object is accepted.
                        val activity = first!!
                        val self = second as SafeWindowAreaComponentProvider
                        // getMethod throws NoSuchMethodException if the activity's class has no
                        // public getWindowAreaComponent(), so the false result below covers only
                        // the case where the method exists but its modifiers are not public.
                        val getWindowAreaComponentMethod = activity.javaClass.getMethod("getWindowAreaComponent")
                        var hasRequiredApis = false
                        // The WindowAreaComponent class is loaded, and the check is made, only for
                        // a public method. Otherwise the result stays false.
                        if (Modifier.isPublic(getWindowAreaComponentMethod.modifiers)) {
                            val windowAreaComponentClass = self.a.loadClass("androidx.window.extensions.area.WindowAreaComponent")
                            hasRequiredApis = ReflectionUtils.a(getWindowAreaComponentMethod, windowAreaComponentClass)
                        }
                        return hasRequiredApis
                    }
                    8 -> {
                        val controller = first as BaseConstraintController<Boolean>
                        val listener = second as `BaseConstraintController$track$1$listener$1`
                        val tracker = controller.a
                        // Removal and the emptiness check happen under the lock on tracker.c, so
                        // no other caller holding that lock can add a listener in between.
                        // tracker.d() runs only when this call actually removed the listener and
                        // the set is then empty. Removing an absent or already removed listener
                        // does nothing.
                        synchronized(tracker.c) {
                            if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                                tracker.d()
                            }
                        }
                    }
                    9 -> {
                        val manager = first as WorkManagerImpl
                        val id = second as UUID
                        val db = manager.c
                        // The e(22, manager, id) work runs inside one database transaction.
                        // Schedulers.b is called only after runInTransaction returns, and it is
                        // skipped if the transaction throws.
                        db.runInTransaction(e(22, manager, id))
                        Schedulers.b(manager.b, manager.c, manager.e)
                    }
                    12 -> {
                        val decoder = first as coil.decode.ImageDecoderDecoder
                        val applyCircle = second as Ref.BooleanRef
                        val decodedImage = Ref.ObjectRef<ImageDecoder>()
                        val originalSource = decoder.a
                        var originalSourceWorking = originalSource

                        // When GifDecodeUtils.a accepts the source, the decode reads through a
                        // FrameDelayRewritingSource wrapped in a new SourceImageSource. Otherwise
                        // the decoder's original source is used unchanged.
                        if (coil.decode.GifDecodeUtils.a(originalSourceWorking.h())) {
                            val rewriting = coil.decode.FrameDelayRewritingSource(originalSourceWorking.h())
                            originalSourceWorking = coil.decode.SourceImageSource(
                                rewriting.buffer(),
                                b_2(decoder.b.a, 1),
                                null,
                            )
                        }

                        try {
                            val imageDecoder = decoder.b(originalSourceWorking)
                            // The drawable from decodeDrawable is returned directly. The inlined
                            // listener receives decodedImage, the decoder and the circle flag.
                            return ImageDecoder.decodeDrawable(
                                imageDecoder,
                                `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(decodedImage, decoder, applyCircle),
                            )
                        } finally {
                            // The finally block runs whether decoding succeeds or throws. It
                            // closes the ImageDecoder if one was stored in decodedImage, then
                            // closes the source the decode used, which may be the rewritten one.
                            decodedImage.element?.close()
                            originalSourceWorking.close()
                        }
                    }
                    15 -> {
                        val marker = first as MarkerView
                        val callback = second as a_2
                        timber.log.Timber.a.f("Animation finished, running completion")
                        // isAnimating is cleared before the completion callback runs, so code in
                        // the callback sees the marker as not animating.
                        marker.isAnimating = false
                        callback.invoke()
                    }
                    21 -> {
                        val view = first as ActSplash
                        val context = second as ActSplash
                        // The flag is set before the settings screen is launched, so it is already
                        // true by the time the activity resumes.
                        view.pendingPermissionCheck = true
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package URI takes the form "package:" followed by the app's own
                            // package name, so the settings screen opens the details page for this
                            // app.
                            data = Uri.parse("package:" + context.packageName)
                        }
                        context.startActivity(intent)
                    }
                    else -> {
                        // Every kind not matched above ends up here. A wrong kind therefore
                        // surfaces as a ClassCastException on the FindDriverViewModel cast.
                        val viewModel = first as FindDriverViewModel
                        val router = second as AppRouter
                        viewModel.isVisible.value = false
                        val pending = router.pendingCallback
                        if (pending != null) {
                            // The pending callback runs at most once: it is invoked if set, then
                            // cleared before navigating back, whether or not it was present.
                            pending()
                        }
                        router.pendingCallback = null
                        router.navigateBack()
                    }
                }
            }
        }
        // Shared result for every branch that has no return of its own.
        return Unit
    }
}
