/*
 * Keeps one string per user id in the "ChatAppState" SharedPreferences file, behind a lazily
 * created shared instance. saveMessage removes the entry for empty text, so loadMessage returns an
 * empty string both for users with no entry and for cleared ones.
 */
package dating.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

class ChatAppStateStore(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("ChatAppState", 0)

    companion object {
        private var instance: ChatAppStateStore? = null

        fun getInstance(): ChatAppStateStore? {
            return instance
        }

        private fun setInstance(value: ChatAppStateStore) {
            instance = value
        }

        // The context is only used on first creation.
        fun from(context: Context): ChatAppStateStore {
            if (getInstance() == null) {
                setInstance(ChatAppStateStore(context))
            }

            return getInstance()!!
        }

        fun get(context: Context): ChatAppStateStore = from(context)
    }

    fun loadMessage(userId: String): String {
        // A missing key returns the empty default, which is not null.
        return preferences.getString(userId, "")!!
    }

    fun saveMessage(userId: String,message: String) {
        val editor = preferences.edit()
        // Removing rather than storing empty text keeps the file free of empty entries.
        if (TextUtils.isEmpty(message)) {
            editor.remove(userId)
        } else {
            editor.putString(userId,message)
        }
        editor.apply()
    }
}
