/*
 * Manages the signed-in user's profile, keeping the copy held in AppStateStore in line with server
 * requests. Network replies are written back through storeUserAsync, which saves on a background
 * thread and posts a UserUpdateEvent. currentUser reads the stored user on each access, and
 * loadCurrentUser decides between serving that copy and fetching from the server. Most callbacks
 * are optional, so each reply handler checks for null before reporting. Logout paths clear local
 * state and restart at SplashActivity.
 */
package app.api

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alvira.datingapp.network.request.ConnectReq
import com.alvira.datingapp.network.request.GetAdInfoReq
import com.alvira.datingapp.network.request.GetUserReq
import com.alvira.datingapp.network.request.LogoutReq
import com.alvira.datingapp.network.request.RatingReq
import com.alvira.datingapp.network.request.ResendConfirmMailReq
import com.alvira.datingapp.network.request.SaveImagesReq
import com.alvira.datingapp.network.request.SaveUserReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.SplashActivity
import dating.prefs.AppStateStore
import events.FilterUpdateEvent
import app.events.UserUpdateEvent
import org.greenrobot.eventbus.EventBus
import tracking.Tracker

class UserManager(context: Context) : BaseService(context) {

    /**
     * Every profile change that reaches storage passes through here, so UserUpdateEvent
     * subscribers are told after each save.
     */
    fun storeUserAsync(user: User) {
        runInBackground(Runnable {
            val mePrefs = AppStateStore.from(context)
            mePrefs.user = user
            mePrefs.save()
            EventBus.getDefault().post(UserUpdateEvent(user))
        })
    }

    fun saveUser(user: User, jobListener: MainThreadCallback?) {
        // On success the server's copy is stored. On either error the local user is stored
        // instead, so local edits are kept even when the server rejects them.
        SaveUserReq(context, user).call(object : ResponseListener<Any?> {
            override fun onFinish(o: Any?) {
                handleSavedUser(o as User)
            }

            internal fun handleSavedUser(result: User) {
                storeUserAsync(result)
                if (jobListener != null) {
                    jobListener.postResult(result)
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                storeUserAsync(user)
                if (jobListener != null) {
                    jobListener.postBackendError(errorCodes)
                }
            }

            override fun onRequestError(e: Exception) {
                storeUserAsync(user)
                if (jobListener != null) {
                    jobListener.postRequestError(e)
                }
            }
        })
    }

    /**
     * Only forwards the outcome. No local state is changed.
     */
    fun rate(rating: Int, jobListener: MainThreadCallback? = null) {
        RatingReq(context, rating).call(object : ResponseListener<Any?> {
            override fun onFinish(o: Any?) {
                handleRatingResult(o as Boolean)
            }

            internal fun handleRatingResult(success: Boolean) {
                if (jobListener != null) {
                    jobListener.postResult(success)
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                if (jobListener != null) {
                    jobListener.postBackendError(errorCodes)
                }
            }

            override fun onRequestError(e: Exception) {
                if (jobListener != null) {
                    jobListener.postRequestError(e)
                }
            }
        })
    }

    fun clearSessionAndRestart() {
        // Does nothing when no user is stored, so a second call after logout has no effect.
        if (currentUser != null) {
            try {
                // A failure while clearing the tracker is swallowed so that it cannot stop the
                // logout.
                Tracker.getInstance().clear()
            } catch (ignored: Exception) {
            }

            val mePrefs = AppStateStore.from(context)
            mePrefs.logout()
            // The database is closed after prefs are cleared and before the activity restart,
            // which clears the task so no old screen keeps using it.
            AppDatabase.getDatabase(context).close()
            val intent = Intent(context, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            intent.putExtra("isLogout", true)
            context.startActivity(intent)
        }
    }

    fun fetchUser(jobListener: MainThreadCallback?) {
        GetUserReq(context).call(object : ResponseListener<Any?> {
            override fun onFinish(o: Any?) {
                handleUserLoaded(o as User)
            }

            internal fun handleUserLoaded(result: User) {
                // The fetched user is marked online before storing, matching what currentUser does
                // on each read.
                result.isOnline = true
                storeUserAsync(result)
                if (jobListener != null) {
                    jobListener.postResult(result)
                }
            }

            override fun onBackendError(errorCodes: List<*>) {
                if (jobListener != null) {
                    jobListener.postBackendError(errorCodes)
                }
            }

            override fun onRequestError(e: Exception) {
                if (jobListener != null) {
                    jobListener.postRequestError(e)
                }
            }
        })
    }

    fun loadAdInfo(callback: MainThreadCallback) {
        runInBackground(Runnable {
            // send comes from BaseService and is called here on the background thread.
            send(GetAdInfoReq(context), callback)
        })
    }

    val currentUser: User?
        get() {
            val user = AppStateStore.from(context).user
            if (user != null) {
                user.isOnline = true
            }
            return user
        }

    fun loadCurrentUser(callback: MainThreadCallback, onlyRefresh: Boolean = false) {
        runInBackground(Runnable {
            val me = currentUser
            // With a stored user the callback gets it at once. When onlyRefresh is true, a server
            // fetch follows, so the callback receives a second result.
            if (me != null) {
                callback.postResult(me)
                if (!onlyRefresh) {
                    return@Runnable
                }
            } else {
                val mePrefs = AppStateStore.from(context)
                // With neither a stored user nor a userHash, the callback gets a request error
                // with a null exception.
                if (TextUtils.isEmpty(mePrefs.userHash)) {
                    callback.postRequestError(null)
                    return@Runnable
                }
                // Creates a placeholder user whose id is the stored hash and clears the hash, so
                // this branch runs at most once per hash. The id is then available when fetchUser
                // loads the full profile.
                mePrefs.user = User()
                mePrefs.user!!.id = mePrefs.userHash!!
                mePrefs.userHash = null
                mePrefs.save()
            }
            fetchUser(callback)
        })
    }

    fun connect(req: ConnectReq, callback: MainThreadCallback) {
        req.call(object : ResponseListener<Any?> {
            override fun onFinish(o: Any?) {
                handleConnectResult(o as User)
            }

            internal fun handleConnectResult(result: User) {
                // Registration is tracked only when the server marks the reply as a new
                // registration. The dialog state is then reset with the server's bonus coins
                // before the user is stored.
                if (result.isRegistration) {
                    Analytics.trackRegistration(context, result)
                }
                AppStateStore.from(context).resetDoiDialog(result.doiBonusCoins)
                storeUserAsync(result)
                callback.postResult(result)
            }

            override fun onBackendError(errorCodes: List<*>) {
                callback.postBackendError(errorCodes)
            }

            override fun onRequestError(e: Exception) {
                callback.postRequestError(e)
            }
        })
    }

    fun logoutFromServer() {
        LogoutReq(context).call(object : ResponseListener<Any?> {
            override fun onFinish(o: Any?) {
                handleLogoutResult(o as Boolean)
            }

            internal fun handleLogoutResult(success: Boolean) {
                // The session is cleared whether the server call succeeds, fails or errors, so
                // logging out never depends on the network.
                clearSessionAndRestart()
            }

            override fun onBackendError(errorCodes: List<*>) {
                clearSessionAndRestart()
            }

            override fun onRequestError(e: Exception) {
                clearSessionAndRestart()
            }
        })
    }

    fun resendConfirmMail(jobListener: MainThreadCallback?) {
        runInBackground(Runnable {
            send(ResendConfirmMailReq(context), jobListener)
        })
    }

    fun updateFilter(filter: Filter) {
        runInBackground(Runnable {
            val user = currentUser
            if (user != null) {
                // The filter event is posted before the user is saved. The save has no listener,
                // and a server failure still stores the local filter.
                EventBus.getDefault().post(FilterUpdateEvent(filter))
                user.filter = filter
                saveUser(user, null)
            }
        })
    }

    fun updateImages(images: List<String>, jobListener: MainThreadCallback?) {
        runInBackground(Runnable {
            SaveImagesReq(context, images).call(object : ResponseListener<Any?> {
                override fun onFinish(o: Any?) {
                    handleImagesSaved(o as List<String>)
                }

                internal fun handleImagesSaved(result: List<String>) {
                    val user = currentUser
                    if (user != null) {
                        // On success the returned image list replaces the current user's images.
                        // The listener is still notified when no user is stored.
                        user.images = ArrayList(result)
                        storeUserAsync(user)
                    }
                    if (jobListener != null) {
                        jobListener.postResult(result)
                    }
                }

                override fun onBackendError(errorCodes: List<*>) {
                    if (jobListener != null) {
                        jobListener.postBackendError(errorCodes)
                    }
                }

                override fun onRequestError(e: Exception) {
                    if (jobListener != null) {
                        jobListener.postRequestError(e)
                    }
                }
            })
        })
    }
}
