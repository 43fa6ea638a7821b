/*
 * Runs a browser screen around one WebView kept in WebViewHolder. onCreate fetches the
 * activity-scoped BookmarksViewModel; onActivityCreated attaches the WebView to
 * R.id.browserWebView, installs its clients and wires the search bar; onDestroyView detaches it
 * again so the next view can take it. Page loads come back through the view model's pageLoadEvent
 * to refresh the search bar, progress bar and bookmark star, while urlEvent carries URLs to open.
 * The toolbar menu is cached in toolbarMenu, and the star and fullscreen icons are reached by
 * position 0 and 1, so both icon updates do nothing until the menu is inflated.
 */
package com.elrolix.browser.ui.secretbrowser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import app.cache.model.Bookmark
import app.billing.subscription.WebViewHolder
import app.ui.bookmarks.AddBookmarkCoroutine
import app.ui.bookmarks.BookmarksViewModel
import app.bookmarks.dialog.AddBookmarkDialog
import app.bookmarks.dialog.FileChooserClient
import app.bookmarks.dialog.SecretWebViewClient
import app.web.AppWebView
import kotlinx.coroutines.launch

/**
 * Hosts the single WebView held by WebViewHolder, which outlives this fragment's views and is
 * reattached to R.id.browserWebView each time the view is created.
 */
class SecretBrowserFragment : Fragment(R.layout.fragment_secret_browser) {
    var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Pending page callback for a file choice; onActivityResult for request code 100 passes it the
     * picked Uri or null, then clears it so it fires at most once.
     */
    var filePathCallbackArray: ValueCallback<Array<Uri>>? = null
    /**
     * Kept so onDestroyView can dismiss a dialog that is still open when the view goes away.
     */
    private var bookmarkDialog: AddBookmarkDialog? = null
    /**
     * Latest list from bookmarksViewModel.bookmarks; while it is null, updateSearchBar skips the
     * star update.
     */
    var bookmarks: List<Bookmark>? = null
    lateinit var bookmarksViewModel: BookmarksViewModel
    /**
     * Cached in onCreateOptionsMenu; updateStarIcon changes the icon of item 0 and
     * updateFullscreenUi the icon of item 1.
     */
    var toolbarMenu: Menu? = null
    /**
     * Toggled by action_fullscreen and not written to any bundle, so a new fragment instance
     * starts out of fullscreen.
     */
    private var fullscreen = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mainActivity: MainActivity = activity as MainActivity
        mainActivity.setupToolbar(mainActivity.findViewById<Toolbar>(R.id.toolbar_browser), false, "")
        setHasOptionsMenu(true)
        // Reapplies the flag to the activity's views, since this fragment instance may keep
        // fullscreen = true across a view recreation.
        updateFullscreenUi()
        // Each emission stores the list and re-marks the star against the current page, or against
        // default_url while the WebView has no URL yet.
        bookmarksViewModel.bookmarks.observe(viewLifecycleOwner, Observer { bookmarks: List<Bookmark>? ->
            this@SecretBrowserFragment.bookmarks =
                bookmarks
            updateStarIcon(
                WebViewHolder.webView.url ?: getString(R.string.default_url),
                bookmarks!!
            )
        })
        // The WebView is shared and survives view recreation; it is only created once.
        if (WebViewHolder.webView == null) {
            val context: Context? = this.context
            if (context != null) {
                WebViewHolder.webView = AppWebView(context)
                // Third-party cookies are enabled once, only for the newly created WebView.
                CookieManager.getInstance().setAcceptThirdPartyCookies(WebViewHolder.webView, true)
            }
            requireView().findViewById<FrameLayout>(R.id.browserWebView).removeAllViews()
            (requireView().findViewById<View>(R.id.browserWebView).parent as ViewGroup).removeView(
                WebViewHolder.webView
            )
            requireView().findViewById<FrameLayout>(R.id.browserWebView).addView(WebViewHolder.webView)
            // Only first creation loads default_url; a reused WebView keeps whatever page it
            // already shows.
            WebViewHolder.webView.loadUrl(getString(R.string.default_url))
        } else {
            (requireView().findViewById<View>(R.id.browserWebView).parent as ViewGroup).removeView(
                WebViewHolder.webView
            )
            requireView().findViewById<FrameLayout>(R.id.browserWebView).removeAllViews()
            (WebViewHolder.webView.parent as ViewGroup?)?.removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.browserWebView).addView(WebViewHolder.webView)
            // Restores the bar text from the page the WebView still holds, or empties it when
            // there is none.
            requireView().findViewById<EditText>(R.id.edit_search_bar)
                .setText(WebViewHolder.webView.url ?: "")
        }
        // The clients call back into the fragment they were built with, so each screen sets its own.
        WebViewHolder.webView.webChromeClient = FileChooserClient(requireContext(), this)
        WebViewHolder.webView.webViewClient = SecretWebViewClient(this)
        // Pair of (url, pageFinished), forwarded to updateSearchBar.
        bookmarksViewModel.pageLoadEvent.observe(viewLifecycleOwner, Observer { it: Pair<String, Boolean> ->
            updateSearchBar(it.first, it.second)
        })
        requireView().findViewById<EditText>(R.id.edit_search_bar)
            .setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    var url = requireView().findViewById<EditText>(R.id.edit_search_bar).text.toString()
                    // Text that URLUtil rejects as a URL becomes a search: "cats and dogs" is
                    // encoded to "cats%20and%20dogs" and inserted into default_url_search.
                    if (URLUtil.isValidUrl(url)) {
                        if (!url.startsWith("www.") && !url.startsWith("https://") && !url.startsWith(
                                "http://"
                            ) && Uri.parse(url).scheme == null
                        ) {
                            url = "www.$url"
                        }
                        if (!url.startsWith("https://") && !url.startsWith("http://") && Uri.parse(url).scheme == null) {
                            url = "https://$url"
                        }
                        WebViewHolder.webView.loadUrl(url)
                    } else {
                        WebViewHolder.webView.loadUrl(getString(R.string.default_url_search, Uri.encode(url)))
                    }
                    // Consuming Enter keeps the EditText from handling the key itself; every other
                    // key returns false and is processed normally.
                    return@setOnKeyListener true
                }
                false
            }
        requireView().findViewById<EditText>(R.id.edit_search_bar)
            .setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Moves the cursor to the end on focus so typing continues after the shown
                    // URL.
                    requireView().findViewById<EditText>(R.id.edit_search_bar).setSelection(
                        requireView().findViewById<EditText>(R.id.edit_search_bar)
                            .getText().length
                    )
                    requireView().findViewById<View>(R.id.img_close).visibility =
                        View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the clear button's space, so the bar does
                    // not shift width when focus changes.
                    requireView().findViewById<View>(R.id.img_close).visibility =
                        View.INVISIBLE
                }
            }
        requireView().findViewById<EditText>(R.id.edit_search_bar)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val editSearchBar = requireView().findViewById<EditText>(R.id.edit_search_bar)
                    if (editSearchBar.getText().length > 0) {
                        if (editSearchBar.getText().startsWith("https://") || editSearchBar.getText()
                                .startsWith("http://")
                        ) {
                            val filters = arrayOfNulls<InputFilter>(1)
                            filters[0] = InvalidCharFilter
                            editSearchBar.filters = filters
                        } else {
                            val filters = arrayOfNulls<InputFilter>(0)
                            editSearchBar.filters = filters
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })
        // LiveData hands its last value to each new observer, so the URL is reset to "" after
        // loading; otherwise a recreated view would load it again. The reset itself re-triggers
        // this observer, and the empty-string check ignores it.
        bookmarksViewModel.urlEvent.observe(viewLifecycleOwner, Observer { it: String ->
            if ((it != "")) {
                WebViewHolder.webView.loadUrl(it)
                bookmarksViewModel.urlEvent.value = ""
            }
        })
        requireView().findViewById<View>(R.id.img_close).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edit_search_bar).setText("")
        }
    }

    /**
     * Called from pageLoadEvent. Clearing focus hides img_close, and the progress bar stays visible
     * until pageFinished is true.
     */
    private fun updateSearchBar(url: String, pageFinished: Boolean) {
        WebViewHolder.webView.visibility = View.VISIBLE
        // setText also runs onTextChanged, so the whitespace filter is reselected for the loaded
        // URL.
        requireView().findViewById<EditText>(R.id.edit_search_bar).setText(url)
        // Clearing focus also hides img_close through the focus listener.
        requireView().findViewById<EditText>(R.id.edit_search_bar).clearFocus()
        bookmarks?.let { updateStarIcon(url, it) }
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (pageFinished) View.INVISIBLE else View.VISIBLE
    }

    fun updateStarIcon(currentUrl: String, bookmarks: List<Bookmark>) {
        var bookmarked = false
        for (bookmark in bookmarks) {
            if ((bookmark.url == currentUrl)) {
                bookmarked = true
            }
        }
        // Leaves the icon as it is when the menu is not inflated yet.
        if (toolbarMenu == null || toolbarMenu!!.size() == 0) {
            return
        }
        toolbarMenu!!.getItem(0).setIcon(
            if (bookmarked) R.drawable.ic_star_selected else R.drawable.ic_star_unselected
        )
    }

    /**
     * GONE lets the layout reclaim the space of the bottom navigation and the ad view while
     * fullscreen is on.
     */
    fun updateFullscreenUi() {
        val mainActivity: MainActivity = activity as MainActivity
        mainActivity.findViewById<View>(R.id.bottom_nav).visibility =
            if (fullscreen) View.GONE else View.VISIBLE
        mainActivity.findViewById<View>(R.id.ad_view).visibility =
            if (fullscreen) View.GONE else View.VISIBLE
        if (toolbarMenu == null || toolbarMenu!!.size() == 0) {
            return
        }
        toolbarMenu!!.getItem(1).setIcon(
            if (fullscreen) R.drawable.ic_fullscreen_selected else R.drawable.ic_fullscreen_unselected
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity: MainActivity = activity as MainActivity
        // Scoped to MainActivity, so this screen and the bookmarks screen it navigates to share
        // one view model instance and its events.
        bookmarksViewModel =
            ViewModelProvider(mainActivity, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[BookmarksViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // If the menu is created again, the cached menu is emptied first so inflating does not add
        // a second set of items to it.
        if (toolbarMenu != null) {
            toolbarMenu!!.clear()
        }
        inflater.inflate(R.menu.browser_toolbar, menu)
        toolbarMenu = menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (bookmarkDialog != null) {
            // Allows state loss because the host state may already be saved when the view is torn
            // down.
            bookmarkDialog!!.dismissAllowingStateLoss()
        }
        val bundle = Bundle()
        WebViewHolder.webView.saveState(bundle)
        // Detaches the shared WebView so the next onActivityCreated can add it to a new container.
        requireView().findViewById<FrameLayout>(R.id.browserWebView).removeView(
            WebViewHolder.webView
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_bookmarks -> {
                findNavController().navigate(R.id.action_secretBrowserFragment_to_bookmarksFragment)
                true
            }
            R.id.action_back -> {
                // Back and forward act only when history allows, but still report the item as
                // handled.
                if (WebViewHolder.webView.canGoBack()) {
                    WebViewHolder.webView.goBack()
                }
                true
            }
            R.id.action_forward -> {
                if (WebViewHolder.webView.canGoForward()) {
                    WebViewHolder.webView.goForward()
                }
                true
            }
            R.id.action_favorite -> {
                // Runs when the dialog confirms: the favicon is read at that moment, and the
                // insert is launched in viewModelScope, so it continues after this fragment is
                // gone.
                val onAdd = { name: String, url: String ->
                    val viewModel = bookmarksViewModel
                    val bookmark = Bookmark(0, name, url, "")
                    val favicon = WebViewHolder.webView.favicon
                    viewModel.viewModelScope.launch(block = AddBookmarkCoroutine(viewModel, favicon, bookmark))
                    Unit
                }
                // Snapshots the current URL and title as the dialog's initial values, with empty
                // strings when no page is loaded.
                val url: String = WebViewHolder.webView.url ?: ""
                val title: String = WebViewHolder.webView.title ?: ""
                bookmarkDialog =
                    AddBookmarkDialog(onAdd, url, title)
                bookmarkDialog?.show(parentFragmentManager, "addBookmark")
                true
            }
            R.id.action_fullscreen -> {
                // Reloads the page after toggling, then updates the activity's views and the icon;
                // the analytics event is logged only when leaving fullscreen.
                fullscreen = !fullscreen
                WebViewHolder.webView.reload()
                updateFullscreenUi()
                if (!fullscreen) {
                    (activity as MainActivity).logEvent("inter_exit_fscreen")
                }
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the file picked for FileChooserClient's request back to the page.
        if (requestCode == 100) {
            // Cancelling, or RESULT_OK without data, passes null to the page; only one picked Uri
            // is ever forwarded.
            filePathCallbackArray?.onReceiveValue(if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null)
            filePathCallbackArray = null
        }
    }

    companion object
}
