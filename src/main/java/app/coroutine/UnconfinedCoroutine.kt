/*
 * Runs a plain suspending function once as a coroutine whose context is empty, using the same
 * label steps as ContextCoroutine: 0 not started, 1 started, 2 finished.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class UnconfinedCoroutine(completion: Continuation<Any?>, private val block: (Any?, Continuation<Any?>) -> Any?, private val receiver: Any?): RestrictedContinuationImpl(completion) {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        } else {
            label = 1
            result.getOrThrow()
            // Passing this lets the block resume here later, and its return value may be the
            // suspension marker.
            return block.invoke(receiver, this)
        }
    }
}
