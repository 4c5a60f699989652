/*
 * Builds an unintercepted coroutine for a function that takes a receiver and a continuation,
 * picking the continuation type from the block and its completion's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun createUnintercepted(block: (Any?, Continuation<Any?>) -> Any?, receiver: Any?, completion: Continuation<*>): Continuation<*> {
    val probedCompletion = probeCoroutineCreated(completion as Continuation<Any?>)
    if (block is BaseContinuationImpl) return block.create(receiver, probedCompletion)
    else {
        val context = probedCompletion.context
        // RestrictedContinuationImpl accepts only the empty context, so any other context goes to
        // ContextCoroutine.
        return if (context == EmptyCoroutineContext) UnconfinedCoroutine(probedCompletion, block, receiver)
        else ContextCoroutine(probedCompletion, context, block, receiver)
    }
}

// Falls back to the given continuation when it cannot be intercepted.
fun intercept(completion: Continuation<*>): Continuation<*> {
    // intercepted() asks the context's interceptor, such as a dispatcher, for a wrapping
    // continuation.
    return (completion as? ContinuationImpl)?.intercepted() ?: completion
}
