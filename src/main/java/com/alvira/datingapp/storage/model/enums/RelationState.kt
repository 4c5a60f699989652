/*
 * Ordinals follow declaration order, so adding a state in the middle shifts every later ordinal,
 * which matters wherever ordinals are stored.
 */
package com.alvira.datingapp.storage.model.enums

/**
 * LIKE, DISLIKE, VISIT, BLOCK and SEND_FAVORITE are what this user sends; GET_LIKE, GET_VISIT and
 * FAVORITE name the lists the server sends back; MATCH is set by the server when both like.
 */
enum class RelationState {
    NONE, LIKE, DISLIKE, VISIT, BLOCK, MATCH, FAVORITE, SEND_FAVORITE, GET_LIKE, GET_VISIT
}
