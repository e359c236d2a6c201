/*
 * Packs many single-argument callbacks into one class: an integer case id picks which body invoke
 * runs, and up to three captured values sit in arg1, arg2 and arg3, which each body casts back to
 * the types it expects. The secondary constructors fix the case id and slot order for four of the
 * callbacks, while other callers pass the id directly. The bodies cover scroll and fling steps,
 * badge placement, outline clipping, lazy-list content builders, image painter state mapping,
 * actor shutdown, and navigation handlers that update router and view-model state before
 * navigating back.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.s
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderState
import androidx.compose.material3.tokens.BadgeTokens
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSizeKt
import androidx.datastore.core.SimpleActor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.`LifecycleEffectKt$LifecycleStartEffectImpl$lambda$0$0$$inlined$onDispose$1`
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import callbacks.TapCallback
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.designsystem.components.adjustToRange
import zallevio.client.app.compose.designsystem.components.normalizeDateMillis
import zallevio.client.app.compose.designsystem.foundation.ItemKeySelector
import zallevio.client.app.compose.features.campaign.view.`CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$2`
import zallevio.client.app.compose.features.campaign.view.`CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$3`
import zallevio.client.app.compose.features.campaign.view.`CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$4`
import zallevio.client.app.compose.features.detail.view.`DetailViewKt$CostCenterPickerSheet$lambda$5$2$0$0$$inlined$items$default$3`
import zallevio.client.app.compose.features.detail.view.`DetailViewKt$CostCenterPickerSheet$lambda$5$2$0$0$$inlined$items$default$4`
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.features.flight.`FlightViewKt$FlightScreenView$lambda$12$0$1$0$$inlined$itemsIndexed$default$2`
import zallevio.client.app.compose.features.flight.`FlightViewKt$FlightScreenView$lambda$12$0$1$0$$inlined$itemsIndexed$default$3`
import zallevio.client.app.compose.features.loyalty.view.LoyaltyItemContent
import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel
import zallevio.client.app.compose.features.payments.view.PaymentsRouteCallback
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel
import zallevio.client.app.compose.features.rate.view.`ComposableSingletons$RateViewKt`
import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.routereview.viewmodel.RouteChange
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * One [Function1] shared by several lambdas: [caseId] selects the body, [arg1], [arg2] and
 * [arg3] hold the captured values.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
class MultiLambda(
    val caseId: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
) : (Any?) -> Any? {

    /**
     * Builds case 0 and stores the node, job and nested scroll scope in arg1, arg2 and arg3, the
     * order case 0 casts them back in.
     */
    constructor(
        node: ContentInViewNode,
        animationState: UpdatableAnimationState,
        job: Job,
        scope: NestedScrollScope,
    ) : this(0, node, job, scope)

    /**
     * Builds case 7 with the range slider state, indicator drawer and tick drawer in the three
     * slots.
     */
    constructor(
        state: RangeSliderState,
        activeColor: Long,
        inactiveColor: Long,
        activeTickColor: Long,
        inactiveTickColor: Long,
        gap: Float,
        cornerSize: Float,
        drawIndicator: Function2<*, *, *>,
        drawTick: Function3<*, *, *, *>,
    ) : this(7, state, drawIndicator, drawTick)

    /**
     * Builds case 6 with the slider state, indicator drawer and tick drawer in the three slots.
     */
    constructor(
        state: SliderState,
        activeColor: Long,
        inactiveColor: Long,
        activeTickColor: Long,
        inactiveTickColor: Long,
        gap: Float,
        cornerSize: Float,
        drawIndicator: Function2<*, *, *>,
        drawTick: Function3<*, *, *, *>,
        enabled: Boolean,
    ) : this(6, state, drawIndicator, drawTick)

    /**
     * Builds case 1 with the last-value ref, scroll scope and velocity ref in slot order, matching
     * the casts in case 1.
     */
    constructor(
        lastValue: Ref.FloatRef,
        scrollScope: ScrollScope,
        velocity: Ref.FloatRef,
        flingBehavior: DefaultFlingBehavior,
    ) : this(1, lastValue, scrollScope, velocity)

    /**
     * Dispatches on caseId. Each branch casts its captures first, so a mismatched slot type fails
     * with ClassCastException before any side effect. Any caseId outside 0 to 20 falls through to
     * the final coordinate-editing branch.
     */
    override fun invoke(arg: Any?): Any? =
        when (caseId) {

            0 -> {
                arg1 as ContentInViewNode
                arg2 as Job
                arg3 as NestedScrollScope

                // Takes one scroll step of an animation. It reports the consumed amount in the
                // caller's sign by applying reverseScale before the nested chain and again after
                // it.
                val delta = arg as Float
                // reverseScale is 1 when arg1.q is true and -1 otherwise. Multiplying by it on the
                // way in and on the way out flips the sign twice, so consumed is compared with
                // delta in the same direction.
                val reverseScale = if (arg1.q) 1f else -1f
                val scrollingLogic = arg1.p
                val consumed =
                    scrollingLogic.i(
                        scrollingLogic.g(
                            arg3.a(scrollingLogic.g(scrollingLogic.j(reverseScale * delta)))
                        )
                    ) * reverseScale

                // A partially consumed step ends the animation's job. For example, delta 20 with
                // consumed 5 cancels the job, and the message records both numbers.
                if (abs(consumed) < abs(delta)) {
                    arg2.cancel(
                        CancellationException(
                            "Scroll animation cancelled because scroll was not consumed " +
                                "($consumed < $delta)",
                            null
                        )
                    )
                }
                Unit
            }

            1 -> {
                arg1 as Ref.FloatRef
                arg2 as ScrollScope
                arg3 as Ref.FloatRef

                arg as AnimationScope<*, *>
                // Works out the scroll for one animation frame as the new animated value minus the
                // value scrolled last time. For example, a last value of 100 and a new value of
                // 110 give a delta of 10.
                val delta = (arg.value as Number).toFloat() - arg1.element
                val consumed = arg2.scrollBy(delta)
                // The new value and velocity are stored after scrolling, so the next frame's delta
                // starts from this frame and the velocity ref holds the latest speed when the
                // animation stops.
                arg1.element = (arg.value as Number).toFloat()
                arg3.element = (arg.velocity as Number).toFloat()
                // Cancels the animation once scrolling falls behind by more than half a pixel. For
                // example, delta 10 with consumed 9 leaves 1, which is over 0.5, so the fling
                // stops.
                if (abs(delta - consumed) > 0.5f) arg.cancelAnimation()
                Unit
            }

            2 -> {
                arg2 as TextFieldSelectionState
                arg as Offset

                throw NullPointerException()
            }

            3 -> {
                arg1 as TapCallback

                // The tap offset is ignored; only the captured callback runs.
                arg as Offset
                arg1.invoke()
                Unit
            }

            4 -> {
                // arg1: badge, arg3: anchor content
                arg1 as Placeable
                arg2 as MeasureScope
                arg3 as Placeable

                arg as Placeable.PlacementScope
                // Chooses offsets by badge size. A badge wider than BadgeTokens.a in pixels takes
                // BadgeKt.a and BadgeKt.b, and a smaller one takes BadgeKt.c for both axes.
                val hasContent = arg1.width > with(arg2) { BadgeTokens.a.roundToPx() }
                val horizontalOffset =
                    if (hasContent) BadgeKt.a else BadgeKt.c
                val verticalOffset =
                    if (hasContent) BadgeKt.b else BadgeKt.c
                // The anchor is placed at the origin first, and the badge is then positioned
                // relative to the anchor's width.
                Placeable.PlacementScope.p(arg, arg3, 0, 0)
                // badgeX takes the smaller of the anchor width less the horizontal offset and the
                // Int form of arg.g for BadgeKt.e less the badge width. For example, a 48 px
                // anchor with a 12 px offset gives 36. If the second term comes out as positive
                // infinity, toInt yields Int.MAX_VALUE and 36 wins.
                val badgeX =
                    min(
                        arg3.width - with(arg2) { horizontalOffset.roundToPx() },
                        arg.g(BadgeKt.e, Float.POSITIVE_INFINITY).toInt() - arg1.width
                    )
                Placeable.PlacementScope.p(
                    arg,
                    arg1,
                    badgeX,
                    max(
                        with(arg2) { verticalOffset.roundToPx() } - arg1.height,
                        arg.g(BadgeKt.d, Float.NEGATIVE_INFINITY).toInt()
                    )
                )
                Unit
            }

            5 -> {
                // Leaves a gap in the outline behind the floating label.
                val labelSize = (arg1 as MutablePropertyReference0).get() as Size
                arg2 as PaddingValues
                arg3 as Alignment.Horizontal

                arg as ContentDrawScope
                val labelWidth = labelSize.width
                // A label width of zero means there is no gap to leave, so the content is drawn
                // whole.
                if (labelWidth > 0f) {
                    val innerPadding = with(arg) { OutlinedTextFieldKt.a.toPx() }
                    val leftIndent =
                        with(arg) { arg2.calculateLeftPadding(arg.layoutDirection).toPx() }
                    val rightIndent =
                        with(arg) { arg2.calculateRightPadding(arg.layoutDirection).toPx() }
                    // padding is the label's aligned start within the width left between the
                    // layout-direction paddings, shifted by the left indent. For example, a 200 px
                    // canvas with 16 px indents on each side and start alignment of a 40 px label
                    // gives 0 + 16 = 16.
                    val padding =
                        arg3.align(
                            labelWidth.roundToInt(),
                            (arg.size.width - leftIndent - rightIndent).roundToInt(),
                            arg.layoutDirection
                        ) + leftIndent
                    val halfWidth = labelWidth / 2
                    val labelCenter = padding + halfWidth
                    // The gap spans the label plus innerPadding on each side. Continuing the
                    // example with 4 px of inner padding, the center is 36, so the gap runs from
                    // 12 to 60. Both ends are clamped into 0 to the canvas width.
                    val left = labelCenter - halfWidth - innerPadding
                    val gapStart = if (left < 0f) 0f else left
                    val right = labelCenter + halfWidth + innerPadding
                    val canvasWidth = arg.size.width
                    val gapEnd = if (right > canvasWidth) canvasWidth else right
                    val labelHeight = labelSize.height
                    // ClipOp.Difference draws the content everywhere except this rectangle. The
                    // rectangle is centered vertically on the top edge at plus and minus half the
                    // label height, so the outline is cut only where the label sits.
                    arg.clipRect(
                        left = gapStart,
                        top = -labelHeight / 2,
                        right = gapEnd,
                        bottom = labelHeight / 2,
                        clipOp = ClipOp.Difference
                    ) {
                        arg.drawContent()
                    }
                } else {
                    arg.drawContent()
                }
                Unit
            }

            6 -> {
                arg1 as SliderState

                arg as DrawScope
                if (Dp(Float.NaN) == Dp(Float.NaN)) {
                    val orientation = Orientation.Vertical
                    arg.size.height
                } else {
                    with(arg) { Dp(Float.NaN).toPx() }
                }
                throw NullPointerException()
            }

            7 -> {
                arg1 as RangeSliderState

                arg as DrawScope
                if (Dp(Float.NaN) == Dp(Float.NaN)) {
                    arg.size.height
                } else {
                    with(arg) { Dp(Float.NaN).toPx() }
                }
                throw NullPointerException()
            }

            8 -> {
                arg1 as MutableState<IntOffset>
                arg2 as MutableState<Rect>
                arg3 as MutableState<Offset>

                arg as LayoutCoordinates
                // When arg.s() is null, the first state is set to IntOffset.Zero; otherwise it
                // comes from IntSizeKt.b of the parent's b().
                val parent = arg.s()
                arg1.value = if (parent != null) IntSizeKt.b(parent.b()) else IntOffset.Zero
                arg2.value = LayoutCoordinatesKt.a(arg)
                // Reads arg2.value after it has just been assigned, so the third state is derived
                // from this call's rectangle, not the previous one.
                arg3.value = arg2.value.c()
                Unit
            }

            9 -> {
                arg1 as androidx.camera.core.impl.utils.a_2
                arg2 as SimpleActor<*>
                arg3 as androidx.compose.foundation.draganddrop.b_2

                arg as Throwable?
                arg1.invoke(arg)
                val channel = arg2.c
                // channel.p receives the same throwable before the drain loop, and anything left
                // in the channel is then read out below.
                channel.p(arg, false)
                // hand every message still queued to the undelivered-element handler
                while (true) {
                    // The loop stops at the first failed tryReceive, when the channel is empty or
                    // closed. Each element received before that goes to arg3 along with the same
                    // throwable.
                    val element =
                        channel.tryReceive().getOrNull()
                            ?: break
                    arg3.invoke(element, arg)
                }
                Unit
            }

            10 -> {
                arg1 as LifecycleOwner
                arg2 as LifecycleStartStopEffectScope
                arg3 as Function1<*, *>

                arg as DisposableEffectScope
                // observerRef starts empty and is shared by the observer and the dispose object,
                // so both see whatever the observer stores in it.
                val observerRef = Ref.ObjectRef<Any?>()
                val observer =
                    androidx.core.view.b_2(
                        1,
                        observerRef,
                        arg2,
                        arg3
                    )
                // The observer is registered on the owner's lifecycle before the dispose object is
                // built, and that object is this branch's return value.
                arg1.lifecycle.addObserver(observer)

                // Gets the same owner, observer and ref that were used at registration, which ties
                // disposal to this exact observer instance.
                `LifecycleEffectKt$LifecycleStartEffectImpl$lambda$0$0$$inlined$onDispose$1`(
                    arg1,
                    observer,
                    observerRef
                )
            }

            11 -> {
                arg1 as String
                arg2 as String
                arg3 as Array<Any?>

                arg as SupportSQLiteDatabase
                // Forwards the two strings, the argument array and the open database, and returns
                // whatever j returns.
                AutoClosingRoomOpenHelper
                    .AutoClosingSupportSQLiteDatabase.j(arg1, arg2, arg3, arg)
            }

            12 -> {
                // arg1: placeholder, arg2: fallback for null request data, arg3: error painter
                arg1 as Painter?
                arg2 as Painter?
                arg3 as Painter?

                var state = arg as AsyncImagePainter.State
                // Loading is rebuilt with the placeholder only when one was given; with no
                // placeholder the incoming state passes through unchanged.
                if (state is AsyncImagePainter.State.Loading) {
                    if (arg1 != null) {
                        state = AsyncImagePainter.State.Loading(arg1)
                    }
                } else if (state is AsyncImagePainter.State.Error) {
                    val result = state.result
                    // Picks the Error painter by cause. A NullRequestDataException uses the
                    // fallback, and any other throwable uses the error painter. The original
                    // result is kept in both cases, and a null painter leaves the state untouched.
                    if (result.throwable is NullRequestDataException) {
                        if (arg2 != null) {
                            state = AsyncImagePainter.State.Error(arg2, result)
                        }
                    } else if (arg3 != null) {
                        state = AsyncImagePainter.State.Error(arg3, result)
                    }
                }
                // Success and Empty states, along with any branch that replaced nothing, return
                // the same state object they received.
                state
            }

            13 -> {
                arg1 as MutableLongState
                arg2 as MutableState<Pair<Int, Int>>
                arg3 as MutableLongState

                // The picked millis are normalized and stored first. The adjusted value is then
                // computed from that stored value and the first and second of the range pair.
                arg1.longValue = normalizeDateMillis(arg as Long)
                val selected = arg1.longValue
                arg3.longValue = adjustToRange(arg2.value.first, arg2.value.second, selected)
                Unit
            }

            14 -> {
                arg1 as MutableState<List<Any?>>
                arg2 as Function1<*, *>
                arg3 as Function0<*>

                arg as LazyListScope
                // The list is read once per builder call, so the count, key, content-type and item
                // lambdas all see the same snapshot.
                val items = arg1.value
                // Keys come from ItemKeySelector(2), which is passed into the key lambda together
                // with the items.
                val key = ItemKeySelector(2)
                arg.items(
                    items.size,
                    `CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$2`(key, items),
                    `CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$3`(items),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        `CampaignViewKt$CampaignsScreenView$lambda$6$0$1$0$$inlined$items$default$4`(
                            items,
                            arg2,
                            arg3
                        )
                    )
                )
                Unit
            }

            15 -> {
                arg1 as MutableState<List<Any?>>
                arg2 as DetailViewModel
                arg3 as State<*>

                arg as LazyListScope
                val items = arg1.value
                // A null key argument means no key lambda is supplied, unlike the campaign list
                // above.
                arg.items(
                    items.size,
                    null,
                    `DetailViewKt$CostCenterPickerSheet$lambda$5$2$0$0$$inlined$items$default$3`(items),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        `DetailViewKt$CostCenterPickerSheet$lambda$5$2$0$0$$inlined$items$default$4`(
                            items,
                            arg2,
                            arg3
                        )
                    )
                )
                Unit
            }

            16 -> {
                arg1 as List<Any?>
                arg2 as MutableState<*>
                arg3 as MutableState<*>

                arg as LazyListScope
                // Index-aware variant: the same list is passed twice into the content lambda, once
                // for the count-backed lookup and once for the indexed items.
                arg.items(
                    arg1.size,
                    null,
                    `FlightViewKt$FlightScreenView$lambda$12$0$1$0$$inlined$itemsIndexed$default$2`(arg1),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        `FlightViewKt$FlightScreenView$lambda$12$0$1$0$$inlined$itemsIndexed$default$3`(
                            arg1,
                            arg1,
                            arg2,
                            arg3
                        )
                    )
                )
                Unit
            }

            17 -> {
                arg1 as LoyaltyViewModel
                arg2 as Function0<*>
                arg3 as State<*>

                arg as LazyListScope
                // Adds a single item, so the loyalty content appears once whatever the view model
                // holds.
                arg.item(
                    content =
                        ComposableLambdaImpl(
                            -109577721,
                            true,
                            LoyaltyItemContent(arg1, arg2, arg3, 0)
                        )
                )
                Unit
            }

            18 -> {
                val router = this.arg1 as AppRouter
                val scope = arg2 as CoroutineScope
                val callIssuer = arg3 as PaymentsViewModel
                // The card result handler is installed on the router before navigating, so it is
                // already in place when the card route is pushed with the tokenize response.
                router.cardResultHandler = PaymentsRouteCallback(scope, callIssuer, 2)
                router.navigate(AppRouter.Route.Card(arg as BeanTokenizeResponse))
                Unit
            }

            19 -> {
                val model = arg1 as RateViewModel
                val focusManager = arg2 as FocusManager
                val onSkip = arg3 as Function0<*>
                arg as LazyListScope
                // Adds three items in a fixed order: the static singleton content, the content
                // built from the model, and the content built with the focus manager and skip
                // callback.
                arg.item(content = `ComposableSingletons$RateViewKt`.a)
                arg.item(content = ComposableLambdaImpl(-846039438, true, s(model, 6)))
                arg.item(
                    content =
                        ComposableLambdaImpl(
                            -1404023501,
                            true,
                            androidx.compose.foundation.contextmenu.d(9, focusManager, onSkip)
                        )
                )
                Unit
            }

            20 -> {
                arg2 as RouteReviewViewModel
                arg3 as AppRouter
                arg as BeanOfferResponse?

                if (arg != null) {
                    val behavior = arg2.backBehavior
                    if (behavior is ReviewBackBehavior.RequoteAndReturn) {
                        val id = behavior.requestId

                        val callbacks = arg3.requoteCallbacks
                        // The callback is removed by request id before it is invoked, so it can
                        // fire at most once. An id with no entry gives null and is skipped.
                        val resultReference = callbacks[id]
                        callbacks.remove(id)
                        val result = resultReference as Function1<Any?, Any?>?
                        result?.invoke(arg)
                    }
                    arg3.navigateBack()
                } else {
                    arg3.navigateBack()
                }
                Unit
            }

            else -> {
                arg1 as Int?
                arg2 as RouteReviewViewModel

                arg3 as AppRouter
                arg as BeanCoordinate

                // A non-null index edits an existing coordinate; a null one appends a new
                // destination.
                if (arg1 != null) {
                    val index: Int = arg1
                    val coordinator = arg2.coordinator

                    val positionUpdatedCoordinates =
                        coordinator._coordinates.value.toMutableList()
                    // An out-of-range index leaves the list unchanged, but the route-change notice
                    // below still fires.
                    if (index >= 0 && index < positionUpdatedCoordinates.size) {
                        positionUpdatedCoordinates[index] = arg
                        coordinator._coordinates.value = positionUpdatedCoordinates
                        coordinator._selectedIndex.value = null
                        // Replacing the last coordinate also clears the result coordinate. For
                        // example, with three coordinates, index 2 clears it and index 0 does not.
                        if (index == positionUpdatedCoordinates.lastIndex) {
                            coordinator._resultCoordinate.value = null
                        }
                        coordinator.onCoordinatesChanged()
                    }
                    // maxIndex is read after the update. With three coordinates, index 2 reports
                    // LAST_DESTINATION and index 0 or 1 reports OTHER_DESTINATION.
                    val maxIndex = arg2.coordinates.value.size - 1
                    if (arg1 == maxIndex) {
                        // the edited coordinate is the last destination
                        arg2.onRouteChanged(RouteChange.LAST_DESTINATION)
                    } else {
                        arg2.onRouteChanged(RouteChange.OTHER_DESTINATION)
                    }
                } else {
                    // add new destination location
                    val coordinator = arg2.coordinator
                    // Copies the list, appends the coordinate, and writes the copy back, so
                    // observers of the state receive a new list instead of a mutated one.
                    val coordinatesUpdatedCoordinates =
                        coordinator._coordinates.value.toMutableList().apply {
                            this.add(arg)
                        }
                    coordinator._coordinates.value = coordinatesUpdatedCoordinates
                    coordinator._resultCoordinate.value = null
                    coordinator.onCoordinatesChanged()
                    arg2.onRouteChanged(RouteChange.LAST_DESTINATION)
                }

                // Clearing the pending coordinate request and navigating back happen on every
                // path: edit, append and out-of-range index.
                arg3.coordinateRequest = null
                arg3.navigateBack()
                Unit
            }
        }
}
