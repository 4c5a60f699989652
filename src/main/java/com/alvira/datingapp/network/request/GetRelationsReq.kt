/*
 * Requests users of one relation state, passing lastDateTime and limit for paging.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState

class GetRelationsReq(context: Context, type: RelationState, lastDateTime: Long, limit: Int) :
    BaseRequest<List<User>>(context, "type" to type, "lastDateTime" to lastDateTime, "limit" to limit)
