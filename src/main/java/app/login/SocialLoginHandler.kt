/*
 * Base for provider logins: login starts the sign-in, and onActivityResult reports the result to
 * listener.
 */
package app.login

import android.app.Activity
import android.content.Intent

abstract class SocialLoginHandler(
    protected val activity: Activity,
    protected val listener: ConnectListener
) {
    abstract fun login(retry: Boolean)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
