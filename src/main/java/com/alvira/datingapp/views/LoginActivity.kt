/*
 * Shows an email and password sign-in form with optional provider buttons, and on success passes
 * the returned User to openMainAndFinish. onCreate inflates the layout, hides provider buttons
 * that viewSettings turns off, and wires every click listener, so it must run before any sign-in
 * can start. attemptLogin checks both fields and sends a LOGIN ConnectReq through UserManager,
 * while loginWithProvider goes through the inherited connectWith. Both paths set loggingIn before
 * the request starts and clear it in each callback shown, and the progress bar follows the same
 * steps.
 */
package com.alvira.datingapp.views

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.autofill.AutofillManager
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.AuthFormBinding
import app.dialogs.DialogHelper
import app.login.LoginType
import app.res.StringIds2
import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.storage.model.User

class LoginActivity : BaseSplashActivity() {
    /**
     * True while a sign-in request is running; attemptLogin returns early while it is set, so
     * repeated taps on the first button send no second request.
     */
    private var loggingIn = false
    private lateinit var binding: AuthFormBinding

    /**
     * Starts a provider sign-in through connectWith; unlike attemptLogin it does not check
     * loggingIn first.
     */
    private fun loginWithProvider(type: LoginType) {
        loggingIn = true
        binding.progressBar.visibility = View.VISIBLE
        connectWith(type, object : MainThreadCallback() {
            override fun onFirstResult(data: Any?) {
                loggingIn = false
                // The cast expects data to be a non-null User; any other value throws here.
                openMainAndFinish(data as User)
            }

            override fun onComplete() {
                binding.progressBar.visibility = View.GONE
                loggingIn = false
            }
        })
    }

    /**
     * Checks the form, then sends the credentials; field errors are cleared first so messages from
     * an earlier try do not stay after the user corrects the input.
     */
    private fun attemptLogin() {
        if (loggingIn) {
            return
        }
        binding.firstInputLayout.error = null
        binding.secondInputLayout.error = null
        // Only the first empty field is marked on each try: if both are empty, only
        // firstInputLayout shows an error because the method returns here.
        if (TextUtils.isEmpty(binding.firstInput.text)) {
            binding.firstInputLayout.error = getString(StringIds2.fieldRequired)
            return
        }
        if (TextUtils.isEmpty(binding.secondInput.text)) {
            binding.secondInputLayout.error = getString(StringIds2.fieldRequired)
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        val req = ConnectReq(this, LoginType.LOGIN)
        req.setCredentials(binding.firstInput.text.toString(), binding.secondInput.text.toString())
        // Set only after the checks pass, so a failed check leaves the button usable.
        loggingIn = true
        UserManager(this).connect(req, object : MainThreadCallback() {
            override fun onResultReceived(data: Any?) {
                // AutofillManager exists from API 26; commit() tells the autofill service the form
                // was submitted, so it can offer to save the credentials.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val afm = getSystemService(AutofillManager::class.java)
                    if (afm != null) {
                        afm.commit()
                    }
                }
                loggingIn = false
                openMainAndFinish(data as User)
            }

            override fun onBackendError(errorCodes: List<*>) {
                // The codes are matched against LOGIN_INVALID.errorNumber; a match puts the same
                // message on both fields, and any other backend error shows a generic dialog.
                if (errorCodes.contains(ErrorCodes.LOGIN_INVALID.errorNumber)) {
                    binding.firstInputLayout.error = getString(StringIds2.loginInvalid)
                    binding.secondInputLayout.error = getString(StringIds2.loginInvalid)
                } else if (!this@LoginActivity.isFinishing) {
                    DialogHelper.showErrorDialog(this@LoginActivity)
                }
                binding.progressBar.visibility = View.GONE
                loggingIn = false
            }

            override fun onRequestError(e: Exception?) {
                if (!this@LoginActivity.isFinishing) {
                    DialogHelper.showNetworkError(this@LoginActivity, e)
                }
                binding.progressBar.visibility = View.GONE
                loggingIn = false
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts the same as the back button.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AuthFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Hide button
        if (!viewSettings.showFacebook(this)) {
            binding.secondButton.visibility = View.GONE
        }
        // Hide button
        if (!viewSettings.showGoogleLogin(this)) {
            binding.thirdButton.visibility = View.GONE
        }
        // Hide button
        if (!viewSettings.showPayPalSignIn()) {
            binding.fourthButton.visibility = View.GONE
        }

        // Hide the label when no sign-in button is shown
        if (binding.secondButton.visibility == View.GONE) {
            if (binding.thirdButton.visibility == View.GONE) {
                if (binding.fourthButton.visibility == View.GONE) {
                    // The label is hidden only when all three provider buttons are gone.
                    binding.thirdLabel.visibility = View.GONE
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // These are the standard autofill hint values for an email address and a password.
            binding.firstInput.setAutofillHints("emailAddress")
            binding.secondInput.setAutofillHints("password")
        }

        binding.firstButton.setOnClickListener { attemptLogin() }
        binding.secondButton.setOnClickListener { loginWithProvider(LoginType.FACBEOOK) }
        binding.thirdButton.setOnClickListener { loginWithProvider(LoginType.GOOGLE) }
        binding.fourthButton.setOnClickListener { loginWithProvider(LoginType.PAYPAL) }

        // OR-ing UNDERLINE_TEXT_FLAG into the current flags underlines the link labels and keeps
        // their other paint flags.
        binding.secondLabel.paintFlags = (binding.secondLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.secondLabel.setOnClickListener { WebViewActivity.start(this, WebViewLink.FORGET_PASSWORD) }

        binding.fifthLabel.paintFlags = (binding.fifthLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.fifthLabel.setOnClickListener { WebViewActivity.start(this, WebViewLink.TERMS_OF_SERVICE) }

        binding.fourthLabel.paintFlags = (binding.fourthLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        binding.fourthLabel.setOnClickListener { WebViewActivity.start(this, WebViewLink.PRIVACY_POLICY) }
    }
}
