/*
 * Base activity that reacts to EventBus events while the screen is started, since it registers in
 * onStart and unregisters in onStop. A MATCH push fetches the other user's profile, loads the
 * current user, and then shows a match dialog through MatchDialogCallback. Any other push reaches
 * onNotificationReceived only if viewSettings allows in-app notifications. The open hooks are
 * empty here and are filled in by subclasses.
 */
package com.alvira.datingapp.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.api.MainThreadCallback
import app.api.RelationRepository
import app.api.UserManager
import app.dialogs.UiUtils
import app.events.MessageEvent
import app.events.UserUpdateEvent
import app.push.NotificationData
import app.push.NotificationType
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import dating.prefs.AppStateStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BasicActivity : AppCompatActivity() {
    protected lateinit var viewSettings: ViewSettings

    /**
     * viewSettings is set in onCreate, which runs before onStart registers this subscriber, so it
     * is initialised before any event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.data.getPushType() != NotificationType.MATCH) {
            if (viewSettings.showInAppNotification()) {
                onNotificationReceived(event.notification, event.data)
            }
        } else {
            loadForeignUser(event.data.getUserId())
        }
    }

    protected open fun onForeignUserLoaded(user: User) {}

    private fun loadForeignUser(userId: String) {
        // The result is cast to User, which throws if the callback delivers anything else. The
        // subclass hook runs before the current-user request that leads to the dialog.
        RelationRepository(this).fetchProfile(userId, object : MainThreadCallback() {
            override fun onFirstResult(result: Any?) {
                val user = result as User
                onForeignUserLoaded(user)
                val callback = MatchDialogCallback(this@BasicActivity, user)
                UserManager(this@BasicActivity).loadCurrentUser(callback, true)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserUpdateEvent) {
        onUserEvent(event.user)
    }

    protected open fun onUserEvent(user: User) {}
    open fun onRefresh() {}
    protected open fun onNotificationReceived(
        notification: Notification,
        data: NotificationData
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiUtils.prepareActivity(this)
        super.onCreate(savedInstanceState)
        viewSettings = AppStateStore.getInstance(this).viewSettings
        // A GlobalLayoutListener is attached to the root view, so it runs on each layout pass of
        // the window.
        val activityRootView = window.decorView.rootView
        activityRootView.viewTreeObserver
            .addOnGlobalLayoutListener(GlobalLayoutListener(activityRootView, this))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
