/*
 * Delivers the outcome of a request to overridable hooks, either on the caller's thread or by
 * posting to the main looper; the constructor flag fixes which for the whole instance. A result
 * runs onResultReceived, then onFirstResult on the first delivery or onNextResult after that. An
 * error runs onComplete, then the matching error hook. Subclasses override only the hooks they
 * need, and the rest do nothing.
 */
package app.api

import android.os.Handler
import android.os.Looper

// When synchronous, callbacks run on the calling thread; otherwise they are posted to the main looper.
abstract class MainThreadCallback(private val synchronous: Boolean = false) {
    /**
     * Flipped at delivery, not at posting, so with posted delivery the order of the queued
     * runnables decides which result counts as first.
     */
    private var firstDelivery = true

    open fun onFirstResult(result: Any?) {}
    open fun onNextResult(result: Any?) {}
    open fun onResultReceived(result: Any?) {}
    open fun onBackendError(errors: List<*>) {}
    open fun onRequestError(error: Exception?) {}
    open fun onComplete() {}

    fun postResult(result: Any?) {
        if (synchronous) {
            onResultReceived(result)
            if (firstDelivery) {
                firstDelivery = false
                onFirstResult(result)
            } else {
                onNextResult(result)
            }
        } else {
            // Each post makes a new Handler on the main looper, so the hooks later run on the main
            // thread in the order they were posted.
            Handler(Looper.getMainLooper()).post { deliverResult(this, result) }
        }
    }

    fun postBackendError(errors: List<*>) {
        if (synchronous) {
            // In both modes onComplete comes before the error hook.
            onComplete()
            onBackendError(errors)
        } else {
            Handler(Looper.getMainLooper()).post { deliverBackendError(this, errors) }
        }
    }

    fun postRequestError(error: Exception?) {
        if (synchronous) {
            onComplete()
            onRequestError(error)
        } else {
            Handler(Looper.getMainLooper()).post { deliverRequestError(this, error) }
        }
    }
    
    companion object {
        private fun deliverResult(callback: MainThreadCallback, result: Any?) {
            callback.onResultReceived(result)
            if (callback.firstDelivery) {
                callback.firstDelivery = false
                callback.onFirstResult(result)
            } else {
                callback.onNextResult(result)
            }
        }

        private fun deliverBackendError(callback: MainThreadCallback, errors: List<*>) {
            callback.onComplete()
            callback.onBackendError(errors)
        }

        private fun deliverRequestError(callback: MainThreadCallback, error: Exception?) {
            callback.onComplete()
            callback.onRequestError(error)
        }
    }
}
