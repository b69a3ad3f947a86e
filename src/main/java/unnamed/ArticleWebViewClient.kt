package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import dk.tallazo.tv2regionerne.core_ui.views.ArticleContentWebView

/**
 * Starts the page's height reports once it has loaded.
 */
class ArticleWebViewClient(private val webView: ArticleContentWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        webView.evaluateJavascript(webView.resizeScript, null)
    }
}
