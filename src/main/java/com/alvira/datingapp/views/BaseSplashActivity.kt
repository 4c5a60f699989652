/*
 * Base activity for splash screens that turns a social or password sign-in into a server connect
 * request. connectGoogle and connectWith build a SocialLoginHandler around the listener from
 * createConnectListener. A successful sign-in becomes a ConnectReq sent through
 * UserManager.connect, and SplashUserCallback may then request a location through locationHelper.
 * Activity results go to connector and permission results go to locationHelper, so each field must
 * be set before its result arrives. The PayPal flag makes onDestroy stop PayPalService.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.api.ClientService
import app.api.MainThreadCallback
import app.api.UserManager
import app.dialogs.UiUtils
import app.location.LocationHelper
import app.login.ConnectListener
import app.login.FacebookLogin
import app.login.GoogleLogin
import app.login.LoginType
import app.login.PayPalLogin
import app.login.SocialLoginHandler
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.paypal.android.sdk.payments.PayPalService
import dating.prefs.AppStateStore

open class BaseSplashActivity : AppCompatActivity() {
    protected lateinit var viewSettings: ViewSettings
    internal var locationHelper: LocationHelper? = null
    /**
     * Holds the handler of the most recent sign-in; onActivityResult forwards to it.
     */
    private var connector: SocialLoginHandler? = null
    /**
     * Makes connectGoogle run at most once per activity instance.
     */
    private var googleStarted = false
    private var paypalStarted = false

    private fun createConnectListener(
        loginType: LoginType,
        listener: MainThreadCallback
    ): ConnectListener {
        // An access token takes priority over a user name and password. A token request keeps the
        // given loginType, while the password path always uses LoginType.LOGIN. For example, an
        // empty token with userName "a" and password "b" builds a LOGIN request.
        return object : ConnectListener {
            override fun onSuccess(
                accessToken: String?,
                authCode: String?,
                userName: String?,
                password: String?,
                oneTap: Boolean
            ) {
                var connectObj: ConnectReq? = null
                if (!TextUtils.isEmpty(accessToken)) {
                    connectObj = ConnectReq(this@BaseSplashActivity, loginType)
                    connectObj.setCredentials(accessToken!!)
                } else if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                    connectObj = ConnectReq(this@BaseSplashActivity, LoginType.LOGIN)
                    connectObj.setCredentials(userName!!, password!!)
                }
                // The auth code and one-tap flag are only applied when a request was built.
                connectObj?.addAuthCode(authCode)
                if (oneTap && connectObj != null) {
                    connectObj.activateOneTap()
                }
                // If neither a token nor both credentials were present, no request is sent and the
                // listener gets a null request error.
                if (connectObj == null) {
                    listener.postRequestError(null)
                } else {
                    val userManager = UserManager(this@BaseSplashActivity)
                    val callback = SplashUserCallback(this@BaseSplashActivity, listener)
                    userManager.connect(connectObj, callback)
                }
            }

            override fun onFailure() {
                listener.postRequestError(null)
            }
        }
    }

    protected fun openMainAndFinish(user: User) {
        MainActivity.start(this)
        finish()
    }

    protected fun connectGoogle(listener: MainThreadCallback) {
        // The flag is set before login starts, so a second call during or after the first is
        // ignored, even if the first failed.
        if (!googleStarted) {
            googleStarted = true
            connector = GoogleLogin(this, createConnectListener(LoginType.GOOGLE, listener))
            connector!!.login(true)
        }
    }

    protected fun connectWith(loginType: LoginType, listener: MainThreadCallback) {
        // For any other login type, connector keeps its previous value, and the login(false) call
        // below goes to that earlier handler if one exists.
        when (loginType) {
            LoginType.FACBEOOK -> connector = FacebookLogin(
                this,
                createConnectListener(LoginType.FACBEOOK, listener)
            )

            LoginType.GOOGLE -> connector = GoogleLogin(
                this,
                createConnectListener(LoginType.GOOGLE, listener)
            )

            LoginType.PAYPAL -> {
                paypalStarted = true
                connector = PayPalLogin(
                    this,
                    createConnectListener(LoginType.PAYPAL, listener)
                )
            }

            else -> {
            }
        }
        if (connector != null) {
            connector!!.login(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding happens before super, so the sign-in handler sees the result first.
        if (connector != null) {
            connector!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtils.prepareActivity(this)
        super.onCreate(savedInstanceState)
        // viewSettings holds the stored settings as they were before the fetch below starts.
        viewSettings = AppStateStore.getInstance(this).viewSettings
        ClientService(this).fetchViewSettings()
    }

    override fun onDestroy() {
        // The PayPal service is only stopped when connectWith began a PayPal sign-in.
        if (paypalStarted) {
            stopService(Intent(this, PayPalService::class.java))
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // locationHelper is only set once SplashUserCallback handles a registering user; before
        // that, permission results go only to super.
        if (locationHelper != null) {
            locationHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
