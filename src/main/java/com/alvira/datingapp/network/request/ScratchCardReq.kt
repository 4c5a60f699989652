/*
 * Plays a scratch card and receives the resulting win from the backend.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.GameWinData

class ScratchCardReq(context: Context) : BaseRequest<GameWinData>(context)
