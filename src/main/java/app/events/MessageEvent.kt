package app.events

import app.push.NotificationData
import com.alvira.datingapp.storage.model.Notification

/** A push message arrived; notification is what the notification list shows of it. */
class MessageEvent(val notification: Notification, val data: NotificationData)
