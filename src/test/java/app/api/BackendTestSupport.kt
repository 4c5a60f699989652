/*
 * Gives each Robolectric test a fresh local BackendServer and helpers around the asynchronous
 * services. Before each test, the server starts, backend.url points the app at it, the app state
 * is cleared and the default EventBus is dropped. After each test, the property is cleared, the
 * server stops and the main looper is drained. register, login and eventually wrap the services'
 * callbacks. Recorder collects what a MainThreadCallback receives, while await() keeps the main
 * looper running so posted callbacks are delivered.
 */
package app.api

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.login.LoginType
import backend.BackendServer
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import dating.prefs.AppStateStore
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in on a free local port for each test and points the app at it. */
abstract class BackendTestSupport {
    protected lateinit var server: BackendServer
    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port, and baseUrl() reports the one chosen.
        server = BackendServer().start(0)
        System.setProperty("backend.url", server.baseUrl())
        AppStateStore.from(context).clear()
        // A fresh default EventBus: Robolectric drops the looper messages left at a test's end, and
        // a bus whose main-thread poster lost its message would never deliver background events again.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() {
        System.clearProperty("backend.url")
        server.stop()
        // answers still on their way (a page fetched ahead) reach the main thread while this test's screens
        // exist, not in the next test's set-up, which has no application yet
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** Gets a client hash, then registers through UserManager.connect; the new user is the stored one. */
    protected fun register(email: String, username: String, birthday: String = "1990-05-05", gender: Gender = Gender.MALE): Recorder {
        val client = Recorder()
        ClientService(context).ensureClientHash(client)
        client.await()
        val req = ConnectReq(context, LoginType.REGISTER)
        // Every registered user gets password1, which tests later log in or change passwords with.
        req.setCredentials(email, "password1", username, gender, birthday)
        return connect(req)
    }

    protected fun login(email: String, password: String): Recorder {
        val req = ConnectReq(context, LoginType.LOGIN)
        req.setCredentials(email, password)
        return connect(req)
    }

    private fun connect(req: ConnectReq): Recorder {
        val recorder = Recorder()
        UserManager(context).connect(req, recorder)
        recorder.await()
        // Waits until the stored user is the one just connected, so callers see the new session.
        // After a backend error, results is empty and this wait is skipped.
        if (recorder.results.isNotEmpty()) eventually { AppStateStore.from(context).user?.id == recorder.last<User>().id }
        return recorder
    }

    /** Runs the main looper until the condition holds (background work of the services ends). */
    protected fun eventually(condition: () -> Boolean) {
        // Throws after 30 seconds. Each round runs pending main-looper work so that posted
        // callbacks can make the condition true.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Records what a service hands its callback; await() runs the main looper until something arrives. */
    class Recorder(synchronous: Boolean = false) : MainThreadCallback(synchronous) {
        /**
         * Each delivered result is appended, so await(count) can wait for several callbacks.
         */
        val results = ArrayList<Any?>()
        var codes: List<*>? = null
        var error: Exception? = null
        var failed = false

        override fun onResultReceived(result: Any?) {
            synchronized(this) { results.add(result) }
        }

        override fun onBackendError(errors: List<*>) {
            codes = errors
        }

        override fun onRequestError(error: Exception?) {
            this.error = error
            failed = true
        }

        /**
         * Stops at count results, at backend error codes, at a request error or after 30 seconds,
         * whichever comes first. A timeout does not throw, so the caller's later assertions report
         * it. The last idle() delivers anything posted right at the end.
         */
        fun await(count: Int = 1): Recorder {
            val end = System.currentTimeMillis() + 30_000
            while (results.size < count && codes == null && !failed && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            shadowOf(Looper.getMainLooper()).idle()
            return this
        }

        /**
         * Casts the latest result to the caller's type. A wrong type fails only where the value is
         * used, and an empty results list throws NoSuchElementException.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> last(): T = results.last() as T
    }
}
