/*
 * Checks where a request's outcome is reported on a ResponseListener. Backend error codes go to
 * onBackendError. A wrong path, a stopped server and a missing network each go to onRequestError
 * with the matching exception. Outcome records whichever method is called and counts down a latch.
 * Its await() waits up to ten seconds and fails with "no answer" otherwise.
 */
package app.api

import android.content.Context
import android.net.ConnectivityManager
import backend.BackendServer
import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.network.request.GetUserReq
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.ResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BaseRequestTest : BackendTestSupport() {

    /** Which listener method ran, and with what. */
    private class Outcome<T> : ResponseListener<T> {
        /**
         * A count of one means the first listener call releases await().
         */
        val latch = CountDownLatch(1)
        var result: T? = null
        var codes: List<*>? = null
        var error: Exception? = null

        override fun onFinish(`object`: T) = done { result = `object` }
        override fun onBackendError(errorCodes: List<*>) = done { codes = errorCodes }
        override fun onRequestError(e: Exception) = done { error = e }

        private fun done(record: () -> Unit) {
            record()
            latch.countDown()
        }

        fun await(): Outcome<T> {
            assertTrue("no answer", latch.await(10, TimeUnit.SECONDS))
            return this
        }
    }

    @Test
    fun backendErrorCodesGoToOnBackendError() {
        // no session: the backend cannot tell who asks
        val outcome = Outcome<Any?>()
        GetUserReq(context).call(outcome)
        assertEquals(listOf(ErrorCodes.IDENT_INVALID.errorNumber), outcome.await().codes)
    }

    @Test
    fun failuresGoToOnRequestError() {
        // an answer that is not the backend's (HTTP 404)
        System.setProperty("backend.url", server.baseUrl() + "elsewhere/")
        val notFound = Outcome<Any?>()
        GetUserReq(context).call(notFound)
        assertTrue(notFound.await().error is IOException)

        // nobody listening
        System.setProperty("backend.url", server.baseUrl())
        server.stop()
        val unreachable = Outcome<Any?>()
        GetUserReq(context).call(unreachable)
        assertTrue(unreachable.await().error is IOException)
        // A new server is started so that stopBackend() has one to stop. The offline case below
        // sends nothing, so its port does not matter.
        server = BackendServer().start(0)

        // offline: nothing is sent
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow reports no active network, so the request fails with MissingNetworkException.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Outcome<Any?>()
        GetUserReq(context).call(offline)
        assertTrue(offline.await().error is MissingNetworkException)
    }
}
