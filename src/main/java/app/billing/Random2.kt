package app.billing

import app.util.Platform
import java.io.Serializable

/**
 * Generator of random numbers.
 */
abstract class Random2 {

    /**
     * Returns [bitCount] random bits in the low-order bits of an [Int].
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random [Int] number between [from] (inclusive) and [until] (exclusive).
     */
    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val diff = until - from
        // A negative diff means until - from overflowed; only Int.MIN_VALUE (a span of exactly
        // 2^31) is still a power of two handled by the fast path.
        if (diff > 0 || diff == Int.MIN_VALUE) {
            // diff and -diff isolates the lowest set bit, equal to diff only for a power of two,
            // e.g. 8 and -8 == 8.
            if (diff and -diff == diff) {
                //diff is a power of two
                return from + nextBits(fastLog2(diff))
            }
            while (true) {
                // Shifting right by one gives a non-negative 31-bit value.
                val bits = nextInt().ushr(1)
                val value = bits % diff
                // Rejects draws from the last incomplete block of diff values, where the sum
                // overflows to negative, so every remainder is equally likely.
                if (bits - value + (diff - 1) >= 0) return from + value
            }
        } else {
            // For spans wider than Int.MAX_VALUE, draws are repeated until one lands in the range;
            // each try succeeds with probability above one half.
            while (true) {
                val number = nextInt()
                if (number in from until until) return number
            }
        }
    }

    /** Returns a random [Int] number. */
    abstract fun nextInt(): Int

    /** Returns a random non-negative [Int] number less than [until]. */
    abstract fun nextIntUntil(until: Int): Int

    /**
     * Returns a random [Float] number.
     */
    abstract fun nextFloat(): Float

    /**
     * Default instance delegating all calls to the platform's default generator.
     */
    companion object Default : Random2(), Serializable {

        private val defaultImpl: Random2 = Platform.implementations.createProvider()

        override fun nextBits(bitCount: Int): Int =
            defaultImpl.nextBits(bitCount)

        override fun nextFloat() = defaultImpl.nextFloat()

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextIntUntil(until: Int): Int = defaultImpl.nextIntUntil(until)

        override fun nextInt(from: Int, until: Int): Int = defaultImpl.nextInt(from, until)

        private object SerializedDefault : Serializable {
            private fun readResolve(): Any = Random2
        }

        /**
         * Serialization writes a marker whose readResolve returns the singleton, so deserializing
         * never creates a second default generator.
         */
        private fun writeReplace(): Any = SerializedDefault

    }
}
