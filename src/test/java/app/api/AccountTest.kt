/*
 * Exercises ClientService and UserManager against the local BackendServer. It checks that a client
 * hash is issued once and then reused, and that a hash requested while a sync runs matches the
 * first one. It also checks that a password change is refused until the right old password is
 * given. Results come through Recorder.await, which keeps the main looper running.
 */
package app.api

import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.User
import dating.prefs.AppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTestSupport() {

    @Test
    fun clientGetsAHashOnceAndKeepsIt() {
        val first = Recorder()
        ClientService(context).ensureClientHash(first)
        val hash = first.await().last<Client>().clientHash
        assertTrue(hash.isNotEmpty())
        // The hash is also persisted in AppStateStore.
        assertEquals(hash, AppStateStore.from(context).client.clientHash)

        val second = Recorder()
        ClientService(context).ensureClientHash(second)
        assertEquals(hash, second.await().last<Client>().clientHash)
    }

    /** J1: the splash asks for a hash while another sync (a new push token) is under way; it waits for that sync. */
    @Test
    fun clientHashAskedDuringASyncIsAnswered() {
        // getBoolean(null) reads the static syncInProgress flag, so the test can wait until the
        // first request is mid-sync before asking again.
        val syncing = ClientService::class.java.getDeclaredField("syncInProgress").apply { isAccessible = true }
        val first = Recorder()
        val second = Recorder()
        // the stand-in holds its answers while both ask
        synchronized(server) {
            ClientService(context).ensureClientHash(first)
            while (!syncing.getBoolean(null)) Thread.sleep(5)
            ClientService(context).ensureClientHash(second)
            // The sleep gives the second call time to reach ClientService before the server is
            // released.
            Thread.sleep(300)
        }
        // Equal hashes show the second request was answered with the first sync's hash, not a new
        // one.
        assertEquals(first.await().last<Client>().clientHash, second.await().last<Client>().clientHash)
    }


    @Test
    fun profileEditNeedsTheOldPasswordForANewOne() {
        val me = register("paul@example.org", "Paul").last<User>()
        // A new password with a wrong old one must be refused with PASSWORD_INVALID.
        me.password = "wrong"
        me.newPassword = "newsecret"
        val rejected = Recorder()
        UserManager(context).saveUser(me, rejected)
        assertEquals(listOf(ErrorCodes.PASSWORD_INVALID.errorNumber), rejected.await().codes)

        // register() always uses password1, so this is the right old password. newPassword still
        // holds newsecret from the refused attempt, so this save changes both the city and the
        // password, which the login below confirms.
        me.password = "password1"
        me.city = "Hamburg"
        val saved = Recorder()
        UserManager(context).saveUser(me, saved)
        assertEquals("Hamburg", saved.await().last<User>().city)
        assertEquals("paul@example.org", login("paul@example.org", "newsecret").last<User>().email)
    }
}
