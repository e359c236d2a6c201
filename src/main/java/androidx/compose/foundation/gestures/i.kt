package androidx.compose.foundation.gestures

import kotlin.jvm.internal.Ref

/**
 * Applies the next pending mouse wheel delta of [a], if any, and reports whether there was one.
 */
class i(
    val a: MouseWheelScrollingLogic,
    val b: Ref.ObjectRef<MouseWheelScrollingLogic.MouseWheelScrollDelta>,
    val c: Ref.FloatRef,
    val d: ScrollingLogic,
    val e: Ref.BooleanRef
) : (Float) -> Boolean {

    override fun invoke(consumed: Float): Boolean {
        // When no delta is pending, this returns false and no ref is changed.
        val delta = MouseWheelScrollingLogic.e(a.e)
        if (delta != null) {
            a.f(delta)
            // Deltas accumulate in b across calls. e becomes true when a rejects the difference
            // between the new value and consumed.
            val accumulated = b.element.a(delta)
            b.element = accumulated
            val value = d.k(d.g(accumulated.a))
            c.element = value
            e.element = !MouseWheelScrollableKt.a(value - consumed)
        }
        return delta != null
    }

}
