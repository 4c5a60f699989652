/*
 * Shows a registration or profile form, fills it from a User passed as JSON in the "user" extra,
 * and sends it to UserManager as a new connection or as an update. onCreate parses the extra,
 * copies the model into the fields through populateFields, and wires the provider buttons, gender
 * radios and legal links. attemptRegister copies the fields back into the same user object,
 * validates them, checks the terms box, then picks connect or saveUser by whether user.id is
 * empty. The form and the provider login path share the submitting flag, so a tap is ignored while
 * a request is pending, and both success paths end in openMainAndFinish.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.autofill.AutofillManager
import androidx.core.content.ContextCompat
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.SettingsFormBinding
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import app.dialogs.DialogHelper
import app.dialogs.SpanUtils
import app.login.LoginType
import app.res.StringIds
import app.ui.FormValidator
import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.gson.Gson
import com.google.gson.JsonParser

class RegisterActivity : BaseSplashActivity() {
    private lateinit var binding: SettingsFormBinding
    /**
     * Shared by populateFields and attemptRegister; attemptRegister overwrites its fields before
     * each request, and its id decides between creating and updating.
     */
    private lateinit var user: User
    /**
     * Set true just before a request starts and cleared in the callbacks; while true,
     * attemptRegister and loginWith return at once.
     */
    private var submitting = false
    /**
     * Handed to ConnectReq for form sign-ups; nothing in this class reassigns it.
     */
    private var authProvider = LoginType.REGISTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // restore the passed user, or start with an empty one
        val userJson = intent.extras?.getString("user")
        // An empty or null extra gives a blank User, so user.id is empty and a later submit goes
        // through connect rather than saveUser.
        user = if (!TextUtils.isEmpty(userJson)) {
            parseUser(userJson!!)
        } else {
            User()
        }

        populateFields()

        // register listeners
        binding.nameInput.setOnClickListener {
            // Skips the picker once the activity is finishing. The field's current text is passed
            // to the picker, and BirthdayPickedListener writes the chosen value back into
            // nameInput.
            if (!this.isFinishing) {
                DialogHelper.showDatePicker(this, binding.nameInput.text.toString(), BirthdayPickedListener(this))
            }
        }

        // setAutofillHints exists only from API 26 on, so older devices get no hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.emailInput.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            binding.confirmInput.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }

        // hide disabled social login buttons
        if (!viewSettings.showFacebook(this)) {
            binding.cancelButton.visibility = View.GONE
        }

        if (!viewSettings.showGoogleLogin(this)) {
            binding.nextButton.visibility = View.GONE
        }

        if (!viewSettings.showPayPalSignIn()) {
            binding.signUpButton.visibility = View.GONE
        }

        // hide the social login label when no provider is shown
        if (binding.cancelButton.visibility == View.GONE
            && binding.nextButton.visibility == View.GONE
            && binding.signUpButton.visibility == View.GONE
        ) {
            binding.passwordLabel.visibility = View.GONE
        }

        // set button listeners
        binding.cancelButton.setOnClickListener {
            // Each provider button runs the shared loginWith path; only the LoginType differs.
            loginWith(LoginType.FACBEOOK)
        }

        binding.nextButton.setOnClickListener {
            loginWith(LoginType.GOOGLE)
        }

        binding.signUpButton.setOnClickListener {
            loginWith(LoginType.PAYPAL)
        }

        binding.saveButton.setOnClickListener {
            attemptRegister()
        }

        // set gender button listeners
        binding.femaleRadio.setOnClickListener {
            // setGenderSelected(true) marks femaleRadio selected and maleRadio unselected;
            // attemptRegister later reads only maleRadio.
            setGenderSelected(true)
        }

        binding.maleRadio.setOnClickListener {
            setGenderSelected(false)
        }

        // set underline for links
        binding.linkText.paintFlags = binding.linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.linkText.setOnClickListener {
            WebViewActivity.start(this, WebViewLink.TERMS_OF_SERVICE)
        }

        binding.footerText.paintFlags = Paint.UNDERLINE_TEXT_FLAG or binding.footerText.paintFlags
        binding.footerText.setOnClickListener {
            WebViewActivity.start(this, WebViewLink.PRIVACY_POLICY)
        }

        // LinkMovementMethod lets the spans from buildTermsLinks react to taps, while a tap on the
        // view itself toggles the terms box.
        binding.subtitleText.text = SpanUtils.buildTermsLinks(this)
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
        binding.subtitleText.setOnClickListener {
            binding.termsCheckBox.toggle()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the toolbar up arrow as back; returning true marks the event handled.
        onBackPressed()
        return true
    }

    private fun attemptRegister() {
        if (submitting) {
            return
        }

        // reset all errors
        binding.progressBar.visibility = View.VISIBLE
        FormValidator.clearErrors(binding.passwordLayout, binding.emailLayout, binding.nameLayout, binding.confirmLayout)

        // save field data to model
        user.gender = if (binding.maleRadio.isSelected) Gender.FEMALE else Gender.MALE
        user.username = binding.passwordInput.text.toString()
        user.email = binding.emailInput.text.toString()
        // The field holds the short frontend format; it is converted to the backend format before
        // validation, the reverse of populateFields.
        user.birthday = DateUtils.convertDateString(this, binding.nameInput.text.toString(), DateFormat.FRONTEND_DATE_SHORT, DateFormat.BACKEND_DATE)
        user.newPassword = binding.confirmInput.text.toString()

        val errors = FormValidator.validateAll(user.email, user.birthday, user.username, user.newPassword)
        // An empty error list means every field passed; otherwise the errors go to the four
        // layouts and nothing is sent.
        if (errors.size <= 0) {
            // validate terms
            if (!binding.termsCheckBox.isChecked) {
                // A single-space message is enough to show the checkbox's error marker; submitting
                // is still false, so the user can retry.
                binding.termsCheckBox.error = " "
                binding.progressBar.visibility = View.GONE
                return
            }

            val callback = object : MainThreadCallback() {
                override fun onBackendError(codes: List<*>) {
                    // Only Int codes are passed on. When showFormErrors returns false, a generic
                    // warning dialog is shown instead, unless the activity is finishing.
                    if (!FormValidator
                            .showFormErrors(this@RegisterActivity, binding.passwordLayout, binding.emailLayout, binding.nameLayout, binding.confirmLayout, codes.filterIsInstance<Int>())
                        && !this@RegisterActivity.isFinishing
                    ) {
                        DialogHelper.showWarningDialog(this@RegisterActivity)
                    }

                    binding.progressBar.visibility = View.GONE
                    submitting = false
                }

                override fun onResultReceived(result: Any?) {
                    handleRegisteredUser(result as User)
                }

                override fun onRequestError(error: Exception?) {
                    super.onRequestError(error)

                    if (!this@RegisterActivity.isFinishing) {
                        DialogHelper.showNetworkError(this@RegisterActivity, error)
                    }

                    binding.progressBar.visibility = View.GONE
                    submitting = false
                }

                private fun handleRegisteredUser(user: User) {
                    // let autofill save the entered credentials
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getSystemService(AutofillManager::class.java)?.commit()
                    }

                    submitting = false
                    openMainAndFinish(user)
                }
            }

            submitting = true
            // A user without an id is created through ConnectReq with authProvider and the entered
            // credentials; one with an id is updated through saveUser.
            if (TextUtils.isEmpty(user.id)) {
                val connectRequest = ConnectReq(this, authProvider)
                connectRequest.setCredentials(user.email, user.newPassword, user.username, user.gender, user.birthday)
                UserManager(this).connect(connectRequest, callback)
            } else {
                UserManager(this).saveUser(user, callback)
            }
        } else {
            // submitting was never set on this path, so only the progress bar needs resetting.
            FormValidator.showFormErrors(this, binding.passwordLayout, binding.emailLayout, binding.nameLayout, binding.confirmLayout, errors)
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun setGenderSelected(selectMale: Boolean) {
        // In dark style both radios keep defaultText. Otherwise the radio that ends unselected
        // gets unselectedText: with selectMale true, femaleRadio is selected and keeps defaultText
        // while maleRadio gets unselectedText.
        val femaleColorId = if (viewSettings.isDarkStyle()) StringIds.defaultText
        else {
            if (!selectMale) StringIds.unselectedText else StringIds.defaultText
        }
        binding.femaleRadio.setTextColor(ContextCompat.getColor(this, femaleColorId))

        val maleColorId = if (viewSettings.isDarkStyle()) StringIds.defaultText
        else {
            if (selectMale) StringIds.unselectedText else StringIds.defaultText
        }
        binding.maleRadio.setTextColor(ContextCompat.getColor(this, maleColorId))

        binding.femaleRadio.isSelected = selectMale
        binding.maleRadio.isSelected = !selectMale
    }

    private fun loginWith(loginType: LoginType) {
        // Shares the guard with attemptRegister, so a provider login cannot start while a form
        // submit is pending, or the reverse.
        if (submitting) {
            return
        }
        submitting = true

        binding.progressBar.visibility = View.VISIBLE
        connectWith(loginType, object : MainThreadCallback() {
            // Hides the progress bar and clears the flag; the first User result goes on to
            // openMainAndFinish.
            override fun onComplete() {
                binding.progressBar.visibility = View.GONE
                submitting = false
            }

            override fun onFirstResult(result: Any?) {
                handleRegisteredUser(result as User)
            }

            private fun handleRegisteredUser(user: User) {
                submitting = false
                openMainAndFinish(user)
            }
        })
    }

    private fun populateFields() {
        // Passing true for a stored MALE leaves maleRadio unselected, which attemptRegister reads
        // back as MALE, so the gender survives a round trip.
        setGenderSelected(user.gender == Gender.MALE)
        binding.passwordInput.setText(user.username)
        binding.emailInput.setText(user.email)
        // A missing birthday leaves the field empty instead of calling the converter with a blank
        // string.
        binding.nameInput.setText(if (!TextUtils.isEmpty(user.birthday)) {
            DateUtils.convertDateString(this, user.birthday!!, DateFormat.BACKEND_DATE, DateFormat.FRONTEND_DATE_SHORT)
        } else {
            ""
        })
    }

    /**
     * Writes the picker's string straight into nameInput, the field attemptRegister converts from
     * FRONTEND_DATE_SHORT.
     */
    class BirthdayPickedListener(private val activity: RegisterActivity) : DialogHelper.DialogFactory.DateListener {
        override fun onDateChosen(frontendDate: String) {
            activity.binding.nameInput.setText(frontendDate)
        }
    }

    companion object RegisterLauncher {
        /**
         * Serializes the user with Gson into the "user" extra that onCreate reads back through
         * parseUser.
         */
        fun launch(context: Context, user: User) {
            val dataStr = Gson().toJson(user)
            val intent = Intent(context, RegisterActivity::class.java)
            intent.putExtra("user", dataStr)
            context.startActivity(intent)
        }

        fun parseUser(json: String): User {
            // Parses to a JsonObject first, so JSON that is not an object throws before Gson maps
            // it to User.
            return Gson().fromJson(JsonParser().parse(json).asJsonObject, User::class.java)
        }
    }

}
