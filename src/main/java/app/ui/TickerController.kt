/*
 * Runs a rotating ticker: items fetched from TickerApi are queued in newItems and shown one at a
 * time for each item's secondsToShow. Shown items are then moved into a history list with an
 * optional drag panel. Display alternates between two identical rows, so each new item goes into
 * whichever row is hidden. When the queue runs low more are fetched, and when it is empty a random
 * history item is replayed. Taps on the row or on a history entry collapse the panel and pass the
 * item to the listener. start() and stop() gate all timers and loads through the running flag.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TickerAdapter as TickerHistoryAdapter
import app.api.MainThreadCallback
import app.api.TickerService as TickerApi
import app.menu.MenuTarget
import app.res.ColorIds
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.Ticker
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.widgets.NetworkImage

/**
 * topY and bottomY are only passed on to the history panel as its drag limits.
 */
class TickerController(
    private val context: Context,
    private val settings: ViewSettings,
    private val tickerView: View,
    private val historyContainer: View,
    topY: Float,
    bottomY: Float,
    private val extraView: View?,
    private val listener: TickerListener
) {
    private val tickerRow1: View = tickerView.findViewById(ResourceIds.lyt_tcker_tickerView1)
    private val tickerRow2: View = tickerView.findViewById(ResourceIds.lyt_tcker_tickerView2)

    private val historyList: RecyclerView = historyContainer
        .findViewById<View>(ResourceIds.historyLayout)
        .findViewById(ResourceIds.act_main_tickerHistory)

    private var rotationTimer: CountDownTimer? = null
    private var refreshTimer: CountDownTimer? = null
    private val loader = TickerApi(context)
    /**
     * Queue of fetched items not yet fully shown; the head stays in place while it is on screen.
     */
    private val newItems = ArrayList<Ticker>()
    /**
     * Items already shown, newest first; the history adapter reads this list directly.
     */
    private val historyItems = ArrayList<Ticker>()

    private var running = false
    private var loading = false
    /**
     * When the menu has no discovery tab, fetched items targeting that view are dropped.
     */
    private var discoveryEnabled = true

    /**
     * Multiplier for the 5-second refresh delay. It is only ever set to 0 here, so the delay is 0
     * ms.
     */
    private var pauseUnits = 0
    private var historyPanel: HistoryPanelTouchListener? = null
    private var historyAdapter: TickerHistoryAdapter? = null
    private var currentTicker: Ticker? = null

    interface TickerListener {
        fun onTickerSelected(ticker: Ticker)
    }

    init {
        discoveryEnabled = settings.viewTabs.contains(MenuTarget.DISCOVERY)

        val topTicker = settings.isTickerTop()
        // A bottom ticker gets an opaque dark or light background by style; a top ticker is
        // transparent.
        val bkColor = ContextCompat.getColor(
            context,
            if (!topTicker && settings.isDarkStyle)
                ColorIds.tickerBackgroundDark
            else if (!topTicker)
                ColorIds.tickerBackgroundLight
            else
                android.R.color.transparent
        )

        tickerRow1.setBackgroundColor(bkColor)
        tickerRow2.setBackgroundColor(bkColor)

        // Only the light bottom style needs dark text for contrast.
        if (!topTicker && !settings.isDarkStyle) {
            tickerRow1.findViewById<TextView>(ResourceIds.tickerText)
                .setTextColor(ContextCompat.getColor(context, ColorIds.tickerTextOnLight))
            tickerRow2.findViewById<TextView>(ResourceIds.tickerText)
                .setTextColor(ContextCompat.getColor(context, ColorIds.tickerTextOnLight))
        }

        val click = View.OnClickListener {
            // A tap opens the item currently bound to the visible row.
            currentTicker?.let { showTicker(it) }
        }
        tickerRow1.setOnClickListener(click)
        tickerRow2.setOnClickListener(click)

        // The panel's fromBottom mode follows whether the ticker sits at the bottom.
        if (settings.tickerHistory()) {
            historyPanel = HistoryPanelTouchListener(
                historyContainer,
                topY,
                bottomY,
                settings.isTickerBottom
            )

            historyList.layoutManager = LinearLayoutManager(context)
            historyAdapter = TickerHistoryAdapter(
                context,
                historyItems,
                settings.isDarkStyle,
                object : TickerListener {
                    override fun onTickerSelected(item: Ticker) {
                        showTicker(item)
                    }
                }
            )

            historyList.adapter = historyAdapter
        } else {
            historyContainer.visibility = View.GONE
        }
    }

    private fun showTicker(ticker: Ticker) {
        // Collapsing before notifying keeps the panel from staying open over whatever the listener
        // shows.
        if (historyPanel != null)
            historyPanel!!.collapse()
        listener.onTickerSelected(ticker)
    }

    private fun startRefreshTimer(fact: Boolean) {
        if (!running) return

        refreshTimer?.cancel()

        // For example, pauseUnits 2 would give a 10000 ms wait before the reload.
        val dur = pauseUnits * 5000L
        refreshTimer = object : CountDownTimer(dur, dur) {
            override fun onFinish() {
                loadTickers(fact)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        refreshTimer?.start()
    }

    private fun bindTicker(ticker: Ticker) {
        currentTicker = ticker
        // Rows alternate: the hidden row gets the new content and the shown row is hidden. If both
        // rows start visible, row 2 is used first.
        val currentRow = if (tickerRow1.visibility == View.GONE) tickerRow1 else tickerRow2
        val otherRow = if (tickerRow1.visibility == View.GONE) tickerRow2 else tickerRow1

        // FROM_HTML_MODE_COMPACT exists only from API 24; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentRow.findViewById<TextView>(ResourceIds.tickerText).text =
                Html.fromHtml(ticker.text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            currentRow.findViewById<TextView>(ResourceIds.tickerText).text = Html.fromHtml(ticker.text)
        }

        val img = currentRow.findViewById<NetworkImage>(ResourceIds.tickerImage)
        img.setImageUrl(ticker.image)
        otherRow.visibility = View.GONE
        currentRow.visibility = View.VISIBLE
    }

    private fun updateVisibility() {
        // The extra view is hidden only when a top ticker is actually showing content.
        if (running && newItems.isNotEmpty()) {
            if (settings.isTickerTop() && extraView != null)
                extraView.visibility = View.GONE

            tickerView.visibility = View.VISIBLE
            historyContainer.visibility = if (settings.tickerHistory()) View.VISIBLE else View.GONE
        } else {
            extraView?.visibility = View.VISIBLE
            tickerView.visibility = View.GONE
            // While idle, history stays visible only if it has entries to browse.
            historyContainer.visibility =
                if (settings.tickerHistory() && (historyAdapter?.itemCount
                        ?: 0) > 0
                ) View.VISIBLE else View.GONE
        }
    }

    fun collapseHistory() {
        if (historyPanel != null)
            historyPanel!!.collapse()
    }

    fun loadTickers(fact: Boolean) {
        // Skipped while stopped or while a fetch is in flight, so overlapping calls never
        // double-fill the queue.
        if (!running || loading) return
        loading = true

        // The callback runs on the main thread, so the lists and views are touched from there.
        loader.fetchTicker(object : MainThreadCallback() {
            override fun onResultReceived(response: Any?) {
                processTickers(response as List<Ticker>)
            }

            // This runs after the result handler and schedules another load through the refresh
            // timer.
            override fun onComplete() {
                updateVisibility()
                startRefreshTimer(fact)
                loading = false
            }

            fun processTickers(response: List<Ticker>) {
                var added = false
                for (item in response) {
                    if (item.view == MenuTarget.DISCOVERY && !discoveryEnabled)
                        continue
                    newItems.add(item)
                    added = true
                }

                // New items reset the pause. The first load (fact true) starts display; prefetches
                // (fact false) only extend the queue.
                if (added) {
                    pauseUnits = 0
                    if (fact)
                        showNextTicker()
                } else {
                    // An empty or fully filtered result retries later through the refresh timer.
                    startRefreshTimer(fact)
                }

                updateVisibility()
                loading = false
            }
        })
    }

    fun showNextTicker() {
        if (!running) return

        var ticker: Ticker? = null
        var next = false
        // Queued items come first. With none queued, a random history item is replayed and next
        // stays false so the queue is not popped.
        if (newItems.isNotEmpty()) {
            ticker = newItems[0]
            next = true
        } else if (historyItems.isNotEmpty()) {
            ticker = historyItems.shuffled()[0]
        }

        if (ticker != null) {
            // Prefetch when fewer than 3 items remain so the queue rarely runs dry; this load does
            // not start display itself.
            if (newItems.size < 3)
                loadTickers(false)

            bindTicker(ticker)
            // secondsToShow is scaled to ms, e.g. 4 becomes 4000.
            val dur: Long = (1000 * ticker.secondsToShow).toLong()

            rotationTimer?.cancel()

            // Fixed copies for the timer; next2 tells whether the shown item came from the queue.
            val next2 = next
            val ticker2 = ticker
            rotationTimer = object : CountDownTimer(dur, dur) {
                override fun onFinish() {
                    // The head of the queue is removed only after it has been displayed for its
                    // full duration.
                    if (next2 && newItems.isNotEmpty())
                        newItems.removeAt(0)

                    // A replayed history item is inserted again at the front, so it then appears
                    // twice.
                    historyItems.add(0, ticker2)
                    historyAdapter?.notifyItemInserted(0)
                    historyList.scrollToPosition(0)

                    showNextTicker()
                }

                override fun onTick(millisUntilFinished: Long) {}
            }

            rotationTimer?.start()
        } else {
            // Nothing to show: hide the ticker and fetch, with display starting as soon as items
            // arrive.
            updateVisibility()
            loadTickers(true)
        }
    }

    fun start() {
        if (running) return
        running = true
        // Clears a loading flag that a fetch from before stop() may have left set, so the load
        // below is not skipped.
        loading = false

        // Items kept from before stop() are resumed without refetching.
        if (newItems.isNotEmpty())
            showNextTicker()
        else
            loadTickers(true)

        updateVisibility()
    }

    /**
     * Only the timers are cancelled; the queue and history are kept, and a pending fetch callback
     * may still update them.
     */
    fun stop() {
        if (!running) return
        running = false

        rotationTimer?.cancel()
        rotationTimer = null

        refreshTimer?.cancel()
        refreshTimer = null
    }
}
