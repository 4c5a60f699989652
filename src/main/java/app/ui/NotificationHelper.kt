package app.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.dialogs.IntentUtils
import app.push.NotificationData
import com.alvira.datingapp.views.MainActivity

abstract class NotificationHelper() {
    companion object NotificationHelperFactory {
        fun buildPendingIntent(context: Context, data: NotificationData): PendingIntent {
            val intent: Intent = MainActivity.createIntent(context)
            // The new task clears any existing back stack, so the notification always opens
            // MainActivity fresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The notification target is stored under "target" as its string form, alongside the
            // params below.
            intent.putExtra("target", data.getTarget().toString())

            // Копируем непустые параметры уведомления в extras
            for (key: String in data.getParams().keys) {
                val value: String? = data.getParams()[key]?.toString()
                if (!TextUtils.isEmpty(value)) {
                    intent.putExtra(key, value)
                }
            }

            var pendingIntent: PendingIntent
            // Each notification gets its own request code, so each keeps its own PendingIntent and
            // opens its own target.
            val requestCode = IntentUtils.getNotificationId()
            var flags: Int = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 (S) on, a PendingIntent must declare its mutability, so MUTABLE
                // is added there.
                flags = flags or PendingIntent.FLAG_MUTABLE
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
            } else {
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
            }

            return pendingIntent
        }

        /**
         * Извлекает параметры из deep link URL
         * @param uri URI из deep link
         * @return Bundle с параметрами для Intent
         */
        fun parseDeepLinkParams(uri: Uri): Bundle {
            val params: Bundle = Bundle()

            val queryParamNames: MutableSet<String> = uri.getQueryParameterNames()

            // Only the query keys listed here are copied; "user_id" is renamed to "userId" and the
            // others keep their names.
            if (queryParamNames.contains("user_id")) {
                params.putString("userId", uri.getQueryParameter("user_id"))
            }

            if (queryParamNames.contains("gender")) {
                params.putString("gender", uri.getQueryParameter("gender"))
            }

            if (queryParamNames.contains("city")) {
                params.putString("city", uri.getQueryParameter("city"))
            }

            if (queryParamNames.contains("country")) {
                params.putString("country", uri.getQueryParameter("country"))
            }

            if (queryParamNames.contains("age_from")) {
                // The age limits are stored as Ints; a value that is not a number is
                // left out.
                uri.getQueryParameter("age_from")?.toIntOrNull()?.let { params.putInt("age_from", it) }
            }

            if (queryParamNames.contains("age_to")) {
                uri.getQueryParameter("age_to")?.toIntOrNull()?.let { params.putInt("age_to", it) }
            }

            return params
        }
    }
}
