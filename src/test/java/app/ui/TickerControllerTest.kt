package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.menu.MenuTarget
import backend.BackendServer
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.Ticker
import com.alvira.datingapp.storage.model.ViewSettings
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.MainLooper

@RunWith(RobolectricTestRunner::class)
class TickerControllerTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = MainLooper.startBackend()
    }

    @After
    fun stop() = backend.stop()

    /** J33: the server's tickers rotate through the bar, and a tap hands on the one shown. */
    @Test
    fun loadedTickerIsShownAndOpensOnTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val bar = LinearLayout(activity)
        val rows = listOf(R.id.lyt_tcker_tickerView1, R.id.lyt_tcker_tickerView2).map { rowId ->
            inflater.inflate(R.layout.lyt_tcker_row, bar, false).also { it.id = rowId; bar.addView(it) }
        }
        val history = FrameLayout(activity).also { it.addView(inflater.inflate(R.layout.history_panel, it, false)) }
        var tapped: Ticker? = null
        val settings = Gson().fromJson("{\"ticker\": 2}", ViewSettings::class.java)
        val controller = TickerController(activity, settings, bar, history, 0f, 100f, null,
            object : TickerController.TickerListener {
                override fun onTickerSelected(ticker: Ticker) {
                    tapped = ticker
                }
            })

        controller.start()
        MainLooper.runUntil { rows.any { it.visibility == View.VISIBLE && it.findViewById<TextView>(R.id.tickerText).text.isNotEmpty() } }
        val shown = rows.single { it.visibility == View.VISIBLE }
        // The first ticker of the stand-in's seed.
        assertEquals("Anna is online", shown.findViewById<TextView>(R.id.tickerText).text.toString())
        assertEquals(View.VISIBLE, bar.visibility)

        shown.performClick()
        assertEquals(MenuTarget.FOREIGN_PROFILE, tapped!!.view)
        assertEquals("u1", tapped!!.viewParam)
        controller.stop()
    }
}
