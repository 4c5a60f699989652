package events

import com.alvira.datingapp.storage.model.Chat

/** A chat was deleted. */
class ChatEvent(val chat: Chat)
