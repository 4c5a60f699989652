/*
 * Fetches the ViewSettings record, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.ViewSettings

class GetViewSettingReq(context: Context) : BaseRequest<ViewSettings>(context)
