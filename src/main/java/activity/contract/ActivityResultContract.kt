/*
 * Abstract contract for launching an activity for a result: it builds the launch Intent from
 * untyped input and turns the result code and Intent into a value.
 */
package activity.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    open fun getSynchronousResult(context: Context, input: Any?): SynchronousResult? = null

    /**
     * Holds a value a subclass can return from getSynchronousResult.
     */
    public class SynchronousResult(val value: Any?)
}
