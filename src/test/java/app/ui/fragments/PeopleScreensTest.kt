/*
 * Drives the people screens under Robolectric against the local backend server that
 * BackendTestSupport provides, with a newly registered user signed in before each test. Screens
 * open in SingleFragmentActivity from a MenuTarget name, and views are found by walking the view
 * tree by type. Results that arrive from background threads are checked through eventually. What
 * the server holds is read back through profile fetches or through the AppState shared
 * preferences.
 */
package app.ui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.BackendTestSupport
import app.api.DataUpdater
import app.api.RelationRepository
import app.api.UserManager
import app.game.dialog.SearchFilterDialog
import app.menu.MenuTarget
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.views.CityOrRadiusActivity
import com.alvira.datingapp.views.FilterActivity
import com.alvira.datingapp.views.SingleFragmentActivity
import com.alvira.datingapp.widgets.CustomRecyclerView
import com.alvira.datingapp.widgets.DragLayout
import com.alvira.datingapp.widgets.SwipeDirection
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dating.prefs.AppStateStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The people screens as the tabs open them, against the backend stand-in, signed in as Max. */
@RunWith(RobolectricTestRunner::class)
class PeopleScreensTest : BackendTestSupport() {
    /**
     * The user signUp registered; register returns a list whose last element is that user.
     */
    private lateinit var me: User

    @Before
    fun signUp() {
        me = register("max@example.org", "Max").last()
    }

    /**
     * Passes the target's enum name as the target extra and idles the main looper so that posted
     * work runs. It then returns the first fragment the activity holds.
     */
    private fun open(target: MenuTarget): Fragment {
        val intent = Intent(context, SingleFragmentActivity::class.java).putExtra("target", target.name)
        val activity = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.first()
    }

    /**
     * Collects this view and every descendant that is an instance of type, depth first, with each
     * parent listed before its children.
     */
    private fun <T : View> View.find(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).find(type) } } ?: emptyList())

    /**
     * True only when some TextView shows exactly this text; a partial match does not count.
     */
    private fun View.shows(text: String) = find(TextView::class.java).any { it.text.toString() == text }

    /**
     * Fetches a user's profile from the server through RelationRepository and waits on the
     * recorder. Tests use it to read the relation the server holds toward that user. Returns null
     * when nothing came back.
     */
    private fun profile(userId: String): User? {
        val loaded = Recorder()
        RelationRepository(context).fetchProfile(userId, loaded)
        return loaded.await().results.firstOrNull() as User?
    }

    /** J9: the stream grid shows the women of 18 to 99 that the new user's filter asks for, a page of 20. */
    @Test
    fun streamShowsTheUsersOfTheFilter() {
        val stream = open(MenuTarget.STREAM).requireView()
        val list = stream.find(CustomRecyclerView::class.java).first()
        eventually { list.adapter?.itemCount == 20 && stream.shows("Anna") }
    }

    /** J9: each card style the view settings offer, and the tiled grid, show the stream's users. */
    @Test
    fun cardStylesAndTiledGridShowTheStream() {
        // Each pair is a cardStyle name and a streamStyle number. Every round clears the stored
        // state, writes that viewSettings JSON into the AppState preferences and registers a new
        // user, so each screen opens with only that round's settings.
        for ((card, stream) in listOf("CARD" to 1, "CARD2" to 1, "CLEAR" to 1, "INLAY" to 3)) {
            AppStateStore.from(context).clear()
            context.getSharedPreferences("AppState", 0).edit()
                .putString("viewSettings", "{\"cardStyle\":\"$card\",\"streamStyle\":$stream}").commit()
            register("$card$stream@example.org", "$card$stream")
            val view = open(MenuTarget.STREAM).requireView()
            val list = view.find(CustomRecyclerView::class.java).first()
            // a page of 20; the tiled grid shows more than half of it at once and so may already have fetched the next page
            eventually { (list.adapter?.itemCount ?: 0) >= 20 && view.find(TextView::class.java).any { it.text.startsWith("Anna") } }
        }
    }

    /** J10: swiping the top card of the deck to the right likes that user at the backend; after the last card the deck shows its empty text. */
    @Test
    fun swipeRightLikesTheTopUser() {
        // a filter set earlier: the women of Berlin, Anna and Clara
        UserManager(context).updateFilter(Filter(me.filter).apply { city = "Berlin" })
        // updateFilter completes later, so the deck opens only once the stored user carries the
        // new city.
        eventually { AppStateStore.from(context).user!!.filter.city == "Berlin" }
        val screen = open(MenuTarget.SWIPE).requireView()
        val deck = screen.find(DragLayout::class.java).first()
        eventually { deck.childCount > 0 }
        deck.swipe(SwipeDirection.RIGHT)
        // A second of main-looper time lets the swipe's posted work run before the server is
        // asked. The top card turns out to be u1, now liked at the server, while u3, the other
        // user in the deck, still has no relation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        eventually { profile("u1")!!.relation == RelationState.LIKE }
        assertEquals(RelationState.NONE, profile("u3")!!.relation)

        deck.swipe(SwipeDirection.LEFT)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With the second and last card swiped left, the deck has no children left and the empty
        // view shows the empty_deck text.
        val empty = screen.findViewById<TextView>(R.id.emptyView)
        eventually { empty.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.empty_deck), empty.text.toString())
        assertEquals(0, deck.childCount)
    }

    /** J11: the filter button opens the filter dialog; asking for men reloads the stream with them. */
    @Test
    fun filterDialogReloadsTheStream() {
        val stream = open(MenuTarget.STREAM).requireView()
        val list = stream.find(CustomRecyclerView::class.java).first()
        eventually { list.adapter?.itemCount == 20 && stream.shows("Anna") }

        stream.findViewById<View>(R.id.fabListAddButton).performClick()
        // By default the filter button shows SearchFilterDialog. Choosing its second option and
        // submitting reloads the list with a new first page of 20.
        val dialog = ShadowDialog.getLatestDialog() as SearchFilterDialog
        dialog.findViewById<View>(R.id.filterFormSecondOption).performClick()
        dialog.findViewById<View>(R.id.filterFormSubmitButton).performClick()

        // a page of 20 men, Ben first
        eventually { list.adapter?.itemCount == 20 && stream.shows("Ben") && !stream.shows("Anna") }
    }

    /** J12: where the view settings choose it, on a large screen the filter button opens the filter screen; it stores gender and city on back, also at the server. */
    @Test
    @Config(qualifiers = "large")
    fun filterScreenStoresGenderAndCity() {
        // view settings stored at an earlier start choose the screen over the dialog
        AppStateStore.from(context).clear()
        context.getSharedPreferences("AppState", 0).edit().putString("viewSettings", "{\"filter\":0}").commit()
        register("leo@example.org", "Leo")
        val stream = open(MenuTarget.STREAM)
        stream.requireView().findViewById<View>(R.id.fabListAddButton).performClick()
        // With filter 0 in the view settings and a large screen, the button starts FilterActivity
        // instead of showing the dialog. Its intent is then built into a real activity.
        val started = shadowOf(stream.requireActivity()).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(FilterActivity::class.java, started).setup().get()
        val third = screen.findViewById<View>(R.id.filterThirdButton)
        // The third button gets its click listener some time after setup, so the test waits for it
        // before clicking.
        eventually { third.hasOnClickListeners() }
        third.performClick()
        val input = screen.findViewById<AutoCompleteTextView>(R.id.locationInput)
        // After a prefix is typed, 400 ms of looper time lets the location lookup fill its single
        // suggestion. That suggestion is then chosen through the item click listener, as a tap
        // would choose it, and going back stores the filter.
        input.setText("Ham")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        eventually { input.adapter.count == 1 }
        input.onItemClickListener.onItemClick(null, input, 0, 0)
        screen.onBackPressed()

        val prefs = context.getSharedPreferences("AppState", 0)
        // The stored user is Gson JSON under the user key. Once its city reads Hamburg, the gender
        // stored beside it is checked as well.
        eventually { Gson().fromJson(prefs.getString("user", ""), User::class.java)?.filter?.city == "Hamburg" }
        assertEquals(Gender.MALE, Gson().fromJson(prefs.getString("user", ""), User::class.java).filter.gender)
        // the next start's user refresh keeps them
        val refreshed = Recorder().also { UserManager(context).fetchUser(it) }.await().last<User>().filter
        assertEquals("Hamburg" to Gender.MALE, refreshed.city to refreshed.gender)
    }

    /** J24: the likes tab lists who liked the signed-in user, once, when the start's update stored the like first. */
    @Test
    fun likesTabListsWhoLikedMe() {
        // Signed in as another account, the test likes the new user's profile and waits until the
        // server reports that relation. It then signs back in and runs the start's data refresh,
        // which stores exactly one GET_LIKE row.
        login("anna@example.org", "secret1")
        RelationRepository(context).createRelation(RelationState.LIKE, profile(me.id)!!)
        eventually { profile(me.id)!!.relation == RelationState.LIKE }
        login("max@example.org", "password1")
        Recorder().also { DataUpdater(context).refreshData(it) }.await()
        eventually { storedLikes() == 1 }

        val tabs = open(MenuTarget.LIKES_VISITS).requireView()
        val strip = tabs.find(TabLayout::class.java).first()
        assertEquals(context.getString(R.string.likes_list_title), strip.getTabAt(0)!!.text)
        assertEquals(context.getString(R.string.visits_list_title), strip.getTabAt(1)!!.text)
        eventually { tabs.shows("Anna") }
        // the stored like, then the server's continuation after it: nothing older, nothing again
        val likes = tabs.find(CustomRecyclerView::class.java).first()
        // allLoaded marks that the list has asked the server for more after the stored like.
        // Counts of 1 in both the adapter and the database mean nothing was added twice.
        eventually { likes.allLoaded }
        assertEquals(1, likes.adapter!!.itemCount)
        assertEquals(1, storedLikes())
    }

    /**
     * Counts up to 20 stored GET_LIKE rows on a helper thread, because Room refuses queries on the
     * main thread. The join makes the count written on that thread visible here.
     */
    private fun storedLikes(): Int {
        var count = 0
        Thread { count = AppDatabase.getInstance(context).notificationDao().getRelations(RelationState.GET_LIKE, 20).size }.apply { start(); join() }
        return count
    }

    /** J26: discovery shows the hotspots and the newest users; a hotspot opens its city's young users. */
    @Test
    fun discoveryOpensAHotspotCity() {
        val grid = open(MenuTarget.DISCOVERY)
        val list = grid.requireView().find(RecyclerView::class.java).first()
        // the hotspot row and the 20 newest other users
        eventually { list.adapter?.itemCount == 21 && grid.requireView().findViewById<TextView>(R.id.itm_lst_hrz_name)?.text == "Berlin" }

        // The name view may have no listener of its own, so the loop climbs to the nearest
        // ancestor that has one.
        var hotspot: View = grid.requireView().findViewById(R.id.itm_lst_hrz_name)
        while (!hotspot.hasOnClickListeners()) hotspot = hotspot.parent as View
        hotspot.performClick()
        val started = shadowOf(grid.requireActivity()).nextStartedActivity
        // The started intent carries the hotspot city under the city key and is then built into
        // CityOrRadiusActivity.
        assertEquals("Berlin", started.getStringExtra("city"))

        val city = Robolectric.buildActivity(CityOrRadiusActivity::class.java, started).setup().get()
        // That screen is an activity, so its list is searched from the window's decor view.
        val users = city.window.decorView.find(CustomRecyclerView::class.java).first()
        // Anna; Clara is over 40
        eventually { users.adapter?.itemCount == 1 && city.window.decorView.shows("Anna") }
    }
}
