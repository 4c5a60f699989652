/*
 * Requests a page of users matching a Filter by offset and limit. The offlineFirst flag is passed
 * on to the backend.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Filter
import com.alvira.datingapp.storage.model.User

class StreamReq(context: Context, filter: Filter, offset: Int, limit: Int, offlineFirst: Boolean) :
    BaseRequest<List<User>>(context, "filter" to filter, "offset" to offset, "limit" to limit, "offlineFirst" to offlineFirst)
