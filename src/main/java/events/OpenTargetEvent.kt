/*
 * Carries a screen target and its arguments over EventBus to whichever subscriber handles
 * OpenTargetEvent.
 */
package events

import android.os.Bundle
import app.menu.MenuTarget
import org.greenrobot.eventbus.EventBus

/** A screen should be opened: the target, and in the bundle the user it is about ("userId"). */
class OpenTargetEvent(val target: MenuTarget, val bundle: Bundle) {
    companion object {
        @JvmStatic
        fun post(target: MenuTarget, userId: String) {
            val bundle = Bundle()
            // The receiving side must read the same "userId" key from the bundle.
            bundle.putString("userId", userId)
            EventBus.getDefault().post(OpenTargetEvent(target, bundle))
        }
    }
}
