/*
 * Runs a one-to-one chat screen. It first loads the signed-in user, then reads the other user from
 * the launching intent's JSON extra, then fetches the chat to learn its icebreaker flag, and only
 * after that builds the message list and input handlers in setupChat. Messages arrive through
 * paged history loads and through event-bus events filtered by the other user's id. Sends go
 * through the repository and update the adapter and coin display on the main thread. The composer
 * is driven by selectedShopItem, which updateInputMode swaps along with the visible controls. A
 * send that comes back short of coins is parked in pendingMessage and retried after the purchase
 * activity returns, provided the new balance covers its price.
 */
package com.alvira.datingapp.views

import app.adapters.ChatAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ChatManager
import app.api.ChatRepository
import app.api.MainThreadCallback
import app.api.RelationRepository
import app.api.ShopService
import app.api.UserManager
import com.alvira.datingapp.R
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.network.response.model.SendMessageResponse
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.google.gson.Gson
import com.google.gson.JsonParser
import databinding.ActivityChatBinding
import events.MessageDeletedEvent
import app.events.MessageInsertedEvent
import app.events.MessageUpdatedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dating.prefs.AppStateStore
import dating.prefs.ChatAppStateStore
import app.ui.GifPickerLauncher
import app.ui.ShopItemListener
import app.dialogs.DialogHelper
import app.dialogs.IntentUtils
import app.dialogs.NetworkUtils

/**
 * Implements ShopItemListener so the gift shop dialog can hand a chosen item back through
 * onShopItemSelected. adapter and messageManager are lateinit and are only assigned in setupChat,
 * so reading them earlier, for example from an event handler or scrollToLatestMessage, throws
 * UninitializedPropertyAccessException.
 */
class ChatActivity : BasicActivity(), ShopItemListener {

    /**
     * Stays null until the "user" intent extra is parsed in onCreate, which is why nearly every
     * handler checks it before use.
     */
    protected var otherUser: User? = null
    protected var myUser: User? = null
    private lateinit var messageManager: ChatRepository
    private var selectedShopItem: ShopItem? = null
    private var pendingMessage: ChatMessage? = null
    private lateinit var adapter: ChatAdapter
    /**
     * Set only after the first history page arrives, so the load-more button stays hidden until
     * then.
     */
    private var historyLoaded: Boolean = false
    /**
     * Copied from each page response and hides the load-more button for good once the server
     * reports no older messages.
     */
    private var allLoaded: Boolean = false
    private var loadingMore: Boolean = false
    /**
     * Running sum of the vertical deltas reported by onScrolled; updateLoadingIndicator treats a
     * value of 10 or less as still being at the list's starting position.
     */
    private var scrollOffset: Int = 0
    /**
     * Filled only with non-empty lists, so the [0] lookups in requestShopItem always find an
     * element; entries last for the life of this activity.
     */
    private val shopItemCache = HashMap<ShopItemType, List<ShopItem>>()
    private lateinit var binding: ActivityChatBinding

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageDeletedEvent) {
        // Events for any other conversation are ignored by comparing the message's foreignUserId
        // with the open chat's user.
        if (otherUser != null && otherUser!!.id == event.item.foreignUserId) {
            adapter.removeMessage(event.item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageInsertedEvent) {
        if (otherUser != null && otherUser!!.id == event.item.foreignUserId) {
            // A new message scrolls the list to the bottom and clears the unread count, because
            // the user is looking at this chat.
            adapter.addMessage(event.item)
            scrollToLatestMessage()
            markAsRead()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageUpdatedEvent) {
        if (otherUser != null && otherUser!!.id == event.item.foreignUserId) {
            adapter.updateMessage(event.item)
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // With no other user loaded, the click is still consumed but nothing happens.
        val user = otherUser ?: return true
        when (item.itemId) {
            R.id.menu_block -> {
                if (!isFinishing) {
                    // The block relation is created only from the dialog's confirm callback, and
                    // the dialog is skipped entirely while the activity is finishing.
                    DialogHelper.factory.showBlockConfirm(this
                    ) { _, _ ->
                        RelationRepository(
                            this
                        ).createRelation(RelationState.BLOCK, user)
                    }
                }
                return true
            }
            R.id.menu_report -> {
                IntentUtils.reportUser(this, user)
                return true
            }
            else -> return false
        }
    }

    private fun setupChat(hasIcebreaker: Boolean, isRandom: Boolean) {
        // messageManager and adapter must exist before loadHistory runs at the end of this method,
        // since loadHistory reads adapter.firstTimestamp.
        messageManager = ChatRepository(this)
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.setHasFixedSize(false)
        binding.messageList.itemAnimator = null
        adapter = ChatAdapter(
            this, myUser!!, hasIcebreaker, isRandom, otherUser!!,
            viewSettings.chatShowProfileImage(),
            object : ChatAdapter.MessageListener {
                override fun onRetry(msg: ChatMessage) {
                    sendChatMessage(msg)
                }

                override fun onDelete(msg: ChatMessage) {
                    messageManager.deleteMessage(msg)
                }
            }
        )
        binding.messageList.adapter = adapter
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled gives deltas, not positions, so the offset is accumulated here and
                // rechecked on every scroll.
                scrollOffset += dy
                updateLoadingIndicator()
            }
        })
        binding.loadMoreButton?.setOnClickListener({ loadHistory() })
        binding.profileView.setOnClickListener({
            val otherUserx = otherUser
            if (otherUserx != null) {
                BaseProfileActivity.startProfileActivity(this, viewSettings, otherUserx)
            }
        })
        binding.purchaseButton?.setOnClickListener({
            ActivityCompat.startActivityForResult(this, PurchaseActivity.createIntent(this), 1, null)
        })
        binding.sendButton.setOnClickListener({ sendMessageWithItem() })
        binding.sendAlternateButton.setOnClickListener({ sendMessageWithItem() })
        binding.kissButton.setOnClickListener({ requestShopItem(ShopItemType.KISS) })
        binding.giftButton.setOnClickListener({ requestShopItem(ShopItemType.GIFT) })
        binding.gifButton.setOnClickListener({ requestShopItem(ShopItemType.GIF) })
        binding.clearItemButton.setOnClickListener({ updateInputMode(null) })
        if (!viewSettings.giftActive()) {
            binding.giftButton.visibility = View.GONE
        }
        if (!viewSettings.gifActive() || TextUtils.isEmpty("YOUR_API_KEY")) {
            binding.gifButton.visibility = View.GONE
        }
        // Typing drives the item choice. Non-blank text with nothing selected fetches the MESSAGE
        // item, and blanking the field while MESSAGE is selected clears it. Text typed while a
        // kiss or gift is selected changes nothing.
        binding.actChatInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (!s.isBlank() && selectedShopItem == null) {
                        requestShopItem(ShopItemType.MESSAGE)
                    } else if (s.isBlank() && selectedShopItem != null && selectedShopItem!!.type == ShopItemType.MESSAGE) {
                        updateInputMode(null)
                    }
                }
            }
        })
        // Backspace on an empty input drops the selected non-text shop item
        binding.actChatInput.setOnKeyListener({ _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL &&
                binding.actChatInput.text.isNullOrEmpty() &&
                (selectedShopItem != null && selectedShopItem!!.type != ShopItemType.MESSAGE)) {
                updateInputMode(null)
            }
            // Returning false leaves the key event unconsumed, so the text field still handles the
            // backspace itself.
            false
        })
        loadHistory()
    }

    private fun loadHistory() {
        val user = otherUser
        if (user != null) {
            // adapter.firstTimestamp is the paging cursor and each request asks for 20 messages;
            // the same call serves the initial load and the load-more button.
            messageManager.loadMessages(user.id, adapter.firstTimestamp,
                20,
                object : MainThreadCallback() {
                    override fun onComplete() {
                        loadingMore = true
                        updateLoadingIndicator()
                    }

                    override fun onResultReceived(response: Any?) {
                        @Suppress("UNCHECKED_CAST")
                        handleMessages(response as PagingResponse<ChatMessage>)
                    }

                    fun handleMessages(response: PagingResponse<ChatMessage>) {
                        // Emptiness is captured before adding, so only the first page scrolls to
                        // the newest message and later pages leave the user's position alone.
                        val wasEmpty = adapter.items.size <= 0
                        adapter.addMessages(response.items)
                        if (wasEmpty) {
                            scrollToLatestMessage()
                        }
                        allLoaded = response.allLoaded
                        loadingMore = false
                        historyLoaded = true
                        updateLoadingIndicator()
                    }
                }
            )
        }
    }

    /**
     * Used for retries from the adapter and for resending after a purchase. The message is already
     * in the list, so success updates it in place rather than adding it. When offline, an alert is
     * shown instead, unless the activity is finishing.
     */
    private fun sendChatMessage(message: ChatMessage) {
        if (NetworkUtils.isOnline(this)) {
            messageManager.sendMessage(message, object : MainThreadCallback() {
                override fun onFirstResult(result: Any?) {
                    handleSent(result as SendMessageResponse)
                }

                fun handleSent(response: SendMessageResponse) {
                    myUser = response.myUser
                    binding.coinsText?.setText(myUser!!.coinsCount.toString())
                    adapter.updateMessage(response.sentMessage)
                    // Request code 1 ties this purchase launch to the branch in onActivityResult
                    // that resends pendingMessage.
                    if (response.sentMessage.coinsToLow) {
                        pendingMessage = response.sentMessage
                        ActivityCompat.startActivityForResult(this@ChatActivity,
                            PurchaseActivity.createIntent(this@ChatActivity), 1, null)
                    }
                }
            })
        } else if (!isFinishing) {
            DialogHelper.factory.showSimpleAlert(this)
        }
    }

    private fun requestShopItem(type: ShopItemType) {
        // GIF and GIFT open pickers whose choice comes back later, the gift shop through
        // onShopItemSelected. Every other type selects the first item of its list, cached or
        // fetched.
        if (type == ShopItemType.GIF) {
            GifPickerLauncher(this).showGifPicker(this)
        } else if (type == ShopItemType.GIFT) {
            DialogHelper.factory.showGiftShop(this, this)
        } else if (shopItemCache.containsKey(type)) {
            updateInputMode(shopItemCache[type]!![0])
        } else {
            ShopService(this).fetchItems(type, object : MainThreadCallback() {
                override fun onResultReceived(result: Any?) {
                    handleItems(result as List<ShopItem>)
                }

                fun handleItems(items: List<ShopItem>) {
                    // An empty result leaves the input mode unchanged and caches nothing, so the
                    // next request fetches again.
                    if (!items.isEmpty()) {
                        shopItemCache.put(type, items)
                        updateInputMode(shopItemCache[type]!![0])
                    }
                }
            })
        }
    }

    private fun updateInputMode(item: ShopItem?) {
        // Clearing the item while text remains turns into a MESSAGE request, so typed text always
        // ends up with an item to send with. Example: the clear button with "hi" in the field
        // reselects the MESSAGE item instead of leaving nothing selected.
        if (item == null && !binding.actChatInput.text.toString().isBlank()) {
            requestShopItem(ShopItemType.MESSAGE)
            return
        }
        binding.shopPanel.visibility = View.GONE
        // Kiss, gift and GIF buttons are all hidden for support users. The kiss button also
        // disappears as soon as any item is selected, including MESSAGE.
        binding.kissButton.visibility =
                if (item != null || (otherUser != null && otherUser!!.support)) View.GONE else View.VISIBLE
        // The gift and GIF buttons stay visible only with no item or with their own type selected.
        // Example: with a MESSAGE item, kiss, gift, GIF and clear are hidden and only the text
        // input shows.
        binding.giftButton.visibility = if (!viewSettings.giftActive() ||
            (otherUser != null && otherUser!!.support) ||
            (item != null && item.type != ShopItemType.GIFT)) View.GONE else View.VISIBLE
        binding.gifButton.visibility = if (!viewSettings.gifActive() ||
            (otherUser != null && otherUser!!.support) ||
            (item != null && item.type != ShopItemType.GIF)) View.GONE else View.VISIBLE
        binding.clearItemButton.visibility =
                if (item == null || item.type == ShopItemType.MESSAGE) View.GONE else View.VISIBLE
        binding.actChatInput.visibility =
                if (item == null || item.type == ShopItemType.MESSAGE) View.VISIBLE else View.GONE
        binding.gifPreview.visibility =
                if (item == null || item.type != ShopItemType.GIF) View.GONE else View.VISIBLE
        if (item == null || item.type == ShopItemType.MESSAGE) {
            binding.selectedItemImage.visibility = View.GONE
        } else {
            binding.selectedItemImage.visibility = View.VISIBLE
            binding.selectedItemImage.setImageUrl(item.image ?: "")
        }
        // The field is assigned last, so the visibility checks above compare against the new item,
        // never the old one.
        selectedShopItem = item
    }

    private fun sendMessageWithItem() {
        // Nothing is sent without a selected item; plain text goes out only under the MESSAGE item
        // chosen by the text watcher.
        if (myUser != null && otherUser != null && selectedShopItem != null) {
            val item = selectedShopItem!!
            val text = if (item.type == ShopItemType.MESSAGE) {
                val value = binding.actChatInput.text.toString()
                // The field is cleared before the request returns, so the text lives only in the
                // local value and in the request.
                binding.actChatInput.setText("")
                value
            } else {
                ""
            }
            val senderUser = myUser!!
            messageManager.sendShopItemWithText(senderUser, otherUser!!, item,
                text, object : MainThreadCallback() {
                    override fun onResultReceived(result: Any?) {
                        handleSent(result as SendMessageResponse)
                    }

                    fun handleSent(response: SendMessageResponse) {
                        myUser = response.myUser
                        binding.coinsText?.setText(myUser!!.coinsCount.toString())
                        pendingMessage = response.sentMessage
                        adapter.addMessage(response.sentMessage)
                        scrollToLatestMessage()
                        // The composer is reset after every successful send; updateInputMode(null)
                        // sees a blank field and leaves no item selected.
                        updateInputMode(null)
                        if (response.sentMessage.coinsToLow) {
                            pendingMessage = response.sentMessage
                            ActivityCompat.startActivityForResult(this@ChatActivity,
                                PurchaseActivity.createIntent(this@ChatActivity), 1, null)
                        }
                    }
                }
            )
        }
    }

    private fun updateLoadingIndicator() {
        // Example: allLoaded false, scrollOffset 4, historyLoaded true and loadingMore false show
        // the button; scrolling 50 pixels further makes the offset 54 and hides it.
        val shouldShow = !allLoaded && scrollOffset <= 10 && historyLoaded && !loadingMore
        val visibility = if (shouldShow) View.VISIBLE else View.GONE
        val loadMoreButton = binding.loadMoreButton
        // Visibility is written only when it actually changes, which avoids re-setting it on every
        // scroll frame.
        if (!(loadMoreButton != null && visibility == loadMoreButton.visibility)) {
            binding.loadMoreButton?.visibility = visibility
        }
    }

    private fun markAsRead() {
        val user = otherUser
        if (user != null) {
            // Runs on a plain background thread, so the block must not touch any views.
            Thread({
                AppStateStore.get(this)
                    .countManager.consumeNewCount(this, user.id)
            }).start()
        }
    }

    /**
     * Called from onCreate before setupChat has attached the text watcher, which is why the
     * restored draft needs its own requestShopItem call to select the MESSAGE item.
     */
    fun bindUserHeader() {
        val user = otherUser
        if (user != null) {
            binding.actChatImage.setUserImage(user)
            binding.usernameText.text = user.username
            binding.onlineIndicator.setImageResource(
                if (user.isOnline) R.drawable.ic_online else R.drawable.ic_offline)
            binding.onlineStatusText.text =
                getString(if (user.isOnline) R.string.online else R.string.offline)
            // Drafts are stored per other-user id by onPause and restored here on the next open.
            val draft = ChatAppStateStore.get(this).loadMessage(user.id)
            if (!TextUtils.isEmpty(draft)) {
                binding.actChatInput.setText(draft)
                requestShopItem(ShopItemType.MESSAGE)
            } else {
                updateInputMode(null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat, menu)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = null
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setOnMenuItemClickListener({ onMenuItemSelected(it) })
        // viewSettings.chatButtonIncluded decides which of the two send buttons is shown; both run
        // sendMessageWithItem.
        binding.sendButton.visibility =
                if (viewSettings.chatButtonIncluded()) View.VISIBLE else View.GONE
        binding.sendAlternateButton.visibility =
                if (viewSettings.chatButtonIncluded()) View.GONE else View.VISIBLE
        binding.coinIcon.setImageResource(viewSettings.coinIcon)
        // Setup is a callback chain: current user, then the other user from the intent, then the
        // chat fetch, and finally setupChat.
        UserManager(this).loadCurrentUser(object : MainThreadCallback() {
            override fun onResultReceived(result: Any?) {
                handleUser(result as User)
            }

            fun handleUser(user: User) {
                myUser = user
                binding.coinsText?.setText(user.coinsCount.toString())
                var otherUserJson: String? = null
                val extras = intent.extras
                if (extras != null) {
                    otherUserJson = extras.getString("user")
                }
                if (otherUserJson != null) {
                    otherUser = launcher.parseUser(otherUserJson)
                    bindUserHeader()
                    markAsRead()
                }
                // A missing "random" extra or missing extras both default to false.
                val isRandom = extras?.getBoolean("random") ?: false
                val ownId = otherUser?.id ?: ""
                // Both the first result and completion lead into setupChat. Only the first-result
                // path passes the chat's icebreaker flag; completion always passes false.
                ChatManager(this@ChatActivity).fetchChat(ownId, object : MainThreadCallback() {
                    override fun onFirstResult(result: Any?) {
                        onIcebreakerLoaded(result as Chat)
                    }

                    override fun onComplete() {
                        setupChat(false, isRandom)
                    }

                    fun onIcebreakerLoaded(chat: Chat) {
                        setupChat(chat.getIcebreaker(), isRandom)
                    }
                })
            }
        })
    }

    /**
     * Back first closes the shop panel, then drops a selected non-text item, and only otherwise
     * finishes. Finishing returns RESULT_OK with the other user's id when it is known.
     */
    override fun onBackPressed() {
        if (binding.shopPanel.visibility == View.VISIBLE) {
            binding.shopPanel.visibility = View.GONE
        } else if (selectedShopItem == null || selectedShopItem!!.type == ShopItemType.MESSAGE) {
            val intent = Intent()
            if (otherUser != null) {
                intent.putExtra("userId", otherUser!!.id)
            }
            setResult(RESULT_OK, intent)
            finish()
        } else {
            updateInputMode(null)
        }
    }

    /**
     * Only the purchase flow started with request code 1 is handled here. Any other request falls
     * through to the superclass. The coin count
     * defaults to the other user's coinsCount when the result carries no "coins" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val user = otherUser
            if (user != null) {
                val newCoins = data.getIntExtra("coins", user.coinsCount)
                binding.coinsText?.setText(newCoins.toString())
                val msg = pendingMessage
                if (msg != null) {
                    pendingMessage = null
                    // pendingMessage is cleared either way. Example: with a price of 5 and a
                    // returned balance of 3, the message is dropped and not resent.
                    if (newCoins >= msg.price) {
                        sendChatMessage(msg)
                    }
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        val otherUser = otherUser
        if (otherUser != null) {
            // Saves the current input on every pause, even when empty, so an empty field replaces
            // any earlier draft for this user.
            ChatAppStateStore.get(this).saveMessage(otherUser.id, binding.actChatInput?.text.toString())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Keeps the cached user and the coin label in step with user updates delivered to the base
     * activity.
     */
    override fun onUserEvent(user: User) {
        myUser = user
        binding.coinsText?.setText(user.coinsCount.toString())
    }

    fun scrollToLatestMessage() {
        // The guard prevents scrolling to position -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            binding.messageList.scrollToPosition(adapter.getItemCount() - 1)
        }
    }

    override fun onShopItemSelected(item: ShopItem) {
        updateInputMode(item)
    }

    /**
     * Builds and reads the intent contract used by onCreate: the "user" extra holds the user as
     * Gson JSON, and "random" holds the flag.
     */
    companion object launcher {
        fun parseUser(json: String): User {
            // Gson throws if the string is not valid JSON or not a JSON object, so callers must
            // pass what createIntent produced.
            var obj = JsonParser().parse(json).asJsonObject
            return Gson().fromJson(obj, User::class.java)
        }

        fun createIntent(activity: Context, user: User, isRandom: Boolean = false): Intent {
            val userJson = Gson().toJson(user)
            var intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("user", userJson)
            intent.putExtra("random", isRandom)
            return intent
        }

        fun start(activity: Context, user: User, isRandom: Boolean = false) {
            activity.startActivity(createIntent(activity, user, isRandom))
        }
    }
}
