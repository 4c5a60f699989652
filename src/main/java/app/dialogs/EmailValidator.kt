/*
 * Checks that the whole string matches Android's built-in email address pattern.
 */
package app.dialogs

import android.util.Patterns

abstract class EmailValidator {

    companion object {

        fun isValid(email: String) : Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

    }
}
