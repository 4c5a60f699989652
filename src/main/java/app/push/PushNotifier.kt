/*
 * Turns incoming push data into app updates and system notifications. onMessageReceived parses the
 * data, drops pushes of unknown type and logs analytics. It then refetches the user, handles a
 * ticker at once, or refreshes data for a logged-in user before calling handlePush. handlePush
 * hands the push to NotificationRepository. Only while the app is in the background does it build
 * a notification through showNotification and postNotification, which makes sure the channel
 * exists on Android O and later.
 */
package app.push

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.api.DataUpdater
import app.api.MainThreadCallback
import app.api.NotificationRepository
import app.api.UserManager
import app.image.GlideApp
import app.res.ImageIds
import app.res.StringIds
import app.res.StringIds2
import app.ui.NotificationHelper
import com.alvira.datingapp.DatingApplication

class PushNotifier(private val context: Context) {
    private fun showNotification(data: NotificationData) {
        // Glide's get() blocks until the 100 by 100 bitmap loads, and any failure is logged so the
        // notification is posted without a large icon.
        val image = if (!TextUtils.isEmpty(data.getImage())) {
            try {
                GlideApp.with(context).asBitmap().load(data.getImage()).submit(100, 100).get() as Bitmap?
            } catch (exc: Exception) {
                Log.e("FirebaseMessage", "Glide error: $exc")
                null }
        } else null
        val notificationIntent = NotificationHelper.buildPendingIntent(context, data)
        postNotification(data.resolveBackendKey(), data.getTitle(), data.getText(), image, notificationIntent, data.getPriority())
    }

    private fun handlePush(data: NotificationData) {
        // Message pushes are dropped when the sender id is empty, no user is logged in, or the
        // sender is the current user.
        if (data.getPushType() == NotificationType.MESSAGE && !isOtherUserMessage(data.getUserId())) {
            return
        }
        val repository = NotificationRepository(context)
        // The repository sees every accepted push along with the foreground flag, even when no
        // notification is shown.
        repository.handleNotification(data, DatingApplication.isForeground())
        if (!DatingApplication.isForeground()) {
            showNotification(data)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(manager: NotificationManager, channelId: String, channelName: String) {
        // The channel id is the push type's backend key, so the name given when the channel is
        // first created stays even if later titles differ.
        if (manager.getNotificationChannel(channelId) == null) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableVibration(true)
            notificationChannel.setVibrationPattern(longArrayOf(400, 400))
            manager.createNotificationChannel(notificationChannel)
        }
    }

    private fun isOtherUserMessage(userId: String): Boolean {
        if (!TextUtils.isEmpty(userId)) {
            val user = UserManager(context).currentUser
            if (user != null) {
                if (user.id != userId) {
                    return true
                }
            }
        }
        return false
    }

    private fun postNotification(channelId: String, title: String, text: String, image: Bitmap?, pendingIntent: PendingIntent, notificationId: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An empty title falls back to the app name for both the content title and the channel
        // name, while the ticker keeps the raw title.
        val name = if (TextUtils.isEmpty(title)) context.getString(StringIds2.app_name) else title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager, channelId, name)
        }
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(name)
                .setSmallIcon(ImageIds.notification_icon)
                .setLargeIcon(image)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, StringIds.notification_color))
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setVibrate(longArrayOf(400, 400))
        val notification = notificationBuilder.build()
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, notification)
    }

    fun onMessageReceived(paramsInp: Map<String, Any>) {
        val data = NotificationData(paramsInp)
        // A missing or unknown type returns before any analytics are tracked.
        val pushType = data.getPushType() ?: return
        Analytics.track(context, AnalyticsEvent.RECEIVE_PUSH,
                AnalyticsParam("type", pushType.backendKey),
                AnalyticsParam("pushTrackingId", data.getTrackingId()),
                AnalyticsParam("pushGroupTrackingId", data.getGroupTrackingId()))
        when (pushType) {
            // USER_UPDATE pushes never reach handlePush, so they never show a notification.
            NotificationType.USER_UPDATE -> UserManager(context).fetchUser(UserUpdateCallback())
            NotificationType.TICKER -> handlePush(data)
            else -> if (UserManager(context).currentUser != null) {
                DataUpdater(context).refreshData(object: MainThreadCallback(true) {
                    override fun onFirstResult(data: Any?) {
                        processResult(data as Boolean)
                    }
                    fun processResult(response: Boolean) {
                        // handlePush runs whatever boolean the refresh reports.
                        handlePush(data)
                    }
                })
            }
        }
    }
}
