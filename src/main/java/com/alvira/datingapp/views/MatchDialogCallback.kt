/*
 * Takes the current user from the lookup and shows a MatchDialog pairing them with the matched
 * user, but not if the activity is already finishing.
 */
package com.alvira.datingapp.views

import app.api.MainThreadCallback
import app.game.dialog.MatchDialog
import com.alvira.datingapp.storage.model.User

class MatchDialogCallback(
    private val activity: BasicActivity,
    private val user: User
) : MainThreadCallback() {
    override fun onFirstResult(result: Any?) {
        val myUser = result as User
        showMatchDialog(myUser)
    }

    fun showMatchDialog(myUser: User) {
        if (!activity.isFinishing) {
            MatchDialog(activity, myUser, user).show()
        }
    }

}
