/*
 * Keeps the shown user and an action flag for subclasses. showUser stores both and tells the
 * subclass at once. onViewCreated passes them on again, so a user set before the view existed is
 * also applied to the new view.
 */
package app.ui.fragments

import app.api.UserManager
import app.api.MainThreadCallback
import android.os.Bundle
import android.view.View
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.ViewSettingsFragment

abstract class UserFragment : ViewSettingsFragment() {

    protected var user: User? = null
        private set

    private var userFlag: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (user != null) {
            onUserChanged(userFlag, user!!)
        }
    }

    protected abstract fun onUserChanged(action: Boolean, user: User)

    /**
     * Does nothing when the fragment is not attached to a context, and then the callback is never
     * called.
     */
    protected fun saveUser(user: User, callback: MainThreadCallback? = null) {
        if (context != null) {
            UserManager(context!!).saveUser(user, callback)
        }
    }

    fun showUser(user: User, action: Boolean) {
        this.user = user
        this.userFlag = action
        onUserChanged(action, user)
    }
}
