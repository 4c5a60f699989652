/*
 * Draws random numbers from the calling thread's own ThreadLocalRandom instead of one shared
 * generator; nextInt excludes its upper bound and requires from to be less than until.
 */
package app.random

import app.billing.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random get() {
        return ThreadLocalRandom.current()
    }
}
