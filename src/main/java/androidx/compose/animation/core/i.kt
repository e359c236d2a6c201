package androidx.compose.animation.core

import androidx.compose.ui.focus.FocusState
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteStatement
import zallevio.client.app.compose.sharedui.wheel.core.SnappedDateTime

/**
 * Wraps a single-argument callback; [a] selects how the argument is adapted
 * before the call and what is returned after it.
 */
class i(
    @JvmField val a: Int,
    @JvmField val b: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (a) {
        0 -> {
            b(it as Long)
        }

        1 -> {
            RoomRawQuery.b(b, it as SQLiteStatement)
        }

        2 -> {
            val selection = it as SnappedDateTime
            b(selection.highlighted)
            // The callback receives the highlighted value, while the time zone id is returned.
            selection.timeZoneId
        }

        3 -> {
            b((it as FocusState).a())
            Unit
        }

        4 -> {
            val raw = it as String
            // Line breaks are removed before the cut, so the 200-character limit counts only the
            // remaining text.
            b(raw.replace("\n", "").replace("\r", "").take(200))
            Unit
        }

        5 -> {
            val raw = it as String
            // Keeps at most six digits: "12-34 56 78" becomes "123456".
            b(raw.filter { it.isDigit() }.take(6))
            Unit
        }

        6 -> {
            b(it as String)
            Unit
        }

        else -> {
            val before = it as Throwable
            // Keep the rebuilt exception only if it carries the original message.
            try {
                val enriched = b(before) as Throwable
                if (before.message == enriched.message || enriched.message == before.toString()) {
                    enriched
                } else {
                    null
                }
            } catch (caught: Throwable) {
                null
            }
        }
    }
}
