/*
 * Builds styled text for screens: the registration terms sentence with two clickable links, a coin
 * offer split over lines with an enlarged highlighted part, and a city and distance line. The
 * links are TermsSpan and PrivacySpan instances. When tapped, they open WebViewActivity with the
 * Context that was passed to buildTermsLinks.
 */
package app.dialogs

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.views.WebViewActivity
import res.R

abstract class SpanUtils {

    companion object {

        /**
         * Build terms links for registration.
         */
        fun buildTermsLinks(context: Context): SpannableString {
            val contentText = context.getString(R.string.confirm_read_terms)
            val termsText = context.getString(R.string.terms_of_service) // Terms of Service
            val privacyText = context.getString(R.string.privacy_policy) // Privacy Policy
            // Both placeholders must be in the template, because a missing one leaves its indexOf
            // below at -1 and setSpan rejects a negative start. Each link is placed on the first
            // occurrence of its text.
            val fullText = contentText
                .replace(":linkTerms", termsText)
                .replace(":linkPrivacy", privacyText)
            val spannableString = SpannableString(fullText)
            val termsStart = fullText.indexOf(termsText)
            val privacyStart = fullText.indexOf(privacyText)
            spannableString.setSpan(TermsSpan(context), termsStart, termsStart + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(PrivacySpan(context), privacyStart, privacyStart + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Build highlighted coins span.
         */
        fun highlightCoins(context: Context, text: String): SpannableString {
            // The highlight begins two characters before the first %. Example: in "Get 50% more
            // coins today" the % is at index 6, so start is 4. With no % at all, -3 is clamped to
            // 0.
            var start = text.indexOf("%") - 2
            if (start < 0) start = 0
            // Plus 6 covers "coins" and one trailing character. With no "coins", end is 5 and
            // still passes the check below; end is capped at the text length.
            var end = minOf(text.indexOf("coins", start, true) + 6, text.length)

            var spannable = SpannableString(text)
            if ((start >= 0) && (end >= 1)) {
                val firstPart = text.substring(0, start)
                val secondPart = text.substring(start, end)
                val thirdPart = text.substring(end)

                // Continuing the example, "coins" is at index 13, so end is 19 and the text
                // becomes "Get \n50% more coins \n\ntoday".
                spannable = SpannableString(firstPart + "\n" + secondPart + "\n\n" + thirdPart)
                spannable.setSpan(RelativeSizeSpan(1.4f), start, end, 0) // Set size
                val coinsColor = ContextCompat.getColor(context, R.color.highlight)
                spannable.setSpan(ForegroundColorSpan(coinsColor), start, end, 0) // Set color.
            }
            return spannable
        }

        /**
         * Build location text (city and distance).
         */
        fun buildLocationText(viewSettings: ViewSettings, city: String?, distance: String?): String {
            var locationTextBuilder = ""

            // TextUtils.isEmpty treats null and "" alike. The comma goes in only when a city was
            // added: "Berlin" and "5 km" give "Berlin, 5 km", distance alone gives "5 km", and if
            // nothing is allowed the result is "".
            if (viewSettings.showCity() && !TextUtils.isEmpty(city)) {
                locationTextBuilder += city.orEmpty()
            }

            if (viewSettings.showDistance() && !TextUtils.isEmpty(distance)) {
                locationTextBuilder += (if (!TextUtils.isEmpty(locationTextBuilder)) ", " else "") + distance.orEmpty()
            }

            return locationTextBuilder
        }
    }

    // Helpers for clickable spans
    class TermsSpan(private val context: Context) : ClickableSpan() {

        /**
         * Taps reach this only if the TextView showing the string uses a movement method such as
         * LinkMovementMethod.
         */
        override fun onClick(view: View) {
            WebViewActivity.start(context, WebViewLink.TERMS_OF_SERVICE)
        }

        /**
         * super sets the link color from the paint first, and underline is then forced on.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = true
        }
    }

    /**
     * Works like TermsSpan except for the page it opens.
     */
    class PrivacySpan(private val context: Context) : ClickableSpan() {

        override fun onClick(view: View) {
            WebViewActivity.start(context, WebViewLink.PRIVACY_POLICY)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = true
        }
    }
}
