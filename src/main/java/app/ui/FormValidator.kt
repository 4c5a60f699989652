/*
 * Turns account form input into numeric error codes and turns those codes into string resources
 * and on-screen errors. The *Errors functions check one field each and validateAll joins them;
 * each *ErrorRes function maps a code list to one message, returning 0 when no code matches. The
 * display functions accept any code list, including codes the local checks never produce, such as
 * USERNAME_IN_USE. showErrorsInline marks every failing field with an icon and shows one message
 * in a shared TextView, while showFormErrors sets a message on only the first failing
 * TextInputLayout.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialogs.DateUtils
import app.dialogs.EmailValidator
import app.res.DrawableIds
import app.res.StringIds2
import com.alvira.datingapp.network.response.ErrorCodes
import com.google.android.material.textfield.TextInputLayout

abstract class FormValidator {
    companion object Rules {
        /**
         * Codes are checked in a fixed order and the first match wins, so BIRTHDAY_INVALID beats
         * BIRTHDAY_TOO_YOUNG when both are present.
         */
        fun birthdayErrorRes(codes: List<Int>): Int {
            return when {
                codes.contains(ErrorCodes.BIRTHDAY_INVALID.errorNumber)                -> StringIds2.error_birthday_invalid
                codes.contains(ErrorCodes.BIRTHDAY_TOO_YOUNG.errorNumber)              -> StringIds2.error_birthday_too_young
                else -> 0
            }
        }

        /**
         * EMAIL_INVALID and EMAIL_FORMAT share one message; emailErrors never produces
         * EMAIL_IN_USE or EMAIL_CHANGE_TO_OFTEN.
         */
        fun emailErrorRes(codes: List<Int>): Int {
            return when {
                codes.contains(ErrorCodes.EMAIL_INVALID.errorNumber)                -> StringIds2.error_email_invalid
                codes.contains(ErrorCodes.EMAIL_FORMAT.errorNumber)                 -> StringIds2.error_email_invalid
                codes.contains(ErrorCodes.EMAIL_IN_USE.errorNumber)                 -> StringIds2.error_email_in_use
                codes.contains(ErrorCodes.EMAIL_CHANGE_TO_OFTEN.errorNumber)        -> StringIds2.error_email_change_too_often
                else -> 0
            }
        }

        /**
         * Returns at most one code, EMAIL_INVALID, for an empty or malformed address; an empty
         * list means the address passed.
         */
        fun emailErrors(email: String): ArrayList<Int> {
            val errs = ArrayList<Int>()

            if (TextUtils.isEmpty(email) || !EmailValidator.isValid(email)) {
                errs.add(ErrorCodes.EMAIL_INVALID.errorNumber)
            }

            return errs
        }

        /**
         * Collects codes in the order username, birthday, email, password, with at most one per
         * field, so the list holds 0 to 4 codes.
         */
        fun validateAll(email: String,
                         birthday: String?,
                         username: String,
                         password: String,
                         shouldValidatePassword: Boolean = true): ArrayList<Int> {
            val errs = ArrayList<Int>()

            errs.addAll(usernameErrors(username))

            // A null or empty birthday is invalid; otherwise a DateUtils.yearsSince result under
            // 18 marks the user as too young.
            if (TextUtils.isEmpty(birthday)) {
                errs.add(ErrorCodes.BIRTHDAY_INVALID.errorNumber)
            } else if (DateUtils.yearsSince(birthday) < 18) {
                errs.add(ErrorCodes.BIRTHDAY_TOO_YOUNG.errorNumber)
            }

            errs.addAll(emailErrors(email))

            // The password is skipped only when it is empty and shouldValidatePassword is false; a
            // non-empty password is always checked, so "abc" still yields PASSWORD_TO_SHORT.
            if (!TextUtils.isEmpty(password) || shouldValidatePassword) {
                errs.addAll(passwordErrors(password))
            }

            return errs
        }

        /**
         * LOGIN_INVALID and PASSWORD_INVALID share the invalid-password message.
         */
        fun passwordErrorRes(codes: List<Int>): Int {
            return when {
                codes.contains(ErrorCodes.LOGIN_INVALID.errorNumber)                -> StringIds2.error_password_invalid
                codes.contains(ErrorCodes.PASSWORD_INVALID.errorNumber)             -> StringIds2.error_password_invalid
                codes.contains(ErrorCodes.PASSWORD_TO_SHORT.errorNumber)            -> StringIds2.error_password_too_short
                codes.contains(ErrorCodes.PASSWORD_TO_LONG.errorNumber)             -> StringIds2.error_password_too_long
                else -> 0
            }
        }

        /**
         * The first true branch wins: empty gives PASSWORD_INVALID, 5 characters give
         * PASSWORD_TO_SHORT, 51 give PASSWORD_TO_LONG, and 6 to 50 give nothing.
         */
        fun passwordErrors(password: String): ArrayList<Int> {
            val errs = ArrayList<Int>()
            when {
                TextUtils.isEmpty(password)                         -> errs.add(ErrorCodes.PASSWORD_INVALID.errorNumber)
                password.length < 6                                 -> errs.add(ErrorCodes.PASSWORD_TO_SHORT.errorNumber)
                password.length > 50                                -> errs.add(ErrorCodes.PASSWORD_TO_LONG.errorNumber)
            }
            return errs
        }

        /**
         * USERNAME_INVALID_CHAR and USERNAME_IN_USE can only come from codes supplied by the
         * caller, since usernameErrors never adds them.
         */
        fun usernameErrorRes(codes: List<Int>): Int {
            return when {
                codes.contains(ErrorCodes.USERNAME_INVALID.errorNumber)              -> StringIds2.error_username_invalid
                codes.contains(ErrorCodes.USERNAME_INVALID_CHAR.errorNumber)         -> StringIds2.error_username_invalid
                codes.contains(ErrorCodes.USERNAME_TOO_SHORT.errorNumber)            -> StringIds2.error_username_too_short
                codes.contains(ErrorCodes.USERNAME_TOO_LONG.errorNumber)             -> StringIds2.error_username_too_long
                codes.contains(ErrorCodes.USERNAME_IN_USE.errorNumber)               -> StringIds2.error_username_in_use
                else -> 0
            }
        }

        /**
         * At most one code: empty gives USERNAME_INVALID, a single character gives
         * USERNAME_TOO_SHORT, and more than 50 gives USERNAME_TOO_LONG, so lengths 2 to 50 pass.
         */
        fun usernameErrors(username: String): ArrayList<Int> {
            val errs = ArrayList<Int>()
            when {
                TextUtils.isEmpty(username)                         -> errs.add(ErrorCodes.USERNAME_INVALID.errorNumber)
                username.length < 2                                 -> errs.add(ErrorCodes.USERNAME_TOO_SHORT.errorNumber)
                username.length > 50                                -> errs.add(ErrorCodes.USERNAME_TOO_LONG.errorNumber)
            }
            return errs
        }

        fun clearErrors(usernameLayout: TextInputLayout, emailLayout: TextInputLayout, birthdayLayout: TextInputLayout, passwordLayout: TextInputLayout) {
            usernameLayout.error = null
            emailLayout.error = null
            birthdayLayout.error = null
            passwordLayout.error = null
        }

        /**
         * Every field with a matching code gets the ic_error end drawable, but the shared text
         * shows only the last match in the order birthday, username, password, email. With
         * USERNAME_TOO_SHORT and EMAIL_IN_USE, both fields get icons and the text shows the
         * email-in-use message. Returns true when a message is shown and hides errText otherwise.
         */
        fun showErrorsInline(context: Context,
                             errText: TextView,
                             username: EditText,
                             email: EditText,
                             birthday: EditText,
                             password: EditText,
                             codes: List<Int>): Boolean {

            var errorRes = birthdayErrorRes(codes)
            if (errorRes > 0) { birthday.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_error, 0) }

            val usernameRes = usernameErrorRes(codes)
            if (usernameRes > 0) {
                username.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_error, 0)
                errorRes = usernameRes
            }

            val passwordRes = passwordErrorRes(codes)
            if (passwordRes > 0) {
                password.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_error, 0)
                errorRes = passwordRes
            }

            val emailRes = emailErrorRes(codes)
            if (emailRes > 0) {
                email.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_error, 0)
                errorRes = emailRes
            }

            if (errorRes > 0) {
                // Every occurrence of the placeholder_app_name string is replaced with app_name
                // before display.
                errText.text = context.getString(errorRes).replace(context.getString(StringIds2.placeholder_app_name), context.getString(StringIds2.app_name))
                errText.visibility = View.VISIBLE
                return true
            } else {
                errText.visibility = View.GONE
            }
            return false
        }

        /**
         * Stops at the first field with a code, in the order username, email, birthday, password,
         * so each call sets one layout's error and leaves the others as they were; clearErrors
         * resets all four. Only the birthday message gets its app name placeholder replaced.
         */
        fun showFormErrors(context: Context,
                            usernameLayout: TextInputLayout,
                            emailLayout: TextInputLayout,
                            birthdayLayout: TextInputLayout,
                            passwordLayout: TextInputLayout,
                            codes: List<Int>): Boolean {

            var errorRes = usernameErrorRes(codes)
            if (errorRes > 0) {
                usernameLayout.error = context.getString(errorRes)
                return true
            }
            errorRes = emailErrorRes(codes)
            if (errorRes > 0) {
                emailLayout.error = context.getString(errorRes)
                return true
            }
            errorRes = birthdayErrorRes(codes)
            if (errorRes > 0) {
                birthdayLayout.error = context.getString(errorRes).replace(context.getString(StringIds2.placeholder_app_name), context.getString(StringIds2.app_name))
                return true
            }
            errorRes = passwordErrorRes(codes)
            if (errorRes > 0) {
                passwordLayout.error = context.getString(errorRes)
                return true
            }
            return false
        }
    }
}
