/*
 * On the first frame, builds an AnimationScope that uses frameTime as both its start time and last
 * frame time. It passes the scope to SuspendAnimationKt.i with f, c, e and g, then stores it in
 * a.element.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

class e(
    @JvmField val a: Ref.ObjectRef<Any?>,
    @JvmField val b: Any?,
    @JvmField val c: Animation<Any?, AnimationVector>,
    @JvmField val d: AnimationVector,
    @JvmField val e: AnimationState<Any?, AnimationVector>,
    @JvmField val f: Float,
    @JvmField val g: ((Any?) -> Unit)?,
) : (Long) -> Unit {

    override fun invoke(frameTime: Long) {
        val converter = c.e()
        val targetValue = c.g()
        var animationScope = AnimationScope(
            b,
            converter,
            d,
            frameTime,
            targetValue,
            frameTime,
            androidx.compose.animation.core.f(1, e),
        )
        SuspendAnimationKt.i(animationScope, frameTime, f, c, e, g)
        a.element = animationScope
    }
}
