/*
 * Carries the app's server-driven look and feature switches as Gson-mapped fields, most of them
 * private integer codes or booleans. Callers read them only through accessor functions and
 * properties, which turn each code into a decision such as a grid span count, an activity class or
 * whether a login button appears. The init block overwrites many field defaults, so the effective
 * defaults are the ones set there, not the initializers on the fields. Some accessors also check
 * the tab list, a Context resource or Play Services, so a switch alone does not always enable a
 * feature.
 */
package com.alvira.datingapp.storage.model

import android.content.Context
import android.text.TextUtils
import dialogs.DialogUtils
import app.res.ImageIds
import app.res.StringIds2
import com.alvira.datingapp.views.ProfileActivity
import com.alvira.datingapp.views.ProfileActivity2
import com.alvira.datingapp.views.ProfileActivity3
import com.alvira.datingapp.views.ProfileActivity4
import com.google.android.gms.common.api.Scope
import com.google.gson.annotations.SerializedName
import com.alvira.datingapp.storage.model.enums.CardStyle
import com.alvira.datingapp.storage.model.enums.Game
import com.alvira.datingapp.storage.model.enums.GoogleScope
import app.menu.MenuTarget

class ViewSettings {

    /**
     * 2 means gradient, 1 colored, and 0 or below clear; any other value matches none of the three
     * style checks.
     */
    @SerializedName("style")
    private var style = 2

    @SerializedName("round")
    private var round = 2

    @SerializedName("elevation")
    private var elevation = true

    @SerializedName("theme")
    private var theme: Int = 0

    /**
     * Type of Splash Screen
     * "0" or below: Old Splash Screen
     * "1" Image Splash Screen
     **/
    @SerializedName("splash")
    private var splash = 2

    /**
     * 2 selects the dialog form of registration and 1 the fragment; any other value selects
     * neither.
     */
    @SerializedName("register")
    private var register = 2

    @SerializedName("menu")
    var menu = 1
        private set

    /**
     * Besides ordering the tabs, this list is checked by chatListWithActiveChats and
     * isFavoriteActive, so adding a tab changes their answers.
     */
    @SerializedName("tabs")
    var viewTabs: ArrayList<MenuTarget>
        private set

    /**
     * 0 or below disables the ticker; 1 is top, 2 middle and 3 bottom.
     */
    @SerializedName("ticker")
    private var ticker: Int = 0

    @SerializedName("tickerHistory")
    private var tickerHistory: Boolean = false

    @SerializedName("titleStyle")
    private var titleStyle: Int = 0

    @SerializedName("splashTitleStyle")
    private var splashTitleStyle: Int = 0

    @SerializedName("googleScopes")
    private var googleScopes: ArrayList<GoogleScope>

    @SerializedName("cardStyle")
    var cardStyle: CardStyle
        private set

    @SerializedName("icebreaker")
    private var icebreaker: Boolean = false

    @SerializedName("randomChat")
    private var randomChat: Boolean = false

    @SerializedName("streamStyle")
    private var streamStyle: Int = 0

    @SerializedName("filter")
    private var filter: Int = 0

    @SerializedName("profile")
    private var profile: Int = 0

    @SerializedName("purchaseItem")
    private var purchaseItem: Int = 0

    @SerializedName("coinsIcon")
    private var coinsIcon: Int = 0

    @SerializedName("chatButton")
    private var chatButton: Int = 0

    @SerializedName("chatImage")
    private var chatImage: Int = 0

    @SerializedName("facebook")
    private var facebook: Boolean = false

    @SerializedName("google")
    private var google: Boolean = false

    @SerializedName("paypal")
    private var paypal: Boolean = false

    @SerializedName("gift")
    private var gift: Boolean = false

    @SerializedName("booster")
    private var booster: Boolean = false

    @SerializedName("activeChats")
    private var activeChats: Boolean = false

    @SerializedName("giphy")
    private var giphy: Boolean = false

    @SerializedName("ghost")
    private var ghost: Boolean = false

    @SerializedName("favorites")
    private var favorites: Boolean = false

    @SerializedName("topUser")
    private var topUser: Boolean = false

    @SerializedName("city")
    private var city: Boolean = false

    @SerializedName("distance")
    private var distance: Boolean = false

    @SerializedName("inAppNotification")
    private var inAppNotification : Boolean = false

    @SerializedName("game")
    var game: Game
        private set

    /**
     * 0 places the game nowhere, 1 as an action button, 2 in the menu and 3 in both.
     */
    @SerializedName("gamePos")
    private var gamePos: Int = 0


    /**
     * @param enableWhenZero if true, a ticker at the top is moved to the middle
     * @return True if active ticker selected as Top of Screen
     */
    fun isTickerTop(enableWhenZero: Boolean = false): Boolean {
        // Called with true, a top ticker is rewritten to middle for good, so this call returns
        // false and isTickerMiddle becomes true from then on.
        if (enableWhenZero && ticker == 1) ticker = 2
        return ticker == 1
    }

    /**
     * @return True if active ticker selected as Middle of Screen
     */
    val isTickerMiddle: Boolean get() {
        return ticker == 2
    }

    /**
     * @return True if active ticker selected as Bottom of Screen
     */
    val isTickerBottom: Boolean get() {
        return ticker == 3
    }

    /**
     * @return True if a ticker position is selected
     */
    fun isTickerEnabled(): Boolean {
        return ticker > 0
    }

    fun tickerHistory(): Boolean {
        // History only counts when some ticker position is set.
        return isTickerEnabled() && tickerHistory
    }

    fun showInAppNotification() : Boolean {
        return inAppNotification
    }


    fun iconTitle(): Boolean {
        return titleStyle > 0
    }

    fun coloredSplashTitle(): Boolean {
        return splashTitleStyle == 1
    }

    fun getGoogleScopes(): ArrayList<Scope> {
        val result: ArrayList<Scope> = arrayListOf()
        // Builds a fresh list on each call, one Scope per configured entry, each wrapping that
        // entry's googleUrl.
        for(scope in googleScopes) {
            result.add(Scope(scope.googleUrl))
        }
        return result
    }

    fun useElevation(): Boolean {
        return elevation
    }

    fun isDarkStyle(): Boolean {
        return theme > 0
    }

    // Also read as properties; the JVM names keep them apart from the functions.
    val isDarkStyle: Boolean @JvmName("darkStyle") get() = isDarkStyle()

    fun getRound(): Int = round

    fun iceBreakerActive(): Boolean {
        return icebreaker
    }

    fun randomChat(): Boolean {
        return randomChat
    }

    val streamSpanCount: Int get() {
        // Maps the stream style to a grid column count; for example, style 2 gives 4 columns, and
        // unknown styles fall back to a single column.
        when (streamStyle) {
            1 -> return 2
            2 -> return 4
            3 -> return 3
            4 -> return 3
            else -> return 1
        }
    }

    val tiledStreamMode: Int get() {
        // Only styles 2 and 3 are tiled (modes 1 and 2); style 4 shares style 3's three columns
        // but stays untiled.
        return when (streamStyle) {
            2 -> 1
            3 -> 2
            else -> 0
        }
    }

    fun filterAsDialog(): Boolean {
        return filter == 1
    }

    val coinIcon: Int get() {
        // Code 0 picks the alternative icon; every other value, including the 1 set in init, picks
        // the default icon.
        return when(coinsIcon) {
            0 -> ImageIds.coinIconAlternative
            else -> ImageIds.coinIconDefault
        }
    }

    fun purchaseIsGrid(): Boolean {
        return purchaseItem != 0
    }

    fun chatButtonIncluded(): Boolean {
        return chatButton == 1
    }

    fun chatShowProfileImage(): Boolean {
        return chatImage != 0
    }

    fun showFacebook(context: Context): Boolean {
        // Needs both the switch and a non-empty Facebook app id string resource.
        return facebook && !TextUtils.isEmpty(context.getString(StringIds2.facebookAppId))
    }

    fun showGoogleLogin(context: Context): Boolean {
        return google
                && !TextUtils.isEmpty("YOUR_GOOGLE_WEB_CLIENT_ID")
                && DialogUtils.isGoogleServicesAvailable(context)
    }

    fun showPayPalSignIn(): Boolean {
        return paypal
                && !TextUtils.isEmpty("YOUR_PAYPAL_CLIENT_ID")
    }

    fun chatListWithActiveChats(): Boolean {
        // True only when the flag is on and the active-chat list is not already one of the tabs.
        return activeChats && viewTabs.indexOf(MenuTarget.ACTIVE_CHAT_CHATLIST) < 0
    }

    fun giftActive(): Boolean {
        return gift
    }

    fun boosterActive(): Boolean {
        return booster
    }

    fun gifActive(): Boolean {
        return giphy
    }

    fun ghostActive(): Boolean {
        return ghost
    }

    val isFavoriteActive: Boolean get() {
        // Either the flag or a FAVORITES tab turns favorites on.
        return favorites || viewTabs.indexOf(MenuTarget.FAVORITES) >= 0
    }

    fun showTopUser(): Boolean {
        return topUser
    }

    fun showCity(): Boolean {
        return city
    }

    fun showDistance(): Boolean {
        return distance
    }

    val profileActivity: Class<*>
        get() {
            // Code 2 and any unlisted value fall through to ProfileActivity3; init sets 1, so
            // ProfileActivity2 is the default.
            when (profile) {
                0 -> return ProfileActivity::class.java
                1 -> return ProfileActivity2::class.java
                3 -> return ProfileActivity4::class.java
                else -> return ProfileActivity3::class.java
            }
        }

    fun hasGame(): Boolean {
        return game != Game.NONE
    }

    val slotsCount : Int
        get() {
            // Only the two slot games have a slot count; every other game reports 0.
            return when (game) {
                Game.SLOT5 -> 5
                Game.SLOT3 -> 3
                else -> 0
            }
        }

    fun gameAsMenu() : Boolean {
        // Codes 2 and 3 put the game in the menu, and gameAsActionButton covers 1 and 3, so code 3
        // shows it in both places.
        return gamePos >= 2
    }

    fun gameAsActionButton() : Boolean {
        return gamePos == 1 || gamePos == 3
    }

    fun isStyleGradient(): Boolean {
        return style == 2
    }

    fun isStyleColored(): Boolean {
        return style == 1
    }

    fun isStyleClear(): Boolean {
        // Negative codes also count as clear.
        return style <= 0
    }

    val isStyleClear: Boolean @JvmName("styleClear") get() = isStyleClear()

    val isOldSplash: Boolean get() {
        return splash <= 0
    }

    val isImageSplash: Boolean get() {
        return splash == 1
    }

    val isRegisterDialog: Boolean get() {
        return register == 2
    }

    val isRegisterFragment: Boolean get() {
        return register == 1
    }

    /**
     * Runs after the field initializers, so these assignments replace the values declared above;
     * fields read from JSON during deserialization are written over them afterwards.
     */
    init {
        val tabStringList = "swipe,chatList,notifications".split(",")
        // Each comma-separated name becomes a MenuTarget through fromString, keeping the listed
        // order.
        val targets = tabStringList.map { MenuTarget.fromString(it) }
        viewTabs = ArrayList(targets)

        filter = 1

        profile = 1

        purchaseItem = 1

        chatButton = 1

        cardStyle = CardStyle.fromString("inlay")

        facebook = true
        google = true
        paypal = true
        activeChats = true

        city = true

        giphy = true

        distance = true
        game = Game.fromString("")

        // Scopes arrive as one comma-separated string and become GoogleScope entries, which
        // getGoogleScopes later wraps as Scope objects.
        googleScopes = GoogleScope.listFromString("genders,birthdays")

        coinsIcon = 1

    }


}
