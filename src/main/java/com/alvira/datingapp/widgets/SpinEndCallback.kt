/*
 * When the last reel stops, this passes the win data to the machine through notifyResult, then
 * clears spinning so the machine accepts new spins and data.
 */
package com.alvira.datingapp.widgets

import com.alvira.datingapp.network.response.model.GameWinData

class SpinEndCallback internal constructor(private val machine: SlotMachine, private val data: GameWinData) : OnSlideEndListener {
    override fun onSlideEnd() {
        machine.notifyResult(this.data)
        machine.spinning = false
    }
}
