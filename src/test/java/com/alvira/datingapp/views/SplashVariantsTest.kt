package com.alvira.datingapp.views

import android.content.Context
import android.view.View
import app.binding.ProfileDetailBinding2
import app.binding.ProfileFrameBinding
import app.ui.fragments.AuthFragment
import backend.BackendServer
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.gson.Gson
import dating.prefs.AppStateStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MainLooper

@RunWith(RobolectricTestRunner::class)
class SplashVariantsTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = MainLooper.startBackend()
    }

    @After
    fun stop() {
        AppStateStore.from(context).clear()
        backend.stop()
    }

    private fun splashWith(viewSettings: String): SplashActivity {
        AppStateStore.from(context).clear()
        context.getSharedPreferences("AppState", 0).edit().putString("viewSettings", viewSettings).commit()
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun <T : Any> binding(activity: Any, type: Class<T>): T =
        activity.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(activity).let(type::cast)

    /** J1 and J2 in the two other splash layouts: the old one signs up by gender, the image one shows the form in its frame. */
    @Test
    fun oldAndImageSplashOfferSignUp() {
        val old = splashWith("{\"splash\": 0, \"register\": 0}")
        val oldLayout = binding(old, ProfileDetailBinding2::class.java)
        MainLooper.runUntil(10_000) { oldLayout.loadingBar.visibility == View.GONE }
        oldLayout.rejectButton.performClick()
        val next = shadowOf(old).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        assertEquals(Gender.FEMALE, Gson().fromJson(next.getStringExtra("user"), User::class.java).gender)

        val image = splashWith("{\"splash\": 1, \"register\": 1}")
        val imageLayout = binding(image, ProfileFrameBinding::class.java)
        MainLooper.runUntil(10_000) { imageLayout.progressBar.visibility == View.GONE }
        imageLayout.closeButton.performClick()
        MainLooper.runUntil { image.supportFragmentManager.fragments.any { it is AuthFragment } }
        assertEquals(View.VISIBLE, imageLayout.overlayFrame.visibility)
        assertEquals(View.GONE, imageLayout.bodyLayout.visibility)
    }
}
