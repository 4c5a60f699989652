/*
 * Constants are tracked events; none passes an Adjust token, so each keeps the empty default.
 */
package analytics

/**
 * An event the app tracks: ownToken names it in the project's own tracking queue (TrackReq), and
 * adjustToken, where set, sends it to Adjust too.
 */
enum class AnalyticsEvent(val adjustToken: String = "") {
    APP_START,
    REGISTER,
    REGISTER_MALE_OVER_35,
    PURCHASE,
    LIKE,
    SEND_MESSAGE,
    SEND_FREE_KISS,
    SEND_PAID_KISS,
    SEND_GIFT,
    DELETE_CHAT,
    OPEN_FOREIGN_PROFILE,
    OPEN_PUSH,
    RECEIVE_PUSH,
    OPEN_URL,
    CLICK_TICKER,
    PERFORM_FILTER,
    VIEW_HOTSPOT;

    /**
     * Derived, not stored: SEND_FREE_KISS yields "send_free_kiss", so renaming a constant changes
     * the name the queue records.
     */
    val ownToken: String
        get() = name.lowercase()
}
