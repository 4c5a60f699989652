// Stand-in for the Facebook SDK's FacebookCallback, which comes with LoginManager in
// facebook-common (see login/LoginManager.kt): the outcome of a Facebook login.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
