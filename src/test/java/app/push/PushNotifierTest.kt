/*
 * Checks that PushNotifier turns background ticker pushes into system notifications. Each
 * notification must carry its own title, text and tap target. Opening MainActivity with a tap
 * intent must select the tab that target names. AppStateStore is cleared after the test so its
 * stored state does not carry over into the next one.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.alvira.datingapp.R
import com.alvira.datingapp.views.MainActivity
import dating.prefs.AppStateStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotifierTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    @After
    fun clear() = AppStateStore.from(context).clear()

    /** J36: pushes in the background become system notifications; each one's tap opens its own target. */
    @Test
    fun pushInBackgroundShowsNotificationThatOpensItsTarget() {
        // Two pushes with different targets must yield two notifications, not one replacing the
        // other.
        PushNotifier(context).onMessageReceived(
            mapOf("type" to "ticker", "title" to "Ben", "body" to "wrote to you", "target" to "chatList"))
        PushNotifier(context).onMessageReceived(
            mapOf("type" to "ticker", "title" to "Anna", "body" to "is online", "target" to "notifications"))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager).allNotifications
        assertEquals(2, notifications.size)
        val ben = notifications.single { it.extras.getString(android.app.Notification.EXTRA_TITLE) == "Ben" }
        // Each notification's content intent carries the push's target as the target extra.
        assertEquals("chatList", shadowOf(ben.contentIntent).savedIntent.getStringExtra("target"))
        val shown = notifications.single { it.extras.getString(android.app.Notification.EXTRA_TITLE) == "Anna" }
        assertEquals("is online", shown.extras.getString(android.app.Notification.EXTRA_TEXT))

        val tap = shadowOf(shown.contentIntent).savedIntent
        // The tap intent opens MainActivity directly.
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // The default tabs are swipe, chat list and notifications.
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.drawerViewPager).currentItem)
    }
}
