/*
 * Shows the saved bookmarks in a list and lets the user open, remove or edit each one. The view
 * model is fetched in onCreate and scoped to the activity, and the adapter is only built later, so
 * its callbacks can rely on the view model being set. onActivityCreated wires the list to the
 * adapter and pushes each new bookmark list from the view model into it. Editing opens a dialog
 * that is kept in a field so onDestroyView can close it.
 */
package com.elrolix.browser.ui.bookmarks

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.Bookmark
import app.bookmarks.dialog.AddBookmarkDialog
import app.ui.bookmarks.BookmarkSaveHandler
import app.ui.bookmarks.BookmarkUrlHandler
import app.ui.bookmarks.BookmarksAdapter
import app.ui.bookmarks.BookmarksFragmentHolder
import app.ui.bookmarks.BookmarksViewModel
import app.ui.bookmarks.RemoveBookmarkCoroutine
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import kotlinx.coroutines.launch

class BookmarksFragment : Fragment(R.layout.fragment_bookmarks) {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var bookmarksViewModel: BookmarksViewModel
    private var addBookmarkDialog: AddBookmarkDialog? = null
    /**
     * Lazy, so the adapter is first built when it is attached to the list, after onCreate has set
     * the view model.
     */
    private val adapter: BookmarksAdapter by lazy {
        BookmarksAdapter(
            BookmarkUrlHandler(BookmarksFragmentHolder(this)),
            { bookmark: Bookmark -> bookmarksViewModel.viewModelScope.launch(block = RemoveBookmarkCoroutine(bookmarksViewModel, bookmark)) },
            { bookmark: Bookmark -> showAddBookmarkDialog(bookmark) }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.img_back_arrow).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_bookmarks).apply {
            layoutManager = LinearLayoutManager(this@BookmarksFragment.context)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_bookmarks).adapter = adapter

        // Bound to the view's lifecycle, so the observer is removed with the view and a recreated
        // view does not add a second one.
        bookmarksViewModel.bookmarks.observe(viewLifecycleOwner, Observer {
            adapter.bookmarks = it
            // The whole list is swapped in, so every row is redrawn.
            adapter.notifyDataSetChanged()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not MainActivity.
        val activity = activity as MainActivity

        val application = requireActivity().application

        // Shared with the activity so the bookmark list survives navigation
        bookmarksViewModel = ViewModelProvider(
            activity,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(BookmarksViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing allowing state loss avoids an exception if state has already been saved.
        addBookmarkDialog?.dismissAllowingStateLoss()
    }

    private fun showAddBookmarkDialog(bookmark: Bookmark) {
        // Each call replaces the stored reference, so only the latest dialog is closed in
        // onDestroyView.
        addBookmarkDialog =
            AddBookmarkDialog(BookmarkSaveHandler(this, bookmark), bookmark.url, bookmark.name)
                .also {
                    it.show(parentFragmentManager, "addBookmark")
                }
    }
}
