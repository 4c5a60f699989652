/*
 * Loads ad data, picks a bonus offer from it, stores the offer in shared preferences and shows the
 * matching dialog. requestAd fetches an AdInfo, tryShowSku looks up its SKUs one at a time for a
 * purchase pack, and showBonus then builds a BonusInfo and saves it through the companion store,
 * which also posts a BonusEvent. showBonusDialog reads the stored bonus back, so an expired one is
 * dropped before display. For young accounts a one-shot timer repeats the request, and inside a
 * fixed promo window dismissing the dialog can show a football info dialog.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.core.content.edit
import app.api.MainThreadCallback
import app.api.PurchaseManager
import app.api.UserManager
import app.dialogs.DialogHelper
import com.alvira.datingapp.storage.model.AdInfo
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.PurchasePack
import com.alvira.datingapp.storage.model.enums.Ad
import com.alvira.datingapp.storage.model.enums.BonusType
import com.google.gson.Gson
import com.google.gson.JsonParser
import dating.prefs.AppStateStore
import org.greenrobot.eventbus.EventBus
import app.events.BonusEvent
import kotlin.math.max

class BonusAdController (private val activity: Activity) {

    /**
     * Non-null while a retry is pending, which keeps requestAd from starting a second timer.
     */
    private var timer: CountDownTimer? = null
    private val adRepository = UserManager(activity)

    fun requestAd(showDialog: Boolean = false) {
        adRepository.loadAdInfo(object : MainThreadCallback() {
            override fun onFirstResult(result: Any?) {
                val data = result as AdInfo
                tryShowSku(data, showDialog, 0, null)
                // Only an accAgeSec from 0 to 121 schedules a retry, at the time left up to 122
                // seconds but at least 5: accAgeSec 30 gives 92,000 ms, and 120 gives max(2, 5) =
                // 5,000 ms.
                if (0 <= data.accAgeSec && data.accAgeSec < 122 && timer == null) {
                    timer = AdRetryTimer(max(122 - data.accAgeSec, 5) * 1000L).also { it.start() }
                }
            }
        })
    }

    private inner class AdRetryTimer(millis: Long): CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) { }

        /**
         * The field is cleared before re-requesting so the next AdInfo can start a new timer; the
         * retry passes showDialog false, so no email confirmation dialog comes from it.
         */
        override fun onFinish() {
            timer?.cancel()
            timer = null
            requestAd()
        }
    }

    /**
     * Walks data.skus from index, asking PurchaseManager for each SKU's pack; recursion ends once
     * a pack is found or the index passes the last SKU, and only then is the bonus built and the
     * dialog shown. An empty skus list goes straight to that step with no pack.
     */
    private fun tryShowSku(data: AdInfo, showDialog: Boolean, index: Int, pack: PurchasePack?) {
        if (index >= data.skus.size || pack != null) {
            showBonus(data, pack)
            showBonusDialog(showDialog)
        } else {
            PurchaseManager(activity).getPackBySku(data.skus[index], object : MainThreadCallback() {
                override fun onFirstResult(result: Any?) {
                    if (result is PurchasePack) {
                        tryShowSku(data, showDialog, index, result)
                    } else {
                        tryShowSku(data, showDialog, index + 1, null)
                    }
                }
                override fun onComplete() { tryShowSku(data, showDialog, index + 1, null) }
            })
        }
    }

    /**
     * A prio ad type or no pack gives coins when bonusPercent is positive, else an email
     * confirmation if the user is unconfirmed, has an email and has seen fewer than 5 such
     * dialogs, else no bonus. A pack on a non-prio type becomes a special package and rewrites
     * data.type to CENT99.
     */
    private fun showBonus(data: AdInfo, pack: PurchasePack?) {
        val bonusInfo = when {
            data.type.prio || pack == null ->
                if (data.bonusPercent > 0) {
                    BonusInfo().also { it.type = BonusType.BONUS_COINS }
                } else if (!data.isDoi && data.hasEmail && AppStateStore.get(activity).doiDialogCount < 5) {
                    BonusInfo().also { it.type = BonusType.EMAIL_CONFIRM }
                } else null
            else -> {
                data.type = Ad.CENT99
                BonusInfo().also {
                    it.type = BonusType.SPECIAL_PACKAGE
                    it.sku = pack.sku
                    it.pack = pack
                }
            }
        }
        if (bonusInfo != null) {
            bonusInfo.bonusPercent = data.bonusPercent
            // Without a positive duration endMillis keeps its default, and loadBonus treats 0 or
            // below as no expiry; 3600 seconds gives now plus 3,600,000 ms.
            if (data.durationSecs > 0) {
                bonusInfo.endMillis = System.currentTimeMillis() + data.durationSecs * 1000
            }
            bonusInfo.image = data.image ?: ""
            bonusInfo.title = data.getTitle(activity)
            bonusInfo.text1 = data.getText1(activity)
            bonusInfo.text2 = data.getText2(activity)
            bonusInfo.text3 = data.getText3(activity)
            if (data.type == Ad.FOOTBALL) {
                bonusInfo.footballMatch = data.football
            }
            if (bonusInfo.pack != null) {
                bonusInfo.updateTextWithPackage(activity)
            }
        }
        // Also runs when bonusInfo is null, which clears the stored bonus and posts a null
        // BonusEvent.
        saveBonus(activity, bonusInfo)
    }

    /**
     * Recording the teaser time first makes isPromoActive false for the next 24 hours.
     */
    private fun onBonusDismissed(di: DialogInterface) {
        with(AppStateStore.get(activity)) {
            lastFootballTeaser = System.currentTimeMillis()
            save()
        }
        DialogHelper.showFootballInfo(activity)
    }

    // Football promotion period in epoch millis
    private val promoStart = 1668384000000
    private val promoEnd = 1668816000000

    private fun isPromoActive(): Boolean {
        val now = System.currentTimeMillis()
        // now < promoEnd + 1 keeps promoEnd itself inside the window; within it the teaser is due
        // only when more than 86,400,000 ms (24 hours) have passed since the last one.
        if (promoStart <= now && now < promoEnd + 1) {
            return System.currentTimeMillis() - AppStateStore.get(activity).lastFootballTeaser > 86400000
        }
        return false
    }

    /**
     * Shows nothing while the activity is finishing. An email confirmation needs showDialog and
     * fewer than 5 shown dialogs; other kinds show regardless of showDialog, and the football
     * bonus dialog gets no dismiss listener.
     */
    fun showBonusDialog(showDialog: Boolean) {
        val bonusInfo = loadBonus(activity)
        if (!activity.isFinishing && bonusInfo != null) {
            val onDismiss = if (isPromoActive()) DialogInterface.OnDismissListener { onBonusDismissed(it) } else null
            if (bonusInfo.type == BonusType.EMAIL_CONFIRM) {
                if (AppStateStore.get(activity).doiDialogCount < 5 && showDialog) {
                    DialogHelper.showEmailVerification(activity, onDismiss)
                }
            } else {
                if (bonusInfo.footballMatch != null) {
                    DialogHelper.showFootballBonus(activity, bonusInfo.bonusPercent, bonusInfo.footballMatch!!)
                } else {
                    DialogHelper.showBonusDialog(activity, bonusInfo, false, null, onDismiss)
                }
            }
        }
    }

    companion object BonusStore {

        /**
         * A null bonus is saved as an empty string, which loadBonus reads as no bonus.
         */
        fun saveBonus(context: Context, bonusInfo: BonusInfo?) {
            val bonus = if (bonusInfo != null) Gson().toJson(bonusInfo) else ""
            getPrefs(context).edit {
                putString("bonusItemNew", bonus)
            }
            EventBus.getDefault().post(BonusEvent(bonusInfo))
        }

        fun loadBonus(context: Context): BonusInfo? {
            val bonus = getPrefs(context).getString("bonusItemNew", "")
            if (!TextUtils.isEmpty(bonus)) {
                val parsed = Gson().fromJson(JsonParser().parse(bonus).asJsonObject, BonusInfo::class.java)
                // An expired bonus is cleared through saveBonus, which also posts a null
                // BonusEvent, and null is returned.
                if (parsed.endMillis <= 0 || parsed.endMillis > System.currentTimeMillis()) {
                    return parsed
                }
                saveBonus(context, null)
            }
            return null
        }

        fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("BonusPrefs", Context.MODE_PRIVATE)
        }
    }
}
