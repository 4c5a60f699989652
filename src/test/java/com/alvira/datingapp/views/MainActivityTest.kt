package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.menu.MenuTarget
import backend.BackendServer
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dating.prefs.AppStateStore
import events.OpenTargetEvent
import events.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.MainLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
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

    /** J8: the default tab bar (swipe, chat list, notifications), events that open a tab and the badge counts. */
    @Test
    fun tabsOpenByTargetAndShowTheirCounts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.drawerViewPager)
        val tabs = activity.findViewById<TabLayout>(R.id.drawerTabLayout)
        assertEquals(3, tabs.tabCount)
        // No target: the stream is asked for, which is no tab here, so its fallback, the deck, shows.
        assertEquals(0, pager.currentItem)

        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.NOTIFICATIONS, android.os.Bundle()))
        assertEquals(2, pager.currentItem)

        AppStateStore.from(context).countManager.notificationCount = 4
        EventBus.getDefault().post(RefreshEvent())
        assertEquals(4, tabs.getTabAt(2)!!.badge!!.number)
    }

    /** J13: a stream link sets the stored user's filter from its query. */
    @Test
    fun streamLinkSetsTheFilter() {
        val store = AppStateStore.from(context)
        store.user = User().apply { id = "me"; username = "me"; gender = Gender.MALE }
        store.user!!.filter.setGender(Gender.MALE)
        store.save()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dating.com/stream?gender=female&age_from=25&age_to=31"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()

        val prefs = context.getSharedPreferences("AppState", 0)
        MainLooper.runUntil {
            Gson().fromJson(prefs.getString("user", ""), User::class.java)?.filter?.minAge == 25
        }
        val filter = Gson().fromJson(prefs.getString("user", ""), User::class.java).filter
        assertEquals(Gender.FEMALE, filter.gender)
        assertEquals(31, filter.maxAge)
    }
}
