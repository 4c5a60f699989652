/*
 * Shows a web page under a toolbar, either for a WebViewLink or for a raw url with a given title,
 * while openExternal instead hands the link's url to another app through ACTION_VIEW. onCreate
 * resolves url and title from the intent extras and backs out when none is usable. For the privacy
 * policy link it adds a button that toggles the application's isAdjustEnabled flag and appears
 * near the end of scrolling. A WebViewClient closes raw-url pages that navigate to the app's own
 * domain, and pause and resume are forwarded to the WebView.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvira.datingapp.DatingApplication
import com.alvira.datingapp.network.WebViewLink
import app.binding.WebViewScreenBinding
import dating.prefs.AppStateStore
import res.R
import java.util.Locale

class WebViewActivity : BasicActivity() {

    companion object WebViewLauncher {

        fun start(context: Context, link: WebViewLink) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("link", link.name))
        }

        fun openExternal(context: Context, link: WebViewLink) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl(context)))
            context.startActivity(intent)
        }

        fun startWithUrl(context: Context, title: String, url: String) {
            val webIntent = Intent(context, WebViewActivity::class.java)
            webIntent.putExtra("title", title)
            webIntent.putExtra("url", url)
            context.startActivity(webIntent)
        }

    }

    private lateinit var binding: WebViewScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        var showAdjustToggle = false
        var withLink: WebViewLink? = null
        var url = ""
        var title = ""

        // Without extras there is nothing to load, so the screen backs out.
        val extras = intent.extras
            ?: return onBackPressed()

        val linkKey = "link"
        // A raw url wins over a link when both are present; startWithUrl always supplies both url
        // and title, so the !! calls hold for its intents.
        if(extras.containsKey("url")) {
            url = extras.getString("url")!!
            title = extras.getString("title")!!
        } else if(extras.containsKey(linkKey)) {
            val raw = extras.getString(linkKey)!!
            val link = WebViewLink.valueOf(raw)

            withLink = link
            url = link.getUrl(this)
            title = getString(link.titleResId)
            showAdjustToggle = (link == WebViewLink.PRIVACY_POLICY)
        } else {
            return onBackPressed()
        }

        if(TextUtils.isEmpty(url)) {
            return onBackPressed()
        }

        binding.titleText.text = title

        // Only the privacy policy page gets the toggle button.
        if(showAdjustToggle) {
            // Show the button once the scroll ratio exceeds 90%
            binding.webView.setOnVerticalScrollListener { webView, s, oldX, oldY ->
                val showPos = (oldX.toFloat() / s) > 0.9

                binding.actionButton.visibility = if (showPos) View.VISIBLE else View.GONE
            }

            // Flips the application's flag and relabels the button; if the application is not a
            // DatingApplication, the click does nothing.
            binding.actionButton.setOnClickListener {
                val application = this.application
                if (application is DatingApplication) {
                    application.isAdjustEnabled = !application.isAdjustEnabled
                    updateToggleText(application.isAdjustEnabled)
                }
            }

            // The first label comes from the stored setting, before any click.
            updateToggleText(AppStateStore.getInstance(this).adjustEnabled)
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // A plain URL that leads to the app's own domain closes the screen
                val spooky = request.url?.host
                val resource = getString(R.string.app_name)
                val needed =
                    resource.lowercase(Locale.getDefault()) + ".com"

                if (spooky?.endsWith(needed, ignoreCase = true) == true) {
                    if (withLink == null) {
                        finish()
                        return true
                    }
                }

                return false
            }
        }
        binding.webView.settings.useWideViewPort = false
        binding.webView.settings.setSupportZoom(false)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(normalizeUrl(url))
    }

    private fun normalizeUrl(from: String): String {
        return from
    }

    private fun updateToggleText(value: Boolean) {
        val id = if (value) {
            R.string.adjust_enabled
        } else {
            R.string.adjust_disabled
        }
        binding.actionButton.text = getString(id)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Forward the activity's pause and resume to the WebView so it follows the screen's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

}
