/*
 * Tests the main screen's tab bar, its reaction to open-target and refresh events, stream links
 * that rewrite the stored filter, recreation after opening the own profile, and the rotating
 * ticker bar. Events are posted on the main thread and checked at once or after the main looper
 * has run, so the subscribers must run on the posting thread. The filter is read from the
 * persisted preferences, not from the in-memory user, so the checks see what was saved.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.menu.MenuTarget
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dating.prefs.AppStateStore
import events.OpenTargetEvent
import events.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.MainLooper
import testsupport.ScreenTestSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ScreenTestSupport() {

    /** J8: the default tab bar (swipe, chat list, notifications), events that open a tab and the badge counts. */
    @Test
    fun tabsOpenByTargetAndShowTheirCounts() {
        // Default settings give three tabs: swipe, chat list and notifications.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.drawerViewPager)
        val tabs = activity.findViewById<TabLayout>(R.id.drawerTabLayout)
        assertEquals(3, tabs.tabCount)
        // No target: the stream is asked for, which is no tab here, so its fallback, the deck, shows.
        assertEquals(0, pager.currentItem)

        // The pager is checked right after posting without any idle, so the subscriber must act
        // synchronously.
        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.NOTIFICATIONS, android.os.Bundle()))
        assertEquals(2, pager.currentItem)

        // The badge takes notificationCount from the store when a RefreshEvent arrives; index 2 is
        // the notifications tab.
        AppStateStore.from(context).countManager.notificationCount = 4
        EventBus.getDefault().post(RefreshEvent())
        assertEquals(4, tabs.getTabAt(2)!!.badge!!.number)
    }

    /** J13: a stream link sets the stored user's filter from its query. */
    @Test
    fun streamLinkSetsTheFilter() {
        // A male filter is saved first, so the link's female gender shows up as a change.
        val store = AppStateStore.from(context)
        store.user = User().apply { id = "me"; username = "me"; gender = Gender.MALE }
        store.user!!.filter.setGender(Gender.MALE)
        store.save()

        // The link's query carries the gender and both age bounds.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dating.com/stream?gender=female&age_from=25&age_to=31"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()

        // The user is read back as Gson JSON from the AppState preferences; an empty or missing
        // entry yields a null user, and so a null filter.
        val prefs = context.getSharedPreferences("AppState", 0)
        fun storedFilter() = Gson().fromJson(prefs.getString("user", ""), User::class.java)?.filter
        // The filter is saved asynchronously, so the test runs the main looper until the lower
        // bound reaches 25.
        MainLooper.runUntil { storedFilter()?.minAge == 25 }
        val filter = storedFilter()!!
        assertEquals(Gender.FEMALE, filter.gender)
        assertEquals(31, filter.maxAge)

        // a link that leaves an age empty keeps the stored bound
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://dating.com/stream?age_from=&age_to=40"))).setup()
        // The lower bound stays 25 because the link left age_from empty, while the upper one
        // becomes 40.
        MainLooper.runUntil { storedFilter()?.maxAge == 40 }
        assertEquals(25, storedFilter()!!.minAge)
    }

    /** J8: the own profile opened from the menu is not opened again when the main screen is recreated, as on a rotation. */
    @Test
    fun recreatedMainScreenDoesNotReopenTheProfile() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.MY_PROFILE, android.os.Bundle()))
        // Opening the own profile starts an activity.
        assertNotNull(shadowOf(screen.get()).nextStartedActivity)

        // The recreated instance must start nothing, so the earlier open request is not acted on a
        // second time.
        screen.recreate()
        assertNull(shadowOf(screen.get()).nextStartedActivity)
    }

    /** J33: the server's tickers rotate through the bar at the bottom, and each one shown moves into the history. */
    @Test
    fun tickersRotateIntoTheHistory() {
        // Three tickers with history, taken from the saved view settings.
        savedViewSettings("{\"ticker\": 3, \"tickerHistory\": true}")
        // Anna is signed in on her own phone: the stand-in reports her online, before its promotion
        StandInDevice(backend.baseUrl(), "anna@example.org", "secret1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<View>(R.id.drawerCardOne)
        // The bar holds two ticker views that take turns; the text comes from whichever one is
        // visible, and is null if neither is.
        fun shownText() = listOf(R.id.lyt_tcker_tickerView1, R.id.lyt_tcker_tickerView2)
            .map { bar.findViewById<View>(it) }.firstOrNull { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.tickerText)?.text?.toString()

        MainLooper.runUntil { shownText() == "Anna is online" }
        val history = activity.findViewById<RecyclerView>(R.id.act_main_tickerHistory)
        // The history is empty while the first ticker is still showing.
        assertEquals(0, history.adapter!!.itemCount)

        // Six seconds on the main looper rotate the bar to the next ticker and move the shown one
        // into the history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("Spin the wheel for free coins", shownText())
        assertEquals(1, history.adapter!!.itemCount)
    }
}
