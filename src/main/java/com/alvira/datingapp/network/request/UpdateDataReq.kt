/*
 * Asks the backend for the changes since the given lastUpdate value.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.UpdateDataResponse

class UpdateDataReq(context: Context, lastUpdate: Long) : BaseRequest<UpdateDataResponse>(context, "lastUpdate" to lastUpdate)
