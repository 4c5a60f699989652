/*
 * Sends the pending relation changes as one batch; the reply is a Boolean.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.RelationItem

class SetRelationReq(context: Context, pending: List<RelationItem>) : BaseRequest<Boolean>(context, "pending" to pending)
