/*
 * Builds the app's main navigation from viewSettings in one of several layouts and sends every
 * request to open a MenuTarget through openTarget. The layouts are a tab bar, a side drawer, a
 * floating menu, a toolbar-only menu and a bottom navigation bar. Launch extras, saved state, deep
 * links, ticker taps, in-app notification taps and OpenTargetEvent all end in openTarget.
 * openTarget either starts another activity or dialog, or moves the view pager through showTab.
 * setupTabs fills the shared tabs and menuItems lists once; pager positions, bottom-navigation ids
 * and floating-button indexes all follow tabs order, while options-menu ids follow menuItems order
 * plus one. Badge counts come from the AppStateStore count manager plus gameFreeCount and are
 * recomputed on resume, on RefreshEvent and on matching GameCountEvent.
 */
package com.alvira.datingapp.views

import app.adapters.TabAdapter
import app.purchase.PurchaseManager
import app.api.DataUpdater
import app.api.MainThreadCallback
import app.api.RelationRepository
import app.api.ShopService
import app.api.UserManager
import app.binding.DrawerScreenBinding
import app.game.dialog.GameDialog
import app.game.dialog.ShopItemDialog
import app.events.ShopItemUpdatedEvent as GameCountEvent
import events.OpenTargetEvent
import events.RefreshEvent
import app.menu.MenuTarget
import app.push.NotificationData
import res.R
import dating.prefs.AppStateStore
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.ui.BonusAdController
import app.ui.NotificationHelper
import app.ui.SideMenuController
import app.ui.SideMenuListener
import app.ui.TickerController
import app.dialogs.DialogHelper
import app.dialogs.GeocoderUtils
import app.dialogs.ViewAnimations
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.storage.model.Ticker
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.alvira.datingapp.widgets.BadgeDrawable
import com.alvira.datingapp.widgets.ValueListener as FloatingActionMenuListener
import com.alvira.datingapp.widgets.NetworkImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BasicActivity() {
    /**
     * Assigned in onCreate before setupTabs, so any method that reads it earlier throws.
     */
    private lateinit var binding: DrawerScreenBinding
    /**
     * Last target passed to openTarget, set even when that target only opened a dialog or another
     * activity. Used by onSaveInstanceState and in restore-failure logs.
     */
    private var currentTarget: MenuTarget? = null
    /**
     * Created in onRefresh only when a ticker position is configured, so every use checks it for
     * null.
     */
    protected var tickerHelper: TickerController? = null
        private set
    /**
     * Only set in menu mode 2; in every other mode the home button and user updates do nothing.
     */
    private var drawerHelper: SideMenuController? = null
    private var sessionHelper: BonusAdController? = null
    /**
     * Assigned in onCreate; onPause cancels it and onResume retries it.
     */
    private lateinit var helper: PurchaseManager
    /**
     * The BadgeDrawable last built by buildTabBadgeIcon, which only runs in mode 2. updateBadges
     * writes the summed count into it.
     */
    private var badgeDrawable: BadgeDrawable? = null
    /**
     * Pages of the view pager in order; a target's index here is its page position. In
     * bottom-navigation mode it is also the item id. Mode 2 appends menu entries to it.
     */
    private var tabs: ArrayList<MenuTarget> = ArrayList()
    /**
     * Extra entries for the toolbar or the secondary bottom bar. After onCreateOptionsMenu sorts
     * them, each item id equals its index plus one.
     */
    private var menuItems: ArrayList<MenuTarget> = ArrayList()
    /**
     * Free game plays, filled from GameCountEvent or loadFreeGameCount. It is added to badge
     * totals but never shown on the game tab itself.
     */
    private var gameFreeCount = 0
    /**
     * When menuItems holds more than this many entries, they move to bottomNav and the title and
     * logo are hidden.
     */
    private val maxVisibleTabs = 3

    /**
     * Recomputes every badge on the main thread whenever a RefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        updateBadges()
    }

    /**
     * An exception from the framework restore is caught and logged together with the current
     * target, and the activity keeps running.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {
            Analytics.logException(this, e, "CURRENT TARGET: " + if (currentTarget != null) currentTarget!!.toString() else "NULL")
        }

    }

    /**
     * Only accepts events whose item type is the same instance as the game's configured type. With
     * no game type configured, every event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GameCountEvent) {
        val gameShopItemType = viewSettings.game.shopItemType
        if (gameShopItemType != null && event.shopItemType === gameShopItemType) {
            gameFreeCount = event.count
            updateBadges()
        }
    }

    /**
     * Same catch-and-log as the single-bundle overload, for the persistable restore path.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState)
        } catch (e: Exception) {
            Analytics.logException(this, e, "CURRENT TARGET: " + if (currentTarget != null) currentTarget!!.toString() else "NULL")
        }

    }

    // handleLaunchIntent reads the last target back from "target" when the activity is recreated.
    // A target that opens a dialog or another screen is not saved again; the tab on show is.
    override fun onSaveInstanceState(outState: Bundle) {
        // Example: currentTarget GHOST falls back to the page at viewPager.currentItem. A
        // FOREIGN_PROFILE target, which is not in tabs, also saves the visible page. If neither
        // exists, no "target" key is written.
        super.onSaveInstanceState(outState)
        (currentTarget?.takeIf { tabs.indexOf(it) >= 0 && it !== MenuTarget.GAME && it !== MenuTarget.GHOST && it !== MenuTarget.ICEBREAKER && it !== MenuTarget.BOOSTER }
            ?: tabs.getOrNull(binding.viewPager.currentItem))?.let { outState.putString("target", it.name) }
    }

    /**
     * Posted among others by the in-app notification banner's click handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OpenTargetEvent) {
        openTarget(event.target, event.bundle)
    }

    /**
     * Home toggles the drawer, which exists only in mode 2. Every other id is treated as a
     * menuItems position, and the method returns true in both cases.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (drawerHelper != null) {
                drawerHelper!!.toggleDrawer()
            }
            return true
        }
        // menu item ids start at 1
        openTarget(menuItems[item.itemId - 1])
        return true
    }

    /**
     * Builds the mode 2 home icon from a layered drawable resource. It swaps in a fresh
     * BadgeDrawable and the given icon, and keeps the badge in badgeDrawable for later counts. A
     * null resource fails at the non-null assertion.
     */
    private fun buildTabBadgeIcon(context: Context, iconRes: Int, count: Int): Drawable {
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_badge_layer) as LayerDrawable?
        val loadedDrawable = ContextCompat.getDrawable(context, iconRes)
        val drawable = BadgeDrawable(context)
        badgeDrawable = drawable
        drawable.setCount(count)
        // mutate gives this instance its own state, so swapping layers does not change other users
        // of the same resource.
        layerDrawable!!.mutate()
        layerDrawable.setDrawableByLayerId(R.id.menu_badge, drawable)
        layerDrawable.setDrawableByLayerId(R.id.menu_icon, loadedDrawable)
        return layerDrawable
    }

    /**
     * Fills tabs and menuItems, then wires exactly one navigation mode. It must run after the
     * binding is inflated and before handleLaunchIntent, because showTab depends on both lists and
     * the pager.
     */
    private fun setupTabs() {
        tabs = viewSettings.viewTabs
        binding.viewPager.adapter = TabAdapter(this, tabs)
        // Swiping is disabled, so pages change only through showTab or the mode's own tab widget.
        binding.viewPager.isUserInputEnabled = false
        menuItems.add(MenuTarget.MY_PROFILE)
        // FAVORITES goes to the menu only when neither FAVORITES nor the combined
        // LIKES_VISITS_FAVORITES is already a tab.
        if (viewSettings.isFavoriteActive && tabs.indexOf(MenuTarget.FAVORITES) < 0 && tabs.indexOf(MenuTarget.LIKES_VISITS_FAVORITES) < 0) {
            menuItems.add(MenuTarget.FAVORITES)
        }
        if (viewSettings.ghostActive()) {
            menuItems.add(MenuTarget.GHOST)
        }
        if (viewSettings.iceBreakerActive()) {
            menuItems.add(MenuTarget.ICEBREAKER)
        }
        if (viewSettings.boosterActive()) {
            menuItems.add(MenuTarget.BOOSTER)
        }
        // The game is offered as a menu entry only to a signed-in male user; with no current user
        // it is left out.
        if (viewSettings.gameAsMenu()) {
            val user = UserManager(this).currentUser
            if (user != null && user.gender === Gender.MALE) {
                menuItems.add(MenuTarget.GAME)
            }
        }
        // menu modes: 1 tab bar, 2 side drawer, 3 floating menu, 4 toolbar menu only, otherwise bottom navigation
        when (viewSettings.menu) {
            // Tab bar mode: removes the drawer's navigation view, and the mediator gives each tab
            // the icon of its target. Selecting a tab collapses the ticker history.
            1 -> {
                val drawerLayout2 = binding.navigationView.parent as DrawerLayout
                drawerLayout2.removeView(binding.navigationView)
                binding.actMainNavigation.visibility = View.GONE
                binding.fabMenu.visibility = View.GONE
                binding.tabLayout.visibility = View.VISIBLE
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        if (tickerHelper != null) {
                            tickerHelper!!.collapseHistory()
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                })
                // GAME takes its icon from viewSettings.game; every other target uses
                // MenuTarget.iconFor.
                TabLayoutMediator(binding.tabLayout, binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, i -> tab.setIcon(if (tabs[i] === MenuTarget.GAME) viewSettings.game.icon else MenuTarget.iconFor(tabs[i])) }).attach()
            }
            2 -> {
                // Drawer mode moves every menu entry except MY_PROFILE into tabs, skipping
                // duplicates, and leaves only CHATLIST in the menu. Example: tabs [STREAM,
                // CHATLIST] with menuItems [MY_PROFILE, GHOST] becomes tabs [STREAM, CHATLIST,
                // GHOST] and menuItems [CHATLIST].
                tabs.addAll(menuItems.filter { it != MenuTarget.MY_PROFILE && tabs.indexOf(it) < 0 })
                // GAME joins the drawer whenever a game exists, even if the male-only menu rule
                // skipped it.
                if (tabs.indexOf(MenuTarget.GAME) < 0 && viewSettings.hasGame()) {
                    tabs.add(MenuTarget.GAME)
                }
                menuItems.clear()
                menuItems.add(MenuTarget.CHATLIST)
                drawerHelper = SideMenuController(this, binding.drawerLayout, tabs, 
                    object : SideMenuListener {
                        override fun onMenuTargetSelected(target: MenuTarget) {
                            openTarget(target)
                        }
                    }, viewSettings)
                // The home icon carries a badge that starts at 3 until the first updateBadges call
                // replaces it with the real total.
                supportActionBar?.setHomeAsUpIndicator(buildTabBadgeIcon(this, R.drawable.ic_menu, 3))
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setDisplayShowTitleEnabled(false)
                binding.actMainNavigation.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.fabMenu.visibility = View.GONE
            }
            // Floating menu mode adds one button per tab in tab order, so a button's index matches
            // the index used by setSelectedIndex and updateBadge.
            3 -> {
                binding.actMainNavigation.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.fabMenu.visibility = View.VISIBLE
                binding.fabMenu.setClickListener(
                    object : FloatingActionMenuListener {
                        override fun onValueChanged(target: MenuTarget) {
                            openTarget(target)
                        }
                    })
                var i = 0
                val size = tabs.size
                while (i < size) {
                    binding.fabMenu.addButton(tabs[i])
                    i++
                }
            }
            // Toolbar-only mode copies every tab into menuItems, so each tab can be reached from
            // the options menu.
            4 -> {
                binding.actMainNavigation.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.fabMenu.visibility = View.GONE
                binding.separatorView.visibility = View.GONE
                tabs.toList().forEach(menuItems::add)
            }
            else -> {
                // Bottom-navigation mode: each item's id is its tab index. Only indices 0 to 4 get
                // an item, matching the five-item limit of the Material bottom navigation view.
                val drawerLayout = binding.navigationView.parent as DrawerLayout
                drawerLayout.removeView(binding.navigationView)
                binding.tabLayout.visibility = View.GONE
                binding.fabMenu.visibility = View.GONE
                binding.actMainNavigation.visibility = View.VISIBLE
                val menu = binding.actMainNavigation.menu
                menu.clear()
                var i = 0
                val size = tabs.size
                while (i < size) {
                    if (i <= 4) {
                        menu.add(0, i, 0, "").setIcon(if (tabs[i] === MenuTarget.GAME) viewSettings.game.icon else MenuTarget.iconFor(tabs[i]))
                    }
                    i++
                }
                binding.actMainNavigation.setOnNavigationItemSelectedListener {
                    // The item id is used directly as the index into tabs.
                    showTab(tabs[it.itemId])
                    if (tickerHelper != null) {
                        tickerHelper!!.collapseHistory()
                    }
                    true
                }
            }
        }
        // Title and logo both jump to the first tab.
        binding.titleText.setOnClickListener { openTarget(tabs[0]) }
        binding.logoImage.setOnClickListener { openTarget(tabs[0]) }
        // Example: menuItems [MY_PROFILE, FAVORITES, GHOST, BOOSTER] has size 4, which is above 3,
        // so the entries go to bottomNav and the title and logo are hidden.
        if (menuItems.size > maxVisibleTabs) {
            binding.bottomNav.visibility = View.VISIBLE
            binding.bottomNav.setOnNavigationItemSelectedListener {
                handleMenuItem(it)
                true
            }
            viewSettings.isTickerTop(true)
            binding.titleText.visibility = View.GONE
            binding.logoImage.visibility = View.GONE
        } else {
            binding.titleText.visibility = if (viewSettings.iconTitle()) View.GONE else View.VISIBLE
            binding.logoImage.visibility = if (viewSettings.iconTitle()) View.VISIBLE else View.GONE
            binding.bottomNav.visibility = View.GONE
        }
        // Checked after the mode switch, because mode 2 may have just appended GAME.
        if (tabs.indexOf(MenuTarget.GAME) >= 0) {
            loadFreeGameCount()
        }
    }

    /**
     * Writes the same count to the tab layout, the bottom navigation and the floating menu
     * whatever the mode. A count of zero or below removes the badge instead. getTabAt returns null
     * where no tab exists, and the ?. then skips it.
     */
    private fun setTabBadge(position: Int, count: Int) {
        if (count > 0) {
            binding.tabLayout.getTabAt(position)?.orCreateBadge?.number = count
            binding.actMainNavigation.getOrCreateBadge(position).backgroundColor = ContextCompat.getColor(this, R.color.badge_background)
            binding.actMainNavigation.getOrCreateBadge(position).number = count
        } else {
            binding.tabLayout.getTabAt(position)?.removeBadge()
            binding.actMainNavigation.removeBadge(position)
        }
        binding.fabMenu.updateBadge(position, count)
    }

    /**
     * Picks the start target in this order: the saved "target", then an intent extra "target",
     * then the first deep-link path segment. It opens STREAM when none of these yields a target.
     */
    private fun handleLaunchIntent(savedInstanceState: Bundle?) {
        var target: MenuTarget? = null
        var params: Bundle? = null
        if (savedInstanceState != null && savedInstanceState.containsKey("target")) {
            // The saved value is a MenuTarget name written by onSaveInstanceState, so valueOf maps
            // it back. "STREAM" is used only when the key exists but holds null.
            target = MenuTarget.valueOf(savedInstanceState.getString("target", "STREAM"))
        } else {
            if (intent.hasExtra("target")) {
                val value = intent.getStringExtra("target")!!
                target = try {
                    // Example: extra "chat" becomes CHAT through uppercase. A value that is no
                    // enum name throws, becomes null, and is then mapped through fromExtra; if
                    // that fails too, STREAM opens.
                    MenuTarget.valueOf(value.uppercase())
                } catch (e: Exception) {
                    null
                }
                if (target == null) {
                    target = MenuTarget.fromExtra(value)
                }
                // All extras are passed on, so keys such as userId in a push reach openTarget.
                params = intent.extras
                // A "type" extra marks a push-opened launch. Missing tracking ids are sent as
                // empty strings.
                if (intent.hasExtra("type")) {
                    Analytics.track(this, AnalyticsEvent.OPEN_PUSH,
                        AnalyticsParam("pushType", intent.getStringExtra("type")!!),
                        AnalyticsParam("pushGroupTrackingId", if (intent.hasExtra("groupTrackingId")) intent.getStringExtra("groupTrackingId")!! else ""),
                        AnalyticsParam("pushTrackingId", if (intent.hasExtra("trackingId")) intent.getStringExtra("trackingId")!! else ""))
                }
            } else {
                if (intent.data != null) {
                    val segments = intent?.data?.pathSegments
                    if (segments != null && segments.size > 0) {
                        target = MenuTarget.fromPathSegment(segments[0])
                        params = NotificationHelper.parseDeepLinkParams(intent!!.data!!)
                        // Stream deep links also rewrite the current user's filter and save it
                        // through updateFilter. Each filter field changes only when its parameter
                        // is present.
                        if (target === MenuTarget.STREAM) {
                            val manager = UserManager(this)
                            val user = manager.currentUser
                            if (user != null) {
                                if (params.containsKey("gender")) {
                                    user.filter.setGender(Gender.getByName(params.getString("gender", "female")))
                                }
                                val city = params.getString("city", null)
                                val country = params.getString("country", null)
                                // Both city and country are required; if geocoding returns null,
                                // the filter location is left unchanged.
                                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
                                    val address = GeocoderUtils.geocodeCity(this, city, country)
                                    if (address != null) {
                                        user.filter.setFromAddress(address)
                                    }
                                }
                                if (params.containsKey("age_from")) {
                                    user.filter.setMinAge(params.getInt("age_from"))
                                }
                                if (params.containsKey("age_to")) {
                                    user.filter.setMaxAge(params.getInt("age_to"))
                                }
                                manager.updateFilter(user.filter)
                            }
                        }
                        // A non-empty tracking_key query parameter is logged as an OPEN_URL event.
                        val trackingKey = intent!!.data!!.getQueryParameter("tracking_key")
                        if (!TextUtils.isEmpty(trackingKey)) {
                            Analytics.track(this, AnalyticsEvent.OPEN_URL,
                                AnalyticsParam("urlType", trackingKey!!))
                        }
                    }
                }
            }
        }
        if (target == null) {
            openTarget(MenuTarget.STREAM)
        } else {
            openTarget(target, params)
        }
    }

    /**
     * Central dispatcher for every navigation request. Profile and chat targets need a userId in
     * the bundle, several targets start activities or dialogs, and every other target goes to a
     * pager page through openTargetOrFallback.
     */
    protected fun openTarget(target: MenuTarget, bundle: Bundle? = null) {
        when (target) {
            MenuTarget.FOREIGN_PROFILE, MenuTarget.CHAT -> {
                // A missing or empty userId falls back to the first tab instead of loading a user.
                val userId = if (bundle != null) bundle.getString("userId", null) else null
                if (!TextUtils.isEmpty(userId)) {
                    RelationRepository(this).fetchProfile(userId!!,
                        UserLoadCallback(target, this))
                } else {
                    showTab()
                }
            }
            MenuTarget.MY_PROFILE -> BaseProfileActivity.startProfileActivity(this, viewSettings)
            MenuTarget.MY_PROFILE_EDIT -> BaseProfileActivity.startProfileActivity(this, viewSettings, null, true)
            MenuTarget.COINS -> startActivity(PurchaseActivity.createIntent(this))
            // Surrounding variants start the radius search directly, online only for the _ONLINE
            // variant. City variants need a city and a country in the bundle.
            MenuTarget.DISCOVERY_CITY, MenuTarget.DISCOVERY_CITY_ONLINE, MenuTarget.DISCOVERY_SURROUNDING, MenuTarget.DISCOVERY_SURROUNDING_ONLINE -> if (target === MenuTarget.DISCOVERY_SURROUNDING || target === MenuTarget.DISCOVERY_SURROUNDING_ONLINE) {
                CityOrRadiusActivity.startOnline(this, target === MenuTarget.DISCOVERY_SURROUNDING_ONLINE)
            } else {
                openCityDiscovery(target, bundle)
            }
            MenuTarget.ICEBREAKER -> ShopItemDialog.show(this, ShopItemType.ICEBREAKER)
            MenuTarget.GHOST -> ShopItemDialog.show(this, ShopItemType.GHOST)
            MenuTarget.BOOSTER -> ShopItemDialog.show(this, ShopItemType.BOOSTER)
            MenuTarget.GAME -> GameDialog(this).show()
            else -> openTargetOrFallback(target)
        }
        // Recorded whether or not anything actually opened, for example after a city discovery
        // without a city.
        currentTarget = target
    }

    /**
     * Tries the target's own page, then each page from MenuTarget.fallbacksFor in order, then the
     * first page. Example: LIKES is not a tab but LIKES_VISITS is, so the LIKES_VISITS page opens.
     */
    private fun openTargetOrFallback(target: MenuTarget) {
        if (showTab(target)) {
            return
        }
        for (fallback in MenuTarget.fallbacksFor(target)) {
            if (showTab(fallback)) {
                return
            }
        }
        showTab()
    }

    /**
     * Receives the loaded user for a FOREIGN_PROFILE or CHAT request and opens the matching
     * screen. On completion it resets the pager to its first page.
     */
    private class UserLoadCallback(private val target: MenuTarget, private val activity: MainActivity) : MainThreadCallback() {
        override fun onFirstResult(data: Any?) {
            // Data that is not a User throws ClassCastException here.
            openUserScreen(data as User)
        }

        override fun onComplete() {
            activity.showTab()
        }

        fun openUserScreen(data: User) {
            if (target === MenuTarget.CHAT) {
                ChatActivity.start(activity, data)
            } else {
                BaseProfileActivity.startProfileActivity(activity, activity.viewSettings, data)
            }
        }
    }

    /**
     * Returns true when something was shown and false only when a non-null target has no page.
     * GHOST, ICEBREAKER and BOOSTER always open their shop dialog, even if they are tabs. A null
     * target selects page 0.
     */
    fun showTab(target: MenuTarget? = null): Boolean {
        if (target === MenuTarget.GHOST) {
            ShopItemDialog.show(this, ShopItemType.GHOST)
            return true
        }
        if (target === MenuTarget.ICEBREAKER) {
            ShopItemDialog.show(this, ShopItemType.ICEBREAKER)
            return true
        }
        if (target === MenuTarget.BOOSTER) {
            ShopItemDialog.show(this, ShopItemType.BOOSTER)
            return true
        }
        // FAVORITES without its own tab opens in a separate single-fragment screen.
        if (target === MenuTarget.FAVORITES && tabs.indexOf(target) < 0) {
            SingleFragmentActivity.start(this, MenuTarget.FAVORITES)
            return true
        }
        val index = if (target != null) tabs.indexOf(target) else 0
        if (index >= 0) {
            // The expression parses as (menu == 2) == false, so the change animates in every mode
            // except the drawer. Example: menu 2 gives false, and the pager jumps without
            // animation.
            binding.viewPager.setCurrentItem(index, viewSettings.menu == 2 == false)
            // Moves the selection marker of the active mode. The tab bar follows the pager through
            // its mediator, and mode 4 has no marker.
            when (viewSettings.menu) {
                2 -> drawerHelper?.updateMenuItem(tabs[index])
                3 -> if (binding.fabMenu != null) {
                    binding.fabMenu.setSelectedIndex(index)
                }
                // The item is looked up by id equal to the page index. Pages after index 4 have no
                // item, so nothing is checked for them.
                0 -> binding.actMainNavigation?.menu?.findItem(index)?.isChecked = true
            }
            return true
        }
        return false
    }

    /**
     * Does nothing unless both city and country are present and non-empty.
     */
    protected fun openCityDiscovery(target: MenuTarget, bundle: Bundle?) {
        val city = if (bundle != null) bundle.getString("city", null) else null
        val country = if (bundle != null) bundle.getString("country", null) else null
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
            CityOrRadiusActivity.startWithLocation(this, city!!, country!!, target === MenuTarget.DISCOVERY_CITY_ONLINE)
        }
    }

    override fun onUserEvent(user: User) {
        if (drawerHelper != null) {
            drawerHelper!!.showUser(user)
        }
    }

    /**
     * Stops any running ticker and picks the card for the configured position: top uses cardThree,
     * middle cardTwo, bottom cardOne. It then builds and starts a new TickerController. With no
     * position set, all cards and the history container are hidden.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (tickerHelper != null) {
            tickerHelper!!.stop()
        }
        val cardLayout = when {
            viewSettings.isTickerTop() -> binding.cardThree.root
            viewSettings.isTickerMiddle -> binding.cardTwo.root
            viewSettings.isTickerBottom -> binding.cardOne.root
            else -> null
        }

        // With ticker history on, the pager is pushed down by the avatar image height unless the
        // ticker sits at the bottom.
        if (viewSettings.tickerHistory()) {
            val params = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            if (!viewSettings.isTickerBottom) {
                params.topMargin = binding.avatarImage.height
            }
            binding.viewPager.layoutParams = params
        }
        if (cardLayout != null) {
            // cardOne's height is used for every position. Example: sheet y 200 and card height 48
            // give y2 248 for a top or middle ticker and 200 for a bottom one.
            val topY = binding.sheetLayout.y
            val height = binding.cardOne.root.height
            var bottomY = if (viewSettings.isTickerMiddle) {
                binding.cardTwo.root.y + binding.cardTwo.root.height
            } else {
                binding.footerLayout.height.toFloat()
            }
            // All cards are hidden first; the controller is handed the chosen card.
            binding.cardThree.root.visibility = View.GONE
            binding.cardTwo.root.visibility = View.GONE
            binding.cardOne.root.visibility = View.GONE

            val y2 = if (viewSettings.isTickerBottom) topY else topY + height;
            var head: View? = if (viewSettings.iconTitle()) binding.logoImage else binding.titleText
            // When the menu lives in bottomNav, the title view is hidden and not passed to the
            // controller.
            if (menuItems.size > maxVisibleTabs) {
                head!!.visibility = View.GONE;
                head = null;
            }
            tickerHelper = TickerController(this, viewSettings, cardLayout, binding.actMainHistoryContainer, bottomY, y2, head,
                object : TickerController.TickerListener {
                    // A ticker without a view opens STREAM. City discovery gets city and country
                    // only when both are set; any other view gets viewParam as userId.
                    override fun onTickerSelected(item: Ticker) {
                        if (item.view == null) {
                            item.view = MenuTarget.STREAM
                        }
                        if (!TextUtils.isEmpty(item.trackingKey)) {
                            Analytics.track(this@MainActivity, AnalyticsEvent.CLICK_TICKER,
                                AnalyticsParam("tickerType", item.trackingKey!!))
                        }
                        val params = Bundle()
                        if (item.view === MenuTarget.DISCOVERY_CITY || item.view === MenuTarget.DISCOVERY_CITY_ONLINE) {
                            val city = item.cityParam
                            val country = item.countryParam
                            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
                                params.putString("city", city)
                                params.putString("country", country)
                            }
                        } else if (!TextUtils.isEmpty(item.viewParam)) {
                            params.putString("userId", item.viewParam)
                        }
                        openTarget(item.view!!, params)
                    }
                })
            tickerHelper!!.start()
        } else {
            binding.cardThree.root.visibility = View.GONE
            binding.cardOne.root.visibility = View.GONE
            binding.cardTwo.root.visibility = View.GONE
            binding.actMainHistoryContainer.visibility = View.GONE
        }
        // Raises the navigation view in its parent's child order after the ticker views change.
        if (binding.navigationView != null) {
            binding.navigationView.bringToFront()
        }
    }

    /**
     * Shows a banner that animates in and is dismissed after 5000 ms. Tapping it dismisses it
     * early and posts an OpenTargetEvent, which comes back to openTarget through onMessageEvent.
     * The view is removed from the container when its out animation ends.
     */
    override fun onNotificationReceived(notification: Notification, data: NotificationData) {
        val notificationView = LayoutInflater.from(this).inflate(R.layout.view_notification, binding.frameContainer, false)
        notificationView.visibility = View.GONE
        // Bound to the calling thread's looper, which here is the UI thread delivering the
        // notification.
        val handler = Handler()
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                binding.frameContainer.removeView(notificationView)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
        notificationView.setOnClickListener {
            // Clears the pending 5-second dismissal, so the out animation does not run a second
            // time.
            handler.removeCallbacksAndMessages(null)
            ViewAnimations.animateOut(this, notificationView, R.anim.notification_out, listener)
            OpenTargetEvent.post(notification.view, notification.viewParam ?: "")
        }
        (notificationView.findViewById<View>(R.id.notification_image) as NetworkImage).setImageUrl(notification.image)
        (notificationView.findViewById<View>(R.id.notification_title) as TextView).text = notification.title
        (notificationView.findViewById<View>(R.id.notification_text) as TextView).text = notification.text
        // Inserts the banner just below the topmost child; in an empty container the index -1
        // appends it.
        binding.frameContainer.addView(notificationView, binding.frameContainer.childCount - 1)
        ViewAnimations.animateIn(this, notificationView, R.anim.notification_in)
        handler.postDelayed({ ViewAnimations.animateOut(this@MainActivity, notificationView, R.anim.notification_out, listener) }, 5000)
    }

    /**
     * Sets each tab's badge from the count manager and sums all counts for the drawer icon.
     * Example: tabs [CHATLIST, LIKES_VISITS, GAME] with 2 messages, 1 like, 3 visits and 4 free
     * games give badges 2 and 4 and a total of 10. GAME adds to the total without a badge of its
     * own; other targets add nothing.
     */
    fun updateBadges() {
        val counters = AppStateStore.get(this).countManager
        var totalCount = 0
        for (i_ in tabs.indices) {
            if (tabs[i_] === MenuTarget.CHATLIST || tabs[i_] === MenuTarget.ACTIVE_CHAT_CHATLIST) {
                totalCount += counters!!.messageCount
                setTabBadge(i_, counters!!.messageCount)
            } else if (tabs[i_] === MenuTarget.VISITORS) {
                totalCount += counters!!.visitCount
                setTabBadge(i_, counters!!.visitCount)
            } else if (tabs[i_] === MenuTarget.LIKES) {
                totalCount += counters!!.likesCount
                setTabBadge(i_, counters!!.likesCount)
            } else if (tabs[i_] === MenuTarget.LIKES_VISITS) {
                totalCount += counters!!.likesCount + counters.visitCount
                setTabBadge(i_, counters!!.likesCount + counters.visitCount)
            } else if (tabs[i_] === MenuTarget.NOTIFICATIONS) {
                totalCount += counters!!.notificationCount
                setTabBadge(i_, counters!!.notificationCount)
            } else if (tabs[i_] === MenuTarget.GAME) {
                totalCount += gameFreeCount
            }
        }
        if (badgeDrawable != null) {
            badgeDrawable!!.setCount(totalCount)
        }
        if (drawerHelper != null) {
            // The drawer gets the raw counters rather than per-tab values, including counters for
            // targets that are not tabs.
            drawerHelper!!.updateBadges(counters!!.messageCount, counters.visitCount, counters.likesCount, counters.notificationCount, gameFreeCount)
        }
    }

    /**
     * The binding must exist before setupTabs, and setupTabs must run before handleLaunchIntent,
     * because showTab reads tabs and the pager. The rating dialog is skipped when the activity is
     * already finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrawerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!isFinishing && AppStateStore.get(this).ratingData.showDialog(this)) {
            DialogHelper.showRateDialog(this)
        }
        // Clears every notification the app has posted in the status bar.
        NotificationManagerCompat.from(this).cancelAll()
        Analytics.track(this, AnalyticsEvent.APP_START)
        setSupportActionBar(binding.toolbar)
        if (binding.toolbar != null) {
            binding.toolbar.setOnMenuItemClickListener { handleMenuItem(it) }
        }
        setupTabs()
        sessionHelper = BonusAdController(this)
        sessionHelper!!.requestAd(true)
        // Must be assigned here, because onPause and onResume call it unconditionally.
        helper = PurchaseManager(this, null)

        handleLaunchIntent(savedInstanceState)
        DataUpdater(this).refreshData()
    }

    /**
     * Clears both candidate menus so repeated calls do not duplicate items. With more than three
     * entries, items go to bottomNav and the toolbar menu stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        binding.bottomNav.menu.clear()
        val targetMenu = if (menuItems.size > maxVisibleTabs) binding.bottomNav.menu else menu
        // Sorts in place by enum order before ids are assigned, so that handleMenuItem's id minus
        // one indexes the same sorted list.
        menuItems.sort()
        for (i_ in menuItems.indices) {
            val item = menuItems[i_]
            val menuItem = targetMenu?.add(0, i_ + 1, 0, if (item === MenuTarget.GAME) viewSettings.game.title else MenuTarget.titleFor(item))
            menuItem?.setIcon(if (item === MenuTarget.GAME) viewSettings.game.icon else MenuTarget.iconFor(item))
            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menuItem?.isCheckable = false
        }
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleMenuItem(item)
    }

    /**
     * Stops the ticker and cancels the purchase manager; onResume restarts both.
     */
    override fun onPause() {
        helper.cancel()
        if (tickerHelper != null) {
            tickerHelper!!.stop()
        }
        super.onPause()
    }

    /**
     * Restarts the ticker, shows the current user in the drawer, refreshes badges and retries the
     * purchase manager.
     */
    override fun onResume() {
        super.onResume()
        if (tickerHelper != null) {
            tickerHelper!!.start()
        }
        if (drawerHelper != null) {
            val user = UserManager(this).currentUser
            if (user != null) {
                drawerHelper!!.showUser(user)
            }
        }
        updateBadges()
        helper.retry()
    }

    /**
     * Fetches shop items of the game's type and takes the current user's free count for the first
     * item. An empty list leaves the count unchanged, and no signed-in user sets it to 0.
     */
    fun loadFreeGameCount() {
        val shopItemType = viewSettings.game.shopItemType

        if (viewSettings.hasGame() && shopItemType != null) {
            ShopService(this).fetchItems(shopItemType, object : MainThreadCallback() {
                override fun onResultReceived(data: Any?) {
                    onItemsLoaded(data as List<ShopItem>)
                }

                fun onItemsLoaded(data: List<ShopItem>) {
                    if (!data.isEmpty()) {
                        val user = UserManager(this@MainActivity).currentUser
                        gameFreeCount = if (user != null) user.getFreeCount(data[0]) else 0
                        updateBadges()
                    }
                }
            })
        }
    }


    /**
     * Both helpers build an intent without extras or data, so handleLaunchIntent opens STREAM.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
