/*
 * Shows one form that either registers a new account or logs in, depending on flags stored by
 * configure before the view is built. onCreateView and onViewCreated read those flags to inflate
 * the layout, show or hide the register-only rows, wire the date picker, gender labels and submit
 * button, and prefill from the stored user. submitForm copies the field text into that shared
 * user, checks it, and passes it to UserManager, either as a ConnectReq or through saveUser when
 * the user already has an id. AuthRequestCallback takes the outcome, clears the submitting flag,
 * re-enables the button, and then reports success to the listener or shows the errors.
 * BirthdayPickerCallback writes the picked date back into the birthday field.
 */
package app.ui.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.AuthFragmentBinding
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import app.dialogs.DialogHelper
import app.dialogs.SpanUtils
import app.login.LoginType
import app.res.R
import app.ui.FormValidator
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.views.ViewSettingsFragment

/**
 * Fragment rendering the register/login form. Handles the network request to
 * the backend and reports success via [AuthListener].
 */
class AuthFragment : ViewSettingsFragment() {

    /**
     * Receives onAuthSuccess from AuthRequestCallback. It stays null until configure runs, and in
     * that case a successful result is reported to no one.
     */
    private var listener: AuthListener? = null
    /**
     * Starts as register mode, but configure defaults registerUi to false, so a configure call
     * that omits it switches the form to login.
     */
    private var registerMode: Boolean = true
    /**
     * Shared mutable object: onViewCreated prefills from it, and submitForm writes the field
     * values into this same instance before sending it to UserManager.
     */
    private var user: User = User()
    private var coloredText: Boolean = false
    /**
     * Read only in onCreateView, so configure must run before the view is created for this flag to
     * take effect.
     */
    private var keepBackground: Boolean = false

    /**
     * Null before onCreateView and after onDestroyView. Every access uses safe calls because
     * request callbacks can arrive after the view is gone.
     */
    protected var binding: AuthFragmentBinding? = null

    /** Prevents double-submission while a request is in flight. */
    private var submitting = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AuthFragmentBinding.inflate(inflater, container, false).also {
            binding = it
            if (!keepBackground) {
                // Resource id 0 removes the container's background entirely.
                it.formContainer.setBackgroundResource(0)
            }
        }.root

    /**
     * Convenient configuration binder for auth fragment.
     *
     * @param listener          Listener for auth callbacks.
     * @param registerUi        Flag indicating whether register fields should be
     *                          shown (register mode) or login fields only.
     * @param user              User object to prefill.
     * @param coloredText       Flag indicating whether text should be colored.
     * @param keepBackground    Flag indicating whether background should be
     *                          preserved.
     */
    fun configure(
        listener: AuthListener,
        registerUi: Boolean = false,
        user: User = User(),
        coloredText: Boolean = false,
        keepBackground: Boolean = false
    ) {
        this.listener = listener
        this.registerMode = registerUi
        this.user = user
        this.coloredText = coloredText
        this.keepBackground = keepBackground
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recolors only when requested; otherwise the layout's own colors remain.
        if (coloredText) {
            applyTextColors()
        }

        // Show extra fields only in register mode
        val visibility = if (registerMode) View.VISIBLE else View.GONE
        // Username, birthday, extra row and terms checkbox all share one visibility, so login mode
        // hides every register-only field.
        binding?.usernameRow?.visibility = visibility
        binding?.birthdayPickerRow?.visibility = visibility
        binding?.extraRow?.visibility = visibility
        binding?.submitButton?.setText(if (registerMode) R.string.label_register else R.string.login)
        binding?.termsCheckBox?.visibility = visibility

        // Fade the form in
        binding?.formContainer?.alpha = 0f
        // The container starts fully transparent and fades to opaque over 500 ms, after a 100 ms
        // delay.
        binding?.formContainer?.apply {
            animate()?.alpha(1f)?.setDuration(500)?.setStartDelay(100)?.start()
        }

        // --- Date picker wiring (row + input) ---
        val openPicker = View.OnClickListener {
            // The field's current text is passed to the picker along with a callback that writes
            // the chosen date back into the same field.
            val ctx = view.context
            DialogHelper.showDatePicker(
                ctx, binding?.birthdayInput?.text.toString(), BirthdayPickerCallback(this)
            )
        }
        binding?.birthdayPickerRow?.setOnClickListener(openPicker)
        binding?.birthdayInput?.setOnClickListener(openPicker)
        // Focusing the field, for example by keyboard navigation, opens the picker too.
        binding?.birthdayInput?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                openPicker.onClick(v)
                // Focus is cleared right away so the field does not stay focused, and the next
                // focus event can open the picker again.
                binding?.birthdayInput?.clearFocus()
            }
        }

        // --- Submit and gender selection ---
        binding?.submitButton?.setOnClickListener { submitForm() }

        binding?.maleLabel?.setOnClickListener { updateGenderSelection(true) }
        binding?.femaleLabel?.setOnClickListener { updateGenderSelection(false) }

        // The terms text holds links built by SpanUtils; LinkMovementMethod makes those spans
        // respond to taps.
        binding?.termsText?.text = SpanUtils.buildTermsLinks(requireContext())
        binding?.termsText?.movementMethod = LinkMovementMethod.getInstance()
        // A tap on the text outside any link toggles the checkbox.
        binding?.termsText?.setOnClickListener { binding?.termsCheckBox?.toggle() }

        // Pre-fill the form from the given user
        updateGenderSelection(user.gender == Gender.MALE)
        binding?.emailInput?.setText(user.email)
        binding?.usernameInput?.setText(user.username)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is why all later view access is null-safe.
        binding = null
    }

    /** Applies themed text colors to all labels and input fields. */
    private fun applyTextColors() {
        // The label and input text use the textColor resource, not accentColor, which
        // updateGenderSelection uses for highlighting.
        val accentColor = ContextCompat.getColor(requireContext(), R.color.textColor)
        val hintColor = ContextCompat.getColor(requireContext(), R.color.hintColor)

        binding?.maleLabel?.setTextColor(accentColor)
        binding?.femaleLabel?.setTextColor(accentColor)

        binding?.emailInput?.setTextColor(accentColor)
        binding?.emailInput?.setHintTextColor(hintColor)
        binding?.emailIcon?.setColorFilter(hintColor, PorterDuff.Mode.SRC_IN)

        binding?.passwordInput?.setTextColor(accentColor)
        binding?.passwordInput?.setHintTextColor(hintColor)
        binding?.passwordIcon?.setColorFilter(hintColor, PorterDuff.Mode.SRC_IN)

        binding?.usernameInput?.setTextColor(accentColor)
        binding?.usernameInput?.setHintTextColor(hintColor)
        binding?.usernameIcon?.setColorFilter(hintColor, PorterDuff.Mode.SRC_IN)

        binding?.birthdayInput?.setTextColor(accentColor)
        binding?.birthdayInput?.setHintTextColor(hintColor)
        binding?.birthdayIcon?.setColorFilter(hintColor, PorterDuff.Mode.SRC_IN)

        binding?.termsCheckBox?.setTextColor(accentColor)
        binding?.termsCheckBox?.buttonTintList = ColorStateList.valueOf(accentColor)
        binding?.termsText?.setTextColor(accentColor)
        binding?.errorText?.setTextColor(accentColor)

        binding?.let {
            val hintTint = ColorStateList.valueOf(hintColor)
            // Background tint recolors each input's background drawable with the hint color.
            ViewCompat.setBackgroundTintList(it.emailInput, hintTint)
            ViewCompat.setBackgroundTintList(it.passwordInput, hintTint)
            ViewCompat.setBackgroundTintList(it.usernameInput, hintTint)
            ViewCompat.setBackgroundTintList(it.birthdayInput, hintTint)
        }
    }

    /** Marks the chosen gender label as selected and, with colored text, highlights it. */
    private fun updateGenderSelection(isMale: Boolean) {
        // Returns early when the fragment is not attached, since the color lookups below need a
        // context.
        context ?: return

        if (coloredText) {
            binding?.maleLabel?.setTextColor(
                if (isMale) ContextCompat.getColor(requireContext(), R.color.accentColor)
                else ContextCompat.getColor(requireContext(), R.color.textColor)
            )
            binding?.femaleLabel?.setTextColor(
                if (isMale) ContextCompat.getColor(requireContext(), R.color.textColor)
                else ContextCompat.getColor(requireContext(), R.color.accentColor)
            )
        }

        // This selected state is the only gender source that submitForm reads.
        binding?.maleLabel?.isSelected = isMale
        binding?.femaleLabel?.isSelected = !isMale
    }

    /**
     * Collects the form fields, validates them, and submits either a register or
     * login request to the backend via [ConnectReq]. When a user id is already
     * present, updates that user and calls the listener directly.
     */
    private fun submitForm() {
        // Ignores taps while a request is in flight. The flag is set further down, only after all
        // validation has passed.
        if (submitting) return
        val ctx = context ?: return

        user.email = binding?.emailInput?.text.toString()
        // MALE results only when the female label is known to be unselected; if the binding is
        // null, the comparison is not false, so FEMALE is chosen.
        user.gender = if (binding?.femaleLabel?.isSelected == false) Gender.MALE else Gender.FEMALE

        // Only register mode fills this list, so in login mode the validation block below never
        // triggers.
        var errors: List<Int> = emptyList()

        // UI SWITCH: True = REGISTER MODE
        if (registerMode) {
            user.username = binding?.usernameInput?.text.toString()
            val entry = binding?.birthdayInput?.text.toString()
            // An empty birthday becomes null; otherwise the short frontend date is converted to
            // the backend format before validation.
            user.birthday = if (TextUtils.isEmpty(entry)) {
                null
            } else {
                DateUtils.convertDateString(
                    ctx, binding?.birthdayInput?.text.toString(),
                    DateFormat.FRONTEND_DATE_SHORT, DateFormat.BACKEND_DATE
                )
            }
            // Register mode sends newPassword, while login mode stores the entry in password
            // instead, matching the two setCredentials overloads.
            user.newPassword = binding?.passwordInput?.text.toString()
            errors = FormValidator.validateAll(
                user.email, user.birthday, user.username, user.newPassword
            )
        } else {
            // Login mode: only email and password are required
            binding?.errorText?.visibility = View.GONE
            // Login mode does only emptiness checks, one field at a time: an empty email returns
            // before the password is looked at.
            user.password = binding?.passwordInput?.text.toString()

            // Email empty check
            if (TextUtils.isEmpty(user.email)) {
                // Marks the field with a red error icon at its end position and shows the shared
                // error text.
                binding?.emailInput?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_error_red, 0
                )
                binding?.errorText?.setText(R.string.api_error_866)
                binding?.errorText?.visibility = View.VISIBLE
                return
            }

            // Password empty check
            if (TextUtils.isEmpty(user.password)) {
                binding?.passwordInput?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_error_red, 0
                )
                binding?.errorText?.setText(R.string.api_error_866)
                binding?.errorText?.visibility = View.VISIBLE
                return
            }
        }

        // Stop if validation fails
        if (!errors.isEmpty()) {
            // With no binding, the errors cannot be shown inline, so a generic warning dialog
            // appears and submission stops.
            val currentBinding: AuthFragmentBinding = binding ?: run {
                DialogHelper.showWarningDialog(ctx)
                return
            }

            // Hands the validator's error codes to FormValidator, which places them on the
            // matching inputs and the error text.
            FormValidator.showErrorsInline(
                ctx, currentBinding.errorText, currentBinding.usernameInput,
                currentBinding.emailInput, currentBinding.birthdayInput,
                currentBinding.passwordInput, errors
            )
            return
        }

        // Require terms checkbox only in Register mode
        if (registerMode) {
            // "!= true" also stops submission when the binding or checkbox is null.
            if (binding?.termsCheckBox?.isChecked != true) {
                // A single-space error message flags the checkbox without giving it any real
                // message text.
                binding?.termsCheckBox?.error = " "
                return
            }
        }

        // Stays disabled until one of AuthRequestCallback's handlers re-enables it.
        binding?.submitButton?.isEnabled = false

        val requestCallback: MainThreadCallback = AuthRequestCallback(ctx, this)
        submitting = true

        // If id is missing, send request to api
        if (TextUtils.isEmpty(user.id)) {
            // The login type follows the mode, and so does the choice of setCredentials overload
            // below.
            val req = ConnectReq(ctx, if (registerMode) LoginType.REGISTER else LoginType.LOGIN)

            if (registerMode) {
                req.setCredentials(
                    user.email, user.newPassword, user.username, user.gender, user.birthday
                )
            } else {
                req.setCredentials(user.email, user.password)
            }
            // With no id, the user is new to this session, so credentials go through connect. With
            // an id, the filled-in user is saved instead, and both paths report to the same
            // callback.
            UserManager(ctx).connect(req, requestCallback)
        } else {
            // With an existing id the user is saved, and requestCallback reports the result.
            UserManager(ctx).saveUser(user, requestCallback)
        }
    }

    /**
     * Handles the request result: commits the autofill session, fires the
     * success callback, or surfaces inline validation errors.
     */
    class AuthRequestCallback(
        private val context: Context,
        private val fragment: AuthFragment
    ) : MainThreadCallback() {

        override fun onResultReceived(data: Any?) {
            // AutofillManager exists only from API 26 (Android O). Committing it ends the autofill
            // session after a successful request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(AutofillManager::class.java)?.commit()
            }
            fragment.submitting = false
            // Expects data to be the resulting User and passes it unchanged to the listener.
            fragment.listener?.onAuthSuccess(data as User)
            fragment.binding?.submitButton?.isEnabled = true
        }

        /**
         * Calls the base handling, then shows a network error dialog and unlocks the form so the
         * user can retry.
         */
        override fun onRequestError(e: Exception?) {
            super.onRequestError(e)
            DialogHelper.showNetworkError(context, e)
            fragment.submitting = false
            fragment.binding?.submitButton?.isEnabled = true
        }

        override fun onBackendError(codes: List<*>) {
            // Invalid login, identity or password codes are treated as bad credentials, but only
            // in login mode. In register mode the same codes go to the inline validator.
            val isLoginError = !fragment.registerMode && (
                    codes.contains(ErrorCodes.LOGIN_INVALID.errorNumber)
                            || codes.contains(ErrorCodes.IDENT_INVALID.errorNumber)
                            || codes.contains(ErrorCodes.PASSWORD_INVALID.errorNumber)
                    )
            var handled = false

            // For bad credentials, both email and password get the error icon, since the code does
            // not show which one was wrong.
            if (isLoginError) {
                fragment.binding?.errorText?.visibility = View.VISIBLE
                fragment.binding?.errorText?.setText(R.string.login_invalid)
                fragment.binding?.emailInput?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_error_red, 0
                )
                fragment.binding?.passwordInput?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_error_red, 0
                )
                handled = true
            }

            if (!handled) {
                if (fragment.registerMode && fragment.binding != null) {
                    // Only integer codes reach the validator. Its Boolean result decides whether
                    // the codes were shown inline or still need the fallback dialog.
                    if (FormValidator.showErrorsInline(
                            context,
                            fragment.binding!!.errorText, fragment.binding!!.usernameInput,
                            fragment.binding!!.emailInput, fragment.binding!!.birthdayInput,
                            fragment.binding!!.passwordInput, codes.filterIsInstance<Int>()
                        )
                    ) {
                        handled = true
                    }
                }
            }

            // Any code not handled above, in either mode, falls back to a generic warning dialog.
            if (!handled) {
                DialogHelper.showWarningDialog(context)
            }

            // Each of the three handlers ends by clearing submitting and re-enabling the button,
            // so the form is usable again after any outcome.
            fragment.submitting = false
            fragment.binding?.submitButton?.isEnabled = true
        }
    }

    /** Writes the date chosen in the date picker into the birthday input field. */
    class BirthdayPickerCallback(private val fragment: AuthFragment) : DialogHelper.DialogFactory.DateListener {
        /**
         * Receives the date already in frontend format, which is the format submitForm converts
         * from.
         */
        override fun onDateChosen(frontendDate: String) {
            fragment.binding?.birthdayInput?.setText(frontendDate)
        }
    }
}
