// Stand-in for the Facebook SDK's AccessToken (see login/LoginManager.kt): the token a successful
// login hands over.
package com.facebook

class AccessToken(val token: String)
