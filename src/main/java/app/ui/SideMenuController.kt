/*
 * Controls the side drawer: its header with the current user, the coin area and the scrollable
 * list of menu targets. The list is built at once, with this controller as the adapter's listener,
 * while the header's click targets are wired only after the current user loads. Every selection,
 * from the list or the header, goes through selectMenuItem, which closes the drawer and then
 * forwards the target to the listener passed in. The host pushes badge counts and the highlighted
 * target through updateBadges and updateMenuItem.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SideMenuAdapter
import app.api.MainThreadCallback
import app.api.UserManager
import app.dialogs.DateUtils
import app.menu.MenuTarget
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.widgets.NetworkImage
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SideMenuController(private val context: Context, val layout: DrawerLayout, private val targets: ArrayList<MenuTarget>, private val listener: SideMenuListener, private val settings: ViewSettings) : SideMenuListener {
    /**
     * The adapter reports taps back to this controller rather than straight to the outer listener,
     * so the drawer is closed first.
     */
    private val menuAdapter: SideMenuAdapter = SideMenuAdapter(context, targets, this, settings.isDarkStyle, settings.game)
    init {
        layout.findViewById<ImageView>(ResourceIds.incl_side_menu_coinIcon).setImageResource(settings.coinIcon)
        UserManager(context).loadCurrentUser(object : MainThreadCallback() {
            // Only the first result is used. The coin, buy-coins, profile and edit-profile views
            // get their listeners here, so they do nothing until the user has loaded.
            override fun onFirstResult(result: Any?) {
                showUser(result as User)
                layout.findViewById<LinearLayout>(ResourceIds.incl_side_menu_coins).setOnClickListener { view -> selectMenuItem(MenuTarget.COINS) }
                layout.findViewById<TextView>(ResourceIds.incl_side_menu_buyCoins).setOnClickListener { view -> selectMenuItem(MenuTarget.COINS) }
                layout.findViewById<View>(ResourceIds.incl_side_menu_profile).setOnClickListener { view -> selectMenuItem(MenuTarget.MY_PROFILE) }
                layout.findViewById<FloatingActionButton>(ResourceIds.incl_side_menu_editProfile).setOnClickListener { view -> selectMenuItem(MenuTarget.MY_PROFILE_EDIT) }
            }
        })
        val menuView: RecyclerView = layout.findViewById<RecyclerView>(ResourceIds.incl_side_menu_list)
        menuView.setLayoutManager(LinearLayoutManager(context))
        menuView.setAdapter(menuAdapter)
    }

    override fun onMenuTargetSelected(target: MenuTarget) {
        selectMenuItem(target)
    }

    public fun updateBadges(chatCount: Int, visitsCount: Int, likesCount: Int, notificationsCount: Int, gameCount: Int) {
        menuAdapter.updateCount(MenuTarget.CHATLIST, chatCount)
        // The chat count feeds both chat-list targets. The combined likes-and-visits target shows
        // the sum; for example, 3 likes and 2 visits give 5.
        menuAdapter.updateCount(MenuTarget.ACTIVE_CHAT_CHATLIST, chatCount)
        menuAdapter.updateCount(MenuTarget.VISITORS, visitsCount)
        menuAdapter.updateCount(MenuTarget.LIKES, likesCount)
        menuAdapter.updateCount(MenuTarget.LIKES_VISITS, likesCount + visitsCount)
        menuAdapter.updateCount(MenuTarget.NOTIFICATIONS, notificationsCount)
        menuAdapter.updateCount(MenuTarget.GAME, gameCount)
    }

    public fun updateMenuItem(target: MenuTarget) {
        menuAdapter.setSelectedTarget(target)
    }

    public fun toggleDrawer() {
        // Opens the left drawer when it is closed and closes it otherwise; any exception thrown
        // meanwhile is swallowed.
        try {
            if (!layout.isDrawerOpen(Gravity.LEFT)) {
                layout.openDrawer(Gravity.LEFT)
            } else {
                layout.closeDrawer(Gravity.LEFT)
            }
        } catch (ignored: Exception) {
        }
    }

    private fun selectMenuItem(target: MenuTarget) {
        layout.closeDrawer(Gravity.LEFT)
        listener.onMenuTargetSelected(target)
    }

    fun showUser(user: User) {
        val avatar: NetworkImage = layout.findViewById<NetworkImage>(ResourceIds.incl_side_menu_userImage)
        avatar.setUserImage(user)
        layout.findViewById<TextView>(ResourceIds.incl_side_menu_coinsCount).setText((user.coinsCount).toString())
        // An age of zero or less leaves the name alone; an age of 27 shows the username followed
        // by ", 27".
        val age: Int = DateUtils.yearsSince(user.birthday)
        layout.findViewById<TextView>(ResourceIds.incl_side_menu_userName).setText(user.username + (if (age > 0) ", $age" else ""))
    }
}
