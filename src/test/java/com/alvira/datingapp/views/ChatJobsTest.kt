/*
 * Robolectric tests that run the chat list, random chat and messaging screens against the backend
 * server provided by BackendTestSupport. StandInDevice acts as another logged-in client: it posts
 * JSON calls straight to the server to send messages, set relations or read server state. Each
 * test registers a user, drives MainActivity or ChatActivity, and uses eventually to wait for
 * background work. It then checks both the laid-out texts from shown and what the server or local
 * database holds. The @Before step empties the local database, so no test sees rows left by
 * another.
 */
package com.alvira.datingapp.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChatAdapter
import app.adapters.ChatListAdapter
import app.api.BackendTestSupport
import app.api.DataUpdater
import app.api.UserManager
import dating.prefs.AppStateStore
import app.menu.MenuTarget
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.User
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import events.OpenTargetEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** A user's own device talking to the stand-in: a client of its own, logged in. */
internal class StandInDevice(private val baseUrl: String, email: String, password: String) {
    /**
     * This stays null until ClientConnect answers in init, so that first call sends a null
     * clientHash.
     */
    private var hash: String? = null

    /**
     * Every call sends one body holding the current hash and the params, POSTs it to api/<name>
     * and parses the reply as a JSON object. The path is resolved against baseUrl by standard URL
     * rules, so a base path is kept only up to its last slash. An HTTP error status makes
     * inputStream throw, which fails the calling test.
     */
    fun call(name: String, params: JsonObject): JsonObject {
        val body = JsonObject().apply { addProperty("clientHash", hash); add("params", params) }
        val http = URL(URL(baseUrl), "api/$name").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toString().toByteArray()) }
        return http.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    /**
     * Order matters here. ClientConnect must run first to get the hash, and Connect then logs in
     * under that hash. Connect's reply is not read.
     */
    init {
        hash = call("ClientConnect", JsonObject().apply { add("client", JsonObject()) })
            .getAsJsonObject("data").get("clientHash").asString
        call("Connect", JsonObject().apply {
            addProperty("loginType", "LOGIN"); addProperty("email", email); addProperty("password", password)
        })
    }

    /**
     * This sends a single message of type MESSAGE to the given user id, as a one-element messages
     * array.
     */
    fun send(to: String, text: String) = call("SendMessage", JsonObject().apply {
        add("messages", com.google.gson.JsonArray().apply {
            add(JsonObject().apply { addProperty("foreignUserId", to); addProperty("message", text); addProperty("type", "MESSAGE") })
        })
    })
}

/** J21-J23: chat list, random chat and messaging, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : BackendTestSupport() {

    /** The texts a view shows, after the frames due have been drawn. */
    private fun shown(view: View): List<String> {
        // Idling the main looper for 100 ms lets posted callbacks and due frames run before the
        // view is measured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // the whole list, as on a screen tall enough for it
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return texts(view)
    }

    /**
     * EditText is a TextView subclass, so it must be matched first to keep the input field's text
     * out. Unlike the adapter tests, visibility is not checked here.
     */
    private fun texts(view: View): List<String> = when (view) {
        is EditText -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each test starts with an empty app database, as after an install. */
    @Before
    fun emptyDatabase() {
        // Room does not allow clearAllTables on the main thread, so it runs on a worker thread.
        // join waits until the tables are empty.
        Thread { AppDatabase.getDatabase(context).clearAllTables() }.apply { start(); join() }
    }

    private fun dora() = User().apply { id = "u4"; username = "Dora" }

    /** J21: the chat list tab shows the chats from the stand-in; a swipe and confirm deletes one. */
    @Test
    fun chatListShowsChatsAndDeletesOne() {
        // register comes from the base class, and the last recorded User is the registered
        // account.
        val me = register("tom@example.org", "Tom").last<User>()
        // The other account sends a message so that the new user has a chat to list.
        StandInDevice(server.baseUrl(), "dora@example.org", "secret4").send(me.id, "Hi Tom")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.CHATLIST, Bundle()))
        lateinit var list: RecyclerView
        // The block returns false until the fragment and its recycler exist, so eventually keeps
        // retrying instead of failing on null.
        eventually {
            val fragment = main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().firstOrNull()
            list = fragment?.view?.findViewById(R.id.frgmtChatlstRecycler) ?: return@eventually false
            "Dora" in shown(list)
        }
        val adapter = list.adapter as ChatListAdapter
        assertTrue("u4" in adapter.chats.map { it.foreignUserId })
        // The position adds one when hasActiveChats() is true, which assumes one extra row sits
        // before the chats in that case.
        val position = adapter.chats.indexOfFirst { it.foreignUserId == "u4" } + (if (adapter.hasActiveChats()) 1 else 0)

        // ItemTouchHelper registers itself as an item decoration, which is how it is found here.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // The callback is read from the private mCallback field by reflection, so onSwiped can be
        // called directly without simulating a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        // A left swipe opens a confirm dialog, and its positive button confirms the deletion.
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion must show first in the adapter's chats, and then on the server's ChatList
        // for this account.
        eventually { "u4" !in adapter.chats.map { it.foreignUserId } }
        eventually { StandInDevice(server.baseUrl(), "tom@example.org", "password1").call("ChatList", JsonObject()).getAsJsonArray("data").isEmpty }
    }

    private fun openChatWithDora(): ChatActivity {
        // The other user is passed in the intent, and the test waits until the message list has
        // its adapter before using the chat.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.createIntent(context, dora())).setup().get()
        eventually { chat.findViewById<RecyclerView>(R.id.messageList).adapter != null }
        return chat
    }

    private fun send(chat: ChatActivity, text: String) {
        chat.findViewById<EditText>(R.id.actChatInput).setText(text)
        // The click is repeated until the input is cleared, since clearing is taken as the sign
        // that the send went through.
        eventually { chat.findViewById<View>(R.id.sendButton).performClick(); chat.findViewById<EditText>(R.id.actChatInput).text.isEmpty() }
    }

    /** J23 and the data sync: a sent message reaches the stand-in and shows as sent; Dora's reply shows after a sync, her like counts until seen. */
    @Test
    fun messageIsSentAndTheReplyArrivesBySync() {
        val me = register("tom@example.org", "Tom").last<User>()
        val chat = openChatWithDora()
        send(chat, "Hello Dora")
        val list = chat.findViewById<RecyclerView>(R.id.messageList)
        // A positive id is taken as the sign that the message was stored after sending.
        eventually { (list.adapter as ChatAdapter).items.any { it?.message == "Hello Dora" && it.id > 0 } }
        assertTrue("Hello Dora" in shown(list))
        val dora = StandInDevice(server.baseUrl(), "dora@example.org", "secret4")
        // The other side reads its latest 20 messages with this user, and this message is expected
        // first.
        val onStandIn = dora.call("ChatMessages", JsonObject().apply { addProperty("userId", me.id); addProperty("count", 20) })
        assertEquals("Hello Dora", onStandIn.getAsJsonArray("data")[0].asJsonObject.get("message").asString)

        dora.send(me.id, "Hi Tom")
        // A pending LIKE from the other user makes the next sync count one like.
        dora.call("SetRelation", JsonObject().apply {
            add("pending", com.google.gson.JsonArray().apply { add(JsonObject().apply { addProperty("foreignUserId", me.id); addProperty("state", "LIKE") }) })
        })
        val synced = Recorder()
        // refreshData reports through the Recorder, and its last Boolean must be true.
        DataUpdater(context).refreshData(synced)
        assertEquals(true, synced.await().last<Boolean>())
        eventually { "Hi Tom" in shown(list) }
        // Dora's like is not looked at yet: it still counts at the next sync (the next start)
        assertEquals(1, AppStateStore.from(context).countManager.likesCount)
        val again = Recorder()
        DataUpdater(context).refreshData(again)
        again.await()
        // A second sync still counts one like, because the like has not been looked at yet.
        assertEquals(1, AppStateStore.from(context).countManager.likesCount)
    }

    /** J23: with the coins spent, a message comes back marked and the purchase screen opens. */
    @Test
    fun messageWithoutCoinsOffersCoins() {
        register("tom@example.org", "Tom")
        val spender = StandInDevice(server.baseUrl(), "tom@example.org", "password1")
        // Ten messages sent from this same account use up its coins. fetchUser then refreshes the
        // stored user until its coinsCount reads 0.
        repeat(10) { spender.send("u1", "hi $it") }
        UserManager(context).fetchUser(Recorder())
        eventually { AppStateStore.from(context).user!!.coinsCount == 0 }
        val chat = openChatWithDora()
        send(chat, "Hello Dora")
        val list = chat.findViewById<RecyclerView>(R.id.messageList)
        val adapter = list.adapter as ChatAdapter
        eventually { adapter.items.any { it?.message == "Hello Dora" && it.coinsToLow } }
        // The refused send must have started PurchaseActivity for a result.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(chat).nextStartedActivityForResult.intent.component!!.className)

        // the marked row offers Retry, which sends again, and Delete, which drops the message
        fun tapOnRow(id: Int) {
            // A layout pass first makes sure the row's view holder exists before it is looked up.
            shown(list)
            list.findViewHolderForAdapterPosition(adapter.items.indexOfFirst { it?.message == "Hello Dora" })!!.itemView.findViewById<View>(id).performClick()
        }
        tapOnRow(R.id.itm_chat_send_retry)
        // Retry sends again, is refused again and opens the purchase screen again. The count
        // afterwards checks that the message was not duplicated.
        eventually { shadowOf(chat).nextStartedActivityForResult?.intent?.component?.className == PurchaseActivity::class.java.name }
        assertEquals(1, adapter.items.count { it?.message == "Hello Dora" })
        tapOnRow(R.id.itm_chat_send_delete)
        eventually { "Hello Dora" !in shown(list) }
        var stored = -1
        // The database read runs on a worker thread. Zero rows for u4 means Delete removed the
        // message from storage as well as from the list.
        Thread { stored = AppDatabase.getDatabase(context).chatMessageDao().getLatestMessages("u4", 5).size }.apply { start(); join() }
        assertEquals(0, stored)
    }

    /** J22: the random chat button finds someone without a conversation and opens a chat with that user. */
    @Test
    fun randomChatOpensAChatWithAUser() {
        // view settings saved at an earlier start (the stand-in's, with random chat on)
        context.getSharedPreferences("AppState", 0).edit().putString("viewSettings", "{\"randomChat\": true}").commit()
        register("tom@example.org", "Tom")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EventBus.getDefault().post(OpenTargetEvent(MenuTarget.CHATLIST, Bundle()))
        lateinit var button: View
        eventually {
            val fragment = main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().firstOrNull()
            button = fragment?.view?.findViewById(R.id.frgmtChatlstBtRandom) ?: return@eventually false
            button.visibility == View.VISIBLE
        }
        button.performClick()
        eventually {
            // Each attempt idles the main looper for one second so the search and the activity
            // start can finish.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            shadowOf(main).peekNextStartedActivity() != null
        }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        // The started chat carries its user as a string extra, and that user must have a non-empty
        // id.
        assertTrue(ChatActivity.parseUser(started.getStringExtra("user")!!).id.isNotEmpty())
    }
}
