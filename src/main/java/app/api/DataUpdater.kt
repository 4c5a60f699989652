/*
 * Pulls incremental changes from the backend and writes them into local storage. refreshData reads
 * the stored lastDataUpdate, sends it with UpdateDataReq, and hands the reply to
 * UpdateDataListener. That listener stores the counters and the new timestamp, saves chats,
 * messages and relation lists, and posts one EventBus event per saved record or per non-empty
 * list. The optional MainThreadCallback gets true after everything is applied, or gets the backend
 * or request error instead, so a caller can wait on it while other screens react to the events.
 */
package app.api

import android.content.Context
import org.greenrobot.eventbus.EventBus
import com.alvira.datingapp.network.request.UpdateDataReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.UpdateDataResponse
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.enums.DbResultState
import com.alvira.datingapp.storage.model.enums.RelationState
import app.events.ChatInsertedEvent
import app.events.ChatUpdatedEvent
import app.events.MessageInsertedEvent
import app.events.MessageUpdatedEvent
import app.events.RelationListEvent
import dating.prefs.AppStateStore

/**
 * Fetches only changes since the last stored update timestamp, then applies them and notifies
 * listeners through EventBus and the optional callback.
 */
class DataUpdater(context: Context) : BaseService(context) {
    /**
     * callback may be null when the caller relies only on the EventBus events; errors then go
     * nowhere, because the listener passes them only to callback.
     */
    fun refreshData(callback: MainThreadCallback? = null) {
        val appState = AppStateStore.getInstance(context)
        // This timestamp is the lower bound of the requested changes; applyUpdate replaces it with
        // result.timestamp, so the next call asks only for later changes.
        val lastUpdate = appState.lastDataUpdate
        val listener = UpdateDataListener(
            appState,
            this,
            callback,
        )

        UpdateDataReq(
            context,
            lastUpdate
        ).call(
            listener,
            cancelable = false
        )
    }

    /**
     * Bridges the network reply to storage, keeping the store, the updater (for its context) and
     * the caller's callback.
     */
    private class UpdateDataListener(
        private val appState: AppStateStore,
        private val dataUpdater: DataUpdater,
        private val callback: MainThreadCallback?,
    ) :
        ResponseListener<Any?> {
        /**
         * The work runs in a fixed order: counters and timestamp, then chats before messages, then
         * likes, visitors and favourites, and the callback last, so a true result means every
         * event has already been posted.
         */
        private fun applyUpdate(result: UpdateDataResponse) {
            appState.countManager.visitCount = result.countVisitors
            appState.countManager.likesCount = result.countLikes
            appState.countManager.messageCount = result.countMessages
            appState.lastDataUpdate = result.timestamp
            // refresh is called only after all three counts are assigned, so it runs with the new
            // values together.
            appState.countManager.refresh(dataUpdater.context)
            val chatManager = ChatManager(dataUpdater.context)
            val chatRepository = ChatRepository(dataUpdater.context)
            val relationRepository = RelationRepository(dataUpdater.context)

            for (chat in result.chats) {
                // A FAILED save posts nothing, INSERTED posts ChatInsertedEvent, and any other
                // state posts ChatUpdatedEvent.
                val chatStatus = chatManager.saveChat(chat)
                if (chatStatus != DbResultState.FAILED) {
                    EventBus.getDefault().post(
                        if (chatStatus == DbResultState.INSERTED) ChatInsertedEvent(chat)
                        else ChatUpdatedEvent(
                            chat
                        )
                    )
                }
            }

            for (message in result.messages) {
                // Messages follow the same rule as chats: FAILED is silent, INSERTED posts
                // MessageInsertedEvent and any other state posts MessageUpdatedEvent.
                val chatStatus = chatRepository.saveIncomingMessage(message)
                if (chatStatus != DbResultState.FAILED) {
                    EventBus.getDefault().post(
                        if (chatStatus == DbResultState.INSERTED) MessageInsertedEvent(message)
                        else MessageUpdatedEvent(
                            message
                        )
                    )
                }
            }

            // Each relation group gets a fresh list so every RelationListEvent carries only its
            // own state's items; each item is saved as it is built, and a group with no users
            // posts no event.
            var itemList = arrayListOf<RelationItem>()
            for (user in result.likes) {
                itemList.add(RelationItem.fromUser(RelationState.GET_LIKE, user).also { relationRepository.saveRelation(it) })
            }

            if (itemList.isNotEmpty()) {
                EventBus.getDefault().post(RelationListEvent(RelationState.GET_LIKE, itemList))
            }

            itemList = arrayListOf()
            for (user in result.visitors) {
                itemList.add(RelationItem.fromUser(RelationState.GET_VISIT, user).also { relationRepository.saveRelation(it) })
            }

            if (itemList.isNotEmpty()) {
                EventBus.getDefault().post(RelationListEvent(RelationState.GET_VISIT, itemList))
            }

            itemList = arrayListOf()
            for (user in result.favs) {
                itemList.add(RelationItem.fromUser(RelationState.FAVORITE, user).also { relationRepository.saveRelation(it) })
            }

            if (itemList.isNotEmpty()) {
                EventBus.getDefault().post(RelationListEvent(RelationState.FAVORITE, itemList))
            }

            // Reached only after all saves and posts; true signals success and carries no data.
            callback?.postResult(true)
        }

        override fun onFinish(rawResult: Any?) {
            // The cast expects an UpdateDataResponse; any other type throws ClassCastException
            // before anything is stored.
            applyUpdate(rawResult as UpdateDataResponse)
        }

        /**
         * Errors skip applyUpdate entirely, so lastDataUpdate stays unchanged and the next refresh
         * requests the same range again.
         */
        override fun onBackendError(backendErrors: List<*>) {
            callback?.postBackendError(backendErrors)
        }

        override fun onRequestError(error: Exception?) {
            callback?.postRequestError(error)
        }
    }
}
