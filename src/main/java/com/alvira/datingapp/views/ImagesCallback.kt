/*
 * Handles the server's reply to a profile image upload: on success it stores the returned image
 * list on the user and redraws the profile, and on errors it shows a warning or network dialog
 * unless the activity is finishing.
 */
package com.alvira.datingapp.views

import app.api.MainThreadCallback
import app.dialogs.DialogHelper
import com.alvira.datingapp.storage.model.User

class ImagesCallback(private val user: User, private val activity: BaseProfileActivity) : MainThreadCallback(false) {

    override fun onResultReceived(response: Any?) {
        // A null response throws here instead of clearing the images.
        val images = (response!! as List<String>)
        user.images = ArrayList(images)
        activity.updateProfile(activity.isOwnProfile, user, false)
    }

    override fun onBackendError(codes: List<*>) {
        if (!activity.isFinishing) {
            DialogHelper.factory.showWarningDialog(activity)
        }
    }

    override fun onRequestError(e: Exception?) {
        if (!activity.isFinishing) {
            DialogHelper.factory.showNetworkError(activity, e)
        }
    }
}
