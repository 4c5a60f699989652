// Stand-in for the Facebook SDK's LoginResult, which comes with LoginManager in facebook-common
// (see LoginManager.kt): the access token of a successful login.
package com.facebook.login

import com.facebook.AccessToken

/**
 * Only the token here. The SDK's LoginResult also carries the granted and denied permissions.
 */
class LoginResult(val accessToken: AccessToken?)
