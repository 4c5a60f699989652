/*
 * A row of the Notification table, filled from push data by fromNotificationData.
 */
package com.alvira.datingapp.storage.model

import app.menu.MenuTarget
import app.push.NotificationData

/** An in-app notification of the notification list; view and viewParam say what a tap opens. */
class Notification {
    var ownId: Long = 0
    var view: MenuTarget = MenuTarget.NOTIFICATIONS
    var viewParam: String? = null
    var title: String? = null
    var text: String = ""
    var image: String = ""
    /**
     * Set when the object is made, so a notification built from push data carries the time it was
     * created here.
     */
    var timestamp: Long = System.currentTimeMillis()

    /**
     * Copies title, text, image, target and user id; ownId and timestamp keep their values.
     */
    fun fromNotificationData(data: NotificationData) {
        title = data.getTitle()
        text = data.getText()
        image = data.getImage()
        view = data.getTarget()
        viewParam = data.getUserId()
    }
}
