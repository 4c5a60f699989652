/*
 * Runs a splash showcase on a single Runnable posted to the main looper. On the first start() it
 * asks StreamService for the top users. Every INTERVAL milliseconds after that, next() crossfades
 * between the app icon and name and the next user's photo and name. The running flag lets a load
 * that answers after stop() skip scheduling. The user list survives stop(), so later starts reuse
 * it without a new request, and index keeps counting so the rotation resumes where it stopped.
 */
package ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.MainThreadCallback
import app.api.StreamService
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.widgets.NetworkImage

/**
 * Splash showcase: loads the top users once, then alternates between the app's icon and name and
 * one top user's photo and name after another.
 */
class TopUserAnimator(
    private val activity: Activity,
    private val icon: ImageView,
    private val appName: TextView,
    private val userImage: NetworkImage,
    private val userName: TextView
) : SplashAnimator {
    private val handler = Handler(Looper.getMainLooper())
    private val step = Runnable { next() }
    private var users: List<User> = emptyList()
    private var index = -1
    private var running = false

    init {
        // The user views start hidden, and index starts at -1, so step 0 keeps the app visible and
        // step 1 brings in the first user.
        userImage.alpha = 0f
        userName.alpha = 0f
    }

    override fun start() {
        stop()
        running = true
        if (users.isEmpty()) {
            StreamService(activity).loadTopUsers(0, 10, object : MainThreadCallback() {
                override fun onFirstResult(result: Any?) {
                    // A result that is not a list yields an empty list, and entries that are not
                    // User are dropped. With no users, next() returns at once and the loop ends.
                    users = (result as? List<*>)?.filterIsInstance<User>().orEmpty()
                    if (running) handler.postDelayed(step, INTERVAL)
                }
            })
        } else {
            handler.postDelayed(step, INTERVAL)
        }
    }

    override fun stop() {
        running = false
        handler.removeCallbacks(step)
    }

    private fun next() {
        // Returning without reposting ends the loop for good, either when no users loaded or once
        // the activity is finishing.
        if (users.isEmpty() || activity.isFinishing) return
        // Even steps show the app, odd steps the next top user.
        index++
        val user = if (index % 2 == 1) users[(index / 2) % users.size] else null
        if (user != null) {
            userImage.setUserImage(user)
            userName.text = user.username
        }
        fade(if (user == null) 1f else 0f, icon, appName)
        fade(if (user == null) 0f else 1f, userImage, userName)
        handler.postDelayed(step, INTERVAL)
    }

    private fun fade(alpha: Float, vararg views: View) {
        views.forEach { it.animate().alpha(alpha).setDuration(FADE).start() }
    }

    companion object {
        private const val INTERVAL = 3000L
        private const val FADE = 800L
    }
}
