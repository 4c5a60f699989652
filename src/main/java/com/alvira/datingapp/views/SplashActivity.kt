/*
 * Shows the splash screen in one of three layouts, chosen in onCreate by viewSettings, and wires
 * its social-login, login, sign-up and legal-link views. A status value (DEFAULT, LOADING,
 * FRAGMENT) drives progress bars, the animators and the registration container through
 * updateStatus. On each start, unless the embedded registration form is showing, it sets LOADING,
 * reports the ad id, ensures a client hash and then loads the current user; a user result opens
 * the main screen through openMainAndFinish. Later code re-casts binding using the same
 * viewSettings flags that chose the inflate method, so those flags must agree with the inflated
 * layout or the casts throw ClassCastException.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.api.ClientService
import app.api.MainThreadCallback
import app.api.UserManager
import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.storage.model.enums.Gender
import app.binding.ProfileDetailBinding
import app.binding.ProfileDetailBinding2
import app.binding.ProfileFrameBinding
import app.game.dialog.EmbeddedFragmentDialog
import app.ui.fragments.AuthFragment
import app.ui.fragments.AuthListener
import dating.prefs.AppStateStore
import fragments.SplashStatus
import app.dialogs.DialogHelper
import helpers.LocationHelper
import app.login.LoginType
import app.res.ImageIds
import app.res.StringIds
import app.ui.BackgroundSlideshow
import ui.ContainerAnimator
import ui.SplashAnimator
import ui.TopUserAnimator

class SplashActivity : BaseSplashActivity() {

    /**
     * Created only when showTopUser() is true and stays null otherwise, so every call goes through
     * the safe-call operator.
     */
    private var splashAnimator: SplashAnimator? = null
    /**
     * Only the image layout creates a slideshow; onPause and onResume pause and resume it.
     */
    private var backgroundAnimator: BackgroundSlideshow? = null
    protected lateinit var clientManager: ClientService

    /**
     * Set whenever a registration fragment is built, in either embedded or dialog mode;
     * onBackPressed treats a non-null value as "registration is open".
     */
    private var registerFragment: AuthFragment? = null
    protected var registerDialog: EmbeddedFragmentDialog? = null

    /**
     * Guards startSocialLogin against repeated taps; both callback paths reset it to false.
     */
    private var loginInProgress = false
    /**
     * Holds whichever of the three binding classes the inflate method chose; casts elsewhere
     * depend on viewSettings still matching that choice.
     */
    private lateinit var binding: ViewBinding
    override fun onBackPressed() {
        // The first back press while registration is open clears the reference and returns to
        // DEFAULT, which hides the container through updateStatus; the fragment transaction itself
        // is not reversed here.
        if (registerFragment != null) {
            registerFragment = null
            updateStatus(SplashStatus.DEFAULT)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView in the inflate methods, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)
        AppStateStore.getInstance(this).incrementAppStarts()

        // Created before onStart runs, since loadClientData and registerDeviceToken both use it.
        clientManager = ClientService(this)

        // The old layout takes precedence over the image layout; when neither flag is set, the
        // alternative layout is used.
        if (viewSettings.isOldSplash) {
            inflateOldSplash(savedInstanceState)
        } else if (viewSettings.isImageSplash) {
            inflateImageSplash(savedInstanceState)
        } else {
            inflateAlternativeSplash(savedInstanceState)
        }

        // Google is connected automatically unless the intent carries isLogout=true; a null intent
        // compares unequal to true, so it counts as not a logout.
        if (intent?.getBooleanExtra("isLogout", false) != true && viewSettings.showGoogleLogin(this)) {
            startSocialLogin(LoginType.GOOGLE, true)
        }
    }

    override fun onPause() {
        super.onPause()
        splashAnimator?.stop()
        backgroundAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        splashAnimator?.start()
        backgroundAnimator?.resume()
    }

    /**
     * This runs on every return to the foreground, so client and user data are reloaded each time
     * and the LOADING state is shown again, unless the registration fragment is displayed.
     */
    override fun onStart() {
        super.onStart()
        // Skipping the reload keeps the embedded form visible; otherwise LOADING would hide its
        // container.
        if (status != SplashStatus.FRAGMENT) {
            loadClientData()
        }
    }

    private fun inflateOldSplash(savedInstanceState: Bundle?) {
        val layout = ProfileDetailBinding2.inflate(layoutInflater)
        this.binding = layout
        setContentView(layout.root)
        val binder = layout as ProfileDetailBinding2

        // The old layout animates two side panels instead of the single top-user views used by the
        // other layouts.
        if (viewSettings.showTopUser()) {
            splashAnimator = ContainerAnimator(
                this,
                binder.leftPanel,
                binder.rightPanel
            )
        }

        // The register slot is null here, so this layout has no sign-up listener; sign-up starts
        // from the two gender buttons below.
        bindClickListeners(
            binder.badgeImage,
            binder.titleText,
            binder.chatButton,
            binder.editButton,
            binder.shareButton,
            binder.moreButton,
            null,
            binder.footerText,
            binder.bioText
        )

        // The like button starts sign-up with a male user and the reject button with a female one,
        // so the registration screen receives a preset gender.
        val maleButton = binder.likeButton
        maleButton.setOnClickListener { onMaleSelected(it) }
        val femaleButton = binder.rejectButton
        femaleButton.setOnClickListener { onFemaleSelected(it) }
    }

    private fun onMaleSelected(view: View) {
        val user =
            User().apply { setGender(Gender.MALE) }
        showRegistration(true, user)
    }

    private fun onFemaleSelected(view: View) {
        val user =
            User().apply { setGender(Gender.FEMALE) }
        showRegistration(true, user)
    }

    private fun inflateAlternativeSplash(savedInstanceState: Bundle?) {
        val layout = ProfileDetailBinding.inflate(layoutInflater)
        this.binding = layout
        setContentView(layout.root)
        val binder = layout as ProfileDetailBinding

        // Passes the icon, title, photo and name views of this layout to TopUserAnimator.
        if (viewSettings.showTopUser()) {
            splashAnimator = TopUserAnimator(
                this,
                binder.actSplashAltnvAlternativeIcon,
                binder.titleText,
                binder.photo,
                binder.nameText
            )
        }

        bindClickListeners(
            binder.actSplashAltnvAlternativeIcon,
            binder.titleText,
            binder.primaryButton,
            binder.secondaryButton,
            binder.ctaButton,
            binder.selectButton,
            binder.filtersButton,
            binder.captionText,
            binder.statusText
        )
    }

    private fun inflateImageSplash(savedInstanceState: Bundle?) {
        val layout = ProfileFrameBinding.inflate(layoutInflater)
        this.binding = layout
        setContentView(layout.root)
        val binder = layout as ProfileFrameBinding

        if (viewSettings.showTopUser()) {
            splashAnimator = TopUserAnimator(
                this,
                binder.statusIcon,
                binder.headerText,
                binder.coverImage,
                binder.bodyText
            )
        }
        // Always created for this layout, regardless of showTopUser.
        backgroundAnimator = BackgroundSlideshow(
            this,
            binder.iconLeft,
            binder.iconRight
        )
        bindClickListeners(
            binder.statusIcon,
            binder.headerText,
            binder.actionButton,
            binder.secondaryButton,
            binder.retryButton,
            binder.moreButton,
            binder.closeButton,
            binder.footerText,
            binder.captionText
        )
    }

    /*****************************************************************************************
     * CLICKS
     *****************************************************************************************/
    private fun onFacebookClick(view: View) {
        startSocialLogin(LoginType.FACBEOOK)
    }

    private fun onGoogleClick(view: View) {
        startSocialLogin(LoginType.GOOGLE)
    }

    private fun onPaypalClick(view: View) {
        startSocialLogin(LoginType.PAYPAL)
    }

    private fun onLoginClick(view: View) {
        showRegistration(false)
    }

    private fun onSignUpClick(view: View) {
        showRegistration(true)
    }

    /*****************************************************************************************
     * ACTIONS
     *****************************************************************************************/
    private fun showRegistration(isSignup: Boolean, user: User = User()) {
        // Embedded mode needs isRegisterFragment and also a non-old layout, because the container
        // below is cast to ProfileFrameBinding or ProfileDetailBinding and the old layout is
        // neither.
        val isFragment = viewSettings.isRegisterFragment
        if (isFragment && !viewSettings.isOldSplash) {
            registerFragment = AuthFragment().apply {
                configure(
                    object : AuthListener {
                        override fun onAuthSuccess(user: User) {
                            openMainAndFinish(user)
                        }
                    },
                    isSignup,
                    user,
                    coloredText = !(viewSettings.isDarkStyle || !viewSettings.isStyleClear)
                )
            }
            supportFragmentManager.beginTransaction().apply {
                // The image layout hosts the form in overlayFrame; the alternative layout uses
                // contentFrame.
                val container = if (viewSettings.isImageSplash) {
                    (binding as ProfileFrameBinding).overlayFrame
                } else {
                    (binding as ProfileDetailBinding).contentFrame
                }

                // The non-null assertion holds because registerFragment was assigned just above.
                replace(container.id, registerFragment!!)
                commit()
            }
            // FRAGMENT shows the container, hides the icon, stops the animator and makes onStart
            // skip reloading.
            updateStatus(SplashStatus.FRAGMENT)
        } else if (viewSettings.isRegisterDialog) {
            registerFragment = AuthFragment().apply {
                configure(
                    object : AuthListener {
                        override fun onAuthSuccess(user: User) {
                            // The dialog is dismissed and cleared before navigating, so no
                            // reference to it remains afterwards.
                            registerDialog?.let {
                                it.dismiss()
                                registerDialog = null
                            }
                            openMainAndFinish(user)
                        }
                    },
                    isSignup,
                    user,
                    coloredText = !viewSettings.isDarkStyle,
                    keepBackground = true
                )
            }
            registerDialog = EmbeddedFragmentDialog(registerFragment!!).apply {
                show(supportFragmentManager, "dialog")
            }
        } else {
            // Without fragment or dialog mode, login opens LoginActivity and sign-up opens
            // RegisterActivity with the possibly gender-preset user.
            if (!isSignup) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                return
            }
            RegisterActivity.launch(this, user)
        }
    }

    /*****************************************************************************************
     * DATA API
     *****************************************************************************************/
    protected fun loadCurrentUser() {
        // load the current user; on success the main screen is opened
        UserManager(this).loadCurrentUser(object : MainThreadCallback() {
            override fun onFirstResult(data: Any?) {
                // The result is cast to User, so any other type throws ClassCastException here.
                openMainAndFinish(data as User)
            }

            override fun onComplete() {
                // Resets to DEFAULT whether or not a user arrived, which reveals the login buttons
                // when no session exists.
                updateStatus(SplashStatus.DEFAULT)
            }
        }, true)
    }

    /**
     * Runs the startup chain: LOADING, then the ad-id request, then the client hash, and only
     * after a hash result the user load.
     */
    protected fun loadClientData() {
        updateStatus(SplashStatus.LOADING)
        // The ad-id request is started without waiting for it and runs alongside the hash request.
        registerDeviceToken()

        clientManager.ensureClientHash(object : MainThreadCallback() {
            override fun onFirstResult(data: Any?) {
                loadCurrentUser()
            }

            override fun onComplete() {
                updateStatus(SplashStatus.DEFAULT)
            }

            override fun onBackendError(codes: List<*>) {
                // Error dialogs are skipped once the activity is finishing, so none is attached to
                // a closing window.
                if (!isFinishing) {
                    DialogHelper.showErrorDialog(this@SplashActivity)
                }
            }

            override fun onRequestError(exc: java.lang.Exception?) {
                if (!isFinishing) {
                    DialogHelper.showNetworkError(this@SplashActivity, exc)
                }
            }
        })
    }

    protected fun startSocialLogin(type: LoginType, connectGoogleOnly: Boolean = false) {
        // A second request while a user-started login is running returns early; status is not
        // touched.
        if (loginInProgress) {
            return
        }
        updateStatus(SplashStatus.LOADING)
        val callback = object : MainThreadCallback() {
            override fun onFirstResult(data: Any?) {
                loginInProgress = false
                openMainAndFinish(data as User)
            }

            override fun onComplete() {
                loginInProgress = false
                updateStatus(SplashStatus.DEFAULT)
            }
        }
        // The automatic Google connect leaves loginInProgress false, so a user tap can still start
        // a login while it runs.
        if (connectGoogleOnly) {
            connectGoogle(callback)
        } else {
            loginInProgress = true
            connectWith(type, callback)
        }
    }

    protected fun registerDeviceToken() {
        LocationHelper.requestLocation(this, object : LocationHelper.LocationCallback {
            override fun onAdidResolved(id: String, limitAdTracking: Boolean) {
                // Only the id is forwarded; limitAdTracking is ignored, and onUnavailable does
                // nothing.
                clientManager.updateGpsAdid(id)
            }

            override fun onUnavailable() {}
        })
    }

    /*****************************************************************************************
     *  UI
     *****************************************************************************************/

    private var status: SplashStatus = SplashStatus.DEFAULT

    fun updateStatus(status: SplashStatus) {
        // Repeating the current status changes nothing, so the animator is not restarted and the
        // fade is not rerun.
        if (status != this.status) {
            this.status = status

            // The old layout only swaps its loading bar and info panel; it never starts or stops
            // the animator here.
            if (viewSettings.isOldSplash) {
                (binding as ProfileDetailBinding2).loadingBar.visibility =
                    if (status == SplashStatus.LOADING) VISIBLE else GONE
                (binding as ProfileDetailBinding2).infoPanel.visibility =
                    if (status == SplashStatus.LOADING) GONE else VISIBLE
            } else if (viewSettings.isImageSplash) {
                updateImageLayout(status)
            } else {
                updateAlternativeLayout(status)
            }
        }
    }

    private fun updateAlternativeLayout(status: SplashStatus) {
        val binder = binding as ProfileDetailBinding
        binder.progressBar.visibility = if (status == SplashStatus.LOADING) VISIBLE else GONE
        // The animator runs only in DEFAULT; LOADING and FRAGMENT stop it. onResume still starts
        // it whatever the status is.
        if (status === SplashStatus.DEFAULT) {
            splashAnimator?.start()
        } else {
            splashAnimator?.stop()
        }
        val layoutParams = binder.actSplashAltnvAlternativeIcon.layoutParams as ConstraintLayout.LayoutParams
        // Reassigning the layout params is what makes the bias change take effect; the icon sits
        // at 0.0 in FRAGMENT and 0.3 otherwise.
        layoutParams.verticalBias = if (status === SplashStatus.FRAGMENT) 0.0f else 0.3f
        binder.actSplashAltnvAlternativeIcon.layoutParams = layoutParams
        binder.actSplashAltnvAlternativeIcon.visibility = if (status === SplashStatus.DEFAULT) VISIBLE else GONE
        binder.contentFrame.visibility =
            if (status === SplashStatus.FRAGMENT) VISIBLE else GONE
        binder.infoRow.visibility = if (status === SplashStatus.FRAGMENT) GONE else VISIBLE
        // Fades to alpha 1 when the row is visible and 0 when it is gone, after a 100 ms delay;
        // visibility is set before the animation starts.
        binder.infoRow.animate().alpha(if (binder.infoRow.visibility != GONE) 1.0f else 0.0f)
            .setStartDelay(100).start()
    }

    private fun updateImageLayout(status: SplashStatus) {
        val binder = binding as ProfileFrameBinding
        binder.progressBar.visibility = if (status == SplashStatus.LOADING) VISIBLE else GONE
        // Same rules as the alternative layout, using statusIcon, overlayFrame and bodyLayout.
        if (status === SplashStatus.DEFAULT) {
            splashAnimator?.start()
        } else {
            splashAnimator?.stop()
        }
        val layoutParams = binder.statusIcon.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.verticalBias = if (status === SplashStatus.FRAGMENT) 0.0f else 0.3f
        binder.statusIcon.layoutParams = layoutParams
        binder.statusIcon.visibility = if (status === SplashStatus.DEFAULT) VISIBLE else GONE
        binder.overlayFrame.visibility = if (status === SplashStatus.FRAGMENT) VISIBLE else GONE
        binder.bodyLayout.visibility = if (status === SplashStatus.FRAGMENT) GONE else VISIBLE
        binder.bodyLayout.animate().alpha(if (binder.bodyLayout.visibility != GONE) 1.0f else 0.0f)
            .setStartDelay(100).start()
    }

    /**
     * Parameters are matched by position to roles: Facebook, Google, PayPal, login, optional
     * register, terms and privacy text. The binding field names passed in differ by layout, for
     * example chatButton fills the Facebook role in the old layout.
     */
    private fun bindClickListeners(
        iconView: ImageView,
        appNameText: TextView,
        facebookButton: View,
        gplusButton: View,
        paypalButton: View,
        loginButton: View,
        registerButton: View?,
        termsText: TextView,
        copyrightText: TextView
    ) {
        facebookButton.setOnClickListener { onFacebookClick(it) }
        gplusButton.setOnClickListener { onGoogleClick(it) }
        paypalButton.setOnClickListener { onPaypalClick(it) }
        loginButton.setOnClickListener { onLoginClick(it) }
        registerButton?.setOnClickListener { onSignUpClick(it) }

        // ORing in the underline flag keeps any paint flags that are already set.
        termsText.paintFlags =
            termsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        termsText.setOnClickListener { openTermsOfService(it) }

        copyrightText.paintFlags =
            copyrightText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        copyrightText.setOnClickListener { openPrivacyPolicy(it) }

        // The clear style uses its own icon resource; every other style uses the default icon.
        iconView.setImageResource(if (viewSettings.isStyleClear) ImageIds.splashIconClear else ImageIds.splashIcon)

        if (viewSettings.coloredSplashTitle()) {
            appNameText.setTextColor(ContextCompat.getColor(this, StringIds.splashTitle))

            // The background tint and color apply only to the alternative layout's contentFrame,
            // and only when the title is colored and the style is clear.
            if (viewSettings.isStyleClear && binding is ProfileDetailBinding) {
                ViewCompat.setBackgroundTintList(
                    (binding as ProfileDetailBinding).contentFrame,
                    ColorStateList.valueOf(ContextCompat.getColor(this, StringIds.splashBackground))
                )
                (binding as ProfileDetailBinding).contentFrame
                    .setBackgroundColor(ContextCompat.getColor(this, StringIds.splashBackground))
            }
        }

        // Visibility is decided after listeners are set, so a hidden button still keeps its click
        // handler.
        updateSocialButtons(viewSettings)
    }

    private fun openPrivacyPolicy(view: View) {
        WebViewActivity.start(this, WebViewLink.PRIVACY_POLICY)
    }

    private fun openTermsOfService(view: View) {
        WebViewActivity.start(this, WebViewLink.TERMS_OF_SERVICE)
    }

    private fun updateSocialButtons(settings: ViewSettings) {
        // These three lookups must select the same views passed in the Facebook, Google and PayPal
        // slots of bindClickListeners, or visibility and click handling would refer to different
        // views.
        val facebookButton = if (settings.isOldSplash)
            (binding as ProfileDetailBinding2).chatButton
        else if (settings.isImageSplash)
            (binding as ProfileFrameBinding).actionButton
        else
            (binding as ProfileDetailBinding).primaryButton

        val gplusButton = if (settings.isOldSplash)
            (binding as ProfileDetailBinding2).editButton
        else if (settings.isImageSplash)
            (binding as ProfileFrameBinding).secondaryButton
        else
            (binding as ProfileDetailBinding).secondaryButton

        val paypalButton = if (settings.isOldSplash)
            (binding as ProfileDetailBinding2).shareButton
        else if (settings.isImageSplash)
            (binding as ProfileFrameBinding).retryButton
        else
            (binding as ProfileDetailBinding).ctaButton

        // Each social button is visible only when its setting allows it, and GONE otherwise.
        facebookButton.visibility = if (settings.showFacebook(this)) VISIBLE else GONE
        gplusButton.visibility = if (settings.showGoogleLogin(this)) VISIBLE else GONE
        paypalButton.visibility = if (settings.showPayPalSignIn()) VISIBLE else GONE
    }

    companion object
}
