package events

import com.alvira.datingapp.storage.model.ChatMessage

/** A message was deleted. */
class MessageDeletedEvent(val item: ChatMessage)
