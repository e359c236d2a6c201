package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Scrolls the scope held in [c] by the part of each new value not yet applied, keeping the running total in [b].
 * [a] selects the kind of scope.
 */
class j_2(
    val b: Serializable, val c: Any?, val a: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(available: Any?, source: Any?) {
        when (a) {

            0 -> {
                (b as Ref.FloatRef).run {
                    // Only the part not yet applied is requested, and the total grows by what the
                    // scope used. For example, a total of 3f with 10f available asks for 7f, and
                    // consuming 5f gives 8f.
                    element +=
                        (this@j_2.c as ScrollScope).d((available as Float) - element)
                }
            }

            1 -> {
                (b as Ref.LongRef).run {
                    // Offset.e combines the available offset with the running total, and the
                    // scope's result is folded back in with Offset.f.
                    element = Offset.f(
                        element,
                        (this@j_2.c as Scroll2DScope).a(
                            Offset.e(
                                (available as Offset).a, element
                            )
                        )
                    )
                }
            }

            else -> {
                (b as Ref.LongRef).run {
                    (this@j_2.c as NestedScrollScope).a(
                        Offset.e(
                            (available as Offset).a, element
                        )
                    ).let {
                        // The total is updated only after the scope's result returns.
                        element = Offset.f(element, it)
                    }
                }
            }

        }
    }

}
