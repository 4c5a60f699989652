/*
 * Declares the message table's operations. save is implemented by the nested upsert, which uses
 * findMessage to decide whether to insert or update and reports the outcome as a DbResultState.
 */
package app.storage.dao;

import android.text.TextUtils;

import com.alvira.datingapp.storage.model.ChatMessage;
import com.alvira.datingapp.storage.model.enums.DbResultState;

import java.util.List;

/** The ChatMessage table; ChatMessageDao implements it. */
public interface ChatMessageRepository {
    void insert(ChatMessage message);

    /** Inserts or updates the message, see ChatMessageDaoUpserts. */
    DbResultState save(ChatMessage message);

    void update(ChatMessage message);

    void delete(ChatMessage message);

    /** Counts one more send attempt for every message the server has not accepted yet. */
    void cleanUp();

    void deleteByForeignUserId(String foreignId);

    void markAsRead(String foreignId);

    /**
     * upsert depends on this lookup to find an earlier copy of a message.
     */
    ChatMessage findMessage(String foreignUserId, long dbId, String clientId);

    List<ChatMessage> getMessagesBefore(String foreignUserId, int limit, long beforeTimestamp);

    List<ChatMessage> getPendingMessages();

    List<ChatMessage> getLatestMessages(String foreignUserId, int limit);

    final class ChatMessageDaoUpserts {
        /**
         * The constructor is private, so only the static upsert is used.
         */
        private ChatMessageDaoUpserts() {
        }

        /**
         * A message already stored (same server id, or same client id in the same chat) is
         * updated in its row; any other is inserted. Without a chat it is not stored.
         */
        public static DbResultState upsert(ChatMessageRepository dao, ChatMessage message) {
            // TextUtils.isEmpty is true for null and for an empty id, so both give FAILED before
            // any query.
            if (TextUtils.isEmpty(message.getForeignUserId())) {
                return DbResultState.FAILED;
            }
            ChatMessage old = dao.findMessage(message.getForeignUserId(), message.getId(), message.getClientId());
            if (old == null) {
                dao.insert(message);
                return DbResultState.INSERTED;
            }
            // The incoming copy takes the stored row's ownId before update writes it back.
            message.setOwnId(old.getOwnId());
            dao.update(message);
            return DbResultState.UPDATED;
        }
    }
}
