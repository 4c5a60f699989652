/*
 * Shows a chat as a RecyclerView list. Null entries in items stand for day headers, each placed
 * before the first message of its day. An optional icebreaker row takes adapter position 0 and
 * shifts every item row down by one, and an empty list shows a single placeholder row instead.
 * addMessage appends at the bottom, addMessages inserts a batch at the top, and removeMessage and
 * updateMessage find a message by its ids; each then notifies the matching adapter positions.
 * getItemViewType picks a holder per row, and onBindViewHolder hands each holder the message and
 * user it shows.
 */
package app.adapters

import android.app.Activity
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.alvira.datingapp.widgets.NetworkImage
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import app.res.LayoutIds2
import app.res.ResourceIds
import app.res.StringIds
import app.res.StringIds2

/**
 * myUser's id decides which messages render as sent, and foreignUser's name replaces the username
 * placeholder in the icebreaker and empty-chat texts.
 */
class ChatAdapter(val activity: Activity,
                  private val myUser: User,
                  val showIcebreaker: Boolean,
                  val isMatched: Boolean,
                  val foreignUser: User,
                  private val showUserAvatar: Boolean,
                  private val listener: MessageListener) : RecyclerView.Adapter<ChatAdapter.BaseMessageViewHolder>() {
    companion object {
        // must be different values!! (see getItemViewType)
        private const val TYPE_SENT = 100
        private const val TYPE_RECEIVED = 2
        private const val TYPE_NOT_LOADED = 0
        private const val TYPE_DATE = 1
        private const val TYPE_ICEBREAKER = 3
    }

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Entries run from top to bottom of the chat. The code expects each null header to be followed
     * by a message, because a header's date is read from the next entry and addMessage reads the
     * last entry with !!.
     */
    val items = ArrayList<ChatMessage?>()

    /**
     * Scans from the top and returns the first entry matching by positive server id, by positive
     * ownId, or by a non-empty clientId from the same sender, or -1 when nothing matches; headers
     * never match.
     */
    private fun indexOfMessage(message: ChatMessage): Int {
        var i = 0
        val sizeI = items.size
        while (i < sizeI) {
            val item = items[i]
            if (item != null && ((item.id > 0 && item.id == message.id) ||
                            (item.ownId > 0 && item.ownId == message.ownId) ||
                            (!TextUtils.isEmpty(item.clientId) && item.clientId == message.clientId &&
                                    item.senderId == message.senderId))) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * Appends at the bottom, with a header first when the list is empty or the message falls on
     * another day than the current last one. For example, with the icebreaker and 5 items, a
     * next-day message adds 2 rows at positions 6 and 7.
     */
    fun addMessage(newItem: ChatMessage) {
        val start = items.size
        if(items.size > 0 && DateUtils.isDifferentDay(newItem.timestamp, items.last()!!.timestamp))
            items.add(null)
        else if(items.size <= 0) {
            items.add(null)
        }
        items.add(newItem)
        // The rows from start on are new, a header among them, and sit below the icebreaker row.
        // In an empty list they take the place of the placeholder row.
        if (start == 0) notifyDataSetChanged() else notifyItemRangeInserted(start + (if (showIcebreaker) 1 else 0), items.size - start)
    }

    /**
     * Removes the first matching message. Its header goes too when the message was alone in its
     * day, that is, when a header sits just above it and a header or the list end sits just below.
     */
    fun removeMessage(message: ChatMessage) {
        val i = indexOfMessage(message)
        if (i >= 0) {
            var removed = 1
            // also remove header if first message of a day
            if(i > 0) {
                // Example: with the icebreaker, a header at index 3 and a lone message at index 4
                // both go, and positions 4 and 5 are reported removed.
                if(items[i - 1] == null && (items.size <= i + 1 || items[i + 1] == null)) {
                    items.removeAt(i)
                    items.removeAt(i - 1)
                    removed = 2
                }
                else {
                    items.removeAt(i)
                }
            }
            else {
                items.removeAt(i)
            }
            // A removed header is the row above the message, and rows sit below the icebreaker row.
            // An emptied list shows its placeholder row instead.
            if (items.isEmpty()) notifyDataSetChanged() else notifyItemRangeRemoved(i + 1 - removed + (if (showIcebreaker) 1 else 0), removed)
        }
    }

    // RecyclerView item types: TYPE_ICEBREAKER and TYPE_NOT_LOADED don't have a corresponding item in the items list.
    //                          thereby we have to subtract the size of the special item types to get
    //                          the index of a item in the items list (see method onBindViewHolder below)
    override fun getItemCount(): Int = Math.max(items.size, 1) + (if (showIcebreaker) 1 else 0)
    /**
     * Ids equal positions, so a row's id changes whenever rows above it are added or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The icebreaker check comes first so position 0 never reads items, and an empty list maps
     * every other position to the placeholder. Other positions map to index position minus one
     * when the icebreaker is shown.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            showIcebreaker && position == 0 -> TYPE_ICEBREAKER
            items.size <= 0 -> TYPE_NOT_LOADED
            items[position - (if (showIcebreaker) 1 else 0)] == null -> TYPE_DATE
            items[position - (if (showIcebreaker) 1 else 0)]!!.senderId != myUser.id -> TYPE_RECEIVED
            else -> TYPE_SENT
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        // TYPE_SENT, like any unmatched value, falls to the else branch and gets the sent layout
        // wired to the listener. The placeholder reuses the date layout and writes into its date
        // TextView.
        return when(viewType) {
            TYPE_NOT_LOADED -> EmptyChatViewHolder(inflater.inflate(LayoutIds2.itm_chat_date, parent, false))
            TYPE_DATE -> DateViewHolder(inflater.inflate(LayoutIds2.itm_chat_date, parent, false))
            TYPE_ICEBREAKER -> IcebreakerViewHolder(inflater.inflate(LayoutIds2.itm_chat_icebreaker, parent, false))
            TYPE_RECEIVED -> ReceivedMessageViewHolder(inflater.inflate(LayoutIds2.itm_chat_receive, parent, false))
            else -> SentMessageViewHolder(inflater.inflate(LayoutIds2.itm_chat_send, parent, false), listener)
        }
    }

    /**
     * A header row is bound with the message one entry below it, because the null header has no
     * timestamp of its own. For example, with the icebreaker, a header at position 4 (index 3)
     * shows the date of index 4. Sent rows get myUser, other rows get foreignUser, and only
     * message rows may show an avatar.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        if(items.size > 0 && holder !is IcebreakerViewHolder) {
            val item: ChatMessage = items[(if (holder is DateViewHolder) position + 1 else position) - (if (showIcebreaker) 1 else 0)]!!
            holder.bind(item,
                    if (holder is SentMessageViewHolder) myUser else foreignUser,
                    showUserAvatar && (holder is ReceivedMessageViewHolder || holder is SentMessageViewHolder))
        }
        else {
            holder.bind(null, null, false)
        }
    }

    /**
     * Inserts a batch ahead of the current rows in the batch's order, then redraws everything. The
     * old leading header comes off first, and headers start the batch and mark each day change
     * inside it. A header goes back before the old first message only when it is on another day
     * than the batch's last message; otherwise the old messages join that day.
     */
    fun addMessages(newItems: List<ChatMessage>) {
        if(!newItems.isEmpty()) {
            // remove the leading date separator, it is re-added below if needed
            if(items.size > 1) {
                items.removeAt(0)
            }
            // add separators
            var needSeparator = false; var index = 0; var lastTimestamp = 0L
            if(items.size > 0) {
                // items[0] is now the old first message, since its header was just removed.
                needSeparator = DateUtils.isDifferentDay(newItems.last().timestamp, items[0]!!.timestamp)
            }
            for(i in 0 until newItems.size) {
                if(DateUtils.isDifferentDay(lastTimestamp, newItems[i].timestamp)) {
                    lastTimestamp = newItems[i].timestamp
                    items.add(index, null)
                    index++
                }
                items.add(index, newItems[i])
                index++
            }
            if(needSeparator) {
                items.add(index, null)
            }
            notifyDataSetChanged()
        }
    }

    fun updateMessage(message: ChatMessage) {
        val i = indexOfMessage(message)
        if(i >= 0) {
            // The message is replaced in place, so header positions stay the same. Its row sits
            // below the icebreaker row.
            items[i] = message
            notifyItemChanged(i + (if (showIcebreaker) 1 else 0))
        }
    }

    /**
     * Gives the timestamp of the top message, which sits at index 1 behind its header, or 0 when
     * fewer than two entries exist.
     */
    val firstTimestamp: Long
        get() = if(items.size > 1 && items[1] != null) items[1]!!.timestamp else 0L

    /**
     * Receives retry and delete taps from sent rows, together with the message bound to that row.
     */
    interface MessageListener {
        fun onRetry(message: ChatMessage)
        fun onDelete(message: ChatMessage)
    }

    abstract inner class BaseMessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean)
    }

    inner class IcebreakerViewHolder(v: View) : BaseMessageViewHolder(v) {
        private val icebreakerText: TextView = v.findViewById(ResourceIds.itm_chat_icebrk_icebreakerText)

        /**
         * Replaces the username placeholder inside the header text with foreignUser's name, and
         * hides the text when showIcebreaker is false.
         */
        override fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean) {
            if(showIcebreaker) {
                val messageText = activity.getString(StringIds2.icebreaker_chat_header)
                val placeholder = activity.getString(StringIds2.placeholder_username)
                icebreakerText.text = messageText.replace(placeholder, foreignUser.username)
                icebreakerText.isVisible = true
            }
            else {
                icebreakerText.isVisible = false
            }
        }
    }

    inner class DateViewHolder(v: View) : BaseMessageViewHolder(v) {
        private val dateText: TextView = v.findViewById(ResourceIds.itm_chat_date_date)

        override fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean) {
            dateText.text = DateUtils.formatRelativeDate(activity, message!!.timestamp, DateFormat.FRONTEND_DATE_LONG_WITH_TODAY)
        }
    }

    inner class EmptyChatViewHolder(v: View) : BaseMessageViewHolder(v) {
        private val emptyText: TextView = v.findViewById(ResourceIds.itm_chat_date_date)

        /**
         * The text depends on isMatched, with the username placeholder replaced as in the
         * icebreaker row.
         */
        override fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean) {
            val messageText = activity.getString(if (isMatched) StringIds2.empty_chat_message_matched else StringIds2.empty_chat_message)
            val placeholder = activity.getString(StringIds2.placeholder_username)
            emptyText.text = messageText.replace(placeholder, foreignUser.username)
        }
    }

    inner class SentMessageViewHolder(private val rootView: View, private val listener: MessageListener) : BaseMessageViewHolder(rootView) {
        private val container: View = rootView.findViewById(ResourceIds.itm_chat_send_container)
        private val messageText: TextView = rootView.findViewById(ResourceIds.itm_chat_send_text)
        private val timeText: TextView = rootView.findViewById(ResourceIds.itm_chat_send_time)
        private val messageImage: NetworkImage = rootView.findViewById(ResourceIds.itm_chat_send_image)
        private val userImage: NetworkImage = rootView.findViewById(ResourceIds.itm_chat_send_user_image)
        private val coinsBox: View = rootView.findViewById(ResourceIds.itm_chat_send_littleCoinsBox)
        private val giphyBanner : ImageView = rootView.findViewById(ResourceIds.itm_chat_send_giphyBannerSend)
        private var currentMessage: ChatMessage? = null

        /**
         * The handlers read currentMessage at tap time, so a recycled row acts on the message bind
         * set last, and a tap before any bind does nothing.
         */
        init {
            rootView.findViewById<TextView>(ResourceIds.itm_chat_send_retry).setOnClickListener {
                currentMessage?.let { listener.onRetry(it) }
            }
            rootView.findViewById<TextView>(ResourceIds.itm_chat_send_delete).setOnClickListener {
                currentMessage?.let { listener.onDelete(it) }
            }
        }

        /**
         * Text hides when it is null or blank, and the image hides when it is empty. KISS images
         * get the kiss color tint while others clear the filter, since a recycled view keeps its
         * previous filter.
         */
        override fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean) {
            currentMessage = message
            timeText.text = DateUtils.formatRelativeDate(activity, message!!.timestamp, DateFormat.FRONTEND_TIME)
            if (message.message != null && !message.message!!.isBlank()) {
                messageText.isGone = false
                messageText.text = message.message
            } else {
                messageText.isGone = true
            }
            if (!TextUtils.isEmpty(message.image)) {
                messageImage.setImageUrl(message.image!!)
                messageImage.isGone = false
                if(message.type == ShopItemType.KISS) {
                    messageImage.setColorFilter(ContextCompat.getColor(activity, StringIds.kiss_color), PorterDuff.Mode.SRC_IN)
                } else {
                    messageImage.setColorFilter(null)
                }
            } else {
                messageImage.isGone = true
            }
            giphyBanner.isVisible = message.type == ShopItemType.GIF
            coinsBox.isVisible = message.coinsToLow
            if(showAvatar && user != null) {
                userImage.setUserImage(user)
                userImage.isGone = false
            }
            else {
                userImage.isGone = true
            }
        }
    }

    inner class ReceivedMessageViewHolder(v: View) : BaseMessageViewHolder(v) {
        private val container: View = v.findViewById(ResourceIds.itm_chat_recve_container)
        private val messageText: TextView = v.findViewById(ResourceIds.itm_chat_recve_textReceive)
        private val timeText: TextView = v.findViewById(ResourceIds.itm_chat_recve_timeReceive)
        private val messageImage: NetworkImage = v.findViewById(ResourceIds.itm_chat_recve_imageReceive)
        private val userImage: NetworkImage = v.findViewById(ResourceIds.itm_chat_recve_user_image)
        private val giphyBanner : ImageView = v.findViewById(ResourceIds.itm_chat_recve_giphyBanner)
        private var currentMessage: ChatMessage? = null

        /**
         * Works like the sent row but without tint, coins box or buttons. The bubble's elevation
         * drops to 0 when the avatar shows and is 2 otherwise.
         */
        override fun bind(message: ChatMessage?, user: User?, showAvatar: Boolean) {
            currentMessage = message
            timeText.text = DateUtils.formatRelativeDate(activity, message!!.timestamp, DateFormat.FRONTEND_TIME)
            if (message.message != null && !message.message!!.isBlank()) {
                messageText.isGone = false
                messageText.text = message.message
            } else {
                messageText.isGone = true
            }
            if (!TextUtils.isEmpty(message.image)) {
                messageImage.setImageUrl(message.image!!)
                messageImage.isGone = false
            } else {
                messageImage.isGone = true
            }
            giphyBanner.isVisible = message.type == ShopItemType.GIF
            if(showAvatar && user != null) {
                userImage.setUserImage(user)
                userImage.isGone = false
                container.elevation = 0F
            }
            else {
                container.elevation = 2F
                userImage.isGone = true
            }
        }
    }
}
