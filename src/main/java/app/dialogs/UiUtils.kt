/*
 * Prepares each screen's look from the stored ViewSettings and builds a few visual helpers.
 * prepareActivity reads the settings from AppStateStore and passes them to getThemeResource, which
 * picks one style resource. It applies that style and, for some styles, replaces the window
 * background and makes the status bar transparent. captureView renders a view offscreen into a
 * bitmap, and buildAgeRangeText fills in the age filter title and highlights its two numbers.
 * Settings are read fresh on each call, and nothing is kept between calls.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.views.SplashActivity
import dating.prefs.AppStateStore
import res.R

/**
 * Never instantiated; its helpers are reached through the companion object as UiUtils.name(...).
 */
abstract class UiUtils {

    companion object {

        /**
         * Capture view as Bitmap.
         */
        fun captureView(view: View): Bitmap {
            // The view is measured and laid out here, so it can be drawn even if it was never
            // shown. Layout must come before draw, or children have no positions. A measured width
            // or height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // ARGB_8888 uses 4 bytes per pixel, so a 300 x 200 view needs 240,000 bytes.
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Build age range text with highlighted ages.
         */
        fun buildAgeRangeText(context: Context, minAge: Int, maxAge: Int): SpannableStringBuilder {
            // The base tint follows the dark or light setting and covers the whole text; the two
            // numbers then get the highlight color and bold.
            val tint = ContextCompat.getColor(context, if (AppStateStore.getInstance(context).viewSettings.isDarkStyle) R.color.text_dark_style else R.color.text_light_style)
            // Two highlight spans and two bold spans are needed, because setting a span object
            // that is already attached only moves it to the new range.
            val whiteTextSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight))
            val whiteTextSpan2: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight))
            val textSpan = ForegroundColorSpan(tint)
            val boldSpan1 = StyleSpan(Typeface.BOLD)
            val boldSpan2 = StyleSpan(Typeface.BOLD)

            val fromPlaceholder = context.resources.getString(R.string.placeholder_from_age)
            val toPlaceholder = context.resources.getString(R.string.placeholder_to_age)
            val titleTemplate = context.resources.getString(R.string.filter_age_title)
            // start1 is searched in the raw template, where nothing has been replaced yet. It
            // stays correct in the final text only while the from placeholder comes before the to
            // placeholder.
            val start1 = titleTemplate.indexOf(fromPlaceholder)
            var text = titleTemplate.replace(fromPlaceholder, minAge.toString())
            // start2 is searched after the first replacement, so it already reflects the change in
            // length. Example: a 6-character placeholder replaced by "18" shifts later text left
            // by 4.
            val start2 = text.indexOf(toPlaceholder)
            text = text.replace(toPlaceholder, maxAge.toString())

            val spannableStringBuilder = SpannableStringBuilder(text)
            spannableStringBuilder.setSpan(textSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(whiteTextSpan, start1, start1 + minAge.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(boldSpan1, start1, start1 + minAge.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(whiteTextSpan2, start2, start2 + maxAge.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(boldSpan2, start2, start2 + maxAge.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableStringBuilder
        }

        /**
         * Build theme resource from style.
         */
        fun getThemeResource(viewSettings: ViewSettings): Int {
            // Checks run in a fixed order: dark before light, then clear, colored and gradient,
            // and within each the elevation variant before the plain one. The first match wins, so
            // settings that report several style flags resolve to clear over colored over
            // gradient. Example: dark, colored, round 2 and no elevation fails every clear and
            // elevated colored check, and returns AppTheme_Dark_Colored_Round2.
            return if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Clear_Round0_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Clear_Round1_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Clear_Round2_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Clear_Round3_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Dark_Clear_Round0
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Dark_Clear_Round1
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Dark_Clear_Round2
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleClear() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Dark_Clear_Round3
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Colored_Round0_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Colored_Round1_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Colored_Round2_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Colored_Round3_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Dark_Colored_Round0
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Dark_Colored_Round1
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Dark_Colored_Round2
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleColored() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Dark_Colored_Round3
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Gradient_Round0_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Gradient_Round1_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Gradient_Round2_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Dark_Gradient_Round3_Elevation
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Dark_Gradient_Round0
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Dark_Gradient_Round1
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Dark_Gradient_Round2
            } else if (viewSettings.isDarkStyle() && viewSettings.isStyleGradient() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Dark_Gradient_Round3
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Clear_Round0_Elevation
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Clear_Round1_Elevation
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Clear_Round2_Elevation
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Clear_Round3_Elevation
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Clear_Round0
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Clear_Round1
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Clear_Round2
            } else if (viewSettings.isStyleClear() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Clear_Round3
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Colored_Round0_Elevation
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Colored_Round1_Elevation
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Colored_Round2_Elevation
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Colored_Round3_Elevation
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Colored_Round0
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Colored_Round1
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Colored_Round2
            } else if (viewSettings.isStyleColored() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Colored_Round3
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 0 && viewSettings.useElevation()) {
                R.style.AppTheme_Gradient_Round0_Elevation
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 1 && viewSettings.useElevation()) {
                R.style.AppTheme_Gradient_Round1_Elevation
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 2 && viewSettings.useElevation()) {
                R.style.AppTheme_Gradient_Round2_Elevation
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 3 && viewSettings.useElevation()) {
                R.style.AppTheme_Gradient_Round3_Elevation
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 0) {
                R.style.AppTheme_Gradient_Round0
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 1) {
                R.style.AppTheme_Gradient_Round1
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 2) {
                R.style.AppTheme_Gradient_Round2
            } else if (viewSettings.isStyleGradient() && viewSettings.getRound() == 3) {
                R.style.AppTheme_Gradient_Round3
            } else { // No matching style-corners-elevation combination, use the default theme
                R.style.AppTheme_Default
            }
        }

        /**
         * Apply theme and window background for the activity.
         */
        fun prepareActivity(activity: Activity) {
            // setTheme only affects views inflated afterwards, so this must run before the
            // activity sets its content view.
            val viewSettings = AppStateStore.getInstance(activity).viewSettings

            // Apply theme
            activity.setTheme(getThemeResource(viewSettings))

            // The background is replaced for every non-colored style, and for the splash screen
            // when isOldSplash is false. Only colored styles skip it: on non-splash screens, and
            // on the splash when isOldSplash is set.
            if (!viewSettings.isStyleColored() || (!viewSettings.isOldSplash && (activity is SplashActivity))) {
                // Background
                val window = activity.window
                // The splash screen gets its own drawable. The !! below throws
                // NullPointerException if the resource can't be loaded.
                val resource = (if (activity is SplashActivity) R.drawable.background_splash else R.drawable.background_default)
                val background = ContextCompat.getDrawable(activity, resource)!!
                // statusBarColor takes effect only while the window draws system bar backgrounds,
                // so the flag is set first. The transparent bar then lets the window background
                // show behind it.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                window.setBackgroundDrawable(background)
            }
        }
    }
}
