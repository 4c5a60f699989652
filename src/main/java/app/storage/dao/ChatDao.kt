/*
 * Declares the chat queries. insertOrUpdate is built on findChat, insertChat and updateChat, and
 * uses the foreign user's id to decide whether a chat is new.
 */
package app.storage.dao

import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.enums.DbResultState

interface ChatDao {
    fun insertChat(chat: Chat)

    fun deleteChat(chat: Chat)

    fun updateChat(chat: Chat): Int

    /** Chats with their last message before date, newest first. */
    fun getChatsBefore(date: Long, limit: Int): List<Chat>

    /** Chats active since activeDate. */
    fun getActiveChats(activeDate: Long): List<Chat>

    /** The newest chats. */
    fun get(limit: Int): List<Chat>

    /**
     * Finds a chat by foreign user id; insertOrUpdate treats a null result as a new chat.
     */
    fun findChat(userId: String): Chat?

    fun getByForeignUserIdWithUser(userId: String): Chat?

    /**
     * Stores a new chat, or changes the stored one. With update, chat holds only the news of one
     * message (last message, activity and maybe the user): the stored chat's other fields are
     * kept and copied into it, so chat ends up as stored.
     */
    fun insertOrUpdate(chat: Chat, update: Boolean): DbResultState {
        // The return inside run leaves insertOrUpdate at once, so a new chat is stored whole with
        // nothing merged.
        val old = findChat(chat.foreignUserId) ?: run {
            insertChat(chat)
            return DbResultState.INSERTED
        }
        // Without update, the passed chat is written as given, with no stored field copied.
        if (update) {
            chat.chatId = old.chatId
            chat.isFree = old.isFree
            chat.isSupport = old.isSupport
            chat.icebreaker = old.icebreaker
            chat.countNew = old.countNew
            chat.allMessagesLoaded = old.allMessagesLoaded
            if (chat.user.id.isNullOrEmpty()) chat.user = old.user
            // A zero time means the update brings no message, so all three last-message fields
            // keep the stored values together. Example: with an old time of 500 and text "hi" and
            // a new time of 0, chat keeps 500 and "hi".
            if (chat.lastMessageTime == 0L) {
                chat.lastMessageTime = old.lastMessageTime
                chat.lastMessageText = old.lastMessageText
                chat.lastMessageImage = old.lastMessageImage
            }
        }
        updateChat(chat)
        return DbResultState.UPDATED
    }
}
