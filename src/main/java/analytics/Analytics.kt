/*
 * Sends app events to the app's backend, Adjust and Firebase from one static entry point. Generic
 * events go through track, which writes them on a background thread to a local database queue and
 * posts the whole batch in one request once the queue is large enough. Purchases add
 * revenue-bearing Adjust events and a Firebase euro event, and registration adds a sign-up event.
 * Install tracking is gated by flags saved in AppStateStore.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.api.UserManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.alvira.datingapp.network.request.TrackInstallReq
import com.alvira.datingapp.network.request.TrackReq
import com.alvira.datingapp.network.response.ResponseListener
import com.alvira.datingapp.storage.db.AppDatabase
import com.alvira.datingapp.storage.model.Purchase
import com.alvira.datingapp.storage.model.TrackDBItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dating.prefs.AppStateStore
import app.dialogs.DateUtils

abstract class Analytics {

    companion object {

        /**
         * Returns at once because the work runs on a new thread. The local queue is skipped when
         * context is null or the event has no own token. The plain Adjust call is skipped for
         * PURCHASE, which trackAdjustPurchase sends with revenue instead, and for events with no
         * Adjust token.
         */
        fun track(context: Context?, event: AnalyticsEvent, vararg params: AnalyticsParam) {
            Thread {
                if (context != null && !event.ownToken.isBlank()) {
                    storeEvent(context, event.ownToken, params)
                }

                if (event != AnalyticsEvent.PURCHASE && !event.adjustToken.isBlank()) {
                    Adjust.trackEvent(AdjustEvent(event.adjustToken))
                }

            }.start()
        }

        private fun storeEvent(context: Context, eventToken: String, params: Array<out AnalyticsParam>) {
            val trackDbItem = TrackDBItem()
            trackDbItem.set(eventToken, params)
            queueTrack(context, trackDbItem)
        }

        /**
         * Synchronized on the companion so concurrent track threads cannot both read and clear the
         * same stored rows. For example, with nine rows stored the tenth event sends ten items and
         * empties the table, while with eight stored the new event is only inserted.
         */
        @Synchronized
        private fun queueTrack(context: Context, trackDbItem: TrackDBItem) {
            val dao = AppDatabase.getInstance(context).trackDao()
            // With nine or more stored events, send them together with the new one
            if (dao.count() >= 9) {
                val items = ArrayList(dao.getAll())
                items.add(trackDbItem)
                // The table is emptied before the request, so events tracked meanwhile start a new
                // batch; the failure callback re-inserts the whole batch, new event included.
                dao.clear()

                TrackReq(context, items).call(object : ResponseListener<Boolean> {
                    override fun onBackendError(errorCodes: List<*>) {
                    }

                    override fun onFinish(result: Boolean) {

                    }

                    override fun onRequestError(e: Exception?) {
                        // Put the unsent events back into the queue
                        dao.insertAll(items)
                    }
                })
            } else {
                dao.insert(trackDbItem)
            }
        }


        /**
         * Runs only when a client hash exists and the client needs install tracking. Only onFinish
         * sets adidSent and saves it, so backend and request errors leave the flag unchanged.
         */
        fun onClientChanged(context: Context) {
            val settings = AppStateStore.getInstance(context)
            if (!TextUtils.isEmpty(settings.client.clientHash) && settings.client.needTrackInstall()) {
                TrackInstallReq(context, settings.client).call(object : ResponseListener<Boolean> {
                    override fun onBackendError(errorCodes: List<*>) {
                    }

                    override fun onFinish(result: Boolean) {
                        settings.client.adidSent = true
                        settings.save()
                    }

                    override fun onRequestError(e: Exception?) {
                    }
                })
            }
        }

        fun logException(activity: Activity, e: Exception, log: String) {
            // Nested or anonymous activity classes are reported under their enclosing class name;
            // otherwise the activity's own class name is used.
            val enclosingClassName = activity.javaClass.enclosingClass?.name
                    ?: activity.javaClass.name
            Firebase.crashlytics.log("RestoreInstanceBug: ${enclosingClassName} - $log - ${e.message} - ${e.stackTraceToString()}")
            Firebase.crashlytics.recordException(e)
        }

        fun trackFirstInstall(context: Context) {
            val settings = AppStateStore.getInstance(context)

            // The flag is saved before logging, so c_install is logged only while the stored flag
            // is still false.
            if (!settings.firebaseInstallTracked) {
                settings.firebaseInstallTracked = true
                settings.save()

                Firebase.analytics.logEvent("c_install", null)
            }
        }

        fun trackPurchase(activity: Activity, purchase: Purchase) {
            // Runs on its own thread, and track here starts a further thread for the queue write.
            Thread {
                track(activity, AnalyticsEvent.PURCHASE, AnalyticsParam("salesId", purchase.sku))
                trackAdjustPurchase(activity, purchase, AnalyticsEvent.PURCHASE.adjustToken)

                // A purchase with its own Adjust token produces a second revenue event under that
                // token, in addition to the generic PURCHASE one.
                if (!TextUtils.isEmpty(purchase.adjustToken)) {
                    trackAdjustPurchase(activity, purchase, purchase.adjustToken)
                }

                trackFirebasePurchase(purchase)

            }.start()
        }

        private fun trackAdjustPurchase(activity: Activity, purchase: Purchase, adjustToken: String?) {
            val currentUser = UserManager(activity).currentUser
            val userId = currentUser?.id
            val orderId = purchase.orderId

            // Revenue comes from price and currency. orderId and transactionId are attached only
            // when non-empty, and userId is null when UserManager has no current user.
            val adjustEvent = AdjustEvent(adjustToken)
            adjustEvent.setRevenue(purchase.price, purchase.currency)
            adjustEvent.addPartnerParameter("userId", userId)
            adjustEvent.addPartnerParameter("timestamp", System.currentTimeMillis().toString())
            adjustEvent.addPartnerParameter("type", purchase.paymentMethod)
            adjustEvent.addPartnerParameter("sku", purchase.sku)

            if (!TextUtils.isEmpty(orderId)) {
                adjustEvent.addPartnerParameter("orderId", orderId)
            }

            if (!TextUtils.isEmpty(purchase.transactionId)) {
                adjustEvent.addPartnerParameter("transactionId", purchase.transactionId)
            }

            Adjust.trackEvent(adjustEvent)
        }

        private fun trackFirebasePurchase(purchase: Purchase) {
            // Only Google payments with a positive euro amount are logged. Errors and exceptions
            // thrown while logging are recorded in Crashlytics rather than escaping the purchase
            // thread.
            if (purchase.paymentMethod == "google") {
                if (purchase.amountEur > 0.0) {
                    try {
                        val params = Bundle()

                        if (!TextUtils.isEmpty(purchase.transactionId)) {
                            params.putString("transaction_id", purchase.transactionId)
                        }

                        params.putString("currency", "EUR")
                        params.putDouble("value", purchase.amountEur)

                        Firebase.analytics.logEvent("c_purchase_euro", params)
                    } catch (e: Error) {
                        Firebase.crashlytics.log("TrackFirebaseBug: ${e.message} - ${e.stackTraceToString()}")
                        Firebase.crashlytics.recordException(e)
                    } catch (e: Exception) {
                        Firebase.crashlytics.log("TrackFirebaseBug: ${e.message} - ${e.stackTraceToString()}")
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        }

        fun trackRegistration(context: Context, user: User) {
            track(context, AnalyticsEvent.REGISTER)

            // A male user born 36 years ago gets both REGISTER and REGISTER_MALE_OVER_35, while a
            // female user of the same age gets only REGISTER.
            if (DateUtils.yearsSince(user.birthday) >= 35 && user.gender == Gender.MALE) {
                track(context, AnalyticsEvent.REGISTER_MALE_OVER_35)
            }

            // Every registration is also logged as Firebase's standard SIGN_UP event carrying the
            // user id.
            val params = Bundle()
            params.putString("item_name", "registration")
            params.putString("userId", user.id)
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
        }
    }
}
