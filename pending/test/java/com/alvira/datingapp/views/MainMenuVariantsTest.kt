// Waits here: in floating-button mode (menu 3) FloatingActionMenu.addButton gives itself LinearLayout.LayoutParams, while drawer_screen.xml puts drawerFabMenu straight into a ConstraintLayout, which then fails to measure.
package com.alvira.datingapp.views

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.alvira.datingapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import dating.prefs.AppStateStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.MainLooper

@RunWith(RobolectricTestRunner::class)
class MainMenuVariantsTest {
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

    /** J8, the other menus the view settings offer: bottom bar (0), side drawer (2) and floating buttons (3). */
    @Test
    fun everyMenuVariantOpensTheChosenTab() {
        for (menu in listOf(0, 2, 3)) {
            AppStateStore.from(context).clear()
            context.getSharedPreferences("AppState", 0).edit().putString("viewSettings", "{\"menu\": $menu}").commit()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            MainLooper.runUntil { true }
            when (menu) {
                0 -> activity.findViewById<BottomNavigationView>(R.id.drawerBottomBar).selectedItemId = 1
                2 -> activity.findViewById<RecyclerView>(R.id.incl_side_menu_list).let {
                    it.measure(0, 0)
                    it.layout(0, 0, 600, 1200)
                    it.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                }
                else -> activity.findViewById<ViewGroup>(R.id.drawerFabMenu).getChildAt(1).performClick()
            }
            assertEquals("menu $menu", 1, activity.findViewById<ViewPager2>(R.id.drawerViewPager).currentItem)
        }
    }
}
