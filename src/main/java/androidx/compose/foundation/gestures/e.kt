/*
 * Bundles many unrelated zero-argument actions into one callable type: the constructor stores a
 * selector a and three untyped captures b, c and d, and invoke casts the captures to the types the
 * chosen branch expects and then runs that branch. Branches share no state with each other and
 * touch only the objects they were given. Branches that produce a result return it directly.
 * Side-effect-only branches fall through to the final return, so they yield Unit, while branches 1
 * and 5 can yield null. A capture of the wrong type for the selector fails with ClassCastException
 * at its cast, and any selector outside 0 to 18 runs the certificate branch.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.TimePickerKt
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.room.BaseRoomConnectionManager
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkProgressUpdater
import com.zallevio.core.utils.data.PreferencesManager
import com.huawei.wearengine.device.Device
import zallevio.client.app.compose.features.campaign.viewmodel.CampaignViewModel
import zallevio.client.app.compose.features.detail.view.ScheduleChoice
import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.app.compose.sharedui.wear.WearViewModel
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import java.time.LocalDateTime
import java.util.NoSuchElementException
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * Action that runs one of several bodies, chosen by [a], on the captured values [b], [c] and [d].
 */
class e(
    val a: Int,
    val b: Any?, val c: Any?, val d: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (a) {

            0 -> {
                val updateScope = b as ContentInViewNode
                val targetCalculation = c as UpdatableAnimationState
                val bringIntoViewSpec = d as BringIntoViewSpec

                val requestQueue = updateScope.s
                // Resume requests from the end of the queue while their bounds are null or pass the check
                while (true) {
                    // The loop ends only through its break statements, so it stops when the
                    // queue's count c is zero or when the last request fails the check.
                    val vector = requestQueue.a
                    var size = vector.c
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val rect = (vector.a[size] as ContentInViewNode.Request).a.invoke() as Rect?
                    val inView = if (rect == null) {
                        true
                    } else {
                        ContentInViewNode.A2(updateScope, rect, 0L, 0L, 3)
                    }
                    // The queue is walked from its last entry, so stopping at the first failing
                    // request keeps the requests queued before it waiting.
                    if (!inView) {
                        break
                    }
                    // Resuming with a successful Unit completes that request's suspended
                    // continuation normally.
                    val pending = requestQueue.a
                    (pending.g(pending.c - 1) as ContentInViewNode.Request).b.resumeWith(Result.success(Unit))
                }

                // The flag t is cleared only once the focused child's rect exists and passes the
                // same check; a null rect leaves it set.
                if (updateScope.t) {
                    val focusedChild = updateScope.r.invoke() as Rect?
                    if (focusedChild != null &&
                        ContentInViewNode.A2(updateScope, focusedChild, 0L, 0L, 3)
                    ) {
                        updateScope.t = false
                    }
                }

                // This runs after the queue drain and the focus-flag update, so z2 is called with
                // the spec and a zero Long on the updated node.
                targetCalculation.e = ContentInViewNode.z2(updateScope, bringIntoViewSpec, 0L)
            }

            1 -> {
                val node = b as BringIntoViewResponderNode
                val rect = BringIntoViewResponderNode.z2(
                    node,
                    c as NodeCoordinator,
                    d as () -> Rect?
                )
                // When z2 yields no rect, null is returned and o.s1 is never called.
                return if (rect != null) node.o.s1(rect) else null
            }

            2 -> {
                val state = b as AnalogTimePickerState
                val density = c as Density
                val visibleAreaRect = d as MutableState<Rect>
                // The value returned by a inside let becomes the result of invoke for this branch.
                return TimePickerKt.q(state).let {
                    val x = density.I1(DpOffset.a(it))
                    // The mask on y matters: a negative y such as -1f has raw bits 0xBF800000,
                    // toLong sign-extends that to 0xFFFFFFFFBF800000, and without the mask those
                    // high bits would overwrite x's half.
                    val y = density.I1(DpOffset.b(it))
                    // Both coordinates packed into one Long, x in the high half
                    visibleAreaRect.value.a(
                        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    )
                }
            }

            3 -> {
                val w = b as AwaiterQueue.Awaiter
                val queue = c as AwaiterQueue
                val awaiterId = d as Ref.IntRef
                // The awaiter is handled first, and the shared counter is adjusted only
                // afterwards.
                w.a()
                // Decrement the counter only while bits 27-30 match the captured id
                val counter = queue.c
                val id = awaiterId.element
                // compareAndSet fails if another thread changed the counter after get, so the loop
                // retries with the fresh value. When the id bits differ it writes the same value
                // back, leaving the counter unchanged; with id 2 and matching bits, the counter
                // drops by one.
                do {
                    val current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if (((current ushr 27) and 0xf) == id) current - 1 else current
                    )
                )
            }

            4 -> {
                val manager = b as BaseRoomConnectionManager
                val driver = c as BaseRoomConnectionManager.DriverWrapper
                val name = d as String
                // Whatever a yields for the manager, driver and name is returned unchanged.
                return BaseRoomConnectionManager.DriverWrapper.a(manager, driver, name)
            }

            5 -> {
                val updater = b as WorkProgressUpdater
                val id = c as UUID
                val data = d as Data
                // The UUID's string form keys both the spec lookup and the stored progress row.
                val workSpecId = id.toString()
                val tag = WorkProgressUpdater.c
                Logger.e().a(tag, "Updating progress for $id ($data)")
                val database: WorkDatabase = updater.a
                // The state check and the progress write share one transaction, so both see the
                // same row.
                database.beginTransaction()
                try {
                    val workSpec: WorkSpec? = database.j().j(workSpecId)
                    // A missing row throws inside the try, so the error is logged, rethrown and
                    // the transaction rolled back.
                    if (workSpec == null) {
                        throw IllegalStateException(
                            "Calls to setProgressAsync() must complete before a ListenableWorker " +
                                "signals completion of work by returning an instance of Result."
                        )
                    }
                    // Only a RUNNING spec gets a progress row; for any other state a message is
                    // logged and nothing is written, yet the transaction is still marked
                    // successful.
                    if (workSpec.b == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(workSpecId, data)
                        database.i().b(progress)
                    } else {
                        Logger.e().h(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not " +
                                "in a RUNNING state."
                        )
                    }
                    database.setTransactionSuccessful()
                } catch (throwable: Throwable) {
                    Logger.e()
                        .d(
                            tag, "Error updating Worker progress", throwable
                        )
                    throw throwable
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran first; after a
                    // throw it rolls the work back.
                    database.endTransaction()
                }
                return null
            }

            6 -> {
                val viewModelFindDriver = b as CampaignViewModel
                val back = c as () -> Unit
                val showConfirmDialog = d as State<Boolean>

                // While the confirm dialog shows, the back action only hides it instead of leaving
                // the screen.
                if (showConfirmDialog.value) {
                    viewModelFindDriver.showConfirmDialog.value = false
                } else {
                    back.invoke()
                }
            }

            7 -> {
                val focusManager = b as FocusManager
                val onSelect = c as (String?) -> Unit
                val entrance = d as MutableState<String>
                focusManager.x(false)

                // Surrounding whitespace is trimmed and only non-empty text reaches onSelect:
                // input of two spaces selects nothing, while " 3B " passes "3B".
                entrance.value.trim().let {
                    if (it.isNotEmpty()) {
                        onSelect.invoke(it)
                    }
                }
            }

            8 -> {
                val newDate = b as LocalDateTime
                val pickerDate = c as MutableState<LocalDateTime>
                val selected = d as MutableState<ScheduleChoice?>

                pickerDate.value = newDate
                // Reading pickerDate back gives newDate, so the Later choice wraps the date that
                // was just set.
                selected.value = ScheduleChoice.Later(pickerDate.value)
            }

            9 -> {
                val viewModel = b as DirectionsViewModel
                val back = c as () -> Unit
                val address = d as State<BeanProfileAddressResponse?>

                // A selected address is cleared first, and back runs only when none is selected.
                if (address.value != null) {
                    viewModel.selectedAddress.value = null
                } else {
                    back.invoke()
                }

            }

            10 -> {
                val back = b as () -> Unit
                val viewModelFindDriver = c as FindDriverViewModel
                val showConfirmDialog = d as State<Boolean>

                // Here the logic is reversed from the other back handlers: with the dialog
                // showing, back runs, and otherwise the view model's onBackPressed handles it.
                if (showConfirmDialog.value) {
                    back.invoke()
                } else {
                    viewModelFindDriver.onBackPressed()
                }
            }

            11 -> {
                val focusManager = b as FocusManager
                val back = c as () -> Unit
                val showInfoDialog = d as MutableState<Boolean>

                focusManager.x(false)
                // An open info dialog is closed instead of navigating back.
                if (showInfoDialog.value) {
                    showInfoDialog.value = false
                } else {
                    back.invoke()
                }
            }

            12 -> {
                val viewModel = b as HistoryViewModel
                val back = c as () -> Unit
                val item = d as State<BeanHistoryResult?>

                // A selected history item is cleared first, and back runs only when none is
                // selected.
                if (item.value != null) {
                    viewModel.selectedItem.value = null
                } else {
                    back.invoke()
                }
            }

            13 -> {
                val viewModelWear = b as WearViewModel
                val value = c as Device
                val sending = d as MutableState<Boolean>

                // The device is stored, its name is saved under LAST_DEVICE in prefs_device, a
                // connection is started and sending is reset, in that order.
                viewModelWear.selectedDevice.value = value
                PreferencesManager.save("LAST_DEVICE", value.name, "prefs_device")
                viewModelWear.wearEngineUtil.connect(value, viewModelWear.appContext)
                sending.value = false
            }

            14 -> {
                val viewModel = b as LoyaltyViewModel
                val loading = c as State<Boolean>
                val needLogin = d as State<Boolean>

                // Both flags are reset together when either one is set; with both false nothing
                // changes.
                if (loading.value || needLogin.value) {
                    viewModel.loading.value = false
                    viewModel.needLogin.value = false
                }
            }

            15 -> {
                val suggestions = b as List<BeanGeoPlaceEntrance>
                val onSelect = c as (BeanGeoPlaceEntrance?) -> Unit
                val selected = d as MutableIntState
                // getOrNull turns an out-of-range index, such as -1 or the list size, into null,
                // and that null is passed to onSelect.
                onSelect.invoke(suggestions.getOrNull(selected.e()))
            }

            16 -> {
                val viewModelFindDriver = b as RateViewModel
                val back = c as () -> Unit
                val showConfirmDialog = d as State<Boolean>

                if (showConfirmDialog.value) {
                    viewModelFindDriver.showConfirmDialog.value = false
                } else {
                    back.invoke()
                }
            }

            17 -> {
                val privacyPolicy = b as String?
                val back = c as () -> Unit
                val uriHandler = d as UriHandler

                // Null, empty or whitespace-only links are skipped, but back runs in every case.
                if (!privacyPolicy.isNullOrBlank()) {
                    uriHandler.a(privacyPolicy)
                }

                back.invoke()
            }

            18 -> {
                val currentAnchor = b as Anchor?
                val writer = c as SlotWriter
                val ctx = d as OperationErrorContext

                // Without an anchor the writer is left where it is before the frames are
                // collected.
                if (currentAnchor != null) {
                    writer.a(writer.c(currentAnchor) - writer.t)
                }

                val parentFrames = ComposeStackTraceBuilderKt.a(writer, null, writer.t, null)
                // The location of the first parent frame, if there is one, marks where the invalid
                // group sits.
                val invalidGroupLocation = parentFrames.firstOrNull()?.c

                val sourceInformationFrames = ctx.e(invalidGroupLocation)
                var sourceFrames = sourceInformationFrames

                // Example: source frames [F1, F2] with location L become [F1 carrying L, F2]; when
                // L is null or the list is empty, the frames are used as returned.
                if (invalidGroupLocation != null && sourceInformationFrames.isNotEmpty()) {
                    val topFrame = sourceInformationFrames.first()
                    sourceFrames =
                        listOf(
                            ComposeStackTraceFrame(topFrame.a, topFrame.b, invalidGroupLocation)
                        ) +
                            sourceInformationFrames.drop(1)
                }

                // Parent frames come first, followed by the source frames.
                return ComposeStackTrace(parentFrames + sourceFrames)
            }

            else -> {
                val pinner = b as CertificatePinner
                val handshake = c as Handshake
                val address = d as Address
                // b!! throws NullPointerException when the pinner's b is null.
                val cleaner = pinner.b!!
                val certificates = handshake.a()
                // The address's h.d and the handshake's certificate list are passed to b's a, and
                // its result is returned.
                return cleaner.a(address.h.d, certificates)
            }

        }

        // Reached only by branches that do not return early, so they yield Unit.
        return Unit
    }

}
