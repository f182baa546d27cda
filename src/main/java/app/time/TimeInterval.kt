package app.time

import kotlin.math.roundToLong

class TimeInterval private constructor(private val seconds: Double) {
    companion object {
        /**
         * Stored as Double seconds, so 1500 ms becomes 1.5.
         */
        fun fromMillis(millis: Long) = TimeInterval(millis / 1000.0)
    }

    /**
     * Rounded to the nearest millisecond, so the millis given to fromMillis come back whole.
     */
    fun toMillis() = (seconds * 1000.0).roundToLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeInterval

        if (seconds != other.seconds) return false

        return true
    }

    override fun hashCode() = seconds.hashCode()
}
