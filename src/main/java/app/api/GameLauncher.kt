/*
 * Runs the two-step flows behind the mini games: first fetching the game's shop item, then either
 * building the game's display data or playing a round. openGame and spinGame hand the work to
 * runInBackground, which asks ShopService for items of game.shopItemType. ShopItemLoader or
 * GameSpinLoader then takes the first item and picks what to do by Game. Slot machines get a fixed
 * symbol list built locally, and the wheel fetches its data with GetWheelReq. A play calls the
 * matching spin request, whose GameWinListener updates and stores the current user's coins and
 * free plays before posting the result to the caller's MainThreadCallback.
 */
package app.api

import android.content.Context
import com.alvira.datingapp.network.request.BaseRequest
import com.alvira.datingapp.network.request.GetWheelReq
import com.alvira.datingapp.network.request.ScratchCardReq
import com.alvira.datingapp.network.request.SpinSlotMachineReq
import com.alvira.datingapp.network.request.SpinWheelReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.Game
import app.reward.RewardType
import app.res.ImageIds

class GameLauncher(context: Context) : BaseService(context) {
    /**
     * A game whose shopItemType is null makes loadGameData do nothing, so the callback then
     * receives no reply at all.
     */
    fun openGame(game: Game, callback: MainThreadCallback) {
        runInBackground { loadGameData(game, this, callback) }
    }

    /**
     * Unlike openGame, this plays a charged round; GameWinListener shows how coins and free plays
     * change.
     */
    fun spinGame(game: Game, callback: MainThreadCallback) {
        runInBackground { playGame(game, this, callback) }
    }

    /**
     * Receives the shop item list and turns the first item into GameData for the caller.
     */
    private class ShopItemLoader(
        private val game: Game,
        private val callback: MainThreadCallback,
        private val launcher: GameLauncher,
    ) : MainThreadCallback() {

        override fun onFirstResult(rawResult: Any?) {
            onItemsLoaded(rawResult as List<*>)
        }

        private fun onItemsLoaded(result: List<*>) {
            // Only the first item is used; an empty list becomes a request error with a null
            // exception.
            val item = result.getOrNull(0) as ShopItem?
            if (item == null) {
                callback.postRequestError(null)
                return
            }

            val gameData: GameData
            // SLOT3 and SLOT5 are built locally and differ only in their symbols: SLOT3 leaves out
            // SLOT_SYMBOL_1, giving six symbols against seven. WHEEL needs a server round trip,
            // and any other game, such as SCRATCH, is reported as a request error.
            when (game) {
                Game.SLOT3 -> {
                    gameData = GameData()
                    gameData.imageIds = listOf(
                        ImageIds.SLOT_SYMBOL_2,
                        ImageIds.SLOT_SYMBOL_3,
                        ImageIds.SLOT_SYMBOL_4,
                        ImageIds.SLOT_SYMBOL_5,
                        ImageIds.SLOT_SYMBOL_6,
                        ImageIds.SLOT_SYMBOL_7,
                    )

                    gameData.shopItem = item
                    gameData.game = game
                    callback.postResult(gameData)
                }

                Game.SLOT5 -> {
                    gameData = GameData()
                    gameData.imageIds = listOf(
                        ImageIds.SLOT_SYMBOL_1,
                        ImageIds.SLOT_SYMBOL_2,
                        ImageIds.SLOT_SYMBOL_3,
                        ImageIds.SLOT_SYMBOL_4,
                        ImageIds.SLOT_SYMBOL_5,
                        ImageIds.SLOT_SYMBOL_6,
                        ImageIds.SLOT_SYMBOL_7,
                    )

                    gameData.shopItem = item
                    gameData.game = game
                    callback.postResult(gameData)
                }

                Game.WHEEL -> GetWheelReq(launcher.context).call(
                    GameDataListener(item, game, callback)
                )

                else -> {
                    callback.postRequestError(null)
                }
            }
        }

        override fun onBackendError(backendErrors: List<*>) {
            callback.postBackendError(backendErrors)
        }

        override fun onRequestError(error: Exception?) {
            callback.postRequestError(error)
        }

        /**
         * Attaches the shop item and game to the wheel data returned by GetWheelReq, so the caller
         * gets the same fields as in the slot branches.
         */
        private class GameDataListener(
            private val item: ShopItem,
            private val game: Game,
            private val callback: MainThreadCallback,
        ) : ResponseListener<Any?> {
            override fun onFinish(rawResult: Any?) {
                onGameData(rawResult as GameData)
            }

            private fun onGameData(gameData: GameData) {
                gameData.shopItem = item
                gameData.game = game
                callback.postResult(gameData)
            }

            override fun onBackendError(backendErrors: List<*>) {
                callback.postBackendError(backendErrors)
            }

            override fun onRequestError(error: Exception?) {
                callback.postRequestError(error)
            }
        }
    }

    /**
     * Receives the shop item list for a play and starts the spin request that matches the game.
     */
    private class GameSpinLoader(
        private val game: Game,
        private val launcher: GameLauncher,
        private val callback: MainThreadCallback,
    ) : MainThreadCallback() {

        override fun onFirstResult(rawResult: Any?) {
            onSpinItems(rawResult as List<*>)
        }

        private fun onSpinItems(result: List<*>) {
            // With no item, the method returns without posting anything to callback.
            val item = result.getOrNull(0) as ShopItem?
            if (item == null) {
                return
            }

            var request: BaseRequest<GameWinData>? = null
            // The reel count is passed to SpinSlotMachineReq as 5 or 3. A game with no branch
            // leaves request null, so the let below skips the call and nothing is posted.
            when (game) {
                Game.WHEEL -> request = SpinWheelReq(launcher.context)
                Game.SCRATCH -> request = ScratchCardReq(launcher.context)
                Game.SLOT5 -> request =
                    SpinSlotMachineReq(launcher.context, 5)

                Game.SLOT3 -> request =
                    SpinSlotMachineReq(launcher.context, 3)

                else -> {}
            }

            request?.let { it.call(GameWinListener(launcher, item, callback)) }
        }

        override fun onBackendError(backendErrors: List<*>) {
            callback.postBackendError(backendErrors)
        }

        override fun onRequestError(error: Exception?) {
            callback.postRequestError(error)
        }

        /**
         * Turns the server's win into updated balances for the local user and stores them.
         */
        private class GameWinListener(
            private val launcher: GameLauncher,
            private val item: ShopItem,
            private val callback: MainThreadCallback,
        ) : ResponseListener<Any?> {
            override fun onFinish(rawResult: Any?) {
                onWinData(rawResult as GameWinData)
            }

            private fun onWinData(data: GameWinData) {
                val userManager = UserManager(launcher.context)
                // The !! throws NullPointerException if no current user is loaded. consumeFreeItem
                // runs inside the coin expression below, and that is its only call.
                val user = userManager.currentUser!!
                // The item's price is only deducted when no free play was consumed
                data.coinsCountBeforeWin = user.coinsCount - if (user.consumeFreeItem(
                        item
                    )
                ) 0 else item.price
                // getFreeCount is read after consumeFreeItem has already run in the statement
                // above, so it reflects whatever that call changed.
                data.freeItemsBeforeWin = user.getFreeCount(item)
                // Example: with 100 coins, a price of 10 and no free play used,
                // coinsCountBeforeWin is 90; a COINS win of 25 gives 115, while any other reward
                // type leaves it at 90.
                data.coinsCount =
                    data.coinsCountBeforeWin + if (data.type == RewardType.COINS) data.amount else 0
                // FREE_GAME wins add amount to the free plays in the same way; a COINS win leaves
                // freeItems equal to freeItemsBeforeWin.
                data.freeItems =
                    data.freeItemsBeforeWin + if (data.type == RewardType.FREE_GAME) data.amount else 0
                // Both balances are written to the user before storeUserAsync and before the
                // result is posted, so the posted data matches what is stored.
                user.coinsCount = data.coinsCount
                user.setFreeItemCount(item, data.freeItems)
                userManager.storeUserAsync(user)
                callback.postResult(data)
            }

            override fun onBackendError(backendErrors: List<*>) {
                callback.postBackendError(backendErrors)
            }

            override fun onRequestError(error: Exception?) {
                callback.postRequestError(error)
            }
        }
    }

    companion object {
        private fun loadGameData(
            game: Game,
            launcher: GameLauncher,
            callback: MainThreadCallback,
        ) {
            // The item type links the game to the shop; the fetched items reach ShopItemLoader
            // through its onFirstResult.
            val shopItemType = game.shopItemType
            if (shopItemType != null) {
                ShopService(launcher.context).fetchItems(
                    shopItemType,
                    ShopItemLoader(game, callback, launcher)
                )
            }
        }

        /**
         * This does the same lookup as loadGameData, but the items go to GameSpinLoader, which
         * plays a round instead of loading display data.
         */
        private fun playGame(game: Game, launcher: GameLauncher, callback: MainThreadCallback) {
            val shopItemType = game.shopItemType
            if (shopItemType != null) {
                ShopService(launcher.context).fetchItems(
                    shopItemType,
                    GameSpinLoader(game, launcher, callback)
                )
            }
        }
    }
}
