package app.billing

import java.util.Random

/**
 * Implementation of [RandomSource] delegating all calls of random number generation functions
 * to an instance of [java.util.Random] for the current thread.
 */
class ThreadRandom : RandomSource() {

    /**
     * Each thread lazily gets its own Random on first access, so no instance is shared between
     * threads.
     */
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random get() = implStorage.get()
}
