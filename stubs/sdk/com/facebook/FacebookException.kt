// Stand-in for the Facebook SDK's FacebookException (see login/LoginManager.kt for why the SDK is
// not used here): the error a Facebook login reports.
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
