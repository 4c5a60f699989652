/*
 * Requests a page of top users by offset and limit.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class TopUserReq(context: Context, offset: Int, limit: Int) : BaseRequest<List<User>>(context, "offset" to offset, "limit" to limit)
