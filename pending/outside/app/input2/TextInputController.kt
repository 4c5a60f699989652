/*
 * Keeps a platform text input service and an atomic input reference, which starts as null.
 */
package app.input2

import java.util.concurrent.atomic.AtomicReference

open class TextInputController(private var platformTextInputService: PlatformTextInputService) {
    private val textInputRef = AtomicReference<Any?>(null)
}
