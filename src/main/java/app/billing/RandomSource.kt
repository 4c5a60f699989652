/*
 * Bridges java.util.Random to Random2 and adds two top-level helpers: a range check and a floor
 * log2.
 */
package app.billing

import java.util.Random

/**
 * A [Random2] that takes every number from a [java.util.Random].
 */
abstract class RandomSource : Random2() {

    abstract val random: Random

    /**
     * Keeps the top bitCount bits. For 8 it is nextInt() ushr 24, so 0..255. For 0 the shift of 32
     * wraps to 0, but the mask (-0 shr 31) is 0, so the result is 0.
     */
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextIntUntil(until: Int): Int = random.nextInt(until)

    override fun nextFloat(): Float = random.nextFloat()
}

/**
 * Throws IllegalArgumentException unless until exceeds from, so [5, 5) fails.
 */
internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/**
 * Floor of log2 from the leading zeros: 8 gives 3, 10 gives 3, and 0 gives -1.
 */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)
