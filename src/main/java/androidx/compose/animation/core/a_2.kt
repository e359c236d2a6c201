/*
 * Implements one (Any?) -> Unit function object whose behaviour is chosen by caseIndex, with four
 * captured slots that each case reads as different types. Cases 0 and 2 take an AnimationScope and
 * update captured refs and states for the current animation step. Case 1 takes a Long frame time
 * and advances every animation held by an InfiniteTransition. Cases 3, 4 and the default case fill
 * a LazyListScope with items built from list-valued state. invoke casts each slot to the type its
 * case expects, so a caseIndex paired with slots of other types fails with a ClassCastException
 * when invoked.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.gestures.MouseWheelScrollableKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import zallevio.client.app.compose.designsystem.foundation.LambdaDispatcher
import zallevio.client.app.compose.features.coupon.view.CouponItemContent
import zallevio.client.app.compose.features.coupon.view.CouponKeyItems
import zallevio.client.app.compose.features.coupon.view.CouponTypeItems
import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel
import zallevio.client.app.compose.features.trips.view.`ComposableSingletons$TripsViewKt`
import zallevio.client.app.compose.features.trips.view.TripsItemsKeyed
import zallevio.client.app.compose.features.trips.view.TripsItemsPlain
import zallevio.client.app.compose.features.trips.view.TripsItemContent
import zallevio.client.app.compose.features.trips.view.TripsItemsKeyedSecond
import zallevio.client.app.compose.features.trips.view.TripsItemsPlainSecond
import zallevio.client.app.compose.features.trips.view.TripsItemContentSecond
import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel
import zallevio.client.app.compose.sharedui.ValueMapper
import zallevio.client.app.compose.sharedui.contact.`ComposableSingletons$ContactSheetKt`
import zallevio.client.app.compose.sharedui.contact.ContactSheetKt
import zallevio.client.app.compose.sharedui.contact.ContactViewModel
import zallevio.client.app.compose.sharedui.contact.ContactsItemsRenderer
import zallevio.client.app.compose.sharedui.contact.ContactsItemsPlain
import zallevio.client.app.compose.sharedui.contact.ContactsItemContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Shared body for several lambdas; caseIndex picks the one that runs.
class a_2 : (Any?) -> Unit {
    /**
     * Any value other than 0 through 4 falls to the else branch that builds the country list, so
     * an unexpected index silently runs that case.
     */
    @JvmField
    val caseIndex: Int
    /**
     * The slot types depend on the case, e.g. firstArg is an Animatable in case 0, a MutableState
     * in case 1 and a Ref.FloatRef in case 2.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val thirdArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val fourthArg: Any?

    constructor(state: State<*>?, function: ((Any?) -> Unit)?, third: Any?, fourth: Any?, caseIndex: Int) {
        // Typed overload whose parameters map one to one onto the slots: state to firstArg,
        // function to secondArg, then third and fourth.
        this.caseIndex = caseIndex
        this.firstArg = state
        this.secondArg = function
        this.thirdArg = third
        this.fourthArg = fourth
    }

    /**
     * Untyped overload taking its parameters in the order first, third, second, fourth, so the
     * second argument is stored in thirdArg and the third in secondArg; callers must pass values
     * in that order.
     */
    constructor(first: Any?, third: Any?, second: Any?, fourth: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = first
        this.thirdArg = third
        this.secondArg = second
        this.fourthArg = fourth
    }

    public override fun invoke(arg: Any?) {
        when (this.caseIndex) {
            // Case 0 reads the Animatable, the AnimationState, an optional callback and a shared
            // BooleanRef, then passes the scope and the Animatable's c to SuspendAnimationKt.k
            // before checking the scope's value.
            0 -> {
                val `$this_runAnimation` = this.firstArg as Animatable<Any?, *>
                val `$state` = this.thirdArg as AnimationState<Any?, *>
                val `$blockAfterAnimate` = this.secondArg as ((Any?) -> Unit)?
                val `$hasUpdatedAnimation` = this.fourthArg as Ref.BooleanRef
                val `$this$animate` = arg as AnimationScope<Any?, *>
                SuspendAnimationKt.k(`$this$animate`, `$this_runAnimation`.c)
                val valueState = `$this$animate`.e as SnapshotMutableStateImpl<Any?>
                // When Animatable.a returns a value equal to the scope's current value, only
                // blockAfterAnimate runs; otherwise both states are overwritten first, so the
                // callback already sees the replaced value.
                val clampedValue = Animatable.a(`$this_runAnimation`, valueState.value)
                if (clampedValue != valueState.value) {
                    // Value left the bounds: store the clamped value and stop the animation
                    (`$this_runAnimation`.c.b as SnapshotMutableStateImpl<Any?>).value = clampedValue
                    (`$state`.b as SnapshotMutableStateImpl<Any?>).value = clampedValue
                    `$blockAfterAnimate`?.invoke(`$this_runAnimation`)
                    `$this$animate`.a()
                    // Because the BooleanRef is shared with whoever built this lambda, it can read
                    // after the call whether the value-replacing branch ran.
                    `$hasUpdatedAnimation`.element = true
                } else {
                    `$blockAfterAnimate`?.invoke(`$this_runAnimation`)
                }
            }
            // Case 1 receives the frame time as a Long and drives all animations of the
            // InfiniteTransition from it.
            1 -> {
                val `$timeOverride` = this.firstArg as MutableState<*>
                val infiniteTransition = this.thirdArg as InfiniteTransition
                val `$totalTimes` = this.secondArg as Ref.FloatRef
                val `$frameClockContext` = this.fourthArg as CoroutineScope
                val it = arg as Long
                val overrideState = `$timeOverride`.value as State<*>?
                val animationTimeNanos = if (overrideState != null) (overrideState.value as Number).toLong() else it
                val animations = infiniteTransition.a
                // Timing restarts when c still holds the Long.MIN_VALUE sentinel or when
                // SuspendAnimationKt.j for the coroutine context returns a value other than the
                // one cached in totalTimes; each animation's h flag is then set so its start
                // offset is recaptured.
                if (infiniteTransition.c == Long.MIN_VALUE || `$totalTimes`.element != SuspendAnimationKt.j(`$frameClockContext`.coroutineContext)) {
                    infiniteTransition.c = it
                    val animIndex = animations.a
                    var i = 0
                    val iSize = animations.c
                    while (i < iSize) {
                        val animation = animIndex[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        animation.h = true
                        i++
                    }
                    // Caching the value here means later frames skip this reset until j returns
                    // something different.
                    `$totalTimes`.element = SuspendAnimationKt.j(`$frameClockContext`.coroutineContext)
                }
                val durationScale = `$totalTimes`.element
                // Exactly 0 takes the branch below, which writes f.c into each animation's d state
                // and leaves h set, so a later non-zero frame starts each animation's clock
                // afresh.
                if (durationScale == 0.0f) {
                    // No animation scale: jump every animation to its target value
                    val animIndex = animations.a
                    var i = 0
                    val iSize = animations.c
                    while (i < iSize) {
                        val animation = animIndex[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        val t = animation.f.c
                        (animation.d as SnapshotMutableStateImpl<Any?>).value = t
                        animation.h = true
                        i++
                    }
                } else {
                    // Elapsed time is divided by the cached value: 2_000_000 since c with a value
                    // of 2.0 gives playTime 1_000_000, and with 0.5 gives 4_000_000.
                    val playTime = ((animationTimeNanos - infiniteTransition.c) / durationScale).toLong()
                    var allFinishedInThisFrame = true
                    val animIndex = animations.a
                    var i = 0
                    val iSize = animations.c
                    while (i < iSize) {
                        val animation = animIndex[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        // Animations whose g is already true are skipped and keep the last value
                        // written to d.
                        if (!animation.g) {
                            (animation.`this$0`.b as SnapshotMutableStateImpl<Boolean>).value = false
                            // The first frame after a reset stores playTime in i, so each
                            // animation's own clock begins at zero: with i = 1_000_000, a later
                            // playTime of 1_500_000 gives animationPlayTime 500_000.
                            if (animation.h) {
                                animation.h = false
                                animation.i = playTime
                            }
                            val animationPlayTime = playTime - animation.i
                            val frameValue = animation.f.f(animationPlayTime)
                            (animation.d as SnapshotMutableStateImpl<Any?>).value = frameValue
                            // Once f.c reports true for this play time, g stays set and the
                            // animation is skipped on later frames of this branch.
                            animation.g = animation.f.c(animationPlayTime)
                        }
                        // Any animation with g still false keeps allFinishedInThisFrame false; the
                        // transition's d state receives the negation, so it is true while at least
                        // one animation remains.
                        if (!animation.g) {
                            allFinishedInThisFrame = false
                        }
                        i++
                    }
                    (infiniteTransition.d as SnapshotMutableStateImpl<Boolean>).value = !allFinishedInThisFrame
                }
            }
            // Case 2 handles a mouse wheel scroll step: velocityLeft holds the amount already
            // consumed, so diffFromLast is only the new part, e.g. an animated value of 30 with 20
            // consumed gives 10.
            2 -> {
                val `$velocityLeft` = this.firstArg as Ref.FloatRef
                val `$mouseWheelScrollingLogic` = this.thirdArg as MouseWheelScrollingLogic
                val `$this_mouseWheelScroll` = this.secondArg as NestedScrollScope
                val `$scrollingLogic` = this.fourthArg as androidx.compose.foundation.gestures.i
                val `$this$animate` = arg as AnimationScope<*, *>
                val mouseScroll: Float = ((`$this$animate`.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                val diffFromLast = mouseScroll - `$velocityLeft`.element
                // When MouseWheelScrollableKt.a is false for the difference, it goes to
                // MouseWheelScrollingLogic.c; the accumulator advances only if a is true for the
                // leftover, otherwise the scope's a is called and invoke returns without running
                // scrollingLogic.
                if (!MouseWheelScrollableKt.a(diffFromLast)) {
                    if (MouseWheelScrollableKt.a(diffFromLast - `$mouseWheelScrollingLogic`.c(`$this_mouseWheelScroll`, diffFromLast))) {
                        `$velocityLeft`.element = `$velocityLeft`.element + diffFromLast
                    } else {
                        `$this$animate`.a()
                        return Unit;
                    }
                }
                // scrollingLogic receives the accumulated total, and its Boolean result decides
                // whether the scope's a is called; any non-Boolean result throws.
                val shouldCancel = `$scrollingLogic`.invoke(`$velocityLeft`.element) as Boolean
                if (shouldCancel) {
                    `$this$animate`.a()
                }
            }
            // Case 3 reads the coupon list once and adds one lazy item per entry, so an empty list
            // adds nothing.
            3 -> {
                val `$coupons` = this.firstArg as MutableState<*>
                val `$viewModel` = this.thirdArg as CouponViewModel
                val `$onCouponClick` = this.secondArg as ((Any?) -> Unit)?
                val `$onShowQrClick` = this.fourthArg as ((Any?) -> Unit)?
                val `$this$LazyColumn` = arg as LazyListScope
                val currentList = `$coupons`.value as List<*>
                val keyDispatcher = LambdaDispatcher(7)
                // The key, type and content lambdas all capture the same list instance, so they
                // index one consistent snapshot of the coupons.
                `$this$LazyColumn`.b(
                    currentList.size,
                    CouponKeyItems(keyDispatcher, currentList),
                    CouponTypeItems(currentList),
                    ComposableLambdaImpl(802480018, true, CouponItemContent(currentList, `$viewModel`, `$onCouponClick`, `$onShowQrClick`))
                )
            }
            // Case 4 emits five fixed sections in order, with the coupon items between the first
            // and third and the onboarding items between the third and fifth; each group is
            // replaced by its own fixed section when its list is empty.
            4 -> {
                val `$coupons` = this.firstArg as State<*>
                val `$onCouponClick` = this.secondArg as ((Any?) -> Unit)?
                val `$onboardingState` = this.thirdArg as State<*>
                val `$viewModel` = this.fourthArg as TripsViewModel
                val `$this$LazyColumn` = arg as LazyListScope
                `$this$LazyColumn`.d(`ComposableSingletons$TripsViewKt`.lambda1)
                if (!(`$coupons`.value as List<*>).isEmpty()) {
                    // The state is read again after the emptiness check, and the item lambdas
                    // capture the list from this second read.
                    val currentList = `$coupons`.value as List<*>
                    val keyDispatcher = LambdaDispatcher(23)
                    `$this$LazyColumn`.b(
                        currentList.size,
                        TripsItemsKeyed(keyDispatcher, currentList),
                        TripsItemsPlain(currentList),
                        ComposableLambdaImpl(802480018, true, TripsItemContent(currentList, `$onCouponClick`))
                    )
                } else {
                    `$this$LazyColumn`.d(`ComposableSingletons$TripsViewKt`.lambda2)
                }
                `$this$LazyColumn`.d(`ComposableSingletons$TripsViewKt`.lambda3)
                if (!(`$onboardingState`.value as List<*>).isEmpty()) {
                    val currentList = `$onboardingState`.value as List<*>
                    val keyDispatcher = LambdaDispatcher(24)
                    `$this$LazyColumn`.b(
                        currentList.size,
                        TripsItemsKeyedSecond(keyDispatcher, currentList),
                        TripsItemsPlainSecond(currentList),
                        ComposableLambdaImpl(802480018, true, TripsItemContentSecond(currentList, `$viewModel`))
                    )
                } else {
                    `$this$LazyColumn`.d(`ComposableSingletons$TripsViewKt`.lambda4)
                }
                `$this$LazyColumn`.d(`ComposableSingletons$TripsViewKt`.lambda5)
            }
            else -> {
                // Default case for every other caseIndex: one item per country, followed by one
                // extra section only when showViewContactsButton holds true.
                val `$countries` = this.firstArg as State<*>
                val `$onCountrySelected` = this.secondArg as ((Any?) -> Unit)?
                val `$viewModel` = this.thirdArg as ContactViewModel
                val `$showViewContactsButton` = this.fourthArg as State<*>
                val `$this$LazyColumn` = arg as LazyListScope
                ContactSheetKt.itemList
                val currentList = `$countries`.value as List<*>
                val keyMapper = ValueMapper(1)
                `$this$LazyColumn`.b(
                    currentList.size,
                    ContactsItemsRenderer(keyMapper, currentList),
                    ContactsItemsPlain(currentList),
                    ComposableLambdaImpl(802480018, true, ContactsItemContent(currentList, `$onCountrySelected`, `$viewModel`))
                )
                // The state value is cast to Boolean, so a null or non-Boolean value throws
                // instead of hiding the section.
                if (`$showViewContactsButton`.value as Boolean) {
                    `$this$LazyColumn`.d(`ComposableSingletons$ContactSheetKt`.sheet5)
                }
            }
        }
    }
}
