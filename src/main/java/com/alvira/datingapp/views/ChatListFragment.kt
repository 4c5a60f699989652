/*
 * Shows the user's chats in a RecyclerView in one of two modes, chosen by a fragment argument. In
 * active-only mode `loadChats` fills the whole list and drives an empty view. Otherwise chats are
 * paged by last message time, and active chats are added as a header row when the view settings
 * allow it. While started, EventBus chat events update the adapter and refetch the active list,
 * and `onResume` refetches it every time the fragment returns. Rows can be swiped to delete after
 * a confirm dialog, and a random-chat button is shown only when the settings allow it.
 */
package com.alvira.datingapp.views

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.ChatListAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.alvira.datingapp.R
import com.alvira.datingapp.network.response.model.PagingResponse
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.widgets.CustomRecyclerView
import app.binding.FragmentChatListBinding
import app.api.ChatManager
import app.api.MainThreadCallback
import events.ChatEvent
import app.events.ChatInsertedEvent
import events.ChatRefreshEvent
import app.events.ChatUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import dating.prefs.AppStateStore
import app.dialogs.DialogHelper
import app.dialogs.ViewAnimations

/**
 * The binding exists only from `onCreateView` to `onDestroyView`, so every view access goes
 * through a null-safe call.
 */
class ChatListFragment : ViewSettingsFragment() {
    companion object {
        /**
         * Argument key that `hasActiveOnly` reads back in `onCreateView` to set `activeOnly`.
         */
        private const val ACTIVE_ONLY = "activeOnly"
        /**
         * Number of chats asked for in each `loadChatPage` call.
         */
        private const val PAGE_SIZE = 20
        /**
         * Request code used when a chat is opened from a row; `onActivityResult` matches it to
         * refetch the returned user's chat.
         */
        private const val REQUEST_CHAT = 6

        /**
         * The flag goes into the fragment arguments, not a field, so Android keeps it when it
         * recreates the fragment.
         */
        fun newInstance(activeOnly: Boolean): ChatListFragment {
            return ChatListFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(ACTIVE_ONLY, activeOnly)
                }
            }
        }

        /**
         * Returns false both for a null bundle and for a bundle without the key.
         */
        fun hasActiveOnly(bundle: Bundle?): Boolean {
            return bundle?.getBoolean(ACTIVE_ONLY, false) ?: false
        }
    }

    private var binding: FragmentChatListBinding? = null
    protected val currentBinding: FragmentChatListBinding? get() = binding
    private var adapter: ChatListAdapter? = null
    private lateinit var dataManager: ChatManager
    /**
     * Set when a row is clicked; on each `onResume` while it is non-empty, that user's chat is
     * fetched again and upserted.
     */
    private var pendingUserId: String? = null
    private var activeOnly: Boolean = false
    /**
     * True only between `onResume` and `onPause`; `refreshInBackground` does nothing while it is
     * false.
     */
    private var resumed = false
    /**
     * Kept up to date by the scroll listener and true only while item 0 is the first visible row,
     * so updates don't pull a scrolled-down user back to the top.
     */
    private var autoScrollToTop = true

    /**
     * A removed chat leaves the adapter; if it was active, the active list is refetched with
     * `refresh` so the `loaded` gate is bypassed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatEvent) {
        adapter?.removeChat(event.chat)

        if (event.chat.isActive) {
            fetchChatList(refresh = true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatInsertedEvent) {
        // Until `onViewCreated` has built the adapter, these events are ignored.
        adapter?.run {
            addChatToTop(event.chat)

            if (event.chat.isActive) {
                fetchChatList(refresh = true)
            }

            scrollToTopIfEnabled()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatUpdatedEvent) {
        adapter?.run {
            upsertChat(event.chat)

            if (event.chat.isActive) {
                fetchChatList(refresh = true)
            }

            scrollToTopIfEnabled()
        }
    }

    /**
     * Delegates to `refreshInBackground`, which checks the mode and the resumed state itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatRefreshEvent) {
        refreshInBackground()
    }

    /**
     * Returns early when detached, when active chats are neither this fragment's mode nor enabled
     * in the settings, or when the list has already loaded and no refresh was asked for. For
     * example, paged mode with the setting off never loads.
     */
    private fun fetchChatList(refresh: Boolean = false) {
        if (context == null || (!viewSettings.chatListWithActiveChats() && !activeOnly)
            || (loaded && !refresh)
        ) {
            return
        }

        dataManager.loadChats(object : MainThreadCallback() {
            override fun onResultReceived(result: Any?) {
                @Suppress("UNCHECKED_CAST")
                val data = result as List<Chat>
                adapter?.run {
                    // In active-only mode the result replaces the whole list and switches the
                    // progress and empty views. In paged mode it only fills the active-chats
                    // header.
                    if (activeOnly) {
                        setChats(data)

                        currentBinding?.apply {
                            frgmtChatlstEmpty.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                            frgmtChatlstRecycler.loading = false
                            frgmtChatlstProgress.visibility = View.INVISIBLE
                            frgmtChatlstRecycler.visibility = View.VISIBLE
                        }
                    } else {
                        setActiveChats(data)
                    }

                    // Set only in the success path, so later calls without `refresh` skip the
                    // network.
                    loaded = true

                    scrollToTopIfEnabled()
                }
            }

            // In active-only mode this empties the list, shows the empty view and hides the
            // recycler.
            override fun onComplete() {
                adapter?.run {
                    if (activeOnly) {
                        setChats(emptyList())

                        currentBinding?.apply {
                            frgmtChatlstEmpty.visibility = View.VISIBLE
                            frgmtChatlstRecycler.loading = false
                            frgmtChatlstProgress.visibility = View.GONE
                            frgmtChatlstRecycler.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    private fun fetchNextPage() {
        adapter?.run {
            // The adapter's last message time is the paging cursor, so each page continues after
            // the oldest chat already shown.
            dataManager.loadChatPage(this.getLastMessageTime(), PAGE_SIZE, object : MainThreadCallback() {
                override fun onResultReceived(result: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val data = result as PagingResponse<Chat>
                    adapter?.run {
                        this@run.addChats(data.items)

                        // Called without `refresh`, so the active header loads only until `loaded`
                        // is set. Later pages don't reload it.
                        if (viewSettings.chatListWithActiveChats()) {
                            fetchChatList()
                        }

                        // Passes the server's `allLoaded` flag to the recycler that triggers
                        // `onLoadNext`.
                        currentBinding?.frgmtChatlstRecycler?.allLoaded = data.allLoaded

                        currentBinding?.apply {
                            frgmtChatlstRecycler.loading = false
                            frgmtChatlstProgress.visibility = View.INVISIBLE
                            frgmtChatlstRecycler.visibility = View.VISIBLE
                        }
                    }
                }

                // Clears the loading state and shows the recycler again, whatever the page result
                // was.
                override fun onComplete() {
                    currentBinding?.apply {
                        frgmtChatlstRecycler.loading = false
                        frgmtChatlstProgress.visibility = View.INVISIBLE
                        frgmtChatlstRecycler.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before any setup when the fragment has no activity.
        val context = activity ?: return
        dataManager = ChatManager(context)

        binding?.frgmtChatlstRecycler?.layoutManager = LinearLayoutManager(context)

        // The adapter must exist before the first fetch below, because every callback writes
        // through `adapter?.run`.
        adapter = ChatListAdapter(
            context,
            viewSettings.boosterActive(),
            object : ChatListAdapter.ChatClickListener {
                override fun onChatImageClick(chat: Chat) {
                    try {
                        val activity = activity ?: return

                        // A chat whose user is null throws here and ends in the catch block, where
                        // it is only logged.
                        BaseProfileActivity.startProfileActivity(activity, viewSettings, chat.user!!)
                    } catch (e: Exception) {
                        Log.e("ChatListFragment", "Error for click char profile: $e")
                    }
                }

                override fun onChatRowClick(chat: Chat) {
                    try {
                        val activity = activity ?: return

                        // Remembered so that `onResume` refetches this chat when the user comes
                        // back from the chat screen.
                        pendingUserId = chat.foreignUserId

                        val intent = ChatActivity.createIntent(activity, chat.user!!)
                        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CHAT, null)
                    } catch (e: Exception) {
                        Log.e("ChatListFragment", "Error for click chat: $e")
                    }
                }
            }
        )

        binding?.frgmtChatlstRecycler?.adapter = adapter

        // Paged mode loads the first page now and each later page when the recycler asks.
        // Active-only mode loads the whole list once.
        if (!activeOnly) {
            fetchNextPage()

            binding?.frgmtChatlstRecycler?.setOnLoadNextListener(object : CustomRecyclerView.OnLoadNextListener {
                override fun onLoadNext() {
                    fetchNextPage()
                }
            })
        } else {
            fetchChatList()
        }

        // The random button is wired up only when the settings enable it. Scrolling up shows it
        // and any other direction hides it.
        if (viewSettings.randomChat()) {
            binding?.frgmtChatlstRecycler?.setOnScrollDirectionChangedListener(object : CustomRecyclerView.OnScrollDirectionChangedListener {
                override fun onScrollDirectionChanged(scrollDirection: CustomRecyclerView.ScrollDirection) {
                    animateRandomButton(scrollDirection == CustomRecyclerView.ScrollDirection.UP)
                }
            })

            binding?.frgmtChatlstBtRandom?.visibility = View.VISIBLE

            binding?.frgmtChatlstBtRandom?.setOnClickListener {
                openRandomChat()
            }
        } else {
            binding?.frgmtChatlstBtRandom?.visibility = View.GONE
        }

        binding?.frgmtChatlstRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, scrollX: Int, scrollY: Int) {
                super.onScrolled(rv, scrollX, scrollY)

                val layoutManager = rv.layoutManager as LinearLayoutManager
                // For example, after scrolling so that row 3 is at the top, this becomes false
                // until the user is back at row 0.
                autoScrollToTop = layoutManager.findFirstVisibleItemPosition() == 0
            }
        })

        // The empty text is built by putting the chat-list label in place of the inbox placeholder
        // inside the active-empty string.
        binding?.frgmtChatlstEmpty?.run {
            text = getString(R.string.chatlist_active_empty)
                .replace(getString(R.string.placeholder_inbox), getString(R.string.chatlist))
        }

        // Rows swipe left or right; drag directions are 0, and `onMove` refuses every move.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // The first row is the active chats header when present and cannot be swiped
                var hasActiveChats = false
                // Only position 0 can be the header, so the adapter is asked only for that row.
                if (viewHolder.adapterPosition == 0) {
                    if (adapter != null) {
                        hasActiveChats = adapter!!.hasActiveChats()
                    }
                }

                return if (hasActiveChats) 0 else super.getSwipeDirs(recyclerView, viewHolder)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                try {
                    val activity = activity ?: return

                    if (activity.isFinishing) {
                        return
                    }

                    var pos = viewHolder.adapterPosition

                    if (adapter != null) {
                        // Skip the active chats header row
                        if (pos > 0 && adapter!!.hasActiveChats()) {
                            pos--
                        }

                        val chats = adapter!!.chats
                        // The bounds check guards against a list that changed since the swipe
                        // started.
                        if (chats != null && chats.size > pos) {
                            val currentPos = pos
                            val foreignUserId = chats[currentPos].foreignUserId

                            // Confirming deletes by foreign user id, refreshes the active list and
                            // tracks the event. Cancelling rebinds the row with
                            // `notifyItemChanged`, so the swiped view comes back.
                            DialogHelper.showDeleteConfirm(
                                    activity,
                                    DialogInterface.OnClickListener { _, _ ->
                                        dataManager.deleteChat(foreignUserId)

                                        fetchChatList(true)

                                        Analytics.track(
                                                this@ChatListFragment.activity,
                                                AnalyticsEvent.DELETE_CHAT,
                                                AnalyticsParam("foreignUserId", foreignUserId)
                                        )
                                    },
                                    DialogInterface.OnClickListener { _, _ -> adapter?.notifyItemChanged(viewHolder.adapterPosition) }
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ChatListFragment", "Error for deleting chat: $e")
                }
            }
        })

        itemTouchHelper.attachToRecyclerView(binding?.frgmtChatlstRecycler)
    }

    private fun openRandomChat() {
        // `openingProfile` blocks repeated taps while a countdown dialog is open. Success, failure
        // and cancel each reset it.
        if (!openingProfile) {
            openingProfile = true

            DialogHelper.showCountdownDialog(requireContext(), object : DialogHelper.DialogFactory.CountdownListener {
                override fun onSuccess(user: User) {
                    openingProfile = false

                    ChatActivity.start(requireContext(), user, true)
                }

                override fun onFailure() {
                    openingProfile = false

                    DialogHelper.showErrorDialog(requireContext())
                }

                override fun cancel() {
                    openingProfile = false
                }
            })
        }
    }

    private fun fetchChatByUserId(userId: String) {
        dataManager.fetchChat(userId, object : MainThreadCallback() {
            // Only the first result is used; it is inserted or replaces the matching chat in the
            // adapter.
            override fun onFirstResult(result: Any?) {
                adapter?.upsertChat(result as Chat)
            }
        })
    }

    private fun refreshInBackground() {
        // Runs only in paged mode while the fragment is resumed. It clears the message counts on a
        // new thread so the main thread is not blocked.
        if (!activeOnly && resumed) {
            // The context is read on the main thread, while the fragment is still attached.
            val context = requireContext()
            Thread {
                AppStateStore.getInstance(context).countManager.clearMessages(context)
            }.start()
        }
    }

    private fun scrollToTopIfEnabled() {
        if (autoScrollToTop) {
            binding?.frgmtChatlstRecycler?.smoothScrollToPosition(0)
        }
    }

    private fun animateRandomButton(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        // A null binding counts as GONE. The animation runs only when the wanted visibility
        // differs from the current one, so repeated scroll events in one direction don't replay
        // it.
        val equals = visibility == (binding?.frgmtChatlstBtRandom?.visibility ?: View.GONE)
        if (!equals && binding != null) {
            if (isVisible) {
                ViewAnimations.animateIn(requireContext(), binding!!.frgmtChatlstBtRandom, R.anim.button_show)
            } else {
                ViewAnimations.animateOut(requireContext(), binding!!.frgmtChatlstBtRandom, R.anim.button_hide)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onPause() {
        super.onPause()

        resumed = false
    }

    /**
     * `resumed` is set before `refreshInBackground` because that method checks it. Setting it
     * later would skip the count clearing on every resume.
     */
    override fun onResume() {
        super.onResume()

        if (!TextUtils.isEmpty(pendingUserId)) {
            fetchChatByUserId(pendingUserId!!)
        }

        fetchChatList(refresh = true)

        resumed = true

        refreshInBackground()
    }

    override fun onStart() {
        super.onStart()

        // EventBus throws when an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering here means events that arrive while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this)

        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Needs a chat result with OK, a built adapter and a "userId" extra; then only that user's
        // chat is refetched.
        if (requestCode == REQUEST_CHAT && resultCode == Activity.RESULT_OK && adapter != null
            && data != null && data.hasExtra("userId")
        ) {
            fetchChatByUserId(data.getStringExtra("userId")!!)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatListBinding.inflate(inflater, container, false)

        // `activeOnly` is read here so that `onViewCreated` and every later fetch see the mode.
        activeOnly = hasActiveOnly(this.arguments)

        return binding?.root
    }

    /**
     * Gate for `fetchChatList`: it is false until a successful load, and only `refresh` calls get
     * past it afterwards.
     */
    private var loaded: Boolean = false
    /**
     * True while a random-chat countdown dialog is open; `openRandomChat` ignores taps until it is
     * reset.
     */
    private var openingProfile = false
}
