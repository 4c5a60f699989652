/*
 * Fetches the list of hotspots, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Hotspot

class HotspotsReq(context: Context) : BaseRequest<List<Hotspot>>(context)
