/*
 * Base screen that shows either the signed-in user's own profile or another user's profile,
 * leaving layout to subclasses through updateProfile, onRelationChanged and onCoinsChanged.
 * onRefresh chooses the mode: a JSON user in the "user" intent extra means a foreign profile, and
 * otherwise loadUser takes the current user and marks the screen as the user's own. currentUser is
 * first filled from cached or passed data, then replaced by server results, and each change is
 * pushed to updateProfile and usually followed by a menu rebuild. Toolbar clicks reach
 * handleMenuItem only after a subclass calls setupToolbar, and results from the purchase screen
 * and image pickers come back through onActivityResult.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.api.ChatRepository
import app.api.MainThreadCallback
import app.api.PurchaseManager
import app.api.RelationRepository
import app.api.ShopService
import app.api.UserManager
import app.dialogs.DialogHelper
import app.dialogs.IntentUtils
import app.res.MenuIds
import app.res.ResourceIds
import app.res.StringIds2
import app.ui.BonusAdController
import app.ui.GifPickerLauncher
import app.ui.ShopItemListener
import app.ui.UserImageHelper

import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.network.response.model.SendMessageResponse
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.PurchasePack
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.storage.model.enums.BonusType
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.google.gson.Gson
import com.google.gson.JsonParser

abstract class BaseProfileActivity : BasicActivity(), ShopItemListener {

    /**
     * Profile on display; it stays null until onRefresh or loadUser fills it, and every fetch,
     * user event or image upload result replaces it.
     */
    private var currentUser: User? = null
    /**
     * Only loadUser sets this to true; it is internal so that ImagesCallback can pass it back into
     * updateProfile.
     */
    internal var isOwnProfile = false
    /**
     * Created in onCreate; the permission and activity-result handlers use it, so they depend on
     * onCreate having run first.
     */
    protected lateinit var imageHelper: UserImageHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After any image slot changes, the user's whole image list is uploaded, and
        // ImagesCallback writes the server's list back and redraws; nothing is sent while
        // currentUser is null.
        imageHelper = UserImageHelper(this, object : UserImageHelper.ImageChangeListener {
            override fun onImageChanged(position: Int) {
                currentUser?.let {
                    UserManager(this@BaseProfileActivity).updateImages(it.images, ImagesCallback(it, this@BaseProfileActivity))
                }
            }
        })
    }

    override fun onRefresh() {
        super.onRefresh()
        val relationRepository = RelationRepository(this)
        // The extra is read again on every refresh and overwrites currentUser, so the passed copy
        // replaces any version fetched earlier until the next fetch returns.
        val userString = intent?.extras?.getString("user")
        if (!TextUtils.isEmpty(userString)) {
            currentUser = parseUser(userString!!)
        }

        val user = currentUser
        // A user with an empty id counts as no user, so the screen falls back to the signed-in
        // user's own profile.
        if (user == null || TextUtils.isEmpty(user.id)) {
            loadUser()
        } else {
            // For a foreign profile, the visit is tracked and recorded as a VISIT relation, and
            // the passed data is shown at once so the screen is not empty while the fresh profile
            // loads.
            Analytics.track(this, AnalyticsEvent.OPEN_FOREIGN_PROFILE, AnalyticsParam("foreignUserId", user.id))
            relationRepository.createRelation(RelationState.VISIT, user)
            updateProfile(false, user, true)

            relationRepository.fetchProfile(user.id, object : MainThreadCallback(false) {
                override fun onResultReceived(response: Any?) {
                    // The response is cast to User without a check, so any other type would throw
                    // here.
                    currentUser = (response as User)
                    updateProfile(false, currentUser!!, true)
                    invalidateOptionsMenu()
                }
            })
        }
    }

    /**
     * Shows the cached current user right away and then replaces it with the server's copy; when
     * no cached user exists, the session is logged out instead of showing an empty profile.
     */
    private fun loadUser() {
        val userManager = UserManager(this)
        isOwnProfile = true
        currentUser = userManager.currentUser
        val user = currentUser
        if (user != null) {
            updateProfile(true, user, true)
            userManager.fetchUser(object : MainThreadCallback(false) {
                override fun onResultReceived(response: Any?) {
                    currentUser = (response as User)
                    updateProfile(true, currentUser!!, true)
                    invalidateOptionsMenu()
                }
            })
        } else {
            userManager.logoutFromServer()
        }
    }

    /**
     * Events for any other user are ignored; the update passes false for upgradeProfile, unlike
     * the initial loads, which pass true.
     */
    override fun onUserEvent(user: User) {
        if (currentUser?.id == user.id) {
            currentUser = user
            updateProfile(isOwnProfile, user, false)
        }
    }

    internal abstract fun updateProfile(fromOwnProfile: Boolean, user: User, upgradeProfile: Boolean)

    /**
     * Another user being loaded with the displayed id is treated as a new match, so the local
     * relation is set to MATCH before the subclass is told.
     */
    override fun onForeignUserLoaded(foreignUser: User) {
        if (currentUser != null && foreignUser.id == currentUser!!.id) {
            currentUser!!.relation = RelationState.MATCH
            onRelationChanged(RelationState.MATCH)
        }
    }

    protected abstract fun onRelationChanged(relation: RelationState)

    /**
     * Rebuilt each time invalidateOptionsMenu is called after a fetch or a favorite change, so the
     * add or remove favorite entry follows currentUser.favorite. On the own profile, the first
     * menu item stays visible only in ProfileActivity and ProfileActivity4.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isOwnProfile) {
            menuInflater.inflate(MenuIds.ownProfile, menu)
            if (this !is ProfileActivity && this !is ProfileActivity4) {
                menu?.getItem(0)?.isVisible = false
            }
        } else {
            val menuToInflate = if (viewSettings.isFavoriteActive && currentUser != null) {
                if (currentUser!!.favorite == RelationState.FAVORITE) {
                    MenuIds.foreignProfileRemoveFavorite
                } else {
                    MenuIds.foreignProfileAddFavorite
                }
            } else {
                MenuIds.foreignProfile
            }
            menuInflater.inflate(menuToInflate, menu)
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The own profile reloads the current user on every resume, so edits made on other screens
     * show up when the user returns.
     */
    override fun onResume() {
        if (isOwnProfile) {
            UserManager(this).loadCurrentUser(object : MainThreadCallback(false) {
                override fun onResultReceived(response: Any?) {
                    currentUser = (response as User)
                    updateProfile(isOwnProfile, currentUser!!, false)
                }
            }, true)
        }
        super.onResume()
    }

    /**
     * Returns false for ids not listed here, which reports the click as unhandled.
     */
    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ResourceIds.menuEditProfile -> {
                startActivity(Intent(this, ProfileEditActivity::class.java))
            }
            ResourceIds.menuAbout -> {
                WebViewActivity.openExternal(this, WebViewLink.ABOUT)
            }
            ResourceIds.menuTermsOfService -> {
                WebViewActivity.openExternal(this, WebViewLink.TERMS_OF_SERVICE)
            }
            ResourceIds.menuPrivacyPolicy -> {
                WebViewActivity.openExternal(this, WebViewLink.PRIVACY_POLICY)
            }
            ResourceIds.menuFaq -> {
                WebViewActivity.openExternal(this, WebViewLink.FAQ)
            }
            ResourceIds.menuGuidelines -> {
                WebViewActivity.openExternal(this, WebViewLink.GUIDELINES)
            }
            ResourceIds.menuContact -> {
                IntentUtils.contactSupport(this)
            }
            ResourceIds.menuSpecialOffer -> {
                // A stored special-package bonus that carries a pack is shown as it is; otherwise
                // a one-off bonus is built from the default pack.
                val bonusInfo = BonusAdController.loadBonus(this)
                if (bonusInfo != null && bonusInfo.type == BonusType.SPECIAL_PACKAGE && bonusInfo.pack != null) {
                    showBonusDialog(bonusInfo)
                } else {
                    PurchaseManager(this).getDefaultPack(object : MainThreadCallback(false) {
                        override fun onFirstResult(response: Any?) {
                            val pack = response as PurchasePack
                            val bonusInfo = BonusInfo()
                            bonusInfo.type = BonusType.SPECIAL_PACKAGE
                            // Expires one day later: 24 * 60 * 60 * 1000 = 86,400,000 ms after
                            // now.
                            bonusInfo.endMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
                            bonusInfo.title = getString(StringIds2.bonusTitle)
                            bonusInfo.text1 = getString(StringIds2.bonus99CentText1)
                            bonusInfo.text3 = getString(StringIds2.bonus99CentText3)
                            bonusInfo.sku = pack.sku
                            bonusInfo.pack = pack
                            showBonusDialog(bonusInfo)
                        }

                        override fun onComplete() {
                            UserManager(this@BaseProfileActivity).logoutFromServer()
                        }
                    })
                }
            }
            ResourceIds.menuBuyCoins -> {
                // Request code 1 is the one onActivityResult reads the new coin count for.
                ActivityCompat.startActivityForResult(this, PurchaseActivity.createIntent(this), 1, null)
            }
            ResourceIds.menuDeleteAccount -> {
                WebViewActivity.openExternal(this, WebViewLink.DELETE_USER)
            }
            ResourceIds.menuBlock -> {
                // The isFinishing check keeps the confirm dialog from opening on a closing
                // activity, and the null check keeps blockUser's assertion from failing.
                if (!isFinishing && currentUser != null) {
                    DialogHelper.factory.showBlockConfirm(this) { _, _ -> blockUser() }
                }
            }
            ResourceIds.menuReport -> {
                if (currentUser != null) {
                    IntentUtils.reportUser(this, currentUser!!)
                }
            }
            ResourceIds.menuAddFavorite -> {
                setFavorite(true)
            }
            ResourceIds.menuRemoveFavorite -> {
                setFavorite(false)
            }
            else -> return false
        }
        return true
    }

    private fun blockUser() {
        RelationRepository(this).createRelation(RelationState.BLOCK, currentUser!!)
    }

    protected fun openChat() {
        if (currentUser != null) {
            ChatActivity.launcher.start(this, currentUser!!)
        }
    }

    /**
     * Package-based text is filled in only when a pack is attached, because it is read from that
     * pack.
     */
    private fun showBonusDialog(bonusInfo: BonusInfo) {
        if (bonusInfo.pack != null) {
            bonusInfo.updateTextWithPackage(this)
        }
        DialogHelper.factory.showBonusDialog(this, bonusInfo, true, object : DialogHelper.DialogFactory.DismissAction {
            override fun onConfirm() {
                UserManager(this@BaseProfileActivity).logoutFromServer()
            }
        })
    }

    /**
     * Uses the same request code 1 as the menu purchase, so both paths update the coin count on
     * return.
     */
    protected fun openPurchase() {
        ActivityCompat.startActivityForResult(this, PurchaseActivity.createIntent(this), 1, null)
    }

    /**
     * On a foreign profile, back returns the user's id and its relation name as RESULT_OK, so the
     * caller can update its own copy, for example a like made on this screen.
     */
    override fun onBackPressed() {
        if (!isOwnProfile && currentUser != null) {
            val intent = Intent()
            intent.putExtra("userId", currentUser!!.id)
            intent.putExtra("state", currentUser!!.relation.toString())
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Acts only when the requested state differs from the current one, so adding a user who is
     * already FAVORITE does nothing. The local state changes before the request is sent, and the
     * menu is rebuilt to flip the favorite entry.
     */
    protected fun setFavorite(favorite: Boolean) {
        if (currentUser != null && !isOwnProfile && favorite != (currentUser!!.favorite == RelationState.FAVORITE)) {
            currentUser!!.favorite = if (favorite) RelationState.FAVORITE else RelationState.NONE
            if (favorite) {
                RelationRepository(this).addFavorite(currentUser!!)
            } else {
                RelationRepository(this).removeRelation(currentUser!!.id, RelationState.FAVORITE)
            }
            invalidateOptionsMenu()
        }
    }

    protected fun startVerification() {
        GifPickerLauncher(this).showGifPicker(this)
    }

    protected fun showUserOptions() {
        DialogHelper.factory.showGiftShop(this, this)
    }

    protected fun pickImage(position: Int) {
        imageHelper.onImageSlotClicked(position)
    }

    /**
     * Sends the first KISS item the shop returns; an empty list sends nothing.
     */
    protected fun sendKiss() {
        ShopService(this).fetchItems(ShopItemType.KISS, object : MainThreadCallback(false) {
            override fun onResultReceived(response: Any?) {
                val items = response as List<ShopItem>
                if (!items.isEmpty()) {
                    onShopItemSelected(items[0])
                }
            }
        })
    }

    /**
     * Toasts once the first result arrives, and opens the purchase screen when the sent message
     * reports coinsToLow.
     */
    override fun onShopItemSelected(shopItem: ShopItem) {
        if (currentUser != null) {
            ChatRepository(this).sendShopItem(currentUser!!, shopItem, object : MainThreadCallback(false) {
                override fun onFirstResult(response: Any?) {
                    val sendMessageResponse = response as SendMessageResponse
                    Toast.makeText(this@BaseProfileActivity, StringIds2.shopItemSent, Toast.LENGTH_LONG).show()
                    if (sendMessageResponse.sentMessage.coinsToLow) {
                        openPurchase()
                    }
                }
            })
        }
    }

    /**
     * Skips own profiles and users already LIKE or MATCH, so a match is never downgraded to a like
     * and a like is not sent twice; the local relation is updated before the subclass redraws.
     */
    protected fun likeUser() {
        if (currentUser != null && !isOwnProfile && currentUser!!.relation != RelationState.MATCH && currentUser!!.relation != RelationState.LIKE) {
            currentUser!!.relation = RelationState.LIKE
            RelationRepository(this).createRelation(RelationState.LIKE, currentUser!!)
            onRelationChanged(RelationState.LIKE)
        }
    }

    /**
     * For the purchase request, the new count comes from the "coins" extra and falls back to the
     * current count when the extra is absent. The listed codes go to the image helper, and super
     * runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && currentUser != null) {
            onCoinsChanged(data.getIntExtra("coins", currentUser!!.coinsCount))
        } else if (requestCode == 7460 || requestCode == 7457 || requestCode == 69) {
            // request codes of the image helper's pickers
            imageHelper.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected abstract fun onCoinsChanged(coins: Int)

    /**
     * Up navigation reuses back handling so that the foreign-profile result is delivered either
     * way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Moves the image's content by 70% of the vertical scroll in the opposite direction, truncated
     * toward zero: scrollY 100 gives scrollTo(scrollX, -70), and scrollY 15 gives -10.
     */
    protected open fun applyParallax(image: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        image?.scrollTo(scrollX, (-scrollY * 0.7).toInt())
    }

    /**
     * Wires the toolbar's menu clicks to handleMenuItem and, when a scroll view is given, runs
     * applyParallax on the image view for every scroll change.
     */
    protected fun setupToolbar(toolbar: Toolbar, scrollContent: View?, imageContent: View?) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setOnMenuItemClickListener { menuItem -> handleMenuItem(menuItem) }
        scrollContent?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                applyParallax(imageContent, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        })
    }

    companion object {

        /**
         * The string must hold a JSON object; malformed JSON or any other JSON value makes the
         * parser throw.
         */
        fun parseUser(userString: String): User {
            return Gson().fromJson(JsonParser().parse(userString).asJsonObject, User::class.java)
        }

        /**
         * The profile screen class comes from viewSettings, and a request to open editing switches
         * to ProfileEditActivity only when that class is ProfileActivity. A given user is passed
         * as JSON in the "user" extra, which onRefresh reads back with parseUser; without one the
         * screen opens the own profile.
         */
        fun startProfileActivity(context: Context, viewSettings: ViewSettings, user: User? = null, openProfileEdit: Boolean = false) {
            val activityClass = viewSettings.profileActivity
            val intent = Intent(context, if (openProfileEdit && activityClass == ProfileActivity::class.java)
                ProfileEditActivity::class.java
            else
                activityClass
            )
            if (user != null) {
                intent.putExtra("user", Gson().toJson(user))
            }
            context.startActivity(intent)
        }
    }

}
