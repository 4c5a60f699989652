/*
 * Reads the screen density, in dots per inch, from the context's display metrics.
 */
package app.dialogs

import android.content.Context

abstract class DisplayUtils {

    companion object {

        fun getDensityDpi(context: Context): Int {
            return context.resources.displayMetrics.densityDpi
        }

    }
}
