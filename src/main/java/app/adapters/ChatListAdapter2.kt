/*
 * Keeps its own copy of a chat list and binds each chat to a row showing the user's name, avatar
 * and an online marker. setChats replaces the whole list and redraws every row. Each holder
 * remembers the chat it last bound, so the click handler it sets once at creation reports whatever
 * chat the row currently shows.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds2
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.widgets.NetworkImage

/**
 * Shows chats as a list; a tap on a row is reported through listener's onChatRowClick.
 */
class ChatListAdapter2(
    private val context: Context,
    val listener: ChatListAdapter.ChatClickListener) : RecyclerView.Adapter<ChatListAdapter2.ChatViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val chats = ArrayList<Chat>()
    /**
     * Copies the entries into the adapter's own list, so later adding or removing in the caller's
     * list doesn't reach the rows until setChats is called again.
     */
    fun setChats(chats: ArrayList<Chat>) {
        this.chats.clear()
        this.chats.addAll(chats)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = inflater.inflate(LayoutIds2.itm_lst_chat_actv, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(chats[position])
    }

    override fun getItemCount() = chats.size

    /**
     * Ids are positions, so an id follows the slot rather than the chat in it.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var chat: Chat? = null
        private val avatar: NetworkImage = itemView.findViewById(ResourceIds.itm_lst_chat_actv_image)
        private val nameView: TextView = itemView.findViewById(ResourceIds.itm_lst_chat_actv_name)
        private val onlineView: ImageView = itemView.findViewById(ResourceIds.itm_lst_chat_actv_online)

        init {
            itemView.setOnClickListener {
                // A tap before the first bind finds chat null and does nothing.
                chat?.let { listener.onChatRowClick(it) }
            }
        }

        fun bind(chat: Chat) {
            this.chat = chat
            // Every bound chat must carry a user, or this throws.
            val user = chat.user!!
            nameView.text = user.username
            avatar.setUserImage(user)
            onlineView.visibility = if(!user.isOnline) View.GONE else View.VISIBLE
        }
    }
}
