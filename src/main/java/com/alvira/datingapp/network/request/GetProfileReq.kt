/*
 * Fetches the User record for the given user id.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class GetProfileReq(context: Context, userId: String) : BaseRequest<User>(context, "userId" to userId)
