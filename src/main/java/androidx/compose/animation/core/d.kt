/*
 * Runs one of many unrelated zero-argument actions, chosen by the integer a, each reading the four
 * captured values b to e through unchecked casts. The early branches update animation, sheet and
 * composer state, and case 3 starts a foreground service for running work. The later branches
 * handle screen events: campaign buttons, offer selection, and back presses that close an overlay
 * or sheet before leaving. Each branch needs the captured values to have the types it casts to, or
 * invoke throws ClassCastException.
 */
package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.ui.focus.FocusManager
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkSpecKt
import androidx.work.impl.utils.WorkForegroundUpdater
import zallevio.client.app.compose.designsystem.components.SheetDetent
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel
import zallevio.client.logic.model.bean.campaign.BeanCampaign
import zallevio.client.logic.model.bean.campaign.BeanCampaignButton
import zallevio.client.logic.model.bean.offer.BeanOffer
import java.util.UUID

/**
 * Zero-argument action whose behaviour is selected by [a]; [b] to [e] hold the captured values.
 */
class d(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : () -> Any? {

    /**
     * Constructor for case 0, whose parameters (initial, state, target, spec) differ in order from
     * the fields: targetValue is stored in c and state in d, and invoke reads them back from those
     * slots.
     */
    constructor(
        initialValue: Float?,
        state: InfiniteTransition.TransitionAnimationState<*, *>,
        targetValue: Float?,
        spec: InfiniteRepeatableSpec<*>,
    ) : this(initialValue, targetValue, state, spec, 0)

    /**
     * Every branch returns Unit except case 3, which returns null, and any a not matched by 0 to
     * 11 falls through to the TripsViewModel branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (a) {
            0 -> {
                val initialValue = b as Float
                val state = d as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val targetValue = c as Float
                val spec = e as InfiniteRepeatableSpec<Float>
                // Float.equals compares boxed values, so NaN matches NaN while 0f and -0f differ;
                // with state.a 0f, state.b 1f and a new target of 2f, the animation is rebuilt,
                // and if neither end changed nothing is touched.
                if (!initialValue.equals(state.a) || !targetValue.equals(state.b)) {
                    state.a = initialValue
                    state.b = targetValue
                    state.f = TargetBasedAnimation(spec, VectorConvertersKt.a, initialValue, targetValue, null)
                    state.`this$0`.b.value = true
                    state.g = false
                    state.h = true
                }
                Unit
            }
            1 -> {
                val sheetState = b as SheetState
                // Three animation specs are copied in: c goes to f, d goes to g and e goes to d.
                sheetState.f = c as FiniteAnimationSpec<Float>
                sheetState.g = d as FiniteAnimationSpec<Float>
                sheetState.d = e as FiniteAnimationSpec<Float>
                Unit
            }
            2 -> {
                val composer = b as ComposerImpl
                val changeList = c as ChangeList
                val reader = d as SlotReader
                val reference = e as MovableContentStateReference
                // Each temporary swap below has its own try/finally, nested so the restores run in
                // reverse order of the swaps even when g0 throws.
                val writer = composer.M
                val savedChangeList = writer.b
                try {
                    writer.b = changeList
                    val savedReader = composer.G
                    val savedIntArray = composer.o
                    val savedIntMap = composer.v
                    // o and v stay null only while the call runs and get their saved values back
                    // afterwards.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val savedWriterFlag = writer.e
                        try {
                            // The writer flag e is forced to false only around g0 and then set
                            // back to whatever it held before.
                            writer.e = false
                            composer.g0(reference.a, reference.g, reference.b)
                        } finally {
                            writer.e = savedWriterFlag
                        }
                    } finally {
                        composer.G = savedReader
                        composer.o = savedIntArray
                        composer.v = savedIntMap
                    }
                } finally {
                    writer.b = savedChangeList
                }
                Unit
            }
            3 -> {
                val updater = b as WorkForegroundUpdater
                val uuid = c as UUID
                val info = d as ForegroundInfo
                val context = e as Context
                val workSpecId = uuid.toString()
                val spec = updater.c.j(workSpecId)
                // Throws when no spec exists for the id or when spec.b.a() reports true, before
                // anything is stored or any intent is sent.
                if (spec == null || spec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                updater.b.a(workSpecId, info)
                // The intent extras carry the notification fields from info plus the id and
                // generation from WorkSpecKt.a(spec).
                val id = WorkSpecKt.a(spec)
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", info.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.b)
                intent.putExtra("KEY_NOTIFICATION", info.c)
                intent.putExtra("KEY_WORKSPEC_ID", id.a)
                intent.putExtra("KEY_GENERATION", id.b)
                context.startService(intent)
                null
            }
            4 -> {
                val button = b as BeanCampaignButton
                val onApplyCode = c as (String?) -> Unit
                val campaign = d as BeanCampaign
                val onAddPaymentCard = e as () -> Unit
                // Only these two action strings do anything; any other or null action is ignored,
                // and a campaign with no promotion passes null to onApplyCode.
                when (button.action) {
                    "APPLY_CODE" -> onApplyCode(campaign.promotion?.promotionalCodeActivation)
                    "ADD_PAYMENT_CARD" -> onAddPaymentCard()
                }
                Unit
            }
            5 -> {
                val focusManager = b as FocusManager
                val viewModel = c as CouponViewModel
                val onBack = d as () -> Unit
                val overlayState = e as State<Boolean>
                // The focus call comes before the overlay check, so it runs whether the press
                // closes the overlay or goes back.
                focusManager.x(false)
                // A visible overlay absorbs the press: it is hidden and onBack is not called.
                if (overlayState.value) {
                    viewModel.overlayVisible.value = false
                } else {
                    onBack()
                }
                Unit
            }
            6 -> {
                val offer = b as BeanOffer
                val serviceTypeId = c as Int?
                val viewModel = d as DetailViewModel
                val detentState = e as MutableState<SheetDetent>
                // Both conditions must hold, and a null service type on the offer matches only a
                // null serviceTypeId.
                if (offer.serviceType?.id == serviceTypeId && detentState.value != SheetDetent.Collapsed) {
                    // An offer of the given service type while the sheet is not collapsed: collapse it.
                    viewModel.sheetDetent.value = SheetDetent.Collapsed
                    viewModel.updateCounter.value = viewModel.updateCounter.value + 1
                } else {
                    // The payment type is null when no offer response is loaded and is passed on
                    // as it is.
                    val paymentType = viewModel.offerResponse.value?.offerBasedOnPayment
                    viewModel.routeReviewCoordinator.selectOffer(offer, paymentType)
                    viewModel.onOfferSelected()
                    // Move the chosen offer to the front of the list.
                    val offers = viewModel.offers.value.toMutableList()
                    // indexOf uses equals and finds the first match; offers [A, B, C] with C
                    // chosen become [C, A, B], and an offer not in the list leaves the list and
                    // its state untouched.
                    val index = offers.indexOf(offer)
                    if (index >= 0) {
                        offers.add(0, offers.removeAt(index))
                        viewModel.offers.value = offers
                    }
                    viewModel.updateCounter.value = viewModel.updateCounter.value + 1
                }
                Unit
            }
            7 -> {
                val viewModel = b as FindDriverViewModel
                val onBack = c as () -> Unit
                val firstState = d as State<Boolean>
                val secondState = e as State<Boolean>
                // Back runs only when both states are false; otherwise both overlay flags are
                // cleared at once, even if only one was showing.
                if (!firstState.value && !secondState.value) {
                    onBack()
                } else {
                    viewModel.primaryOverlayVisible.value = false
                    viewModel.secondaryOverlayVisible.value = false
                }
                Unit
            }
            8 -> {
                val viewModel = b as PaymentsViewModel
                val onBack = c as (() -> Unit)?
                val firstState = d as State<Boolean>
                val secondState = e as State<Boolean>
                if (!firstState.value && !secondState.value) {
                    // onBack is nullable here, so with both states false and no callback the press
                    // does nothing.
                    onBack?.invoke()
                } else {
                    // Unlike cases 7 and 11, only one overlay flag is cleared, and onOverlayClosed
                    // follows.
                    viewModel.overlayVisible.value = false
                    viewModel.onOverlayClosed()
                }
                Unit
            }
            9 -> {
                val focusManager = b as FocusManager
                val viewModel = c as ProfileViewModel
                val onBack = d as () -> Unit
                val sheetState = e as State<ProfileViewModel.SheetKind?>
                focusManager.x(false)
                // Any open sheet is closed first, and back runs only when no sheet is set.
                if (sheetState.value != null) {
                    viewModel.activeSheet.value = null
                } else {
                    onBack()
                }
                Unit
            }
            10 -> {
                val callback = b as (Int, Int, Int) -> Unit
                val first = c as MutableIntState
                val second = d as MutableIntState
                val third = e as MutableIntState
                // The three int states are read through e() when the action runs, not when it is
                // built, and passed in the order c, d, e.
                callback(first.e(), second.e(), third.e())
                Unit
            }
            11 -> {
                val viewModel = b as RouteReviewViewModel
                val onBack = c as () -> Unit
                val firstState = d as State<Boolean>
                val secondState = e as State<Boolean>
                // Same rule as case 7: both states false means back, otherwise both overlay flags
                // are cleared.
                if (!firstState.value && !secondState.value) {
                    onBack()
                } else {
                    viewModel.primaryOverlayVisible.value = false
                    viewModel.secondaryOverlayVisible.value = false
                }
                Unit
            }
            else -> {
                val viewModel = b as TripsViewModel
                val onBack = c as (() -> Unit)?
                val firstState = d as State<Boolean>
                val secondState = e as State<Boolean>
                if (!firstState.value && !secondState.value) {
                    // Null handling matches case 8, but both overlay flags are cleared and no
                    // close hook is called.
                    onBack?.invoke()
                } else {
                    viewModel.primaryOverlayVisible.value = false
                    viewModel.secondaryOverlayVisible.value = false
                }
                Unit
            }
        }
}
