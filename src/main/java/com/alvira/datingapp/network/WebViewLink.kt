package com.alvira.datingapp.network

import android.content.Context
import com.alvira.datingapp.R

/**
 * The app's web pages (legal texts and help); each is served under the backend's base URL.
 */
enum class WebViewLink(private val path: String, val titleResId: Int) {
    TERMS_OF_SERVICE("terms", R.string.terms_of_service),
    PRIVACY_POLICY("privacy", R.string.privacy_policy),
    FORGET_PASSWORD("password", R.string.forget_password),
    ABOUT("about", R.string.about),
    FAQ("faq", R.string.faq),
    GUIDELINES("guidelines", R.string.guidelines),
    DELETE_USER("delete", R.string.delete_user);

    fun getUrl(context: Context): String = context.getString(R.string.backend_url) + "legal/" + path
}
