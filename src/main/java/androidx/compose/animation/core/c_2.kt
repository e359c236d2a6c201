/*
 * Packs sixteen small callbacks into one two-argument function class: the constructor stores a
 * captured object and an integer kind, and invoke casts the captured value and both arguments to
 * the types that kind expects before running that kind's branch. Several branches are composable
 * bodies that receive a Composer and a changed-flags integer. Others forward to view-model
 * actions, read labels, test rectangle inclusion, pick a month name, or fold over a coroutine
 * context. Nothing is kept between calls except the captured value, so a kind that does not match
 * the runtime types of captured or the arguments fails with a ClassCastException at the first
 * cast.
 */
package androidx.compose.animation.core

import android.app.RemoteAction
import android.graphics.RectF
import android.location.Location
import android.view.textclassifier.TextClassification

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.internal.h
import androidx.compose.foundation.text.selection.s
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextInclusionStrategy

import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.chat.view.MessageBubble
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.app.compose.features.home.view.`ComposableSingletons$HomeViewKt`
import zallevio.client.app.compose.features.home.view.HomeLoadingSkeleton
import zallevio.client.app.compose.features.place.PlaceScreen
import zallevio.client.app.compose.features.routereview.view.OneMoreStepSheet
import zallevio.client.app.compose.features.routereview.view.RouteReviewActionCallback
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel
import zallevio.client.app.compose.sharedui.wheel.core.format.MonthDisplayStyle
import zallevio.client.app.compose.sharedui.wheel.core.format.localizeNumeralsWith
import zallevio.client.app.compose.sharedui.wheel.strings.Strings
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue

import java.time.Month
import java.util.UUID

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Two-argument function whose behaviour is selected by [kind]; [captured] holds the value it works on.
 */
class c_2(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // The middle argument is not used.
    constructor(captured: Any?, @Suppress("UNUSED_PARAMETER") extra: Int, kind: Int) : this(captured, kind)

    /**
     * Returns Unit for the side-effect branches and a value for the rest: the item label or a
     * title string for kinds 1–3, the strategy's Boolean for 5, a month string for 15, and an Int
     * count from the fallback branch, which handles any kind outside 0–15.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val pulse = captured as InfiniteTransition
                val composer = p1 as Composer
                // Calls a on the captured InfiniteTransition with changed flags derived from 1 and
                // the given composer.
                pulse.a(updateChangedFlags(1), composer)
                Unit
            }

            1 -> {
                val contextMenuItem = captured as TextContextMenuItem
                val composer = p1 as Composer
                DefaultTextContextMenuDropdownProvider_androidKt.a
                // The replace group is opened and closed around the read so the composer's group
                // stack stays balanced; the key is a fixed constant for this call site.
                composer.startReplaceGroup(666084174)
                val label = contextMenuItem.label
                composer.endReplaceGroup()
                label
            }

            2 -> {
                val classification = captured as TextClassification
                val composer = p1 as Composer
                // Same bracketing as kind 1, with its own fixed group key; the classification's
                // label is turned into a String before the group closes.
                composer.startReplaceGroup(950061013)
                val label: CharSequence? = classification.label
                val text = label.toString()
                composer.endReplaceGroup()
                text
            }

            3 -> {
                val action = captured as RemoteAction
                val composer = p1 as Composer
                composer.startReplaceGroup(-1376593684)
                // The RemoteAction title is a CharSequence, so it is converted to a String to give
                // the branch's result.
                val title = action.title.toString()
                composer.endReplaceGroup()
                title
            }

            4 -> {
                val storedRef = captured as Ref.LongRef
                val affinityCounter = p1 as PointerInputChange
                val previousPosition = p2 as Offset
                // The pointer change is consumed before the position is stored, and the Offset is
                // saved as its packed Long so that it fits in the LongRef holder.
                affinityCounter.consume()
                storedRef.element = previousPosition.packedValue
                Unit
            }

            5 -> {
                val strategy = captured as TextInclusionStrategy
                // Both RectF arguments are converted to Compose Rect values before the strategy
                // compares them; the Boolean it returns is what invoke returns.
                val candidateRect = (p1 as RectF).toComposeRect()
                val probeRect = (p2 as RectF).toComposeRect()
                strategy.isIncluded(candidateRect, probeRect)
            }

            6 -> {
                val state = captured as TimePickerState
                val composer = p1 as Composer
                val changed = p2 as Int
                // The picker body runs only when composer.p returns true, given the lowest changed
                // bit and whether the two low bits differ from 2; for example changed = 2 passes 0
                // and false. Otherwise skipToGroupEnd skips this group's content.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    TimePickerKt.j(state, null, null, 0, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                val response = captured as BeanOngoingMessageResponse
                val composer = p1 as Composer
                // Renders the captured message response, with changed flags derived from 1.
                MessageBubble(response, composer, updateChangedFlags(1))
                Unit
            }

            8 -> {
                val vm = captured as FindDriverViewModel
                // Neither argument is read; the call only triggers the view model's cancel
                // confirmation.
                vm.confirmCancel()
                Unit
            }

            9 -> {
                val modifier = captured as Modifier
                val composer = p1 as Composer
                // Renders the loading skeleton with the captured modifier and changed flags
                // derived from 7.
                HomeLoadingSkeleton(modifier, composer, updateChangedFlags(7))
                Unit
            }

            10 -> {
                val showWarningHolder = captured as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // rememberedValue returns Composer.Empty the first time this slot is composed,
                    // so the click callback is built once, stored, and reused on later
                    // recompositions.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = h(9, showWarningHolder)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's content comes from the lambda2 singleton, and its click runs
                    // the remembered callback built from the captured state holder.
                    ButtonKt.c(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        `ComposableSingletons$HomeViewKt`.lambda2,
                        composer,
                        805306374,
                        510,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                val placeId = captured as UUID
                val composer = p1 as Composer
                // Shows the place screen for the captured UUID, with changed flags derived from 1.
                PlaceScreen(placeId, composer, updateChangedFlags(1))
                Unit
            }

            12 -> {
                val vm = captured as RouteReviewViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(1 and changed, (changed and 3) != 2)) {
                    // The continue callback is rebuilt when composer.z(vm) returns true or the
                    // slot is still empty; otherwise the stored instance is reused.
                    val continueChanged = composer.z(vm)
                    var onContinue = composer.rememberedValue()
                    if (continueChanged || onContinue === Composer.Empty) {
                        onContinue = RouteReviewActionCallback(vm, 6)
                        composer.updateRememberedValue(onContinue)
                    }
                    val continueAction = onContinue as Function0<Unit>
                    // A second z call guards the next remembered slot; each rememberedValue read
                    // moves on to the following slot, so the two remember blocks must keep this
                    // order.
                    val viewModelsChanged = composer.z(vm)
                    var onViewModels = composer.rememberedValue()
                    if (viewModelsChanged || onViewModels === Composer.Empty) {
                        onViewModels = s(vm, 7)
                        composer.updateRememberedValue(onViewModels)
                    }
                    // Passes both remembered callbacks to the sheet, with the second cast to a
                    // three-argument function.
                    OneMoreStepSheet(
                        continueAction,
                        onViewModels as Function3<Any?, Any?, Any?, Any?>,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            13 -> {
                val vm = captured as SearchViewModel
                // Forwards the location and an optional address, which may be null, to the search
                // view model.
                val location = p1 as Location
                val address = p2 as String?
                vm.selectLocation(location, address)
                Unit
            }

            14 -> {
                val field = captured as BeanProfileDynamicFieldValue
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // A null field value is shown as empty text, not skipped.
                    val displayValue = field.value ?: ""
                    // Text is drawn in the primary semi-bold font built with 14.0f and the brand
                    // neutral colour.
                    val style = BrandFont.primarySemiBold(14.0f)
                    TextKt.b(
                        displayValue,
                        null,
                        BrandColors.neutral,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        style,
                        composer,
                        384,
                        0,
                        131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            15 -> {
                val strings = captured as Strings
                val month = p1 as Month
                val style = p2 as MonthDisplayStyle
                // The style's ordinal picks the form: 0 gives the full name, 1 the short name, and
                // 2 the month number in digits localized through strings; for example March with
                // ordinal 2 gives "3" passed to localizeNumeralsWith.
                when (style.ordinal) {
                    // Month.getValue returns 1 for January through 12 for December, which selects
                    // the matching string field.
                    0 -> when (month.getValue()) {
                        1 -> strings.monthJanuaryFull
                        2 -> strings.monthFebruaryFull
                        3 -> strings.monthMarchFull
                        4 -> strings.monthAprilFull
                        5 -> strings.monthMayFull
                        6 -> strings.monthJuneFull
                        7 -> strings.monthJulyFull
                        8 -> strings.monthAugustFull
                        9 -> strings.monthSeptemberFull
                        10 -> strings.monthOctoberFull
                        11 -> strings.monthNovemberFull
                        12 -> strings.monthDecemberFull
                        else -> error("Invalid month number: ${month.getValue()}")
                    }
                    1 -> when (month.getValue()) {
                        1 -> strings.monthJanuaryShort
                        2 -> strings.monthFebruaryShort
                        3 -> strings.monthMarchShort
                        4 -> strings.monthAprilShort
                        5 -> strings.monthMayShort
                        6 -> strings.monthJuneShort
                        7 -> strings.monthJulyShort
                        8 -> strings.monthAugustShort
                        9 -> strings.monthSeptemberShort
                        10 -> strings.monthOctoberShort
                        11 -> strings.monthNovemberShort
                        12 -> strings.monthDecemberShort
                        else -> error("Invalid month number: ${month.getValue()}")
                    }
                    2 -> localizeNumeralsWith(month.getValue().toString(), strings)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                val sc = captured as SafeCollector<*>
                // count is the running total of a fold: each call gets the total so far and one
                // element of the emitting context, and returns the new total.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The element's key is looked up in the collector's collectContext, so each
                // emitted element is compared with the element stored under the same key.
                val previousChildJob = sc.collectContext[key]

                if (key === Job.Key) {
                    val previousJob = previousChildJob as Job?
                    // Walk up element's parent chain until we hit previousJob or a non-ScopeCoroutine
                    var probe: Job? = element as Job?
                    while (probe != null && probe !== previousJob && probe is ScopeCoroutine<*>) {
                        // Follows each ScopeCoroutine to its parent through the ChildHandle read
                        // via JobSupport.b, stopping at previousJob, at a job that is not a
                        // ScopeCoroutine, or at null.
                        val ph = JobSupport.b.get(probe) as ChildHandle?
                        probe = ph?.parent
                    }
                    // Stopping anywhere other than previousJob means the emitting job is not
                    // reached from the collector's job through ScopeCoroutines alone, so the
                    // emission is rejected with an exception.
                    if (probe !== previousJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\t" +
                                "Emission from another coroutine is detected.\n\t\t" +
                                "Child of $probe, expected child of $previousJob.\n\t\t" +
                                "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                                "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element adds to the count only when the collector's context held a
                    // job under that key.
                    if (previousJob != null) count++
                } else {
                    if (element !== previousChildJob) {
                        // A non-job element that differs pins the total to Int.MIN_VALUE; later
                        // calls add at most one per element, so the result stays negative, for
                        // example MIN_VALUE plus 3.
                        count = Int.MIN_VALUE
                    } else {
                        count++
                    }
                }
                // Returns the updated total, which becomes the count argument for the next element
                // of the fold.
                count
            }
        }
    }
}
