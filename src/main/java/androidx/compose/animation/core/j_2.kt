package androidx.compose.animation.core

class j_2(
    @JvmField val b: Transition<*>,
    @JvmField val a: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (a) {
        0 -> {
            // True when b.d differs from b.a.a(), b.g() holds, or b.h is true; any other a returns
            // b.b().
            b.d.value != b.a.a() || b.g() || b.h.value as Boolean
        }

        else -> {
            b.b()
        }
    }
}
