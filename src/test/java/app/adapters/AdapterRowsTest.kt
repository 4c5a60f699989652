/*
 * Robolectric tests that drive ChatAdapter and RelationListAdapter through their add, update and
 * remove calls, then compare the texts a RecyclerView actually lays out against the expected row
 * texts. listFor attaches an adapter to a vertical list. shown forces a measure and layout pass so
 * the rows get bound. texts walks the resulting view tree. Each assertion therefore checks row
 * order, day headers and action buttons as drawn, not only the adapter's item list.
 */
package app.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rows a list shows stay in step with what its adapter holds as items come and go. */
@RunWith(RobolectricTestRunner::class)
class AdapterRowsTest {
    /**
     * JUnit makes a fresh test instance per test method, so each test gets its own activity. The
     * theme is set before any adapter inflates rows, so their layouts can resolve theme
     * attributes.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme_Clear_Round0) }

    private fun listFor(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        // With no animator, a removed row is gone at the next layout instead of lingering as an
        // animating view that texts would still collect.
        itemAnimator = null
        this.adapter = adapter
    }

    /** The texts on screen, top to bottom, after a layout pass on a screen tall enough for all. */
    private fun shown(list: RecyclerView): List<String> {
        // The width is exactly 480 px and the height is at most 8000 px. That is tall enough for
        // these short lists, so every row is laid out and none is left off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return texts(list)
    }

    /**
     * This is a depth-first walk in child order, which for a vertical list reads top to bottom. A
     * non-visible view adds nothing, and neither do its children, so hidden buttons stay out until
     * their row shows them.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun chatRowsFollowUpdatedAndRemovedMessages() {
        // The messages below carry senderId u1, so they are this user's own messages.
        val me = User().apply { id = "u1"; username = "Tom" }
        val dora = User().apply { id = "u4"; username = "Dora" }
        fun chat(icebreaker: Boolean) = ChatAdapter(activity, me, icebreaker, true, dora, false, object : ChatAdapter.MessageListener {
            override fun onRetry(message: ChatMessage) {}
            override fun onDelete(message: ChatMessage) {}
        })
        // clientId is set to the text, so the updated copy built later with the same text shares
        // its clientId with the original.
        fun message(text: String, timestamp: Long) = ChatMessage().apply { clientId = text; message = text; this.timestamp = timestamp; senderId = "u1"; foreignUserId = "u4" }
        // For each message, the expected rows are a day header, then the message text, then its
        // time. The header appears only for the first message or when the day differs from the
        // previous message. So one, two and three give header, one, time, header, two, time,
        // three, time.
        fun rows(vararg messages: ChatMessage) = messages.flatMapIndexed { n, m ->
            val day = DateUtils.formatRelativeDate(activity, m.timestamp, DateFormat.FRONTEND_DATE_LONG_WITH_TODAY)
            val time = DateUtils.formatRelativeDate(activity, m.timestamp, DateFormat.FRONTEND_TIME)
            (if (n == 0 || DateUtils.isDifferentDay(messages[n - 1].timestamp, m.timestamp)) listOf(day) else listOf()) + listOf(m.message!!, time)
        }
        // This is 86,400,000 ms, 24 hours before now, so one lands on the day before two and gets
        // its own header.
        val one = message("one", System.currentTimeMillis() - 86_400_000L)
        val two = message("two", System.currentTimeMillis())
        val three = message("three", two.timestamp + 1)

        // below the icebreaker row
        val adapter = chat(true)
        val list = listFor(adapter)
        // Before any message is added, the first text on screen belongs to the icebreaker row, and
        // it stays the first row afterwards.
        val icebreaker = shown(list).first()
        listOf(one, two, three).forEach { adapter.addMessage(it) }
        assertEquals(listOf(icebreaker) + rows(one, two, three), shown(list))
        // the stand-in refuses the last for want of coins: its row offers Retry and Delete
        adapter.updateMessage(message("three", three.timestamp).apply { coinsToLow = true })
        // The Retry and Delete texts follow three's text and time, so they belong to the last row.
        assertEquals(listOf(icebreaker) + rows(one, two, three) + listOf(activity.getString(R.string.chat_retry), activity.getString(R.string.chat_delete)), shown(list))
        // Removing three drops its row and buttons, while one and two keep their headers.
        adapter.removeMessage(three)
        assertEquals(listOf(icebreaker) + rows(one, two), shown(list))

        // the only message of a day goes with its header
        val plain = chat(false)
        val plainList = listFor(plain)
        listOf(one, two).forEach { plain.addMessage(it) }
        // The list is laid out once before the removal, so the removal has to update rows that are
        // already bound.
        shown(plainList)
        plain.removeMessage(one)
        // One was the only message of its day, so its header must leave with it, and two keeps its
        // own header.
        assertEquals(rows(two), shown(plainList))
    }

    @Test
    fun relationListShowsEachUserOfAnAddedPage() {
        val adapter = RelationListAdapter(activity, ViewSettings(), 0, 1)
        // animated, as the stream's grid is
        val list = listFor(adapter).apply { itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator() }
        fun user(name: String) = User().apply { id = name; username = name }
        adapter.addUsers(listOf(user("Anna")))
        // A layout pass between pages means each later addUsers inserts into rows already on
        // screen. The empty page checks that adding nothing disturbs them.
        shown(list)
        adapter.addUsers(listOf(user("Bea"), user("Cleo")))
        shown(list)
        adapter.addUsers(emptyList())
        // The filter keeps only the three names, because rows may show other texts too.
        assertEquals(listOf("Anna", "Bea", "Cleo"), shown(list).filter { it in setOf("Anna", "Bea", "Cleo") })
    }
}
