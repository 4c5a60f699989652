package app.events

import com.alvira.datingapp.storage.model.User

/** The own user was stored anew. */
class UserUpdateEvent(val user: User)
