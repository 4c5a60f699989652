/*
 * Keeps chat messages in the local database in step with the backend: it saves, deletes and pages
 * messages, and it charges and sends outgoing ones. Paging reads stored rows first and asks the
 * server only for the missing count through MessagesPageListener, which stores what arrives and
 * marks a conversation fully loaded when fewer rows come back than requested. An outgoing message
 * is priced against the current user's free items and coins, saved, then sent in a batch with the
 * rows getPendingMessages returns. SendMessageListener pairs each server response with its request
 * by position and writes back ids, timestamps, coin balances and per-message errors. Most work
 * runs inside runInBackground, and results go out through MainThreadCallback or EventBus events.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.dialogs.DeviceUtils
import app.events.MessageInsertedEvent as MessageAddedEvent
import app.events.MessageUpdatedEvent
import events.MessageDeletedEvent
import app.storage.dao.ChatMessageRepository
import com.alvira.datingapp.network.request.ChatMessagesReq
import com.alvira.datingapp.network.request.SendMessageReq
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.network.response.model.SendMessageBackendResponse
import com.alvira.datingapp.network.response.model.SendMessageResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.DbResultState
import com.alvira.datingapp.storage.model.enums.ShopItemType

class ChatRepository(context: Context): BaseService(context) {

    /**
     * Deletes the stored rows for that foreign user only; no event is posted and the chat entry
     * kept by ChatManager is not changed.
     */
    fun clearConversation(userId: String) {
        runInBackground {
            AppDatabase.getDatabase(context).chatMessageDao().deleteByForeignUserId(userId)
        }
    }

    /**
     * Saves and announces the insert, then re-reads the single latest row of that conversation for
     * ChatManager's chat entry, so the entry shows the newest stored message, which need not be
     * this one; null is passed if the query returns nothing.
     */
    fun saveMessage(message: ChatMessage) {
        runInBackground {
            val chatMessageDao = AppDatabase.getDatabase(context).chatMessageDao()
            chatMessageDao.save(message)

            EventBus.getDefault().post(MessageAddedEvent(message))

            val lastMessageArray = chatMessageDao.getLatestMessages(message.foreignUserId, 1)

            ChatManager(context).updateChatWithMessage(message.foreignUserId, if(lastMessageArray.isNotEmpty()) lastMessageArray[0] else null)
        }

    }

    /** The stored row is found as an upsert finds it, since a message just sent has no ownId. */
    fun deleteMessage(message: ChatMessage) {
        runInBackground {
            val chatMessageDao = AppDatabase.getDatabase(context).chatMessageDao()
            chatMessageDao.findMessage(message.foreignUserId, message.id, message.clientId)?.let { chatMessageDao.delete(it) }
            // The deleted event is posted even when no stored row matched.
            EventBus.getDefault().post(MessageDeletedEvent(message))
        }
    }

    /**
     * Pages backward through a conversation: a fromTime of 0 or less starts at the newest rows,
     * otherwise rows older than fromTime are read. The callback can receive two results, first the
     * stored page and then a server page with the rows still missing.
     */
    fun loadMessages(userId: String, fromTime: Long, count: Int, callback: MainThreadCallback) {
        runInBackground {
            val chatMessageDao = AppDatabase.getDatabase(context).chatMessageDao()

            var lastMessageTimestamp = fromTime
            var messagesFromDatabase = if(fromTime > 0L) chatMessageDao.getMessagesBefore(userId, count, fromTime) else chatMessageDao.getLatestMessages(userId, count)
            val hasAllMessagesLoadedPreviously = ChatManager(context).hasAllMessagesLoaded(userId)

            if(messagesFromDatabase.isNotEmpty()) {
                // Reversed before posting; afterwards the first element supplies the timestamp
                // that the server request pages back from.
                messagesFromDatabase = messagesFromDatabase.reversed()

                // Reported complete only when an earlier server page already ended the history and
                // the database ran short, e.g. 12 rows found for a count of 20.
                val hasAllMessagesLoadedFromDb = hasAllMessagesLoadedPreviously && messagesFromDatabase.size < count

                callback.postResult(PagingResponse(messagesFromDatabase, hasAllMessagesLoadedFromDb))

                lastMessageTimestamp = messagesFromDatabase.first().timestamp
            }

            // Example: count 20, 12 stored rows, conversation not marked complete: the server is
            // asked for 8 messages older than the oldest stored one. With no stored rows the
            // cursor stays fromTime. If the conversation is marked complete and the database
            // returns nothing, no result is posted at all.
            if(messagesFromDatabase.size < count && !hasAllMessagesLoadedPreviously) {
                val missingMessageCount = count - messagesFromDatabase.size

                ChatMessagesReq(context, userId, lastMessageTimestamp, missingMessageCount).call(MessagesPageListener(this@ChatRepository, missingMessageCount, userId, callback))
            }
        }
    }

    /**
     * Handles the server page; its count is the missing count asked for, not the caller's page
     * size.
     */
    private class MessagesPageListener(private val chatRepository: ChatRepository, private val count: Int, private val userId: String, private val callback: MainThreadCallback): ResponseListener<List<ChatMessage>> {

        override fun onRequestError(e: Exception?) {
            callback.postRequestError(e)
        }

        override fun onBackendError(errorCodes: List<*>) {
            callback.postBackendError(errorCodes)
        }

        override fun onFinish(result: List<ChatMessage>) {
            onMessagesFetched(result)
        }

        private fun onMessagesFetched(result: List<ChatMessage>) {
            if(chatRepository.context != null) {
                // Fewer rows than requested means the server has nothing older, e.g. 5 back for 8
                // asked; the flag stored through ChatManager makes later loadMessages calls skip
                // the request.
                val hasLoadedAllMessages = result.size < count

                if(hasLoadedAllMessages) {
                    ChatManager(chatRepository.context).markAllMessagesLoaded(userId)
                }

                result.forEach {
                    // Set before saving because saveIncomingMessage rejects a row without
                    // foreignUserId.
                    it.foreignUserId = userId

                    chatRepository.saveIncomingMessage(it)
                }

                callback.postResult(PagingResponse(result, hasLoadedAllMessages))
            }
        }
    }

    /**
     * Runs on the caller's thread and returns the DAO's result; a message without foreignUserId is
     * not saved and gives FAILED.
     */
    fun saveIncomingMessage(message: ChatMessage): DbResultState {
        if(!TextUtils.isEmpty(message.foreignUserId)) {
            if(!TextUtils.isEmpty(message.message) && (message.message!!.startsWith("<server>"))) { // server-tagged text is not stored
                // Only the text is blanked; the row itself is still saved.
                message.message = ""
            }

            return AppDatabase.getDatabase(context).chatMessageDao().save(message)
        }else {
            return DbResultState.FAILED
        }
    }

    /**
     * Missing foreignUser and shopItem are loaded by their ids; if either is still missing the
     * message is neither charged nor saved, and the callback, if any, gets a request error.
     */
    fun sendMessage(message: ChatMessage, callback: MainThreadCallback? = null) {
        runInBackground {
            val database = AppDatabase.getDatabase(context)

            if (message.foreignUser == null) {
                message.foreignUser = database.settingsDao().getById(message.foreignUserId)
            }

            if (message.shopItem == null) {
                message.shopItem = database.shopItemDao().getItem(message.shopItemId)
            }

            if (message.foreignUser == null || message.shopItem == null) {
                if (callback != null) {
                    callback.postRequestError(Exception("Cannot send message - User or ShopItem invalid"))
                }

                return@runInBackground
            }

            // Cleared before pricing so values from an earlier pass do not carry over.
            message.coinsToLow = false
            message.price = 0

            val userManager = UserManager(context)
            val user = userManager.currentUser!!

            // Support users are not charged and the user is not stored. Otherwise a free item is
            // used if consumeFreeItem accepts it, leaving price 0; if not, price is the item
            // price, deducted when the balance covers it, e.g. 50 coins and price 30 leaves 20.
            // With 20 coins nothing is deducted and coinsToLow is set, yet the message is still
            // saved and sent.
            if (!message.foreignUser!!.support) {
                if (!user.consumeFreeItem(message.shopItem!!)) {
                    if (user.coinsCount >= message.shopItem!!.price) {
                        user.coinsCount = user.coinsCount - message.shopItem!!.price
                    } else {
                        message.coinsToLow = true
                    }

                    message.price = message.shopItem!!.price
                }

                userManager.storeUserAsync(user)
            }

            // The caller gets this before the row is saved or sent, so it reflects the local
            // charge, not the server's answer.
            if (callback != null) {
                callback.postResult(SendMessageResponse(message, user))
            }

            AppDatabase.getDatabase(context).chatMessageDao().save(message)

            // Sends every pending row, not only this message, with no callback.
            sendPendingMessages()
        }
    }

    fun sendShopItem(receiver: User, shopItem: ShopItem, callback: MainThreadCallback? = null) {
        val userManager = UserManager(context)
        // currentUser must be set; the non-null assertion throws otherwise.
        val user = userManager.currentUser!!

        sendShopItemWithText(user, receiver, shopItem, "", callback)
    }

    fun sendShopItemWithText(myUser: User, receiver: User, shopItem: ShopItem, text: String, callback: MainThreadCallback? = null) {
        runInBackground {
            // Timestamp and localTimestamp start equal; SendMessageListener later replaces
            // timestamp with the server's value.
            val message = ChatMessage()
            message.clientId = DeviceUtils.createTempId()
            message.message = text
            message.timestamp = System.currentTimeMillis()
            message.localTimestamp = message.timestamp
            message.senderId = myUser.id
            message.unread = true
            message.shopItem = shopItem
            message.image = shopItem.image
            message.type = shopItem.type!!
            message.shopItemId = shopItem.id
            message.foreignUser = receiver
            message.foreignUserId = receiver.id
            message.giphyId = shopItem.giphyId
            message.giphySearch = shopItem.giphySearch
            message.giphySlug = shopItem.giphySlug

            ChatManager(context).updateChatWithMessage(receiver.id, message, receiver) // update chat with message even if it was never sent successfully

            // sendMessage starts its own runInBackground task rather than continuing in this one.
            sendMessage(message, callback)
        }
    }

    fun sendPendingMessages(callback: MainThreadCallback? = null) {
        runInBackground {
            val chatMessageDao = AppDatabase.getDatabase(context).chatMessageDao()
            // cleanUp runs before the pending rows are read.
            chatMessageDao.cleanUp()

            val unsentMessages = ArrayList<ChatMessage>(chatMessageDao.getPendingMessages())

            if (unsentMessages.size > 0) {
                // The same list goes to the listener, which pairs its entries with the server's
                // responses by index.
                SendMessageReq(context, unsentMessages).call(SendMessageListener(this@ChatRepository, unsentMessages, chatMessageDao, callback))
            } else {
                // An empty queue still reports true.
                callback?.postResult(true)
            }
        }
    }

    /**
     * Request and backend errors only pass through to the optional callback; no row is touched.
     */
    class SendMessageListener(private val chatRepository: ChatRepository, private val messagesToSend: ArrayList<ChatMessage>, private val dao: ChatMessageRepository, private val callback: MainThreadCallback?): ResponseListener<SendMessageBackendResponse> {

        override fun onRequestError(e: Exception?) {
            callback?.postRequestError(e)
        }

        override fun onBackendError(errorCodes: List<*>) {
            callback?.postBackendError(errorCodes)
        }

        override fun onFinish(result: SendMessageBackendResponse) {
            //save timestamps from server
            onMessagesSent(result)
        }

        private fun onMessagesSent(result: SendMessageBackendResponse) {
            val userManager = UserManager(chatRepository.context)
            val user = userManager.currentUser

            if (user != null) {
                // The server's remaining coins and free items overwrite the local values that
                // sendMessage's charge left.
                user.coinsCount = result.remainingUserCoins
                user.freeItems = ArrayList(result.remainingFreeItems)

                userManager.storeUserAsync(user)
            }

            // Pairing is done only when the counts agree; on a mismatch no message is updated, yet
            // true is still posted.
            if (result.messages.size == messagesToSend.size) {
                for (i in messagesToSend.indices) {
                    val messageResponse = result.messages[i]
                    val message = messagesToSend[i]

                    // Any error other than NOT_ENOUGH_COINS saves the message as it is, with no
                    // new id, timestamp, attempt count or event.
                    if (messageResponse.errors.isNotEmpty() && !messageResponse.errors.contains(ErrorCodes.NOT_ENOUGH_COINS.errorNumber)) {
                        dao.save(message)
                    } else {
                        // NOT_ENOUGH_COINS sets coinsToLow and skips id, timestamp and analytics,
                        // but the attempt counter, update and event below still run.
                        message.coinsToLow = messageResponse.errors.contains(ErrorCodes.NOT_ENOUGH_COINS.errorNumber)

                        if (!message.coinsToLow) {
                            message.id = messageResponse.messageId
                            message.timestamp = messageResponse.timestamp

                            var event = AnalyticsEvent.SEND_MESSAGE

                            if (message.type == ShopItemType.KISS) {
                                // A kiss counts as free at price 0 or less, which sendMessage sets
                                // when a free item was used.
                                event = if (message.price <= 0) AnalyticsEvent.SEND_FREE_KISS else AnalyticsEvent.SEND_PAID_KISS
                            } else if (message.type == ShopItemType.GIFT) {
                                event = AnalyticsEvent.SEND_GIFT
                            }

                            Analytics.track(chatRepository.context, event, AnalyticsParam("foreignUserId", message.foreignUserId))
                        }

                        message.sendBackendAttemptCounter += 1

                        dao.update(message)

                        // Through the main looper, so it comes after the send result that put the message in the list
                        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(MessageUpdatedEvent(message)) }
                    }
                }
            }

            // Posted after every response, including one whose messages were not paired.
            callback?.postResult(true)
        }
    }
}
