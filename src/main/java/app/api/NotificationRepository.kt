/*
 * Builds in-app notification rows from push payloads and from the server's visit and like
 * relations, stores them in the local database and hands them to listeners. A push enters through
 * handleNotification, which first fetches the sender's profile when the payload names a user. It
 * then fills the row in showNotification, persists it and may broadcast it on EventBus.
 * getNotifications reads the stored rows; when there are none and refresh is set, it chains a
 * visits request and then a likes request, turning each returned relation into a row before
 * reading the store again without refresh.
 */
package app.api

import android.content.Context
import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import app.res.StringIds2
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import dating.prefs.AppStateStore
import app.events.MessageEvent
import app.menu.MenuTarget
import app.push.NotificationData
import app.push.NotificationType

class NotificationRepository(context: Context) : BaseService(context) {

    /**
     * An item whose state is GET_VISIT reads as visited_you, and every other state reads as
     * likes_you; a user with no images gets an empty image.
     */
    private fun addRelationNotification(item: RelationItem) {
        val notification = Notification()
        notification.timestamp = item.timestamp
        notification.image = if (item.user.images.isNotEmpty()) item.user.images[0] else ""
        notification.title = item.user.username
        notification.text = context.getString(
            if (item.state == RelationState.GET_VISIT) StringIds2.visited_you else StringIds2.likes_you
        )
        notification.view = MenuTarget.FOREIGN_PROFILE
        notification.viewParam = item.user.id
        AppDatabase.getInstance(context).userDao().insert(notification)
    }

    fun handleNotification(data: NotificationData, refresh: Boolean) {
        runInBackground { loadUserAndNotify(data, this, refresh) }
    }

    /**
     * A given profile overrides the payload's view parameter and first image; for types other than
     * TICKER it also sets the title, and for MATCH, GET_VISIT and GET_LIKE the text and target
     * screen. Example: a GET_LIKE push with a loaded user gives title username, text likes_you and
     * view FOREIGN_PROFILE, while a TICKER push keeps the payload's title and text.
     */
    private fun showNotification(data: NotificationData, refresh: Boolean, user: User? = null) {
        val notification = Notification()
        notification.fromNotificationData(data)

        if (user != null) {
            notification.viewParam = user.id
            if (user.images.isNotEmpty()) {
                notification.image = user.images[0]
            }
            if (data.type != NotificationType.TICKER) {
                notification.title = user.username
                when (data.type) {
                    NotificationType.MATCH -> {
                        notification.text = context.getString(StringIds2.match_text)
                        notification.view = MenuTarget.CHAT
                    }
                    NotificationType.GET_VISIT -> {
                        notification.text = context.getString(StringIds2.visited_you)
                        notification.view = MenuTarget.FOREIGN_PROFILE
                    }
                    NotificationType.GET_LIKE -> {
                        notification.text = context.getString(StringIds2.likes_you)
                        notification.view = MenuTarget.FOREIGN_PROFILE
                    }
                    else -> {}
                }
            }
        }

        // MESSAGE rows are never persisted or counted, but they are still broadcast when refresh
        // is set.
        if (data.type != NotificationType.MESSAGE) {
            runInBackground { persistNotification(this, notification) }
        }

        if (refresh) {
            EventBus.getDefault().post(MessageEvent(notification, data))
        }
    }

    fun getNotifications(callback: MainThreadCallback, refresh: Boolean = true) {
        runInBackground { loadNotificationsLocal(this, callback, refresh) }
    }

    private fun loadVisitsAndLikes(callback: MainThreadCallback) {
        runInBackground { loadVisits(this, callback) }
    }

    companion object {
        /**
         * Stored rows win. With an empty store, refresh chooses between fetching visits and likes
         * and answering with an empty list; LikesCallback reloads with refresh false, which keeps
         * the chain from starting again.
         */
        private fun loadNotificationsLocal(
            repository: NotificationRepository,
            callback: MainThreadCallback,
            refresh: Boolean
        ) {
            val notifications = AppDatabase.getInstance(repository.context).userDao().get()
            if (notifications.isNotEmpty()) {
                callback.postResult(notifications)
            } else if (refresh) {
                repository.loadVisitsAndLikes(callback)
            } else {
                callback.postResult(emptyList<Any>())
            }
        }

        private fun persistNotification(repository: NotificationRepository, notification: Notification) {
            AppDatabase.getInstance(repository.context).userDao().insert(notification)
            // Runs after the insert, so the count manager only hears of rows that are already
            // stored.
            AppStateStore.getInstance(repository.context).countManager.addNotification(repository.context, notification)
        }

        /**
         * First step of the refresh chain, built with synchronous hooks so it runs on the thread
         * that delivers the response. It turns the first visits page into rows, then asks the same
         * service for likes. Later results fall to the no-op onNextResult, and any error goes to
         * the outer callback, which ends the chain.
         */
        private class VisitsCallback(
            private val service: StreamService,
            private val repository: NotificationRepository,
            private val callback: MainThreadCallback
        ) : MainThreadCallback(true) {
            override fun onFirstResult(result: Any?) {
                onVisitsPage(result as PagingResponse<RelationItem>)
            }

            fun onVisitsPage(visits: PagingResponse<RelationItem>) {
                for (item in visits.items) {
                    repository.addRelationNotification(item)
                }
                service.loadRelations(RelationState.GET_LIKE, 0, 10, LikesCallback(repository, callback))
            }

            override fun onBackendError(errors: List<*>) {
                callback.postBackendError(errors)
            }

            override fun onRequestError(error: Exception?) {
                callback.postRequestError(error)
            }
        }

        /**
         * Second step: turns the likes page into rows, then answers the outer callback with a
         * fresh read of the store.
         */
        private class LikesCallback(
            private val repository: NotificationRepository,
            private val callback: MainThreadCallback
        ) : MainThreadCallback(true) {
            override fun onFirstResult(result: Any?) {
                onLikesPage(result as PagingResponse<RelationItem>)
            }

            fun onLikesPage(likes: PagingResponse<RelationItem>) {
                for (item in likes.items) {
                    repository.addRelationNotification(item)
                }
                // refresh=false makes the reload return the stored list or an empty list, with no
                // further fetch.
                repository.getNotifications(callback, false)
            }

            override fun onBackendError(errors: List<*>) {
                callback.postBackendError(errors)
            }

            override fun onRequestError(error: Exception?) {
                callback.postRequestError(error)
            }
        }

        private fun loadVisits(repository: NotificationRepository, callback: MainThreadCallback) {
            val service = StreamService(repository.context)
            service.loadRelations(RelationState.GET_VISIT, 0, 10, VisitsCallback(service, repository, callback))
        }

        /**
         * Posts to the main looper, so showNotification runs on the main thread. Only the first
         * result is used, and the error hooks are the base no-ops, so a failed profile fetch
         * leaves nothing shown or stored.
         */
        private class UserLoadCallback(
            private val repository: NotificationRepository,
            private val data: NotificationData,
            private val refresh: Boolean
        ) : MainThreadCallback(false) {
            override fun onFirstResult(result: Any?) {
                onUserLoaded(result as User)
            }

            fun onUserLoaded(user: User) {
                repository.showNotification(data, refresh, user)
            }
        }

        private fun loadUserAndNotify(
            data: NotificationData,
            repository: NotificationRepository,
            refresh: Boolean
        ) {
            // A missing or empty userId skips the profile request, and the payload is shown as it
            // stands.
            if (!TextUtils.isEmpty(data.userId)) {
                val relationRepository = RelationRepository(repository.context)
                relationRepository.fetchProfile(data.userId, UserLoadCallback(repository, data, refresh))
            } else {
                repository.showNotification(data, refresh)
            }
        }
    }
}
