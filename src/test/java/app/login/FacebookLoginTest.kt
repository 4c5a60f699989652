package app.login

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {
    @Test
    fun unavailableLoginReportsOneFailureAndNoSuccess() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcomes = ArrayList<String>()
        val login = FacebookLogin(activity, object : ConnectListener {
            override fun onSuccess(accessToken: String?, authCode: String?, userName: String?, password: String?, oneTap: Boolean) {
                outcomes.add("success")
            }

            override fun onFailure() {
                outcomes.add("failure")
            }
        })

        login.login(false)
        // The guard is never reset: a second attempt on the same instance reports nothing.
        login.login(false)

        assertEquals(listOf("failure"), outcomes)
    }
}
