/*
 * Runs a plain suspending function once as a coroutine with a non-empty context, tracking progress
 * in label: 0 not started, 1 started and possibly suspended, 2 finished.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextCoroutine(completion: Continuation<Any?>, context: CoroutineContext, private val block: (Any?, Continuation<Any?>) -> Any?, private val receiver: Any?): ContinuationImpl(completion, context) {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Resuming once label is 2 throws, so the block's result is delivered at most once.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        } else {
            label = 1
            result.getOrThrow()
            return block.invoke(receiver, this)
        }
    }
}
