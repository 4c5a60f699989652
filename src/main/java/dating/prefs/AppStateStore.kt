/*
 * Holds app-wide state in the "AppState" SharedPreferences file and shares one instance, created
 * lazily by from() and its aliases. The constructor sets defaults, then replaces each model with
 * its stored Gson JSON and reads primitives directly. Callers change properties and call save(),
 * which writes everything except viewSettings through apply(). viewSettings is written only by
 * saveViewSettings, which leaves the in-memory property unchanged. clear() empties the file and
 * drops the shared instance, so the next from() starts from defaults.
 */
package dating.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.alvira.datingapp.storage.model.Client
import com.alvira.datingapp.storage.model.RatingData
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.google.gson.Gson
import com.google.gson.JsonParser
import counters.Counters

class AppStateStore(context: Context) {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("AppState", 0)

    var client: Client
        private set
    var viewSettings: ViewSettings
        private set
    var countManager: Counters
        private set
    var adjustEnabled: Boolean
    var ratingData: RatingData
        private set
    var user: User? = null

    var clientHash: String? = null
    var userHash: String? = null

    var chatListComplete = false
    private var activeChatsComplete = false
    var likesComplete = false
    var visitorsComplete = false
    var favoritesComplete = false

    var lastDataUpdate = 0L
    var lastFootballTeaser = 0L

    var doiDialogCount: Int
        private set
    var doiBonusCoins: Int
        private set
    var firebaseInstallTracked: Boolean

    /**
     * Defaults come first so every non-null property has a value when a key is missing.
     */
    init {
        client = Client()
        countManager = Counters()
        ratingData = RatingData()
        viewSettings = ViewSettings()
        adjustEnabled = true

        val clientJson = preferences.getString("client", "")

        // TextUtils.isEmpty is true for a missing key as well as empty text, so parsing is skipped
        // in both cases.
        if (!TextUtils.isEmpty(clientJson)) {
            // asJsonObject throws when the stored text is not a JSON object, which makes the
            // constructor fail.
            this.client = Gson().fromJson(JsonParser().parse(clientJson).asJsonObject, Client::class.java)
        }

        val viewSettingsJson = preferences.getString("viewSettings", "")

        if (!TextUtils.isEmpty(viewSettingsJson)) {
            this.viewSettings =
                Gson().fromJson(JsonParser().parse(viewSettingsJson).asJsonObject, ViewSettings::class.java)
        }

        val userJson = preferences.getString("user", "")

        if (!TextUtils.isEmpty(userJson)) {
            val user = Gson().fromJson(JsonParser().parse(userJson).asJsonObject, User::class.java)
            // A null parse result keeps user null.
            if (user != null) {
                this.user = user
            }
        }

        // Null when never stored, or after save() wrote a null hash.
        this.clientHash = preferences.getString("clientHash", null)

        this.userHash = preferences.getString("userHash", null)

        val countManagerJson = preferences.getString("countManager", "")

        if (!TextUtils.isEmpty(countManagerJson)) {
            this.countManager = Gson().fromJson(JsonParser().parse(countManagerJson).asJsonObject, Counters::class.java)
        }

        // Sync Status
        this.chatListComplete = preferences.getBoolean("chatListComplete", false)
        this.activeChatsComplete = preferences.getBoolean("activeChatsComplete", false)
        this.likesComplete = preferences.getBoolean("likesComplete", false)
        this.visitorsComplete = preferences.getBoolean("visitorsComplete", false)
        this.favoritesComplete = preferences.getBoolean("favoritesComplete", false)
        this.lastDataUpdate = preferences.getLong("lastDataUpdate", 0)
        this.lastFootballTeaser = preferences.getLong("lastFootballTeaser", 0)

        // Defaults to true when absent, matching the value set above.
        adjustEnabled = preferences.getBoolean("adjustEnabled", true)

        this.doiDialogCount = preferences.getInt("doiDialogCount", 0)
        this.doiBonusCoins = preferences.getInt("doiBonusCoins", 0)

        val ratingDataJson = preferences.getString("ratingData", "")
        if (!TextUtils.isEmpty(ratingDataJson)) {
            this.ratingData = Gson().fromJson(JsonParser().parse(ratingDataJson).asJsonObject, RatingData::class.java)
        }
        this.firebaseInstallTracked = preferences.getBoolean("firebaseInstallTracked", false)
    }

    /**
     * Writes every property except viewSettings; apply() updates memory now and disk later.
     */
    fun save() {
        val editor = preferences.edit()
        // Write the models
        editor.putString("client", Gson().toJson(this.client))
        editor.putString("countManager", Gson().toJson(this.countManager))
        // A null user is saved as empty text, which init skips, so after logout it reloads as
        // null.
        editor.putString("user", this.user?.let { Gson().toJson(it) } ?: "")
        // Sync Status
        editor.putBoolean("chatListComplete", this.chatListComplete)
        editor.putBoolean("activeChatsComplete", this.activeChatsComplete)
        editor.putBoolean("likesComplete", this.likesComplete)
        editor.putBoolean("visitorsComplete", this.visitorsComplete)
        editor.putBoolean("favoritesComplete", this.favoritesComplete)

        editor.putBoolean("adjustEnabled", adjustEnabled)

        editor.putLong("lastDataUpdate", this.lastDataUpdate)
        editor.putLong("lastFootballTeaser", this.lastFootballTeaser)
        editor.putString("ratingData", Gson().toJson(this.ratingData))

        //Hashes
        editor.putString("clientHash", this.clientHash)
        editor.putString("userHash", this.userHash)

        editor.putInt("doiDialogCount", this.doiDialogCount)
        editor.putInt("doiBonusCoins", this.doiBonusCoins)
        editor.putBoolean("firebaseInstallTracked", this.firebaseInstallTracked)

        editor.apply()
    }

    fun saveViewSettings(settings: ViewSettings) {
        val editor = preferences.edit()
        // Write the models
        editor.putString("viewSettings", Gson().toJson(settings))
        editor.apply()
    }

    /**
     * Clears the sync flags and lastDataUpdate but keeps lastFootballTeaser, then saves.
     */
    fun resetSyncFlags() {
        this.chatListComplete = false
        this.activeChatsComplete = false
        this.likesComplete = false
        this.visitorsComplete = false
        this.favoritesComplete = false
        this.lastDataUpdate = 0
        this.save()
    }

    /**
     * Keeps client and clientHash; resetSyncFlags already saves, and the final save writes the
     * same values.
     */
    fun logout() {
        // Clear the stored user data
        this.user = null
        this.userHash = null
        this.countManager = Counters()
        this.resetSyncFlags()
        this.save()
    }

    /**
     * Empties the stored state; the next from() starts from the defaults.
     */
    fun clear() {
        // Only the file and the shared reference are reset; this object keeps its fields, so a
        // later save() on it writes them back.
        preferences.edit().clear().apply()
        instance = null
    }

    fun incrementAppStarts() {
        // Persists the whole state, not just the counter.
        this.ratingData.appStarts++
        this.save()
    }

    fun incrementDoiDialogCount(): Int {
        this.doiDialogCount++
        this.save()
        // Returns the count after the increment, e.g. 2 becomes 3 and 3 is returned.
        return this.doiDialogCount
    }

    /**
     * Starts the count over at 0 and records the bonus value given.
     */
    fun resetDoiDialog(bonusCoins: Int) {
        this.doiDialogCount = 0
        this.doiBonusCoins = bonusCoins
        this.save()
    }

    companion object {
        private var instance: AppStateStore? = null

        /**
         * Null until from() first runs and again after clear().
         */
        fun getInstance(): AppStateStore? {
            return instance
        }

        /**
         * getInstance(context), of and get are aliases of from().
         */
        fun getInstance(context: Context): AppStateStore = from(context)

        fun of(context: Context): AppStateStore = from(context)

        fun get(context: Context): AppStateStore = from(context)

        private fun setInstance(value: AppStateStore) {
            instance = value
        }

        /**
         * The context is used only when creating the instance; later calls ignore it.
         */
        fun from(context: Context): AppStateStore {
            if (getInstance() == null) {
                setInstance(AppStateStore(context))
            }

            return getInstance()!!
        }
    }
}
