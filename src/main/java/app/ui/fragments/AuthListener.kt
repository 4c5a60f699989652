/*
 * A callback interface through which the auth screen hands over the user who has just logged in or
 * registered.
 */
package app.ui.fragments

import com.alvira.datingapp.storage.model.User

/**
 * Told by AuthFragment when registration or login has succeeded.
 */
interface AuthListener {
    fun onAuthSuccess(user: User)
}
