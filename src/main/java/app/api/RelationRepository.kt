/*
 * Keeps the user's relations to other users in a local table and syncs them with the server.
 * createRelation and saveRelation store a row through saveRelationLocally, which for some states
 * starts an upload of every pending row. Uploads, local saves and cache clears all lock on the
 * companion object, so they take turns. fetchProfile loads one user, stores it and reports it
 * through a MainThreadCallback. Server answers arrive in SyncListener and DeleteListener, which
 * update the local tables and clear the user cache on success.
 */
package app.api

import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.storage.dao.RelationDao
import com.alvira.datingapp.network.request.DelRelationReq
import com.alvira.datingapp.network.request.GetProfileReq
import com.alvira.datingapp.network.request.SetRelationReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import java.util.concurrent.CountDownLatch

class RelationRepository(context: Context) : BaseService(context) {

    /**
     * Stores two rows for the same user: SEND_FAVORITE, which starts an upload, and FAVORITE,
     * which stays local.
     */
    fun addFavorite(user: User) {
        createRelation(RelationState.SEND_FAVORITE, user)
        createRelation(RelationState.FAVORITE, user)
    }

    fun removeRelation(userId: String, state: RelationState) {
        // Only FAVORITE relations are deleted on the server; a call with any other state does
        // nothing.
        if (state == RelationState.FAVORITE) {
            runInBackground { sendDeleteRelation(this, userId, state) }
        }
    }

    fun clearCache() {
        runInBackground { clearLocalCache(this) }
    }

    fun fetchProfile(userId: String, callback: MainThreadCallback) {
        // A null user becomes a request error, and a found user is stored before the callback
        // hears of it.
        GetProfileReq(context, userId).call(object : ResponseListener<User?> {
            override fun onFinish(user: User?) {
                if (user != null) {
                    AppDatabase.getInstance(context).settingsDao().insert(user)
                    callback.postResult(user)
                } else {
                    callback.postRequestError(Exception("Cannot get User"))
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                callback.postBackendError(errorCodes)
            }

            override fun onRequestError(e: Exception?) {
                callback.postRequestError(e)
            }
        })
    }

    /**
     * The item is built with the current time and returned at once, while its save is handed to
     * runInBackground, so the caller can hold it before it is stored.
     */
    fun createRelation(state: RelationState, user: User): RelationItem {
        val relation = RelationItem()
        relation.user = user
        relation.foreignUserId = user.id
        relation.timestamp = System.currentTimeMillis()
        relation.state = state
        saveRelation(relation)
        return relation
    }

    fun saveRelation(relation: RelationItem) {
        runInBackground { saveRelationLocally(this, relation) }
    }

    fun saveUser(user: User) {
        AppDatabase.getInstance(context).settingsDao().insertOrUpdate(user)
    }

    fun syncRelations(callback: MainThreadCallback? = null) {
        runInBackground { uploadPendingRelations(this, callback) }
    }

    companion object {
        /**
         * The user row is saved before the relation. Saving, uploading and clearing the cache take
         * turns: an upload marks synced just the rows it sent, and the cache is not cleared between
         * a user row and the relation that refers to it.
         */
        private fun saveRelationLocally(repository: RelationRepository, relation: RelationItem) = synchronized(this) {
            val dao = AppDatabase.getInstance(repository.context).notificationDao()
            repository.saveUser(relation.user)

            // Blocking also deletes the chat and every earlier relation row for that user, and
            // only then inserts the BLOCK row.
            if (relation.state == RelationState.BLOCK) {
                ChatManager(repository.context).deleteChat(relation.foreignUserId)
                dao.deleteByUser(relation.foreignUserId)
            }

            dao.insert(relation)

            // Only these states start an upload; any other state, such as FAVORITE, is stored
            // without one.
            if (relation.state == RelationState.LIKE ||
                relation.state == RelationState.DISLIKE ||
                relation.state == RelationState.VISIT ||
                relation.state == RelationState.BLOCK ||
                relation.state == RelationState.SEND_FAVORITE
            ) {
                repository.syncRelations()
            }
        }

        /** One upload at a time: the next reads what is still pending once this one is answered. */
        private fun uploadPendingRelations(repository: RelationRepository, callback: MainThreadCallback?) = synchronized(this) {
            val dao = AppDatabase.getInstance(repository.context).notificationDao()
            val pending = dao.getPending()
            if (pending.isNotEmpty()) {
                // The lock stays held until a listener hook counts the latch down, so a second
                // upload cannot read the same pending rows before markSynced has run.
                val answered = CountDownLatch(1)
                SetRelationReq(repository.context, pending).call(SyncListener(pending, dao, repository, callback, answered))
                answered.await()
            } else {
                // With nothing pending, the callback is told of success without sending a request.
                callback?.postResult(true)
            }
        }

        private fun sendDeleteRelation(repository: RelationRepository, userId: String, state: RelationState) {
            // The id sent is passed through listOf; the local delete in DeleteListener uses the raw
            // userId.
            DelRelationReq(repository.context, listOf(userId)).call(
                DeleteListener(repository, userId, state)
            )
        }

        private fun clearLocalCache(repository: RelationRepository) = synchronized(this) {
            AppDatabase.getInstance(repository.context).settingsDao().deleteAll()
        }
    }

    /**
     * A finished request removes the local row whatever its Boolean result and clears the user
     * cache; either error leaves the local tables unchanged.
     */
    private class DeleteListener(
        private val repository: RelationRepository,
        private val userId: String,
        private val state: RelationState
    ) : ResponseListener<Boolean> {
        override fun onFinish(result: Boolean) {
            AppDatabase.getInstance(repository.context).notificationDao().delete(userId, state)
            repository.clearCache()
        }

        override fun onBackendError(errorCodes: List<*>) {}
        override fun onRequestError(e: Exception?) {}
    }

    /**
     * Every answer path counts the latch down before telling the callback, so the waiting upload
     * is released whether the request succeeds or fails.
     */
    private class SyncListener(
        private val pending: List<RelationItem>,
        private val dao: RelationDao,
        private val repository: RelationRepository,
        private val callback: MainThreadCallback?,
        private val answered: CountDownLatch
    ) : ResponseListener<Boolean> {
        override fun onFinish(result: Boolean) {
            // A LIKE event is tracked for each sent LIKE row, even when result is false.
            for (item in pending) {
                if (item.state == RelationState.LIKE) {
                    Analytics.track(
                        repository.context,
                        AnalyticsEvent.LIKE,
                        AnalyticsParam("foreignUserId", item.foreignUserId)
                    )
                }
            }

            // Only a true result marks rows synced; on false they stay pending and go out again
            // with the next upload.
            if (result) {
                dao.markSynced()
                repository.clearCache()
            }
            answered.countDown()
            callback?.postResult(result)
        }

        override fun onBackendError(errorCodes: List<*>) {
            answered.countDown()
            callback?.postBackendError(errorCodes)
        }

        override fun onRequestError(e: Exception?) {
            answered.countDown()
            callback?.postRequestError(e)
        }
    }
}
