/*
 * Maps backend push type strings to enum values.
 */
package app.push

enum class NotificationType(val backendKey: String) {
    TICKER("ticker"),
    USER_UPDATE("userUpdate"),
    MATCH("match"),
    GET_LIKE("matchMe"),
    GET_VISIT("profileVisitors"),
    MESSAGE("newChatMessage"),
    DATA_UPDATE("dataUpdate");

    companion object {
        /**
         * A null or unmatched key gives null, while "matchMe" gives GET_LIKE.
         */
        fun findByBackendKey(backendKey: String?): NotificationType? = values().filter { id -> id.backendKey == backendKey }.firstOrNull()
    }
}
