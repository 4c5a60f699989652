/*
 * Handles the chat list for the signed-in user, keeping the local chat table and the server in
 * step. Reads run on a background thread via runInBackground and report through
 * MainThreadCallback. Paging reads cached rows first and asks the server only for what the cache
 * lacks, and the chatListComplete flag in AppStateStore stops further server calls once the server
 * has returned a short page. Writes go through saveChat, which stores the chat user and merges the
 * active value with any stored row. Inserts and updates are announced on the default EventBus.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import app.billing.Random2
import app.dialogs.DateUtils
import com.alvira.datingapp.network.request.ChatListReq
import com.alvira.datingapp.network.request.DeleteChatReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.DbResultState
import dating.prefs.AppStateStore
import events.ChatEvent
import app.events.ChatInsertedEvent
import app.events.ChatUpdatedEvent
import logic.BooleanMerger
import org.greenrobot.eventbus.EventBus

class ChatManager(context: Context) : BaseService(context) {

    // Looks for a candidate without existing messages
    private fun loadFirstUser(users: ArrayList<User>, jobListener: MainThreadCallback) {
        // Each call removes the head of the list and recurses from the message callback, so the
        // list shrinks by one per step. An empty list ends the search with a request error.
        if (!users.isEmpty()) {
            val user = users.removeAt(0)
            ChatRepository(context).loadMessages(user.id, 0L, 1, object : MainThreadCallback(true) {
                override fun onFirstResult(o: Any?) {
                    handleFirstPage(o as PagingResponse<*>)
                }

                internal fun handleFirstPage(data: PagingResponse<*>) {
                    // A user who already has messages is skipped. The first user with an empty
                    // page, or whose load completes through onComplete, is posted as the result.
                    if (data.hasItems()) {
                        loadFirstUser(users, jobListener)
                    } else {
                        jobListener.postResult(user)
                    }
                }

                override fun onComplete() {
                    jobListener.postResult(user)
                }
            })
        } else {
            jobListener.postRequestError(Exception("Cannot find user without chat"))
        }
    }

    fun loadChats(callback: MainThreadCallback) {
        runInBackground(Runnable {
            // Reads at most 20 rows from the local table and never touches the server.
            val response = AppDatabase.getDatabase(context).chatDao().get(20)
            callback.postResult(response)
        })
    }

    // Serves cached chats first, then requests the missing rest from the server
    fun loadChatPage(since: Long, pageSize: Int, callback: MainThreadCallback) {
        runInBackground(Runnable {
            var soFar = since
            val chatDao = AppDatabase.getDatabase(context).chatDao()
            // A since of 0 or less means the first page. A positive value pages backwards from
            // that lastMessageTime.
            var chats = if (since > 0L) chatDao.getChatsBefore(since, pageSize) else chatDao.get(pageSize)
            val mePrefs = AppStateStore.from(context)
            if (!chats.isEmpty()) {
                // The oldest cached time becomes the cursor for the server request, so the server
                // continues where the cache ends.
                soFar = chats.last().lastMessageTime
                // The cached page counts as the last one only when the server list is known to be
                // complete and the cache could not fill the page.
                callback.postResult(PagingResponse(chats, mePrefs.chatListComplete && chats.size < pageSize))
            } else if (mePrefs.chatListComplete) {
                callback.postResult(PagingResponse(chats, true))
            }
            // Example: with pageSize 20 and 8 cached rows, the callback first gets those 8 with
            // isLast false, then the server is asked for 12 chats older than the eighth row's
            // time. The same callback can therefore receive two results. With no cached rows and
            // an incomplete list, only the server result arrives.
            if (chats.size < pageSize && !mePrefs.chatListComplete) {
                val limit = pageSize - chats.size
                val jobRequest = ChatListReq.getAll(context, soFar, limit)
                jobRequest.call(object : ResponseListener<Any?> {
                    override fun onFinish(o: Any?) {
                        handleChatsLoaded(o as List<Chat>)
                    }

                    internal fun handleChatsLoaded(result: List<Chat>) {
                        // A reply shorter than the requested limit means the server has nothing
                        // older. From then on, later pages are served from the cache only.
                        val isLast = result.size < limit
                        if (isLast) {
                            mePrefs.chatListComplete = true
                            mePrefs.save()
                        }
                        for (chat in result) {
                            saveChat(chat)
                        }
                        callback.postResult(PagingResponse(result, isLast))
                    }

                    override fun onBackendError(errorCodes: List<*>) {
                        callback.postBackendError(errorCodes)
                    }

                    override fun onRequestError(e: Exception) {
                        callback.postRequestError(e)
                    }
                })
            }
        })
    }

    fun deleteChat(userId: String) {
        if (!TextUtils.isEmpty(userId)) {
            runInBackground(Runnable {
                val chatDao = AppDatabase.getDatabase(context).chatDao()
                // Deletion only goes ahead when a stored chat exists. An empty id or an unknown
                // chat does nothing and reports nothing.
                val chat = chatDao.findChat(userId)
                if (chat != null) {
                    chatDao.deleteChat(chat)
                    // The local row is removed and the event is posted before the server request,
                    // so listeners see the deletion at once.
                    EventBus.getDefault().post(ChatEvent(chat))
                    DeleteChatReq(context, userId).call()
                    ChatRepository(context).clearConversation(userId)
                    RelationRepository(context).clearCache()
                }
            })
        }
    }

    fun fetchChat(userId: String, callback: MainThreadCallback) {
        runInBackground(Runnable {
            val chat = AppDatabase.getDatabase(context).chatDao().getByForeignUserIdWithUser(userId)
            if (chat != null) {
                callback.postResult(chat)
            } else {
                // A missing chat is reported as a request error with a null exception, so callers
                // must not expect an exception object.
                callback.postRequestError(null)
            }
        })
    }

    fun loadRandomCandidates(callback: MainThreadCallback, callbackCandidates: MainThreadCallback) {
        UserManager(context).loadCurrentUser(object : MainThreadCallback(true) {
            override fun onResultReceived(o: Any?) {
                handleUser(o as User)
            }

            internal fun handleUser(data: User) {
                // Sets the age range to 18 to 80 on the loaded user's filter object before it is
                // passed to the stream request.
                data.filter.setMinAge(18)
                data.filter.setMaxAge(80)
                StreamService(context).loadStream(20, Random2.nextInt(10, 100), object : MainThreadCallback(true) {
                    override fun onFirstResult(o: Any?) {
                        handleCandidates(o as List<User>)
                    }

                    override fun onBackendError(codes: List<*>) {
                        callback.postBackendError(codes)
                    }

                    override fun onRequestError(e: Exception?) {
                        callback.postRequestError(e)
                    }

                    fun handleCandidates(data: List<User>) {
                        if (!data.isEmpty()) {
                            // The full candidate list goes to callbackCandidates. A shuffled copy
                            // is then searched for a user without messages, and that user or an
                            // error goes to callback.
                            callbackCandidates.postResult(data)
                            loadFirstUser(ArrayList(data.shuffled()), callback)
                        } else {
                            callback.postRequestError(Exception("Cannot find random chat candidates"))
                        }
                    }
                }, data.filter, true)
            }
        })
    }

    fun saveChat(chat: Chat, forceUnseen: Boolean = false): DbResultState {
        // When the chat carries a user with an id, that user is stored and the id overrides
        // foreignUserId.
        if (!TextUtils.isEmpty(chat.user.id)) {
            RelationRepository(context).saveUser(chat.user)
            chat.foreignUserId = chat.user.id
        }
        if (!TextUtils.isEmpty(chat.foreignUserId)) {
            val chatDao = AppDatabase.getDatabase(context).chatDao()
            val oldChat = chatDao.findChat(chat.foreignUserId)
            if (oldChat != null) {
                // The incoming active value is combined with the stored one through BooleanMerger,
                // so an update cannot simply overwrite it.
                chat.active = BooleanMerger.merge(chat.active, oldChat.active)
            }
            return chatDao.insertOrUpdate(chat, forceUnseen)
        }
        // Without a foreign user id nothing is written, and FAILED tells callers such as
        // updateChatWithMessage to post no event.
        return DbResultState.FAILED
    }

    fun markAllMessagesLoaded(userId: String) {
        // Runs on the calling thread, unlike the paging methods. The update is written only when
        // the flag actually changes.
        val chatDao = AppDatabase.getDatabase(context).chatDao()
        val chat = chatDao.findChat(userId)
        if (chat != null && !chat.allMessagesLoaded) {
            chat.allMessagesLoaded = true
            chatDao.updateChat(chat)
        }
    }

    // Resets the unread counter and returns its previous value
    fun consumeNewCount(userId: String): Int {
        val chatDao = AppDatabase.getDatabase(context).chatDao()
        val chat = chatDao.findChat(userId)
        if (chat != null && chat.countNew > 0) {
            val newCount = chat.countNew
            chat.countNew = 0
            chatDao.updateChat(chat)
            // Besides resetting the counter, this deletes the stored chat messages for the same
            // foreign user id.
            AppDatabase.getDatabase(context).chatMessageDao().deleteByForeignUserId(userId)
            return newCount
        }
        return 0
    }

    fun updateChatWithMessage(foreignUserId: String, message: ChatMessage? = null, user: User? = null) {
        if (!TextUtils.isEmpty(foreignUserId)) {
            // Builds a new Chat rather than loading the stored one. saveChat then merges it with
            // the existing row, and forceUnseen is passed as true.
            val activeChat = Chat()
            activeChat.foreignUserId = foreignUserId
            if (user != null) {
                activeChat.user = user
            }
            activeChat.lastMessage = message
            activeChat.active = if (!DateUtils.isDifferentDay(activeChat.lastMessageTime)) activeChat.lastMessageTime else 0L
            val result = saveChat(activeChat, true)
            if (result != DbResultState.FAILED) {
                // INSERTED posts ChatInsertedEvent, and any other non-failed result posts
                // ChatUpdatedEvent.
                EventBus.getDefault().post(if (result == DbResultState.INSERTED) ChatInsertedEvent(activeChat) else ChatUpdatedEvent(activeChat))
            }
        }
    }

    fun hasAllMessagesLoaded(userId: String): Boolean {
        val chat = AppDatabase.getDatabase(context).chatDao().findChat(userId)
        // An unknown chat counts as not fully loaded.
        return chat != null && chat.allMessagesLoaded
    }
}
