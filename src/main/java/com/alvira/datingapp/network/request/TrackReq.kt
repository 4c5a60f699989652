/*
 * Sends a batch of stored tracking items; the reply is a Boolean.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.TrackDBItem

class TrackReq(context: Context, items: List<TrackDBItem>) : BaseRequest<Boolean>(context, "items" to items)
