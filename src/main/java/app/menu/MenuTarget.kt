/*
 * Each target carries an icon and a title resource; the companion turns outside names into
 * targets, picks fallback tabs and builds tab pages. Names from JSON and from fromString are
 * matched loosely, and anything unknown becomes STREAM, so a bad name never fails. The icon,
 * title, parse and fragment helpers come in several aliases that all return the same thing.
 */
package app.menu

import androidx.fragment.app.Fragment
import app.ui.fragments.ItemListFragment
import app.ui.fragments.RelationListFragment
import app.ui.fragments.StreamFragment2
import app.ui.fragments.TabsFragment
import app.ui.fragments.UserGridFragment
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.views.ChatListFragment
import com.alvira.datingapp.views.SwipeFragment
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A place the main screen can open: a tab, a menu entry, a push, ticker or deep-link target. The
 * order of the constants is the order of the toolbar menu (MainActivity sorts its entries).
 */
@JsonAdapter(MenuTarget.NameAdapter::class)
enum class MenuTarget(val icon: Int, val title: Int) {
    /**
     * Declaration order also matters to fromString, which returns the first constant that matches.
     */
    STREAM(android.R.drawable.ic_menu_gallery, R.string.menu_stream),
    SWIPE(android.R.drawable.ic_menu_slideshow, R.string.menu_swipe),
    DISCOVERY(android.R.drawable.ic_menu_compass, R.string.menu_discovery),
    DISCOVERY_CITY(android.R.drawable.ic_dialog_map, R.string.menu_discovery_city),
    /**
     * Shares its title with DISCOVERY_CITY, as DISCOVERY_SURROUNDING_ONLINE does with
     * DISCOVERY_SURROUNDING, so each pair differs only in its icon.
     */
    DISCOVERY_CITY_ONLINE(android.R.drawable.ic_menu_mapmode, R.string.menu_discovery_city),
    DISCOVERY_SURROUNDING(android.R.drawable.ic_menu_mylocation, R.string.surround),
    DISCOVERY_SURROUNDING_ONLINE(android.R.drawable.ic_menu_directions, R.string.surround),
    CHATLIST(android.R.drawable.sym_action_chat, R.string.chatlist),
    ACTIVE_CHAT_CHATLIST(android.R.drawable.ic_menu_send, R.string.menu_active_chats),
    NOTIFICATIONS(android.R.drawable.ic_popup_reminder, R.string.menu_notifications),
    LIKES(android.R.drawable.btn_star_big_off, R.string.likes_list_title),
    VISITORS(android.R.drawable.ic_menu_recent_history, R.string.visits_list_title),
    LIKES_VISITS(android.R.drawable.ic_menu_agenda, R.string.menu_likes_visits),
    LIKES_VISITS_FAVORITES(android.R.drawable.ic_menu_myplaces, R.string.menu_likes_visits),
    FAVORITES(android.R.drawable.btn_star_big_on, R.string.favorite_list_title),
    GHOST(R.drawable.ghost, R.string.menu_ghost),
    ICEBREAKER(R.drawable.icebreaker, R.string.menu_icebreaker),
    BOOSTER(R.drawable.x2, R.string.menu_booster),
    GAME(android.R.drawable.ic_menu_rotate, R.string.menu_game),
    COINS(R.drawable.coin_icon_default, R.string.menu_coins),
    MY_PROFILE(android.R.drawable.sym_contact_card, R.string.profile),
    MY_PROFILE_EDIT(android.R.drawable.ic_menu_edit, R.string.menu_edit_profile),
    FOREIGN_PROFILE(android.R.drawable.ic_menu_info_details, R.string.profile),
    CHAT(android.R.drawable.sym_action_email, R.string.menu_chat);

    /** Gson reads a target (view settings' tabs, a ticker's view) by the names fromString takes. */
    class NameAdapter : TypeAdapter<MenuTarget>() {
        override fun write(out: JsonWriter, value: MenuTarget?) {
            // Writes the exact constant name, which read accepts again through fromString.
            if (value == null) out.nullValue() else out.value(value.name)
        }

        /**
         * A JSON null is consumed and gives null; a string that matches no constant gives STREAM,
         * not an error.
         */
        override fun read(reader: JsonReader): MenuTarget? =
            if (reader.peek() == JsonToken.NULL) reader.nextNull().let { null } else fromString(reader.nextString())
    }

    companion object {
        /**
         * Server, push, intent and link names: the constant's name in any case, with or without
         * underscores ("chatList", "FOREIGN_PROFILE", "stream"); anything else opens the stream.
         */
        @JvmStatic
        fun fromString(key: String?): MenuTarget =
            values().firstOrNull { it.name.replace("_", "").equals(key?.replace("_", ""), true) } ?: STREAM

        /**
         * Aliases of fromString for the different sources of names; all three behave the same.
         */
        @JvmStatic fun fromKey(key: String?) = fromString(key)
        @JvmStatic fun fromExtra(key: String?) = fromString(key)
        @JvmStatic fun fromPathSegment(key: String?) = fromString(key)

        /**
         * The three icon helpers and the three title helpers each return the constant's own field.
         */
        @JvmStatic fun iconFor(target: MenuTarget) = target.icon
        @JvmStatic fun iconRes(target: MenuTarget) = target.icon
        @JvmStatic fun getIconRes(target: MenuTarget) = target.icon
        @JvmStatic fun titleFor(target: MenuTarget) = target.title
        @JvmStatic fun getTitle(target: MenuTarget) = target.title
        @JvmStatic fun getTitleRes(target: MenuTarget) = target.title

        /** The tabs that show a target that has no tab of its own, in the order they are tried. */
        @JvmStatic
        fun fallbacksFor(target: MenuTarget): List<MenuTarget> = when (target) {
            STREAM -> listOf(SWIPE)
            SWIPE -> listOf(STREAM)
            CHATLIST -> listOf(ACTIVE_CHAT_CHATLIST)
            ACTIVE_CHAT_CHATLIST -> listOf(CHATLIST)
            LIKES, VISITORS -> listOf(LIKES_VISITS, LIKES_VISITS_FAVORITES)
            LIKES_VISITS -> listOf(LIKES_VISITS_FAVORITES, LIKES, VISITORS)
            LIKES_VISITS_FAVORITES -> listOf(LIKES_VISITS, LIKES, VISITORS)
            FAVORITES -> listOf(LIKES_VISITS_FAVORITES)
            // Every discovery variant falls back to the general DISCOVERY target.
            DISCOVERY_CITY, DISCOVERY_CITY_ONLINE, DISCOVERY_SURROUNDING, DISCOVERY_SURROUNDING_ONLINE -> listOf(DISCOVERY)
            else -> emptyList()
        }

        /** The page of a tab; targets that open a screen or dialog instead get an empty page. */
        @JvmStatic
        fun newFragment(target: MenuTarget): Fragment = when (target) {
            STREAM -> StreamFragment2()
            SWIPE -> SwipeFragment()
            // The two chat list tabs differ only in the flag passed to
            // ChatListFragment.newInstance.
            CHATLIST -> ChatListFragment.newInstance(false)
            ACTIVE_CHAT_CHATLIST -> ChatListFragment.newInstance(true)
            NOTIFICATIONS -> ItemListFragment()
            LIKES -> RelationListFragment.newInstance(RelationState.GET_LIKE)
            VISITORS -> RelationListFragment.newInstance(RelationState.GET_VISIT)
            FAVORITES -> RelationListFragment.newInstance(RelationState.FAVORITE)
            // The combined targets pass their single targets to TabsFragment in this order.
            LIKES_VISITS -> TabsFragment.newInstance(LIKES, VISITORS)
            LIKES_VISITS_FAVORITES -> TabsFragment.newInstance(LIKES, VISITORS, FAVORITES)
            DISCOVERY -> UserGridFragment()
            else -> Fragment()
        }

        /**
         * Alias of newFragment.
         */
        @JvmStatic fun createFragment(target: MenuTarget) = newFragment(target)
    }
}
