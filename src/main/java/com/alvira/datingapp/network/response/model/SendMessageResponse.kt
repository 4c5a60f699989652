package com.alvira.datingapp.network.response.model

import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User

/** The message just stored for sending, with the user's coins after paying for it. */
class SendMessageResponse(val sentMessage: ChatMessage, val myUser: User)
