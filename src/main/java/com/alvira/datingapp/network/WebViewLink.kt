/*
 * Maps each in-app web page to its path under the backend base URL, along with a title string
 * resource.
 */
package com.alvira.datingapp.network

import android.content.Context
import com.alvira.datingapp.R
import com.alvira.datingapp.network.request.BaseRequest

/** The backend's web pages the app shows, each at {base url}legal/{page}, with its title. */
enum class WebViewLink(private val page: String, val titleResId: Int) {
    TERMS_OF_SERVICE("terms", R.string.web_terms_of_service),
    PRIVACY_POLICY("privacy", R.string.web_privacy_policy),
    FORGET_PASSWORD("password", R.string.web_forget_password),
    ABOUT("about", R.string.web_about),
    FAQ("faq", R.string.web_faq),
    GUIDELINES("guidelines", R.string.web_guidelines),
    DELETE_USER("delete", R.string.web_delete_user);

    /**
     * For example, FAQ gives {base}legal/faq. No slash is inserted, so the base URL must end with
     * one.
     */
    fun getUrl(context: Context): String = BaseRequest.baseUrl(context) + "legal/" + page
}
