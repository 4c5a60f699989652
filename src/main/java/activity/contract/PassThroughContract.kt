/*
 * Contract that launches the caller's own Intent unchanged and wraps the returned result code and
 * data Intent into an ActivityResult.
 */
package activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class PassThroughContract: ActivityResultContract() {

    /**
     * Throws if input is null or not an Intent.
     */
    override fun createIntent(context: Context, input: Any?): Intent =
        passThrough(context, input as Intent)

    fun passThrough(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)

    companion object
}
