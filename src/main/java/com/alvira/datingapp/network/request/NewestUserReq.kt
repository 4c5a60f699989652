/*
 * Fetches the newest users, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class NewestUserReq(context: Context) : BaseRequest<List<User>>(context)
