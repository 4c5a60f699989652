package app.events

import com.alvira.datingapp.storage.model.Chat

/** A stored chat changed. */
class ChatUpdatedEvent(val chat: Chat)
