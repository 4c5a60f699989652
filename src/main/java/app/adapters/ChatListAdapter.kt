/*
 * Backs a vertical chat list with a RecyclerView adapter whose optional first row holds a
 * horizontal nested list of active chats, while every other row shows one chat. It keeps two
 * lists. activeChats feeds the nested row, and chats feeds the regular rows. Whenever activeChats
 * is non-empty, position p maps to chats[p - 1]; otherwise it maps to chats[p]. Each method that
 * changes either list then sends its notify call with that one-slot offset applied. Taps on a row
 * or on its image reach the ChatClickListener given at construction, which is also handed to the
 * nested adapter.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.widgets.NetworkImage

/**
 * nestedEnabled does not control the nested row. It is passed to every ChatViewHolder.bind as
 * boosterAllowed, so it only decides whether booster users get the margin and the boost label.
 */
class ChatListAdapter(
    val context: Context,
    private val nestedEnabled: Boolean,
    val listener: ChatClickListener
) : RecyclerView.Adapter<ChatListAdapter.BaseViewHolder>() {

    /**
     * Each callback receives the Chat currently bound to the tapped row.
     */
    interface ChatClickListener {

        fun onChatImageClick(
            chat: Chat
        )

        fun onChatRowClick(
            chat: Chat
        )
    }

    /**
     * Common supertype so one adapter can create either row kind; onBindViewHolder tells them
     * apart with an is-check.
     */
    abstract inner class BaseViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(
        v
    )

    /**
     * Created only for view type 0, which getItemViewType returns for position 0 while activeChats
     * is non-empty.
     */
    inner class ActiveChatsViewHolder(
        context: Context,
        v: View
    ) : BaseViewHolder(
        v
    ) {

        private val nestedList: RecyclerView = v.findViewById(
            R.id.itm_lst_nested_list
        )

        private val adapter: ChatListAdapter2

        init {

            // The inner adapter is created once per holder and kept across rebinds; bindChats only
            // replaces its data.
            this.adapter = ChatListAdapter2(
                context,
                this@ChatListAdapter.listener
            )

            nestedList.adapter = this.adapter

            nestedList.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // Declares that content changes do not change the nested list's own size, so
            // RecyclerView need not remeasure it on updates.
            nestedList.setHasFixedSize(
                true
            )
        }

        fun bindChats(
            chats: ArrayList<Chat>
        ) {

            // Runs on every bind of row 0, including after setActiveChats sends
            // notifyItemChanged(0).
            adapter.setChats(
                chats
            )
        }
    }

    inner class ChatViewHolder(
        v: View
    ) : BaseViewHolder(
        v
    ) {

        private val container: View = v.findViewById(
            R.id.itm_lst_chat_container
        )

        private val boostText: TextView = v.findViewById(
            R.id.itm_lst_chat_booster_text
        )

        private val image: NetworkImage = v.findViewById(
            R.id.itm_lst_chat_image
        )

        private val name: TextView = v.findViewById(
            R.id.itm_lst_chat_name
        )

        private val message: TextView = v.findViewById(
            R.id.itm_lst_chat_message
        )

        private val time: TextView = v.findViewById(
            R.id.itm_lst_chat_time
        )

        private val badge: TextView = v.findViewById(
            R.id.itm_lst_chat_badge
        )

        private val messageImage: NetworkImage = v.findViewById(
            R.id.itm_lst_chat_messageImage
        )

        private val icebreaker: ImageView = v.findViewById(
            R.id.itm_lst_chat_icebreaker
        )

        /**
         * The last bound chat; the click handlers read it so a recycled row reports its current
         * chat, and taps before the first bind do nothing.
         */
        private var chat: Chat? = null

        init {

            image.setOnClickListener {

                chat?.let {

                    listener.onChatImageClick(
                        it
                    )
                }
            }

            v.setOnClickListener {

                chat?.let {

                    listener.onChatRowClick(
                        it
                    )
                }
            }
        }

        fun bind(
            chat: Chat,
            boosterAllowed: Boolean
        ) {

            this.chat = chat

            val boosterMargin: Int

            // Name, image and booster state come from chat.user only when its id is non-empty;
            // otherwise this branch only sets the margin to 0.
            if (!TextUtils.isEmpty(chat.user.id)) {

                name.text = chat.user.username

                image.setUserImage(
                    chat.user
                )

                // Example: boosterAllowed true and a booster user give a 6-pixel margin on every
                // side, which also shows boostText below; every other case gives 0 and hides it.
                boosterMargin = if (boosterAllowed && chat.user.booster)
                    6
                else
                    0
            } else {

                boosterMargin = 0
            }

            // The cast throws if the container's parent does not use margin-aware params;
            // reassigning the params makes the view apply the new margins.
            val params = container.layoutParams as ViewGroup.MarginLayoutParams

            params.setMargins(
                boosterMargin,
                boosterMargin,
                boosterMargin,
                boosterMargin
            )

            container.layoutParams = params

            boostText.visibility = if (boosterMargin > 0)
                View.VISIBLE
            else
                View.GONE

            icebreaker.visibility = if (chat.icebreaker)
                View.VISIBLE
            else
                View.GONE

            // A null and an empty URL both count as no image, so the !! below only runs on a
            // non-empty value.
            val hasImage = chat.lastMessageImage.isNullOrEmpty() == false

            if (hasImage) {

                messageImage.setImageUrl(
                    chat.lastMessageImage!!
                )

                messageImage.visibility = View.VISIBLE
            } else {

                messageImage.visibility = View.GONE
            }

            // There are three cases. If text is present, it shows in normal style. If there is
            // neither text nor image, the no_messages string shows in italics. If there is no text
            // but an image, the text stays empty so only the thumbnail shows.
            if (chat.lastMessageText.isNullOrEmpty()) {

                if (!hasImage) {

                    message.text = context.getString(
                        R.string.no_messages
                    )

                    message.setTypeface(
                        message.typeface,
                        Typeface.ITALIC
                    )
                } else {

                    message.text = ""
                }
            } else {

                message.setTypeface(
                    message.typeface,
                    Typeface.NORMAL
                )

                message.text = chat.lastMessageText
            }

            // When DateUtils.isDifferentDay is true for the last message time, the short-date
            // format is used; otherwise the time-only format.
            time.text = DateUtils.formatRelativeDate(
                context, chat.lastMessageTime,
                if (DateUtils.isDifferentDay(
                        chat.lastMessageTime
                    )
                )
                    DateFormat.FRONTEND_DATE_SHORT_WITH_TODAY
                else
                    DateFormat.FRONTEND_TIME
            )

            if (chat.countNew > 0) {

                // Example: 5 shows "5" and 150 shows "99+"; a count of 0 or below hides the badge.
                badge.text = if (chat.countNew > 99)
                    "99+"
                else
                    chat.countNew.toString()

                badge.visibility = View.VISIBLE
            } else {

                badge.visibility = View.GONE
            }
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(
        context
    )

    /**
     * Only its emptiness decides whether position 0 is the nested row, which shifts every chats
     * index by one.
     */
    private val activeChats = ArrayList<Chat>()

    /**
     * Changes made to this list from outside send no notify call of their own.
     */
    val chats = ArrayList<Chat>()

    fun hasActiveChats(): Boolean {

        return activeChats.isNotEmpty()
    }

    /**
     * Reads the chat at the end of the list order, or returns 0 when the list is empty.
     */
    fun getLastMessageTime(): Long {

        return chats.lastOrNull()?.lastMessageTime ?: 0L
    }

    /**
     * A linear search by foreign user id. The first match wins, and -1 means absent, which
     * updateChat treats as a new chat.
     */
    private fun indexOfChat(
        userId: String?
    ): Int {

        for (i in 0 until chats.size) {

            val chat = chats[i]

            if (userId == chat.getForeignUserId()) {

                return i
            }
        }

        return -1
    }

    /**
     * Appends without checking for duplicates, then refreshes every row.
     */
    fun addChats(
        newItems: List<Chat>
    ) {

        this.chats.addAll(
            newItems
        )

        notifyDataSetChanged()
    }

    fun removeChat(
        item: Chat
    ) {

        val index = indexOfChat(
            item.getForeignUserId()
        )

        if (index >= 0) {

            chats.removeAt(
                index
            )

            // Example: with the nested row present, removing chats[2] notifies adapter position 3.
            notifyItemRemoved(
                if (hasActiveChats()) index + 1 else index
            )
        }
    }

    override fun getItemCount(): Int {

        // Example: 4 active chats and 10 chats give 11 rows; with no active chats the same 10
        // chats give 10.
        return if (hasActiveChats()) 1 + chats.size else chats.size
    }

    override fun getItemId(
        position: Int
    ): Long {

        // Ids equal positions, so an item's id changes whenever rows shift.
        return position.toLong()
    }

    // the active chats row, if present, is the first item and has view type 0
    override fun getItemViewType(
        position: Int
    ): Int {

        return if (hasActiveChats() && position == 0) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {

        // View type 0 inflates the nested-list layout; any other type inflates a single chat row.
        return if (viewType == 0) {

            ActiveChatsViewHolder(
                context,
                inflater.inflate(
                    R.layout.item_chat_nested_list,
                    parent, false
                )
            )
        } else {

            ChatViewHolder(
                inflater.inflate(
                    R.layout.item_chat, parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {

        // The offset mirrors getItemCount: with active chats present, position 1 binds chats[0].
        if (holder is ActiveChatsViewHolder) {

            holder.bindChats(
                activeChats
            )
        } else {

            (holder as ChatViewHolder).bind(
                chats[if (hasActiveChats()) position - 1 else position],
                nestedEnabled
            )
        }
    }

    fun setActiveChats(
        newItems: List<Chat>
    ) {

        // Captured before the list changes, so the notify call can compare the old and new
        // presence of row 0. Empty to non-empty inserts the row, non-empty to non-empty changes
        // it, non-empty to empty removes it, and empty to empty sends nothing.
        val showDummy = !this.hasActiveChats()

        this.activeChats.clear()

        this.activeChats.addAll(
            newItems
        )

        if (hasActiveChats()) {

            if (showDummy) {

                notifyItemInserted(
                    0
                )
            } else {

                notifyItemChanged(
                    0
                )
            }
        } else if (!showDummy) {

            notifyItemRemoved(
                0
            )
        }
    }

    fun setChats(
        newItems: List<Chat>
    ) {

        // Clears and then delegates, so the single notifyDataSetChanged in addChats covers both
        // steps.
        this.chats.clear()

        addChats(
            newItems
        )
    }

    fun addChatToTop(
        newItem: Chat
    ) {

        // Removing first keeps at most one entry per foreign user id; removeChat sends its own
        // removal notification before the insert below.
        removeChat(
            newItem
        )

        this.chats.add(

            0,

            newItem

        )

        // Chats index 0 is adapter position 1 while the nested row sits above it.
        if (
            this.hasActiveChats()
        ) {

            notifyItemInserted(
                1
            )

        } else {

            notifyItemInserted(
                0
            )
        }
    }

    // replaces the chat at the given index and moves it so the list stays sorted by last message time, newest first
    fun updateChat(
        index: Int,
        item: Chat
    ) {

        // A negative index means the chat is not in the list, so there is nothing to replace; the
        // loop below decides where it goes.
        if (index >= 0) {

            this.chats[index] = item

            notifyItemChanged(
                if (this.hasActiveChats()) index + 1 else index
            )
        }

        for (i in 0 until this.chats.size) {

            // Stops at the first chat older than the item; if none is older, the item keeps its
            // place or, when new, is added at the end.
            if (item.lastMessageTime > this.chats[i].lastMessageTime) {

                if (i == index) {

                    if (index >= 0) {

                        break
                    }
                }

                // Example: with index 3 and the first older chat at 1, the item is removed from 3
                // and inserted at 1. If the first older chat is at 5 instead, the removal shifts
                // that chat to 4, so the item goes in at i - 1 = 4, just before it.
                if (index >= 0) {

                    this.chats.removeAt(
                        index
                    )

                    if (index < i) {

                        this.chats.add(
                            i - 1,
                            item
                        )

                        notifyDataSetChanged()

                        break
                    }
                }

                this.chats.add(
                    i,
                    item
                )

                notifyDataSetChanged()

                break
            }
        }

        // Reached for a new chat that no existing chat is older than. contains uses Chat's equals,
        // so an entry the loop already inserted is not appended a second time.
        if (index < 0 && !this.chats.contains(item)) {

            this.chats.add(
                item
            )

            notifyDataSetChanged()
        }
    }

    fun upsertChat(
        item: Chat
    ) {

        // Finds the position by foreign user id. A known chat is replaced and re-sorted, and an
        // unknown one is placed by its last message time.
        updateChat(
            indexOfChat(
                item.getForeignUserId()
            ),
            item
        )
    }
}
