/*
 * Fetches the AdInfo record, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.AdInfo

class GetAdInfoReq(context: Context) : BaseRequest<AdInfo>(context)
