package app.events

import com.alvira.datingapp.storage.model.Chat

/** A chat was stored for the first time. */
class ChatInsertedEvent(val chat: Chat)
