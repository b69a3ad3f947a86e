package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import unnamed.ArticleWebViewClient
import unnamed.HeightListener
import unnamed.DispatchRunnable2

/**
 * JavaScript is enabled; repeated loads of the same content are skipped.
 */
class ArticleContentWebView : WebView {
    var currentUrl: String? = null
    var baseUrl: String? = null
    var lastData: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        settings.javaScriptEnabled = true
        webViewClient = ArticleWebViewClient(this)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        // We want to make sure we don't load the html twice
        if (this.baseUrl == baseUrl && lastData == data) return

        this.baseUrl = baseUrl
        lastData = data
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        // We want to make sure we don't load the url twice
        if (currentUrl == url) return

        // Only allow the WebViewResizer interface for the allowed hosts
        if (Uri.parse(url).host?.let { host ->
                allowedHosts.any { host.endsWith(it, true) }
            } == true) {
            // A host qualifies if it ends with an entry, ignoring case, so subdomains match too.
            addJavascriptInterface(HeightBridge(), "WebViewResizer")
        } else {
            // Removing the bridge keeps it from staying exposed after an earlier allowed page.
            removeJavascriptInterface("WebViewResizer")
        }

        currentUrl = url
        super.loadUrl(url)
    }

    private val allowedHosts = listOf(
        "bazo",
    )

    private var heightListener: HeightListener? = null

    fun setHeightListener(heightListener: HeightListener) {
        this.heightListener = heightListener
    }

    val heightCallback: HeightListener?
        get() = heightListener

    /**
     * The JavaScript interface is called off the main thread. The double post hands the value to a
     * later main-thread pass, where DispatchRunnable2 code 19 gives the page's height in
     * density-independent pixels to the listener in pixels.
     */
    inner class HeightBridge {
        @JavascriptInterface
        fun processHeight(height: String) {
            post {
                post(DispatchRunnable2(this@ArticleContentWebView, height))
            }
        }
    }

    /**
     * Reports body's offsetHeight whenever body's first child resizes. It needs the WebViewResizer
     * bridge to be present for the page.
     */
    val resizeScript = "javascript:const resizeObserver = new window.ResizeObserver(entries => {                               \n                                window.WebViewResizer.processHeight(document.querySelector('body').offsetHeight);\n                        });\n                        resizeObserver.observe(document.body.children[0]);"
}
