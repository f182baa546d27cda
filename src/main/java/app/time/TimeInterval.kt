package app.time

class TimeInterval private constructor(private val seconds: Float) {
    companion object {
        /**
         * Stored as Float seconds, so 1500 ms becomes 1.5F.
         */
        fun fromMillis(millis: Long) = TimeInterval(0.001F * millis)
    }

    /**
     * toLong truncates toward zero, dropping any fraction of a millisecond.
     */
    fun toMillis() = (seconds * 1000F).toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeInterval

        if (seconds != other.seconds) return false

        return true
    }

    override fun hashCode() = seconds.hashCode()
}
