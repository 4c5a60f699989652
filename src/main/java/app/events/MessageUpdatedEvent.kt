package app.events

import com.alvira.datingapp.storage.model.ChatMessage

/** A stored message changed, e.g. the server accepted it. */
class MessageUpdatedEvent(val item: ChatMessage)
