/*
 * Builds a login or registration call. The credential params are added to the login type before
 * call().
 */
package com.alvira.datingapp.network.request

import android.content.Context
import app.login.LoginType
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender

/** Log in or register: by e-mail and password, or with a social login's token or auth code. */
class ConnectReq(context: Context, loginType: LoginType) : BaseRequest<User>(context, "loginType" to loginType) {
    fun setCredentials(token: String?) {
        params["token"] = token
    }

    fun setCredentials(email: String, password: String) {
        params["email"] = email
        params["password"] = password
    }

    fun setCredentials(email: String, newPassword: String, username: String, gender: Gender, birthday: String) {
        // Registration reuses the login keys, so email and password go out under the same names in
        // both cases.
        setCredentials(email, newPassword)
        params["username"] = username
        params["gender"] = gender
        params["birthday"] = birthday
    }

    fun addAuthCode(authCode: String?) {
        params["authCode"] = authCode
    }

    fun activateOneTap() {
        // Added only when this is called; otherwise no oneTap key is sent.
        params["oneTap"] = true
    }
}
