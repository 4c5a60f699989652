/*
 * Receives the user refetched after a USER_UPDATE push, casts it, and does nothing further.
 */
package app.push

import app.api.MainThreadCallback
import com.alvira.datingapp.storage.model.User

class UserUpdateCallback: MainThreadCallback() {
    override fun onFirstResult(data: Any?) {
        onUserLoaded(data as User)
    }

    fun onUserLoaded(data: User) {}
}
