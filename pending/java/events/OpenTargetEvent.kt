package events

import android.os.Bundle
import app.menu.MenuTarget
import org.greenrobot.eventbus.EventBus

/** A screen should be opened; the bundle holds the target's parameters (e.g. userId). */
class OpenTargetEvent(val target: MenuTarget, val bundle: Bundle) {
    companion object {
        /** The parameter of a notification or list entry is the id of the user it names. */
        @JvmStatic
        fun post(target: MenuTarget, param: String) {
            val bundle = Bundle()
            bundle.putString("userId", param)
            EventBus.getDefault().post(OpenTargetEvent(target, bundle))
        }
    }
}
