package app.events

import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.enums.RelationState

/** New relations of one list (likes, visitors, favourites) arrived. */
class RelationListEvent(val type: RelationState, val items: List<RelationItem>)
