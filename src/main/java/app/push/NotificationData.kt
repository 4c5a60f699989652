/*
 * Copies push message fields into a map, adds alias keys, and exposes typed getters that fall back
 * to empty strings, "default" or null when a key is missing.
 */
package app.push

import app.dialogs.IntentUtils
import app.menu.MenuTarget

class NotificationData(paramsInp: Map<String, Any>) {
    private val params = HashMap<String, Any>()
    init {
        for (key in paramsInp.keys) {
            params[key] = paramsInp[key]!!
            // Aliases are added during the copy, and an existing userId or text wins; for example,
            // itemId "42" becomes userId only when userId is absent.
            if (key == "itemId" && !paramsInp.containsKey("userId")) {
                params["userId"] = paramsInp[key]!!
            }
            if (key == "type") {
                params["pushType"] = paramsInp[key]!!
            }
            if (key == "pushTrackingId") {
                params["trackingId"] = paramsInp[key]!!
            }
            if (key == "pushGroupTrackingId") {
                params["groupTrackingId"] = paramsInp[key]!!
            }
            if (key == "body" && !paramsInp.containsKey("text")) {
                params["text"] = paramsInp[key]!!
            }
        }
    }

    fun resolveBackendKey(): String = getPushType()?.backendKey ?: "default"

    fun getGroupTrackingId() : String = params["groupTrackingId"] as String? ?: ""

    fun getImage() : String = params["image"] as String? ?: ""

    /**
     * Visits and likes reuse fixed ids 1 and 2, so a newer push of either type replaces the one
     * already shown.
     */
    fun getPriority() : Int {
        return when (getPushType()) {
            NotificationType.GET_VISIT -> 1
            NotificationType.GET_LIKE -> 2
            else -> IntentUtils.getNotificationId()
        }
    }

    /**
     * Returns the live map, not a copy, so any change a caller makes shows up in every getter.
     */
    fun getParams() : HashMap<String, Any> {
        return params
    }

    fun getTarget() : MenuTarget = MenuTarget.fromKey(params["target"] as String?)

    fun getText() : String = params["text"] as String? ?: ""

    fun getTitle() : String = params["title"] as String? ?: ""

    fun getTrackingId() : String = params["trackingId"] as String? ?: ""

    fun getPushType() : NotificationType? = NotificationType.findByBackendKey(params["type"] as String?)

    fun getUserId() : String = params["userId"] as String? ?: ""

    // NotificationRepository reads these two as properties.
    val type: NotificationType? get() = getPushType()
    /**
     * The JvmName keeps this getter from clashing with getUserId() on the JVM.
     */
    val userId: String @JvmName("userIdProperty") get() = getUserId()
}
