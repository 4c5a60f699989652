/*
 * Carries one game result from the backend. The app fills in the before and after counts, and
 * initText adds a fallback text.
 */
package com.alvira.datingapp.network.response.model

import android.content.Context
import app.reward.RewardType
import com.alvira.datingapp.R

/**
 * A win (or a wheel sector): what and how much. slots are the slot machine's stopped symbols. The
 * counts before and after the win are filled in by the app.
 */
class GameWinData {
    /**
     * COINS unless the reply names another type.
     */
    var type: RewardType = RewardType.COINS
    var amount: Int = 0
    var slots: List<Int> = ArrayList()
    var text: String = ""
    var coinsCountBeforeWin: Int = 0
    var freeItemsBeforeWin: Int = 0
    var coinsCount: Int = 0
    var freeItems: Int = 0

    /** Gives the win a text from its type and amount when the server sent none. */
    fun initText(context: Context) {
        // Only an empty text is replaced, so a server text always wins. For example, FREE_GAME
        // with amount 3 formats win_free_games with 3.
        if (text.isEmpty()) {
            text = context.getString(if (type == RewardType.FREE_GAME) R.string.win_free_games else R.string.win_coins, amount)
        }
    }
}
