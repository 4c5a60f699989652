/*
 * Spins the slot machine with the given number of reels and returns the win.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.GameWinData

class SpinSlotMachineReq(context: Context, reels: Int) : BaseRequest<GameWinData>(context, "reels" to reels)
