/*
 * A row of the RelationItem table; fromUser builds one from a user as the server sent it.
 */
package com.alvira.datingapp.storage.model

import com.alvira.datingapp.storage.model.enums.RelationState

/** A relation to another user (like, visit, favourite...), stored with that user inline. */
class RelationItem {
    var ownId: Long = 0
    var timestamp: Long = 0
    var foreignUserId: String = ""
    var state: RelationState = RelationState.NONE
    var user: User = User()

    companion object {
        @JvmStatic
        fun fromUser(state: RelationState, user: User): RelationItem {
            val item = RelationItem()
            item.state = state
            item.user = user
            // A null user id becomes an empty string, because foreignUserId is non-null.
            item.foreignUserId = user.id ?: ""
            // The relation takes the user's timestamp, not the current time.
            item.timestamp = user.timestamp
            return item
        }
    }
}
