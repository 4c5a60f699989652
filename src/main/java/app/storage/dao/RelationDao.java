/*
 * Declares how relations with other users are stored. Rows can be inserted and deleted by user and
 * state. The unsent queue is read in order and cleared once it has been sent. One kind of relation
 * is paged newest first, and getRelationsUntil takes an older cutoff for the next page.
 */
package app.storage.dao;

import com.alvira.datingapp.storage.model.RelationItem;
import com.alvira.datingapp.storage.model.enums.RelationState;

import java.util.List;

/**
 * The RelationItem table. Relations this user sends (LIKE, DISLIKE, VISIT, BLOCK, SEND_FAVORITE)
 * wait in it until the server has them; GET_LIKE, GET_VISIT and FAVORITE rows are the lists shown.
 */
public interface RelationDao {
    void insert(RelationItem item);

    void deleteByUser(String userId);

    void delete(String userId, RelationState state);

    /** The relations not yet sent, oldest first. */
    List<RelationItem> getPending();

    /** Removes the relations that were sent. */
    void markSynced();

    /** The newest relations of one kind. */
    List<RelationItem> getRelations(RelationState state, int limit);

    /** The newest relations of one kind older than before. */
    List<RelationItem> getRelationsUntil(RelationState state, int limit, long before);
}
