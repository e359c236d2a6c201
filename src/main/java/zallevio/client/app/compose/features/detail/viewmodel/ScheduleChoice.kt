/*
 * Models a two-way schedule choice as stateless subclasses. Equality depends only on the subclass,
 * so any two Now instances are equal, and the same holds for Later.
 */
package zallevio.client.app.compose.features.detail.viewmodel

/** A scheduling choice: [Now] or [Later]. */
sealed class ScheduleChoice {
    class Now : ScheduleChoice() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Now) {
                return false
            }
            return true
        }

        /**
         * A constant hash keeps equal Now instances hashing alike, as equals requires.
         */
        override fun hashCode(): Int = 1943260894

        override fun toString(): String = "Now"
    }

    class Later : ScheduleChoice() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Later) {
                return false
            }
            return true
        }

        // All instances share one fixed hash code.
        override fun hashCode(): Int = Later::class.hashCode()

        override fun toString(): String = "Later(date=null)"
    }
}
