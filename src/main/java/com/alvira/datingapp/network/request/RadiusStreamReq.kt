/*
 * Requests a page of users by offset and limit, passing the oldPeople flag along.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User

class RadiusStreamReq(context: Context, oldPeople: Boolean, offset: Int, limit: Int) :
    BaseRequest<List<User>>(context, "oldPeople" to oldPeople, "offset" to offset, "limit" to limit)
