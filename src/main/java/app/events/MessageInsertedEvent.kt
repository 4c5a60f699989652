package app.events

import com.alvira.datingapp.storage.model.ChatMessage

/** A message was stored for the first time. */
class MessageInsertedEvent(val item: ChatMessage)
