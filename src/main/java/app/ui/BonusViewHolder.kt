/*
 * Shows a bonus offer in a list row with a live countdown to its end, and opens the purchase
 * screen when tapped. bind stores the bonus and replaces the previous timer. It starts a new timer
 * only when the end time lies ahead. Each tick rewrites the timer text, and at zero the timer
 * posts a BonusEvent with null on the default EventBus. A tap before any bind does nothing.
 */
package app.ui

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DateUtils
import app.events.BonusEvent
import app.res.ResourceIds
import app.res.StringIds2
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.views.PurchaseActivity
import org.greenrobot.eventbus.EventBus

class BonusViewHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(ResourceIds.itm_strm_bonus_title)
    private val textView: TextView = view.findViewById(ResourceIds.itm_strm_bonus_text1)
    private val timerView: TextView = view.findViewById(ResourceIds.itm_strm_bonus_timer)
    private var bonus: BonusInfo? = null
    private var timer: CountDownTimer? = null
    init {
        view.setOnClickListener { view1: View -> onBonusClick(this, view1) }
    }

    public fun bind(bonus: BonusInfo) {
        this.bonus = bonus
        // Each space becomes a line break, so a two-word title shows on two lines.
        titleView.setText(bonus.title.replace(" ", "\n"))
        textView.setText(bonus.text1)
        // A recycled holder may still have a timer from its previous bonus, so that timer is
        // stopped before the new one starts.
        timer?.cancel()

        if (bonus.endMillis > System.currentTimeMillis()) {
            val timeleft: Long = bonus.endMillis - System.currentTimeMillis()
            timerView.setText(context.getString(StringIds2.bonus_ends_in) + "\n" + DateUtils.formatDuration(timeleft))
            // The timer ticks every 1000 ms; for example, 90000 ms left gives about 90 ticks
            // before onFinish.
            timer = BonusCountdownTimer(timeleft, this).also { it.start() }
            timerView.visibility = View.VISIBLE
        } else {
            timerView.visibility = View.GONE
        }
    }

    private class BonusCountdownTimer(millisInFuture: Long, private val holder: BonusViewHolder) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            holder.timerView.setText(holder.context.getString(StringIds2.bonus_ends_in) + "\n" + DateUtils.formatDuration(millisUntilFinished))
        }

        override fun onFinish() {
            EventBus.getDefault().post(BonusEvent(null))
        }
    }

    companion object {
        private fun onBonusClick(holder: BonusViewHolder, view: View) {
            if (holder.bonus != null) {
                // A non-empty sku opens the purchase screen for that item; otherwise the general
                // screen opens.
                if (!TextUtils.isEmpty(holder.bonus!!.sku)) {
                    PurchaseActivity.startWithSku(holder.context, holder.bonus!!.sku)
                } else {
                    PurchaseActivity.start(holder.context)
                }
            }
        }
    }
}
