/*
 * Shows the URL passed in the intent in a full-screen WebView, and lets back walk through the page
 * history before leaving.
 */
package dk.tallazo.tv2regionerne.feature_web_page.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * A web page in the app (extra extra_url); back goes back in the page's history, then closes.
 */
class WebPageActivity : AppCompatActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With no extra, the WebView stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        const val EXTRA_URL = "extra_url"
    }
}
