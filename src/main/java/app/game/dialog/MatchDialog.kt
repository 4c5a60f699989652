/*
 * Builds and shows a new dialog on every call for a mutual like. Each NetworkImage loads one
 * user's picture and the text names the other user. Both buttons dismiss the dialog; the chat
 * button first opens the chat with the other user. Nothing is kept between calls.
 */
package app.game.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.views.ChatActivity
import com.alvira.datingapp.widgets.NetworkImage

/**
 * Shown when a like became mutual: both profile images, and a button that opens the chat with the
 * matched user.
 */
class MatchDialog(private val activity: Activity, private val myUser: User, private val otherUser: User) {

    fun show() {
        val dialog = Dialog(activity)
        // The title feature must be requested before setContentView, otherwise the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_match)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<NetworkImage>(R.id.match_my_image).setUserImage(myUser)
        dialog.findViewById<NetworkImage>(R.id.match_other_image).setUserImage(otherUser)
        dialog.findViewById<TextView>(R.id.match_text).text = activity.getString(R.string.match_dialog_text, otherUser.username)
        dialog.findViewById<Button>(R.id.match_chat_button).setOnClickListener {
            ChatActivity.start(activity, otherUser)
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.match_close_button).setOnClickListener { dialog.dismiss() }
        // Widens the window to the full screen width while its height follows the content.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
