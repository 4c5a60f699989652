/*
 * Hands back the given key event unchanged, typed as a platform KeyEvent.
 */
package app.input

import android.view.KeyEvent

object KeyEvents {
    fun requireKeyEvent(nativeKeyEvent: KeyEvent): KeyEvent {
        return nativeKeyEvent
    }
}
