/*
 * Holds four badge counts. Each method changes one count and then calls refresh, which saves the
 * app state and posts a RefreshEvent so that subscribers show the badges anew. addNotification
 * adds one; the other methods set a count to zero or lower it.
 */
package counters

import android.content.Context
import app.api.ChatManager
import com.alvira.datingapp.storage.model.Notification
import dating.prefs.AppStateStore
import events.RefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * The badge counts of the main screen: new visitors, likes and messages as the server counts them,
 * and in-app notifications not yet seen. Kept in AppStateStore.
 */
class Counters {
    var visitCount = 0
    var likesCount = 0
    var messageCount = 0
    var notificationCount = 0

    /** Stores the counts and has the badges shown anew. */
    fun refresh(context: Context) {
        // Saving happens before the event is posted, so subscribers that read the store on the
        // event see the new counts.
        AppStateStore.from(context).save()
        EventBus.getDefault().post(RefreshEvent())
    }

    fun addNotification(context: Context, notification: Notification) {
        notificationCount++
        refresh(context)
    }

    fun showLikes(context: Context) {
        likesCount = 0
        refresh(context)
    }

    fun showVisits(context: Context) {
        visitCount = 0
        refresh(context)
    }

    /** The notification list is shown: all notifications are seen. */
    fun loadFavorites(context: Context) {
        notificationCount = 0
        refresh(context)
    }

    /** The chat list is shown: all new messages are seen. */
    fun clearMessages(context: Context) {
        messageCount = 0
        refresh(context)
    }

    /** The chat with this user is read: its unread messages no longer count. */
    fun consumeNewCount(context: Context, userId: String) {
        // Subtracts what ChatManager reports for this user and floors the result at zero, so 5
        // unread minus 7 gives 0, not -2.
        messageCount = maxOf(0, messageCount - ChatManager(context).consumeNewCount(userId))
        refresh(context)
    }
}
