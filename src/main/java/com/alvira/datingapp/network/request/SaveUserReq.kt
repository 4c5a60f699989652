/*
 * Sends the whole User record and receives the saved User back.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class SaveUserReq(context: Context, user: User) : BaseRequest<User>(context, "user" to user)
