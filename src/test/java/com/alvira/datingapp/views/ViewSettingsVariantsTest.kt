/*
 * Robolectric tests that save view settings into the app's stored state, start a screen, and check
 * that the screen built from those settings behaves as chosen. Each case first calls
 * savedViewSettings, which empties the stored state and writes the whole settings JSON, so the
 * settings must be saved before buildActivity and saved again before each later start.
 * ScreenTestSupport starts a fresh backend for every test. MainLooper.runUntil advances the main
 * looper until a view reaches the state the next step needs. binding reads each screen's private
 * view binding, which gives the test typed access to its views.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ProfileDetailBinding2
import app.binding.ProfileFrameBinding
import app.menu.MenuTarget
import app.ui.fragments.AuthFragment
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.MainLooper
import testsupport.ScreenTestSupport
import testsupport.binding

/** The screens in the layouts that the view settings saved at an earlier start choose. */
@RunWith(RobolectricTestRunner::class)
class ViewSettingsVariantsTest : ScreenTestSupport() {

    /** J8, the other menus the view settings offer: bottom bar (0), side drawer (2) and floating buttons (3). */
    @Test
    fun everyMenuVariantOpensTheChosenTab() {
        // The menu value 1 is not among these. Every pass saves new settings and builds a fresh
        // MainActivity, so each menu is tested on its own screen.
        for (menu in listOf(0, 2, 3)) {
            savedViewSettings("{\"menu\": $menu}")
            // setup() takes the activity through create, start and resume, so the menu chosen by
            // the saved settings exists before a tab is picked.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // A condition that is already true still idles the main looper for one 20 ms step.
            // This runs what the start posted before the views are touched.
            MainLooper.runUntil { true }
            // Each branch taps the second entry of its menu: an item of the bottom bar, row 1 of
            // the side list, or child 1 of the floating button group.
            when (menu) {
                // Setting selectedItemId selects the item as a tap would. The test relies on the
                // item with id 1 opening page 1.
                0 -> activity.findViewById<BottomNavigationView>(R.id.drawerBottomBar).selectedItemId = 1
                2 -> activity.findViewById<RecyclerView>(R.id.incl_side_menu_list).let {
                    // measure(0, 0) passes UNSPECIFIED specs, because a spec of 0 is UNSPECIFIED
                    // with size 0. Without a measure and a layout the list creates no view
                    // holders.
                    it.measure(0, 0)
                    // A 600 by 1200 layout gives the list room to bind its first rows, so that
                    // findViewHolderForAdapterPosition below finds position 1.
                    it.layout(0, 0, 600, 1200)
                    // The !! fails the test at once if row 1 was not laid out. A click on its item
                    // view opens that row's tab.
                    it.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                }
                else -> activity.findViewById<ViewGroup>(R.id.drawerFabMenu).getChildAt(1).performClick()
            }
            // Whichever menu was used, the view pager must land on page 1. The message names the
            // menu that failed.
            assertEquals("menu $menu", 1, activity.findViewById<ViewPager2>(R.id.drawerViewPager).currentItem)
        }
        // the bottom bar has room for five of six tabs; a push's target among the others opens its page all the same
        savedViewSettings("{\"menu\": 0, \"tabs\": [\"stream\", \"swipe\", \"chatList\", \"likesVisits\", \"notifications\", \"discovery\"]}")
        // The push gives its target as the name of the MenuTarget constant. DISCOVERY is the sixth
        // saved tab, which the five places of the bottom bar cannot hold.
        val push = Intent(context, MainActivity::class.java).putExtra("target", MenuTarget.DISCOVERY.name)
        // The intent is handed to buildActivity, so the activity has the target from its creation,
        // as when a push opens the app.
        val sixTabs = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // Page 5 is discovery in the saved order: stream 0, swipe 1, chatList 2, likesVisits 3,
        // notifications 4, discovery 5.
        assertEquals(5, sixTabs.findViewById<ViewPager2>(R.id.drawerViewPager).currentItem)
    }

    /**
     * J1 and J2 in the two other splash layouts: the old one (here in the clear style with a coloured title) signs up by
     * gender, the image one shows the form in its frame and keeps it when the app comes back to the front.
     */
    @Test
    fun oldAndImageSplashOfferSignUp() {
        // All four keys go in one call because savedViewSettings replaces the whole settings JSON
        // rather than adding to it.
        savedViewSettings("{\"splash\": 0, \"register\": 0, \"style\": 0, \"splashTitleStyle\": 1}")
        val old = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The old splash keeps a ProfileDetailBinding2 in its binding field, and binding casts the
        // field to that type.
        val oldLayout = binding(old, ProfileDetailBinding2::class.java)
        // The wait allows 10 seconds instead of the default 5, until the loading bar is gone,
        // before any button is tapped.
        MainLooper.runUntil(10_000) { oldLayout.loadingBar.visibility == View.GONE }
        // On this layout rejectButton is the gender choice that the checks below expect to give
        // FEMALE.
        oldLayout.rejectButton.performClick()
        // nextStartedActivity returns the intent the activity asked to start, and Robolectric does
        // not start that activity.
        val next = shadowOf(old).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        // The user travels in the extra user as Gson JSON. Decoding it with Gson must give the
        // gender that was picked.
        assertEquals(Gender.FEMALE, Gson().fromJson(next.getStringExtra("user"), User::class.java).gender)

        // Saving again clears the settings of the first case, so the image splash starts with only
        // splash 1 and register 1.
        savedViewSettings("{\"splash\": 1, \"register\": 1}")
        // The controller is kept as well as the activity, so the screen can later be sent through
        // pause and stop and back.
        val imageScreen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val image = imageScreen.get()
        val imageLayout = binding(image, ProfileFrameBinding::class.java)
        MainLooper.runUntil(10_000) { imageLayout.progressBar.visibility == View.GONE }
        // On the image layout closeButton leads to the sign-up form. The wait then lasts until an
        // AuthFragment is attached.
        imageLayout.closeButton.performClick()
        MainLooper.runUntil { image.supportFragmentManager.fragments.any { it is AuthFragment } }
        // The form shows in overlayFrame while bodyLayout is hidden.
        assertEquals(View.VISIBLE, imageLayout.overlayFrame.visibility)
        assertEquals(View.GONE, imageLayout.bodyLayout.visibility)

        // The lifecycle is driven back to resume. The progress bar is waited for again, so any
        // reload is finished before overlayFrame is checked.
        imageScreen.pause().stop().start().resume()
        MainLooper.runUntil(10_000) { imageLayout.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, imageLayout.overlayFrame.visibility)
    }
}
