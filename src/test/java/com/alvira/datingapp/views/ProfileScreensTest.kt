/*
 * Tests the profile screens against a local test backend, with a freshly registered user for each
 * test. Screens are opened through open(), which records their controllers so closeScreens can
 * destroy them, and other users' profiles are fetched from the backend and handed to the screens
 * as Gson JSON. Results are checked on the views and again on the backend, through the app's own
 * repository and user calls. Menus are clicked through the toolbar, and mail and pick requests are
 * read from the activities the screens start.
 */
package com.alvira.datingapp.views

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api.BackendTestSupport
import app.api.RelationRepository
import app.api.ShopService
import app.api.UserManager
import app.events.MessageEvent
import app.menu.MenuTarget
import app.push.NotificationData
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import backend.relationStates
import com.google.gson.Gson
import dating.prefs.AppStateStore
import org.greenrobot.eventbus.EventBus
import org.junit.After
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : BackendTestSupport() {
    /**
     * Set again before every test by signUp.
     */
    private lateinit var me: User
    /**
     * Every controller opened during a test, in order of opening.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun signUp() {
        // the store outlives a test: a client hash of the last test's backend would be sent to this one
        AppStateStore.from(context).clear()
        // last() infers User from the field's type.
        me = register("pia@example.org", "Pia").last()
    }

    /** Screens left open would keep receiving the events of the next test. */
    @After
    fun closeScreens() {
        // Each one runs through pause, stop and destroy, in that lifecycle order.
        opened.forEach { it.pause().stop().destroy() }
    }

    /** Another user as the backend shows him to the signed-in user; null once hidden (blocked). */
    private fun profile(userId: String): User? {
        // The first result is the profile; a cast of no result gives null.
        val loaded = Recorder()
        RelationRepository(context).fetchProfile(userId, loaded)
        return loaded.await().results.firstOrNull() as User?
    }

    /**
     * The user the backend currently holds, not the stored copy, so saved changes can be checked.
     */
    private fun ownUserOnServer(): User {
        val fresh = Recorder()
        UserManager(context).fetchUser(fresh)
        return fresh.await().last()
    }

    /**
     * Another user's profile screen takes that user as Gson JSON under the user extra.
     */
    private fun foreignProfileIntent(activityClass: Class<*>, user: User): Intent =
        Intent(context, activityClass).putExtra("user", Gson().toJson(user))

    /**
     * Each screen is recorded so the after-test step can close it.
     */
    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent = Intent(context, activityClass)): T =
        Robolectric.buildActivity(activityClass, intent).setup().also { opened.add(it) }.get()

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The e-mail that the last chooser the screen started offers. */
    private fun Activity.nextMail(): Intent {
        // Drains the queue of started activities until a chooser turns up, so earlier starts are
        // skipped; the mail is the intent the chooser wraps in EXTRA_INTENT.
        var chooser: Intent? = null
        eventually {
            chooser = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** Clicks a toolbar menu item the way a tap does: through the toolbar's item listener. */
    private fun Activity.clickMenu(toolbarId: Int, itemId: Int) {
        val toolbar = findViewById<Toolbar>(toolbarId)
        // The toolbar menu may appear only after the screen has loaded, so the test waits for the
        // item.
        eventually { toolbar.menu.findItem(itemId) != null }
        toolbar.menu.performIdentifierAction(itemId, 0)
    }

    /** J14: the settings choose the profile screen, which shows the user and records the visit; each of the four they can choose opens. */
    @Test
    fun everyProfileScreenOpensAndAVisitIsRecorded() {
        // startProfileActivity picks the screen class from the view settings; with the default
        // settings it is ProfileActivity2.
        val ben = profile("u2")!!
        val host = open(Activity::class.java)
        BaseProfileActivity.startProfileActivity(host, AppStateStore.from(context).viewSettings, ben)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ProfileActivity2::class.java.name, started.component!!.className)
        val chosen = open(ProfileActivity2::class.java, started)
        eventually { chosen.text(R.id.profileCountView) == "Ben" }
        // The backend stores the visit as a VISIT state from this user to u2.
        eventually { "VISIT" in server.relationStates(me.id, "u2") }

        for (screen in listOf(ProfileActivity::class.java, ProfileActivity3::class.java, ProfileActivity4::class.java)) {
            // The other three screens are opened directly and only required not to finish at once;
            // the class name labels a failure.
            assertFalse(screen.simpleName, open(screen, foreignProfileIntent(screen, ben)).isFinishing)
        }
    }

    /** J15: a like marks the button and reaches the backend; a match push shows the match dialog. */
    @Test
    fun likeThenMatchDialog() {
        val screen = open(ProfileActivity2::class.java, foreignProfileIntent(ProfileActivity2::class.java, profile("u2")!!))
        eventually { screen.text(R.id.profileCountView) == "Ben" }
        screen.findViewById<View>(R.id.profileSecondaryButton).performClick()
        // The button is selected at once, before the backend answers.
        assertTrue(screen.findViewById<View>(R.id.profileSecondaryButton).isSelected)
        eventually { profile("u2")!!.relation == RelationState.LIKE }

        // A match push is played as a MessageEvent whose data has type match and the other user's
        // id.
        EventBus.getDefault().post(MessageEvent(Notification(), NotificationData(mapOf("type" to "match", "userId" to "u2"))))
        eventually { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.match_text)?.text?.contains("Ben") == true }
        // After the match, the secondary button becomes a chat button.
        assertEquals(context.getString(R.string.chatLabel), screen.text(R.id.profileSecondaryButton))
    }

    /** J16: favourite from the menu, report by e-mail, block after confirming. */
    @Test
    fun favouriteReportAndBlock() {
        // favourites are offered once the settings have a favourites tab (the store keeps one settings object)
        val tabs = AppStateStore.from(context).viewSettings.viewTabs
        // This changes the store's live settings object in place; the finally removes the tab
        // again, so later tests keep the default tabs.
        tabs.add(MenuTarget.FAVORITES)
        try {
            favouriteReportAndBlockWithFavouritesOn()
        } finally {
            tabs.remove(MenuTarget.FAVORITES)
        }
    }

    private fun favouriteReportAndBlockWithFavouritesOn() {
        val screen = open(ProfileActivity2::class.java, foreignProfileIntent(ProfileActivity2::class.java, profile("u2")!!))
        eventually { screen.text(R.id.profileCountView) == "Ben" }

        screen.clickMenu(R.id.profileToolbar, R.id.menuAddFavorite)
        // A favourite shows up on the backend as the FAVORITE state on the fetched profile.
        eventually { profile("u2")!!.favorite == RelationState.FAVORITE }

        screen.clickMenu(R.id.profileToolbar, R.id.menuReport)
        val mail = screen.nextMail()
        // The report address is built from the app_name string; the subject must name the user and
        // keep no literal APP_NAME token.
        assertEquals("violation@${context.getString(R.string.app_name)}.com", mail.data!!.schemeSpecificPart)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Ben"))
        assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("APP_NAME"))

        screen.clickMenu(R.id.profileToolbar, R.id.menuBlock)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirmation the backend hides the profile, so the fetch yields null.
        eventually { profile("u2") == null }
    }

    /** J17: the kiss button sends the first kiss item, paid with coins. */
    @Test
    fun kissFromTheProfile() {
        // The balance before the kiss, for the comparison at the end.
        val coins = ownUserOnServer().coinsCount
        // the catalogue is stored in the background after its first fetch: wait until it is there
        eventually {
            val kisses = Recorder()
            ShopService(context).fetchItems(ShopItemType.KISS, kisses)
            kisses.await().last<List<*>>().isNotEmpty()
        }
        val screen = open(ProfileActivity3::class.java, foreignProfileIntent(ProfileActivity3::class.java, profile("u2")!!))
        eventually { screen.text(R.id.textName) == "Ben" }
        // On this screen fabFavorite is the kiss button.
        screen.findViewById<View>(R.id.fabFavorite).performClick()
        eventually { ShadowToast.getTextOfLatestToast() == context.getString(R.string.shopItemSent) }
        assertTrue(ownUserOnServer().coinsCount < coins)
    }

    /** J18 and J34: the own profile shows the coins, its menu opens the coin shop and writes to support. */
    @Test
    fun ownProfileCoinsAndSupport() {
        // Without a user extra the screen shows the own profile, with the coin count as its
        // subtitle.
        val screen = open(ProfileActivity2::class.java)
        eventually { screen.text(R.id.profileSubtitleView) == me.coinsCount.toString() }

        screen.clickMenu(R.id.profileToolbar, R.id.menuBuyCoins)
        // The coin shop is started for a result with request code 1.
        val purchase = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, purchase.intent.component!!.className)
        assertEquals(1, purchase.requestCode)

        screen.clickMenu(R.id.profileToolbar, R.id.menuContact)
        val mail = screen.nextMail()
        assertEquals("support@${context.getString(R.string.app_name)}.com", mail.data!!.schemeSpecificPart)
        // The support mail's subject carries the username.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Username: Pia"))
    }

    /** J19: an e-mail without @ is refused on its field and never reaches the backend. */
    @Test
    fun invalidEmailIsRefused() {
        val screen = open(ProfileEditActivity::class.java)
        eventually { screen.text(R.id.profileEditFormFirstNameInput) == "Pia" }
        // the form shows the stored user; no refresh before saving, as its UserUpdateEvent refills the form
        screen.findViewById<TextView>(R.id.profileEditFormEmailInput).text = "pia.example.org"

        screen.clickMenu(R.id.profileEditFormToolbar, R.id.menuSave)
        // One idle runs the save's posted work; by then the field error must be set, and the
        // server still holds the old e-mail.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.findViewById<TextInputLayout>(R.id.profileEditFormEmailLayout).error != null)
        assertEquals("pia@example.org", ownUserOnServer().email)
    }

    /** J19: a new name and an about-me choice are saved from the edit screen. */
    @Test
    fun editOwnProfile() {
        val screen = open(ProfileEditActivity::class.java)
        eventually { screen.text(R.id.profileEditFormFirstNameInput) == "Pia" }

        screen.findViewById<View>(R.id.lytProfAbtProfileSmoking).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The option list is the first RecyclerView found in the dialog's view tree.
        val options = dialog.window!!.decorView.findViewsOfType(RecyclerView::class.java).first()
        // Rows exist only after layout, so the test waits for position 0.
        eventually { options.findViewHolderForAdapterPosition(0) != null }
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the dialog hands its button clicks on through the main looper
        shadowOf(Looper.getMainLooper()).idle()
        // the about-me choice alone offers the save item
        eventually { screen.findViewById<Toolbar>(R.id.profileEditFormToolbar).menu.findItem(R.id.menuSave) != null }
        screen.findViewById<TextView>(R.id.profileEditFormFirstNameInput).text = "Pia2"

        screen.clickMenu(R.id.profileEditFormToolbar, R.id.menuSave)
        eventually { ownUserOnServer().username == "Pia2" }
        // The first option stored under SMOKING is Non-smoker.
        assertEquals(listOf("Non-smoker"), ownUserOnServer().profile.aboutMeValues["SMOKING"])
    }

    /** J20: tapping the empty header slot picks a photo from the gallery and uploads it. */
    @Test
    fun addOwnPhoto() {
        val screen = open(ProfileActivity3::class.java)
        eventually { screen.text(R.id.textName) == "Pia" }
        screen.findViewById<View>(R.id.photoMain).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val photo = Uri.parse("content://photos/1")
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives real image bytes for the
        // content URI to serve.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen.contentResolver).registerInputStream(photo, jpeg.toByteArray().inputStream())
        // The pick result is delivered to the screen as if the gallery had returned the photo.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The upload is stored on the user as a base64 JPEG data URI.
        eventually { ownUserOnServer().images.firstOrNull()?.startsWith("data:image/jpeg;base64,") == true }
    }

    /**
     * Depth-first search that includes the root; once a view matches, its children are not
     * searched.
     */
    private fun <T : View> View.findViewsOfType(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).findViewsOfType(type) }
        else emptyList()
}
