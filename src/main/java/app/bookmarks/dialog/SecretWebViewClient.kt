/*
 * Reports the secret browser's page loads to its fragment. onPageStarted posts the URL paired with
 * false to pageLoadEvent. onPageFinished posts it paired with true, shows the WebView held by
 * WebViewHolder, refreshes the bookmark star and enables the back and forward menu items from the
 * WebView's history.
 */
package app.bookmarks.dialog

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrolix.browser.R
import app.billing.subscription.WebViewHolder
import com.elrolix.browser.ui.secretbrowser.SecretBrowserFragment

class SecretWebViewClient (val fragment: SecretBrowserFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)

        WebViewHolder.webView.visibility = View.VISIBLE

        fragment.bookmarksViewModel.pageLoadEvent.value = Pair(url, true)
        if (fragment.bookmarks != null) {
            fragment.updateStarIcon(url, fragment.bookmarks!!)
        }
        if (view != null) {
            val canGoBack = view.canGoBack()
            val canGoForward = view.canGoForward()
            // A null or empty menu is skipped, because findItem would then return null and setting
            // isEnabled on it would throw.
            if (fragment.toolbarMenu != null && fragment.toolbarMenu!!.size() > 0) {
                fragment.toolbarMenu!!.findItem(R.id.action_forward).isEnabled = canGoForward
                fragment.toolbarMenu!!.findItem(R.id.action_back).isEnabled = canGoBack
            }
        }
    }
    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.bookmarksViewModel.pageLoadEvent.value = Pair(url, false)
    }
}
