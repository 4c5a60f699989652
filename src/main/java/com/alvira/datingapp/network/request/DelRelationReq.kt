/*
 * Asks the backend to remove relations to the given user ids.
 */
package com.alvira.datingapp.network.request

import android.content.Context

class DelRelationReq(context: Context, userIds: List<String>) : BaseRequest<Boolean>(context, "userIds" to userIds)
