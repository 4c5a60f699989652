/*
 * Test helpers for the screen tests. startBackend starts the backend on a free loopback port and
 * points the app at it through the backend.url system property. runUntil drives the paused main
 * looper in small steps until a condition holds or a timeout passes. binding reads a screen's
 * private binding field by reflection. ScreenTestSupport ties these to JUnit: it starts a new
 * backend before each test, and after the test it clears the stored app state and stops that
 * backend.
 */
package testsupport

import android.content.Context
import android.os.Looper
import backend.BackendServer
import dating.prefs.AppStateStore
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers of the screen tests: the backend stand-in on a free port, and waiting for work posted to the main thread. */
object MainLooper {
    /**
     * start(0) binds a free port. The property is set only after the server is up, so it always
     * names the port actually bound.
     */
    fun startBackend(): BackendServer =
        BackendServer().start(0).also { System.setProperty("backend.url", it.baseUrl()) }

    /**
     * Runs the main looper, 20 ms of its clock at a time (layout passes are frame callbacks), until the
     * condition holds; requests and repositories answer from other threads.
     */
    fun runUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        // The deadline uses wall-clock time, because idleFor moves the looper clock only by the 20
        // ms it is given each turn.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The looper idles before the first check, so even a condition that already holds gets
            // one 20 ms step run first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            // Once the deadline has passed, check throws IllegalStateException with the timeout in
            // its message. The condition is always tried after the last idle before that happens.
            check(System.currentTimeMillis() < end) { "not reached within $timeoutMs ms" }
            // The 20 ms of real sleep lets work on other threads post its results before the
            // looper is idled again.
            Thread.sleep(20)
        }
    }
}

/** The view binding a screen keeps in its private field "binding". */
fun <T : Any> binding(screen: Any, type: Class<T>): T =
    screen.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(screen).let(type::cast)

/** Screen tests against the stand-in: it runs for each test, and the app state is cleared after it. */
abstract class ScreenTestSupport {
    // This is the Robolectric application, which the app code under test also uses, so preferences
    // written through it are the ones the app reads.
    protected val context = RuntimeEnvironment.getApplication() as Context
    protected lateinit var backend: BackendServer

    @Before
    fun start() {
        // Each test gets a new server, read afresh from the seed file, so backend state never
        // carries over between tests.
        backend = MainLooper.startBackend()
    }

    @After
    fun stop() {
        // Clearing after each test, and again in savedViewSettings, keeps stored state from one
        // test out of the next.
        AppStateStore.from(context).clear()
        backend.stop()
    }

    /** View settings as an earlier start saved them: the screens opened next lay out by them. */
    protected fun savedViewSettings(json: String) {
        // Clearing first drops anything stored earlier in the same test, so the next screen sees
        // only these settings.
        AppStateStore.from(context).clear()
        // commit writes synchronously, so the value is stored before the activity is built. Mode 0
        // is MODE_PRIVATE. The file name AppState and the key viewSettings must match what the
        // app's store reads.
        context.getSharedPreferences("AppState", 0).edit().putString("viewSettings", json).commit()
    }
}
