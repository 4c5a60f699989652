/*
 * All four strings are nullable, so an implementation checks which ones arrived; oneTap is false
 * unless the caller passes it.
 */
package app.login

/**
 * Receives the single outcome of a social login: the provider's token or code (or, from a saved
 * one-tap password, user name and password), or a failure when the user cancelled or it failed.
 */
interface ConnectListener {
    fun onSuccess(
        accessToken: String?,
        authCode: String?,
        userName: String?,
        password: String?,
        oneTap: Boolean = false
    )

    fun onFailure()
}
