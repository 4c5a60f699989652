/*
 * Abstract with no members of its own; its companion only classifies screen size.
 */
package app.dialogs

import android.app.Activity
import android.content.res.Configuration

abstract class FilterDialogHelper {

    companion object {

        // Large and extra-large screens have room for the filter screen with its map.
        fun isLarge(activity: Activity): Boolean {
            val size = activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // The size buckets are ordered, so LARGE and XLARGE pass, while SMALL, NORMAL and
            // UNDEFINED fail.
            return size >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
