/*
 * Drives the coin features under Robolectric against a local test backend: buying a pack through
 * the web payment page, the wheel and slot games, the e-mail confirmation dialog, the ghost-mode
 * shop item and the rating prompt. Each test registers a fresh account, opens real activities or
 * dialogs, moves the main looper's clock by idling it, and then checks both the views and the
 * backend's own records. Balances are read through a second device client signed in as the same
 * account, so they come from the server and not from the app's cached user. Time moves only when
 * the test idles, so every wait pairs an idle with a condition.
 */
package com.alvira.datingapp.views

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.api.BackendTestSupport
import app.api.ClientService
import app.api.UserManager
import app.dialogs.DialogHelper
import app.game.dialog.GameDialog
import app.game.dialog.ShopItemDialog
import app.menu.MenuTarget
import backend.slotSpins
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Game
import com.alvira.datingapp.widgets.ImageSlideView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dating.prefs.AppStateStore
import events.OpenTargetEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** J27, J29-J32: coins, e-mail confirmation, games, shop items and rating, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoinsJobsTest : BackendTestSupport() {

    /**
     * The login is the lowercased username plus a fixed domain and password. It matches the
     * account only while the e-mail's local part equals that lowercased username, as it does in
     * every register call here. The result is coinsCount from the data object of the GetUser
     * reply.
     */
    private fun coinsOnStandIn(me: User) = StandInDevice(server.baseUrl(), "${me.username.lowercase()}@example.org", "password1")
        .call("GetUser", JsonObject()).getAsJsonObject("data").get("coinsCount").asInt

    /** Spends the coins on the stand-in (messages to Anna) and lets the app learn the new count. */
    private fun spendAllCoins(me: User) {
        // Sends as the same account from a separate client, so the backend debits the messages;
        // the wait at the end shows that ten sends use up the whole starting balance.
        val device = StandInDevice(server.baseUrl(), "${me.username.lowercase()}@example.org", "password1")
        repeat(10) { device.send("u1", "hi") }
        // The stored user still holds the old balance until it is fetched again, so the wait below
        // could never succeed without this refresh.
        UserManager(context).fetchUser(Recorder())
        // The non-null assertion requires a signed-in user in the store, which register provides.
        eventually { AppStateStore.from(context).user!!.coinsCount == 0 }
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due meanwhile, so
     * delayed posts and animations advance.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Keeps only the shown dialogs that contain the rating bar, so a test can count how often the
     * rating prompt appeared.
     */
    private fun rateDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.rate_bar) != null }

    /** J27: Play billing is unavailable, so the web method is used; paying on its page credits the pack once and asks for a rating once. */
    @Test
    fun webPaymentCreditsThePackOnce() {
        // register yields several results, and its last one is the new user.
        val me = register("sam@example.org", "Sam").last<User>()
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.listScreenItemList)
        // The purchase list fills asynchronously; three entries are expected, and position 1 is
        // the pack tapped next.
        eventually { idle(50); (list.adapter?.itemCount ?: 0) == 3 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // no method dialog: with Play billing unavailable the web method is the only one offered
        lateinit var page: URL
        // The payment page is taken as the first extra value starting with http, so the key it
        // travels under does not matter.
        eventually {
            val started = shadowOf(screen).nextStartedActivity ?: return@eventually false
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            // The non-null assertions on component and extras make the test fail if the started
            // intent lacks either.
            page = URL(started.extras!!.keySet().map { started.extras!!.get(it).toString() }.first { it.startsWith("http") })
            true
        }
        // URL(page, "/pay") keeps the page's scheme, host and port and replaces only the path;
        // posting the page's own query there plays the user paying on that page.
        val pay = URL(page, "/pay").openConnection() as HttpURLConnection
        pay.requestMethod = "POST"
        pay.doOutput = true
        pay.outputStream.use { it.write(page.query.toByteArray()) }
        assertEquals(200, pay.responseCode)

        // Leaving and returning to the screen, as after the browser closes, is what lets the
        // screen pick up the new balance.
        controller.pause().resume()
        val title = screen.findViewById<TextView>(R.id.listScreenTitleText)
        // Each check first idles three seconds, so the screen has time to query the backend
        // between tries.
        eventually { idle(3000); title.text.toString() == "300" }
        // A second return and a ten-second idle then prove the credit is not applied twice: the
        // server and the title both stay at 300, and exactly one rating dialog exists.
        controller.pause().resume()
        idle(10_000)
        assertEquals(300, coinsOnStandIn(me))
        assertEquals("300", title.text.toString())
        assertEquals(1, rateDialogs().size)
    }

    /** Taps the middle of the view, through its parent as a finger's touch arrives. */
    private fun tapCenter(view: View) {
        // Both events share one timestamp, so down and up form a tap of zero length.
        val t = SystemClock.uptimeMillis()
        // The events go to the parent in the parent's coordinates (the view's x and y plus half
        // its size), so the parent routes them to the child as it would a finger, and any touch
        // listener on the view runs, unlike with performClick.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            (view.parent as View).dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.x + view.width / 2f, view.y + view.height / 2f, 0))
    }

    /**
     * J30: a wheel spin and slot machine plays are paid and credited as the stand-in answers, the
     * dialog shows the new balance, and the reels show the symbols the stand-in drew.
     */
    @Test
    fun wheelAndSlotMachineShowTheWin() {
        val me = register("sam@example.org", "Sam").last<User>()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the new account is first asked to confirm its e-mail: the user closes that dialog
        eventually { idle(50); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.change_button) != null }
        ShadowDialog.getLatestDialog().dismiss()
        val game = GameDialog(main).apply { show() }
        val wheel = game.findViewById<View>(R.id.slotScreenWheel)
        val balance = game.findViewById<TextView>(R.id.slotScreenTitleText)
        // A new account starts with 50 coins, which the title shows once the dialog has loaded.
        eventually { idle(50); balance.text.toString() == "50" }
        tapCenter(wheel)
        // The spin counts as settled once the server balance has moved away from 50 and the title
        // shows that same value.
        eventually { idle(1000); coinsOnStandIn(me) != 50 && balance.text.toString() == coinsOnStandIn(me).toString() }
        // A spin may win or lose, but the balance must not fall below 30 of the starting 50.
        assertTrue(coinsOnStandIn(me) >= 30)
        game.dismiss()

        // Switches the backend's view settings to the three-reel slot game before the app fetches
        // them.
        server.viewSettings = JsonParser.parseString("{\"game\": \"SLOT3\"}").asJsonObject
        ClientService(context).fetchViewSettings()
        // fetched view settings apply from the next start, when the state store is read again
        val store = AppStateStore::class.java.getDeclaredField("instance").apply { isAccessible = true }
        eventually { store.set(null, null); AppStateStore.from(context).viewSettings.game == Game.SLOT3 }
        val slots = GameDialog(main).apply { show() }
        val machine = slots.findViewById<ViewGroup>(R.id.slotScreenSlotMachine)
        // The machine is ready once it holds three ImageSlideView reels.
        eventually { idle(50); machine.children.count { it is ImageSlideView } == 3 }
        // The backend's drawn indices select these drawables in order; getOrNull turns an index
        // outside the list into null, which then fails the comparison.
        val symbols = listOf(R.drawable.slot_symbol_2, R.drawable.slot_symbol_3, R.drawable.slot_symbol_4, R.drawable.slot_symbol_5, R.drawable.slot_symbol_6, R.drawable.slot_symbol_7)
        // Re-reads the reels on every call, ordered left to right by x, each giving the image view
        // that shows its symbol.
        val reels = { machine.children.filterIsInstance<ImageSlideView>().sortedBy { it.x }.map { it.getChildAt(0) as ImageView }.toList() }
        // frames come only as the test moves the clock, so a spin takes its time as on a screen
        // (by default each frame moves the clock itself and a whole spin passes within one idle)
        ShadowChoreographer.setPaused(true)
        // Three plays in a row; each must add exactly one draw to the backend's record.
        repeat(3) { play ->
            tapCenter(slots.findViewById(R.id.slotScreenSlideButton))
            // the reels turn once the app has the stand-in's answer, then stand still on the symbols drawn
            eventually { idle(50); reels().any { it.animation != null } }
            eventually { idle(500); reels().none { it.animation != null } }
            assertEquals(play + 1, server.slotSpins().size)
            // createdFromResId gives the drawable resource each reel finally shows, compared with
            // the symbols for the play-th draw.
            val shown = reels().map { shadowOf(it.drawable).createdFromResId }
            assertEquals(server.slotSpins()[play].map { symbols.getOrNull(it) }, shown)
            // After every play the dialog title must equal the balance the backend holds.
            assertEquals(coinsOnStandIn(me).toString(), slots.findViewById<TextView>(R.id.slotScreenTitleText).text.toString())
        }
    }

    /** J30: with too few coins the game opens the purchase screen. */
    @Test
    fun gameWithoutCoinsOpensThePurchaseScreen() {
        val me = register("sam@example.org", "Sam").last<User>()
        // The coins are drained before the main screen starts, so the game dialog reads a balance
        // of 0.
        spendAllCoins(me)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val game = GameDialog(main).apply { show() }
        eventually { idle(50); game.findViewById<TextView>(R.id.slotScreenTitleText).text.toString() == "0" }
        // With a zero balance, the tap on the wheel must start the purchase screen instead of a
        // spin.
        tapCenter(game.findViewById(R.id.slotScreenWheel))
        eventually { idle(50); shadowOf(main).nextStartedActivity?.component?.className == PurchaseActivity::class.java.name }
    }

    /** J29: a newly registered user is asked to confirm the e-mail; the dialog takes a new address where the user types it, and the stand-in keeps it. */
    @Test
    fun emailDialogChangesTheAddress() {
        register("sam@example.org", "Sam")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A new account is shown the confirmation dialog on the main screen; it is found by its
        // change button.
        eventually { idle(50); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.change_button) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The new address is typed into the dialog's own e-mail field before the change is sent.
        dialog.findViewById<TextInputLayout>(R.id.edit_layout_email).editText!!.setText("sam.new@example.org")
        dialog.findViewById<View>(R.id.change_button).performClick()
        // email_changed becomes visible once the change has gone through.
        eventually { idle(50); dialog.findViewById<View>(R.id.email_changed).visibility == View.VISIBLE }
        // Signing in with the new address on a separate client proves the backend stored it under
        // the same password.
        val onStandIn = StandInDevice(server.baseUrl(), "sam.new@example.org", "password1").call("GetUser", JsonObject())
        assertEquals("sam.new@example.org", onStandIn.getAsJsonObject("data").get("email").asString)
    }

    /** J31: activating ghost mode debits its price and starts the countdown on the dialog's button. */
    @Test
    fun ghostModeStartsItsCountdown() {
        val me = register("sam@example.org", "Sam").last<User>()
        val device = StandInDevice(server.baseUrl(), "sam@example.org", "password1")
        // Buys a pack directly on the backend with a transaction id; the wait below shows it adds
        // 100 to the 50 a new account holds, giving 150.
        device.call("PurchaseCoins", JsonObject().apply { add("purchase", JsonObject().apply { addProperty("sku", "coins_100"); addProperty("transactionId", "t1") }) })
        UserManager(context).fetchUser(Recorder())
        eventually { AppStateStore.from(context).user!!.coinsCount == 150 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Posting the GHOST target on the event bus opens the ghost-mode shop dialog on the main
        // screen.
        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.GHOST, Bundle()))
        eventually { idle(50); ShadowDialog.getLatestDialog() is ShopItemDialog }
        val button = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.profileDetailsButton)
        button.performClick()
        // The button is disabled while the countdown runs.
        eventually { idle(50); !button.isEnabled }
        val first = button.text.toString()
        // Sixty-one seconds pass at least one full minute, so the button's text must change
        // whether it counts in minutes or in seconds.
        idle(61_000)
        assertTrue(first != button.text.toString())
        // Ghost mode costs 100, so 150 becomes 50 on the server.
        assertEquals(150 - 100, coinsOnStandIn(me))
    }

    /** J32: the rate dialog shows once, at the fifth start, and sends the chosen rating to the stand-in. */
    @Test
    fun rateDialogSendsTheRating() {
        val me = register("sam@example.org", "Sam").last<User>()
        // Each round is one app start, splash then main; the check before each start shows that no
        // prompt appeared on starts one to four, and single() after the fifth proves exactly one.
        repeat(5) {
            assertEquals(0, rateDialogs().size)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            Robolectric.buildActivity(MainActivity::class.java).setup()
        }
        val dialog = rateDialogs().single()
        val bar = dialog.findViewById<RatingBar>(R.id.rate_bar)
        // Setting the rating in code reports it as not from the user, so the listener is also
        // called with fromUser true, as a touch would do.
        bar.rating = 3f
        bar.onRatingBarChangeListener.onRatingChanged(bar, 3f, true)
        dialog.findViewById<View>(R.id.rate_button_ok).performClick()
        // The backend keeps the rating per user id.
        eventually { server.ratingOf(me.id) == 3 }
    }
}
