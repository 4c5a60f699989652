/*
 * Shows one shop item in a dialog, lets the user activate it, and then counts down until the
 * activation ends. The companion show fetches the items of a type and opens the dialog for the
 * first one returned. onCreate picks the art and text by item type, reads the item's current end
 * time from the current user, and passes it to updateState. updateState either starts a countdown
 * on the button or offers activation. A successful activation feeds the returned end time back
 * into updateState, and the timer calls updateState again when it finishes.
 */
package app.game.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.api.MainThreadCallback
import app.api.ShopService
import app.api.UserManager
import app.binding.ProfileDetailsBinding
import app.dialogs.DateUtils
import app.dialogs.DialogHelper
import app.res.DrawableIds
import app.res.StringIds2
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.network.response.model.ActivateShopItemResponse
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.alvira.datingapp.views.PurchaseActivity

class ShopItemDialog : ViewSettingsDialog {

    /**
     * Fixed at construction. Its type selects every drawable and string, and its price fills the
     * title.
     */
    private val item: ShopItem
    /**
     * Holds the countdown that is running now, if any, so updateState can cancel it before
     * starting another.
     */
    private var timer: CountDownTimer? = null
    /**
     * Assigned in onCreate. updateState and the timer write to it, so neither may run before
     * onCreate.
     */
    private lateinit var binding: ProfileDetailsBinding

    constructor(context: Context, item: ShopItem) : super(context) {
        this.item = item
    }

    private fun activateItem() {

        val service: ShopService = ShopService(context)

        service.activate(item, object : MainThreadCallback() {
            override fun onBackendError(errorCodes: List<*>) {
                // The error list is searched for the numeric errorNumber. Lacking coins opens the
                // purchase screen, and any other backend error shows a generic warning.
                if (errorCodes.contains(ErrorCodes.NOT_ENOUGH_COINS.errorNumber)) {
                    context.startActivity(PurchaseActivity.createIntent(context))
                } else {
                    DialogHelper.showWarningDialog(context)
                }
            }

            override fun onRequestError(exception: Exception?) {
                DialogHelper.showNetworkError(context, exception)
            }

            override fun onFirstResult(result: Any?) {
                // Assumes activate delivers an ActivateShopItemResponse. Any other type throws
                // ClassCastException here.
                onActivated(result as ActivateShopItemResponse)
            }

            private fun onActivated(result: ActivateShopItemResponse) {
                updateState(result.endTime)
            }
        })
    }

    /**
     * An endTime of 0 is always earlier than the clock, so it yields the inactive state with the
     * activate button.
     */
    private fun updateState(endTime: Long) {
        val isActive = endTime > System.currentTimeMillis()
        binding.button.setEnabled(!isActive)

        if (isActive) {
            // For example, an end time 90,000 ms ahead gives remaining 90,000, which both labels
            // the button and sets the timer length.
            val remaining = endTime - System.currentTimeMillis()
            binding.button.text = DateUtils.formatDuration(remaining)
            binding.button.setOnClickListener(null)

            // Without this, an earlier timer would keep overwriting the button text alongside the
            // new one.
            timer?.cancel()

            val newTimer = ActivationCountdownTimer(
                remaining,
                this,
                endTime
            )
            timer = newTimer

            newTimer.start()
        } else {
            timer = null
            // Restores the label and listener so another activation can be started.
            binding.button.setText(StringIds2.activate)

            binding.button.setOnClickListener { v -> onActivateClick(v) }
        }
    }

    private fun onActivateClick(v: View?) {
        activateItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because the base onCreate fills viewSettings, which is read for the
        // coin icon below.
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ProfileDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.icon.setImageResource(viewSettings.coinIcon)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)


        // Stays 0 when there is no current user or the type is none of the three, and updateState
        // then treats the item as inactive.
        var endTime: Long = 0
        val user = UserManager(context).currentUser

        if (user != null) {
            when (item.type) {
                ShopItemType.GHOST -> endTime = user.ghost
                ShopItemType.ICEBREAKER -> endTime = user.icebreaker
                ShopItemType.BOOSTER -> endTime = user.boosterEnd
                else -> {}
            }
        }


        // setNewItems returns a background drawable id for the item type and creates nothing.
        binding.actionContainer.setBackgroundResource(setNewItems())

        // Ghost and booster have their own art, and every other type falls through to the
        // icebreaker art.
        binding.badgeIcon.setImageResource(
            if (item.type == ShopItemType.GHOST) DrawableIds.ghost
            else if (item.type == ShopItemType.BOOSTER) DrawableIds.x2
            else DrawableIds.icebreaker)

        binding.footerText.setText(
            if (item.type == ShopItemType.GHOST) StringIds2.no_revenge_sent
            else if (item.type == ShopItemType.BOOSTER) StringIds2.get_xp_doubled
            else StringIds2.no_like_blocked)

        binding.subtitleText.setText(
            if (item.type == ShopItemType.GHOST) StringIds2.can_send_message_to_anyone
            else if (item.type == ShopItemType.BOOSTER) StringIds2.boost_your_visibility
            else StringIds2.no_one_can_like_you)

        binding.button.setBackground(
            ContextCompat.getDrawable(
                context,
                drawable
            )
        )

        binding.titleText.text = item.price.toString()
        // Runs last, once binding exists, so the button state reflects the stored end time.
        updateState(endTime)
    }

    private fun setNewItems(): Int {


        return if (item.type == ShopItemType.GHOST)
            DrawableIds.shop_item_bg_ghost

        else if (item.type == ShopItemType.BOOSTER)
            DrawableIds.shop_item_bg_booster

        else DrawableIds.shop_item_bg_xp
    }

    /**
     * Green ripple for ghost, blue for booster, red for any other type.
     */
    private val drawable: Int
        get() {
            if (item.type == ShopItemType.GHOST) return DrawableIds.green_ripple_button

            return if (item.type == ShopItemType.BOOSTER) DrawableIds.blue_ripple_button
            else DrawableIds.red_ripple_button
        }

    companion object {

        fun show(context: Context, type: ShopItemType) {
            val service: ShopService = ShopService(context)
            // Nothing opens unless the fetch returns at least one item, and only the first item is
            // shown.
            service.fetchItems(type, ShopItemLoadCallback(context))
        }
    }

    private class ShopItemLoadCallback(private val context: Context) :
        MainThreadCallback() {
        override fun onBackendError(errors: List<*>) {
        }

        override fun onRequestError(e: Exception?) {
        }

        override fun onFirstResult(result: Any?) {
            @Suppress("UNCHECKED_CAST")
            onItemsLoaded(result as List<ShopItem>)
        }

        private fun onItemsLoaded(list: List<ShopItem>) {
            if (!list.isEmpty()) {
                ShopItemDialog(context, list[0]).show()
            }
        }
    }

    // Ticks every second with the remaining time and re-evaluates the state once the item has expired
    private class ActivationCountdownTimer(
        millis: Long,
        private val dialog: ShopItemDialog,
        private val endTime: Long
    ) : CountDownTimer(millis, 1000) {

        /**
         * Passes the same endTime, so updateState compares it with the clock again and switches
         * the button back when it has passed.
         */
        override fun onFinish() {
            dialog.updateState(endTime)
        }

        /**
         * Fires about every 1000 ms, as set in the constructor, with the remaining time to show.
         */
        override fun onTick(millisUntilFinished: Long) {
            dialog.binding.button.text = DateUtils.formatDuration(millisUntilFinished)
        }
    }
}
