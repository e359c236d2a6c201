package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

/**
 * a must already hold an AnimationScope, as e stores there; a null element makes the cast throw
 * instead of calling SuspendAnimationKt.i.
 */
class g_2(
    @JvmField val a: Ref.ObjectRef<Any?>,
    @JvmField val b: Float,
    @JvmField val c: Animation<Any?, AnimationVector>,
    @JvmField val d: AnimationState<Any?, AnimationVector>,
    @JvmField val e: ((Any?) -> Unit)?,
) : (Long) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(frameTime: Long) {
        val animationScope = a.element as AnimationScope<Any?, AnimationVector>

        SuspendAnimationKt.i(animationScope, frameTime, b, c, d, e)
    }
}
