/*
 * Fetches the wheel game's data, sending only the common request body.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.GameData

class GetWheelReq(context: Context) : BaseRequest<GameData>(context)
