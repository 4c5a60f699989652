/*
 * Builds and launches system intents for sharing the app, opening its settings or store page, and
 * composing email, plus two id generators. Support and report emails first ask UserManager to load
 * the current user. The private callbacks then call sendEmail: with a loaded user, its email and
 * username go into the subject; from onComplete, the mail is sent without them. Resource texts
 * that contain the app-name placeholder have it replaced by the app name before use.
 */
package app.dialogs

import app.api.MainThreadCallback
import app.api.UserManager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import java.util.concurrent.atomic.AtomicInteger

import com.alvira.datingapp.storage.model.User

import app.R

abstract class IntentUtils {

    companion object {

        // Ids 1 and 2 are the visit and like notifications; every other one gets its own id.
        private val notificationIds = AtomicInteger(3)

        /**
         * getAndIncrement keeps this thread-safe. The first call returns 3, the next returns 4,
         * and so on.
         */
        fun getNotificationId(): Int = notificationIds.getAndIncrement()

        fun shareApp(context: Context) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND

            val placeholder = context.getString(R.string.placeholder_app_name)
            val appName = context.getString(R.string.app_name)

            // Every occurrence of the placeholder in the resource text is replaced by the
            // localized app name before it goes into the intent.
            val subject = context.getString(R.string.invite_new_friends_subject).replace(placeholder, appName)

            val firstPart = context.getString(R.string.invite_new_friends_text).replace(placeholder, appName)
            val secondPart = context.getString(R.string.invite_new_friends_url).replace(placeholder, appName)

            // The invitation text and the link are joined with a single space into one plain-text
            // body.
            intent.putExtra(Intent.EXTRA_TEXT, "$firstPart $secondPart")
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.type = "text/plain"
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.share_app_button)
                )
            )
        }

        fun openAppSettings(context: Context) {
            context.startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", "com.example.dating", null)
            })
        }

        fun openPlayStore(context: Context) {
            val packageName = "com.example.dating"

            try {
                // The market: scheme is tried first. If no activity handles it, the catch opens
                // the same details page over https instead. A failure of that fallback is not
                // caught.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        fun sendEmail(context: Context, email: String, title: String, subject: String) {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // The address is appended directly after the mailto scheme.
            emailIntent.data = Uri.parse("mailto:$email")

            // An empty subject is left out of the intent. The support onComplete path passes an
            // empty string, so its mail has no subject.
            if (!TextUtils.isEmpty(subject))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

            context.startActivity(Intent.createChooser(emailIntent, title))
        }

        fun contactSupport(context: Context) {
            val placeholder = context.getString(R.string.placeholder_app_name)
            val appName = context.getString(R.string.app_name)

            val emailAddress = "support@%APP_NAME%.com".replace(placeholder, appName)

            val userManager = UserManager(context)
            // The email is sent from SupportEmailCallback once UserManager reports back, not
            // directly in this method.
            userManager.loadCurrentUser(SupportEmailCallback(context, emailAddress))

        }

        fun reportUser(context: Context, user: User) {
            val title = context.getString(R.string.report_user)
            val placeholder = context.getString(R.string.placeholder_app_name)
            val appName = context.getString(R.string.app_name)

            val emailAddress = "violation@%APP_NAME%.com".replace(placeholder, appName)

            val userManager = UserManager(context)
            userManager.loadCurrentUser(ReportUserCallback(context, emailAddress, title, user))
        }

        /**
         * Keeps the low 28 bits of the current time in milliseconds, so the code is never negative
         * and at most 268435455. Two reads within the same millisecond return the same code.
         */
        val nextRequestCode: Int
            get() = System.currentTimeMillis().toInt() and 0x0FFFFFFF

        /**
         * Composes the support email, with or without the current user's details depending on
         * which callback runs.
         */
        private class SupportEmailCallback(
            private val context: Context,
            private val emailAddress: String
        ) : MainThreadCallback() {

            override fun onFirstResult(o: Any?) {
                // The result is cast to a non-null User. A null result, or one of another type,
                // makes the cast throw.
                sendSupportEmail(o as User)
            }

            override fun onComplete() {
                val title = context.getString(R.string.support_mail_intent_title)
                sendEmail(context, emailAddress, title, "")
            }

            fun sendSupportEmail(data: User) {
                val title = context.getString(R.string.support_mail_intent_title)
                sendEmail(
                    context, emailAddress, title, "Email: ${data.email} Username: ${data.username}"
                )
            }
        }

        private class ReportUserCallback(
            private val context: Context,
            private val emailAddress: String,
            private val title: String,
            private val user: User
        ) : MainThreadCallback() {

            override fun onFirstResult(o: Any?) {
                sendReportEmail(o as User)
            }

            override fun onComplete() {
                // Without a loaded reporter, the subject holds only the title and the reported
                // user's username.
                sendEmail(context, emailAddress, title, "$title ${user.username}")
            }

            fun sendReportEmail(data: User) {
                val reportUserFrom = context.getString(R.string.report_user_from)
                // The subject is the title and the reported username, followed in parentheses by
                // the report_user_from text and the reporter's email and username.
                sendEmail(
                    context,
                    emailAddress,
                    title,
                    "$title ${user.username} ($reportUserFrom Email: ${data.email} Username: ${data.username})"
                )
            }

        }
    }


}
