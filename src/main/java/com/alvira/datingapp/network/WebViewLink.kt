package com.alvira.datingapp.network

import android.content.Context
import com.alvira.datingapp.R

/**
 * The app's web pages (legal texts and help); each is served under the backend's base URL.
 * Stands in the build until net's fuller copy (pending, on BaseRequest.baseUrl) can replace it.
 */
enum class WebViewLink(private val path: String, val titleResId: Int) {
    TERMS_OF_SERVICE("terms", R.string.web_terms_of_service),
    PRIVACY_POLICY("privacy", R.string.web_privacy_policy),
    FORGET_PASSWORD("password", R.string.web_forget_password),
    ABOUT("about", R.string.web_about),
    FAQ("faq", R.string.web_faq),
    GUIDELINES("guidelines", R.string.web_guidelines),
    DELETE_USER("delete", R.string.web_delete_user);

    fun getUrl(context: Context): String = context.getString(R.string.backend_url) + "legal/" + path
}
