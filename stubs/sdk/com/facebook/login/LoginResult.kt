// Stand-in for the Facebook SDK's LoginResult (see LoginManager.kt).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken?)
