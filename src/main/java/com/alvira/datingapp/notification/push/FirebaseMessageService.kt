/*
 * Connects Firebase Cloud Messaging to the app: the data of each incoming message goes to a new
 * PushNotifier, and each new registration token is passed to Adjust and then to ClientService.
 */
package com.alvira.datingapp.notification.push

import app.api.ClientService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.push.PushNotifier
import com.adjust.sdk.Adjust

class FirebaseMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only the data map is passed on; any notification part of the message is not read here.
        PushNotifier(this).onMessageReceived(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Adjust.setPushToken(token, this)

        ClientService(baseContext).updatePushToken(token)
    }
}
