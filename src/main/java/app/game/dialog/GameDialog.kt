/*
 * Runs a slot-machine or wheel game inside a dialog, keeping the user's coin balance and free-play
 * count on screen. onCreate inflates the layout, reads the game type from AppStateStore, picks the
 * slot or wheel view, wires its listener, then calls loadGame, which fills in the balance, the
 * shop item and the game data. A spin request from the view or the slide layout goes to playGame,
 * which asks the server for a result and hands it to the view to animate. When the view reports
 * the result, updatePrices shows the new balance and showWinResult shows the win. The fields
 * coins, freeCount and shopItem are shared by all of these steps; binding and gameView are set in
 * onCreate before anything reads them.
 */
package app.game.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import app.api.GameLauncher
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.SlotMachineScreenBinding
import app.dialogs.DialogHelper
import app.dialogs.ViewAnimations
import app.events.ShopItemUpdatedEvent
import com.alvira.datingapp.storage.model.enums.Game
import app.reward.RewardType as WinType
import com.alvira.datingapp.R
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.views.PurchaseActivity
import com.alvira.datingapp.widgets.BaseWheelView
import com.alvira.datingapp.widgets.SlideListener
import com.alvira.datingapp.widgets.WheelListener
import dating.prefs.AppStateStore
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class GameDialog(context: Context) : ViewSettingsDialog(context) {
    /**
     * Free plays left for shopItem; while it is above zero the price label reads as free and
     * playGame skips the coin check.
     */
    private var freeCount = 0
    private var coins = 0
    /**
     * Null until loadGame's result arrives, and while it is null playGame does nothing.
     */
    private var shopItem: ShopItem? = null
    /**
     * Set in onCreate; any value other than SLOT3 or SLOT5 is replaced by WHEEL.
     */
    private lateinit var game: Game
    private lateinit var gameView: BaseWheelView
    private lateinit var binding: SlotMachineScreenBinding

    /**
     * A FREE_GAME win is shown in footerText and any other type in winText, as "+amount". winText
     * otherwise holds the price, so the win overwrites it until the next updatePrices. Both
     * confetti views then fire with settings chosen by game type.
     */
    private fun showWinResult(item: GameWinData) {
        val text: AppCompatTextView = when (item.type) {
            WinType.FREE_GAME -> binding.footerText
            else -> binding.winText
        }

        text.visibility = View.VISIBLE
        ViewAnimations.shake(context, text)
        text.text = "+${item.amount}"

        when (game) {
            // Both bursts start at the bottom centre and aim upward (270); the right one is faster
            // and has a narrower spread.
            Game.SLOT3 -> {
                binding.confettiLeft.start(
                    Party(
                        angle = 270,
                        spread = 160,
                        speed = 15.0f,
                        maxSpeed = 35.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 7000L,
                        fadeOutEnabled = true,
                        position = Position.Relative(0.5, 1.0),
                        emitter = Emitter(300L).perSecond(150)
                    )
                )
                binding.confettiRight.start(
                    Party(
                        angle = 270,
                        spread = 120,
                        speed = 35.0f,
                        maxSpeed = 60.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 7000L,
                        fadeOutEnabled = true,
                        position = Position.Relative(0.5, 1.0),
                        emitter = Emitter(300L).perSecond(150)
                    )
                )
            }
            // Same as SLOT3 but slower, and the right emitter releases 50 particles per second
            // instead of 150.
            Game.SLOT5 -> {
                binding.confettiLeft.start(
                    Party(
                        angle = 270,
                        spread = 160,
                        speed = 10.0f,
                        maxSpeed = 30.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 7000L,
                        fadeOutEnabled = true,
                        position = Position.Relative(0.5, 1.0),
                        emitter = Emitter(300L).perSecond(150)
                    )
                )
                binding.confettiRight.start(
                    Party(
                        angle = 270,
                        spread = 120,
                        speed = 30.0f,
                        maxSpeed = 45.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 7000L,
                        fadeOutEnabled = true,
                        position = Position.Relative(0.5, 1.0),
                        emitter = Emitter(300L).perSecond(50)
                    )
                )
            }
            // No angle or position is given, so the Party defaults apply; particles live 3000 ms
            // instead of 7000.
            Game.WHEEL -> {
                binding.confettiLeft.start(
                    Party(
                        speed = 5.0f,
                        maxSpeed = 15.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 3000L,
                        fadeOutEnabled = true, emitter = Emitter(300L).perSecond(150)
                    )
                )
                binding.confettiRight.start(
                    Party(
                        speed = 15.0f,
                        maxSpeed = 25.0f,
                        colors = listOf(
                            context.getColor(R.color.game_confetti_primary),
                            context.getColor(R.color.game_confetti_secondary)
                        ),
                        shapes = listOf(Shape.Circle),
                        timeToLive = 3000L,
                        fadeOutEnabled = true, emitter = Emitter(300L).perSecond(150)
                    )
                )
                // Each space becomes a line break, so "10 coins" shows as "10\ncoins"; onStarted
                // clears this text when the next spin begins.
                binding.hintText.text = item.text.replace(" ", "\n")
            }
            else -> Unit
        }
    }

    /**
     * The result is cast to GameData. A null current user or a null shopItem throws at the two
     * non-null assertions.
     */
    private fun loadGame() {
        GameLauncher(context).openGame(game, object : MainThreadCallback() {
            override fun onFirstResult(result: Any?) {
                val gameData = result as GameData
                val user = UserManager(context).currentUser!!
                coins = user.coinsCount
                freeCount = user.getFreeCount(gameData.shopItem!!)
                // shopItem must be assigned before updatePrices, which dereferences it whenever
                // freeCount is zero or less.
                shopItem = gameData.shopItem
                updatePrices()
                // Item texts are prepared before the data reaches the view, so the view gets items
                // with their text already set.
                for (item in gameData.items) {
                    item.initText(context)
                }
                gameView.setGameData(gameData)
            }

            override fun onComplete() {
                DialogHelper.showWarningDialog(context)
                dismiss()
            }
        })
    }

    /**
     * The angle from the gesture is passed to the view's spin. Example: freeCount 0, coins 40,
     * price 50 sends the user to the purchase screen without calling the server.
     */
    private fun playGame(angle: Float) {
        shopItem?.let { item ->
            context?.let { ctx ->
                if (freeCount > 0 || coins >= item.price) {
                    GameLauncher(ctx).spinGame(game, object : MainThreadCallback() {
                        override fun onFirstResult(result: Any?) {
                            val gameWinData = result as GameWinData
                            // The view starts animating first; the displayed balance is updated
                            // only after that.
                            gameView.spin(angle, gameWinData)
                            // show the balance before the win until the spin has finished
                            coins = gameWinData.coinsCountBeforeWin
                            // Example: coinsCountBeforeWin 80 and coinsCount 130 show 80 while the
                            // wheel turns. The fields then hold 130 without redrawing, and
                            // onResult's updatePrices shows it.
                            freeCount = gameWinData.freeItemsBeforeWin
                            updatePrices()
                            coins = gameWinData.coinsCount
                            freeCount = gameWinData.freeItems
                        }

                        // A failed request shows a warning and closes the dialog.
                        override fun onRequestError(error: Exception?) {
                            DialogHelper.showWarningDialog(ctx)
                            dismiss()
                        }

                        // indexOf below zero means NOT_ENOUGH_COINS is not among the codes. In
                        // that case the dialog shows a warning and closes; otherwise it stays open
                        // and the purchase screen opens.
                        override fun onBackendError(codes: List<*>) {
                            if (codes.indexOf(ErrorCodes.NOT_ENOUGH_COINS.errorNumber) < 0) {
                                DialogHelper.showWarningDialog(ctx)
                                dismiss()
                            } else {
                                PurchaseActivity.start(ctx)
                            }
                        }
                    })
                } else {
                    PurchaseActivity.start(ctx)
                }
            }
        }
    }

    /**
     * With no free plays, the price label is built by replacing the coin placeholder token in the
     * price string with shopItem's price. With free plays, the free-price string is shown instead.
     */
    private fun updatePrices() {
        binding.titleText.text = coins.toString()
        binding.bonusText.text = freeCount.toString()

        binding.winText.text = if (freeCount <= 0) {
            val text = context.getString(R.string.game_price)
            val token = context.getString(R.string.placeholder_coins)
            text.replace(token, shopItem!!.price.toString())
        } else {
            context.getString(R.string.game_price_free)
        }
        // Tells event-bus subscribers the new free count for this game's shop item type; a null
        // shopItemType throws here.
        EventBus.getDefault().post(ShopItemUpdatedEvent(game.shopItemType!!, freeCount))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding must be inflated before setContentView and before any other method reads it.
        binding = SlotMachineScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // The dialog spans the full width, and its height wraps its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        game = AppStateStore.getInstance(context).viewSettings.game

        // The title and status labels are upper-cased, and the balance label is lower-cased, in
        // the default locale.
        binding.scoreText.text = binding.scoreText.text.toString().uppercase(Locale.getDefault())
        binding.statusText.text = binding.statusText.text.toString().uppercase(Locale.getDefault())
        binding.statusText.background.setFilterBitmap(true)

        // A transparent status text colour is replaced with the game button colour.
        if (binding.statusText.currentTextColor == context.getColor(android.R.color.transparent)) {
            binding.statusText.setTextColor(context.getColor(R.color.game_button_text))
        }
        binding.balanceText.text = binding.balanceText.text.toString().lowercase(Locale.getDefault())

        // SLOT3 and SLOT5 share the slot machine view; every other value falls through to the
        // wheel.
        when(game){
            Game.SLOT3, Game.SLOT5 -> {
                gameView = binding.slotMachine
                binding.scoreText.setText(R.string.game_slot_title)
                binding.coinIcon.setImageResource(R.drawable.game_slot_icon)
            }
            else -> {
                // Forcing WHEEL makes the later branches in showWinResult and the spin requests
                // match the view actually shown.
                game = Game.WHEEL
                gameView = binding.wheel
                binding.starIcon.visibility = View.VISIBLE
                binding.scoreText.setText(R.string.game_wheel_title)
                binding.hintText.visibility = View.VISIBLE
            }
        }
        gameView.visibility = View.VISIBLE

        // onStarted blocks the slide layout so a second spin cannot start mid-animation; onResult
        // unblocks it only after the balance and win are shown.
        gameView.setListener(object : WheelListener{
            override fun onStarted() {
                binding.slideLayout.setBlocked(true)
                binding.hintText.text = ""
            }
            // The spin request goes through playGame, which performs the price check described
            // above.
            override fun onSpinRequested(angle: Float) { playGame(angle) }
            override fun onResult(item: GameWinData) {
                updatePrices()
                showWinResult(item)
                binding.slideLayout.setBlocked(false)
            }
        })
        // A slide gesture also requests a spin, using its own angle.
        binding.slideLayout.setSlideListener(SlideListener { angle -> playGame(angle) })

        // Tapping the left column opens the purchase screen.
        binding.leftColumn.setOnClickListener{ PurchaseActivity.start(context) }

        // Called last because its callback uses gameView and binding, which are only ready at this
        // point.
        loadGame()
    }
}
