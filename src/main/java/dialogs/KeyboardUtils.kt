/*
 * Holds one helper that asks the input method manager to hide the soft keyboard of a window.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager

abstract class KeyboardUtils {

    companion object {

        // Closes the soft keyboard shown for the given window.
        fun hideKeyboard(activity: Activity, window: Window) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the decor view's window token, so the keyboard closes whichever view has focus.
            manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
    }
}
