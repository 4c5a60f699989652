package app.api

import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.User
import dating.prefs.AppStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertEquals(hash, AppStateStore.from(context).client.clientHash)

        val second = Recorder()
        ClientService(context).ensureClientHash(second)
        assertEquals(hash, second.await().last<Client>().clientHash)
    }

    @Test
    fun registerStoresTheNewUser() {
        val user = register("nina@example.org", "Nina").last<User>()
        assertTrue(user.isRegistration)
        assertEquals("Nina", AppStateStore.from(context).user!!.username)
        assertEquals(50, AppStateStore.from(context).user!!.coinsCount)
    }

    @Test
    fun registrationIsCheckedByTheBackend() {
        assertEquals(listOf(ErrorCodes.EMAIL_IN_USE.errorNumber), register("anna@example.org", "Other").codes)
        assertEquals(listOf(ErrorCodes.BIRTHDAY_TOO_YOUNG.errorNumber), register("kid@example.org", "Kid", birthday = "2015-01-01").codes)
        assertEquals(listOf(ErrorCodes.USERNAME_IN_USE.errorNumber), register("new@example.org", "Anna").codes)
    }

    @Test
    fun loginChecksThePassword() {
        register("otto@example.org", "Otto")
        assertEquals(listOf(ErrorCodes.LOGIN_INVALID.errorNumber), login("anna@example.org", "wrong").codes)
        assertEquals("Otto", AppStateStore.from(context).user!!.username)

        val anna = login("anna@example.org", "secret1").last<User>()
        assertEquals("u1", anna.id)
        assertFalse(anna.isRegistration)
    }

    @Test
    fun profileEditNeedsTheOldPasswordForANewOne() {
        val me = register("paul@example.org", "Paul").last<User>()
        me.password = "wrong"
        me.newPassword = "newsecret"
        val rejected = Recorder()
        UserManager(context).saveUser(me, rejected)
        assertEquals(listOf(ErrorCodes.PASSWORD_INVALID.errorNumber), rejected.await().codes)

        me.password = "password1"
        me.city = "Hamburg"
        val saved = Recorder()
        UserManager(context).saveUser(me, saved)
        assertEquals("Hamburg", saved.await().last<User>().city)
        assertEquals("paul@example.org", login("paul@example.org", "newsecret").last<User>().email)
    }
}
