/*
 * Loads a url into a WebView with JavaScript and DOM storage turned on, and reports page starts
 * and finishes to a listener.
 */
package ir.misano.basemodule.helper

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewHelper(private val webView: WebView, private val listener: Listener) {

    interface Listener {
        fun onPageLoadStarted()

        fun onPageLoadFinished()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun execute(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Set before loadUrl so the first page's events reach the listener; it replaces any client
        // set earlier, and later pages loaded in the view report through it too.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener.onPageLoadStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener.onPageLoadFinished()
            }
        }
        webView.loadUrl(url)
    }
}
