/*
 * Handles a (name, url) pair from a rename prompt by launching UpdateBookmarkNameCoroutine in the
 * view model's scope with the captured bookmark and the new name. A null name, url or bookmark, or
 * an unset bookmarksViewModel, throws before anything is launched. Of the two strings, only name
 * reaches the coroutine.
 */
package app.ui.bookmarks;

import app.cache.model.Bookmark;

import com.elrolix.browser.ui.bookmarks.BookmarksFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookmarkSaveHandler extends kotlin.jvm.internal.Lambda<Unit> implements Function2<String, String, Unit> {
    public final Bookmark bookmark;
    public final BookmarksFragment fragment;

    @Override
    public Unit invoke(String name, String url) {
        if (name == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("name");
            throw null;
        } else if (url != null) {
            BookmarksFragment bookmarksFragment = this.fragment;
            BookmarksViewModel bookmarksViewModel = bookmarksFragment.bookmarksViewModel;
            // bookmarksViewModel is a late-initialised field. Reading it before the fragment sets
            // it throws here.
            if (bookmarksViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookmarksViewModel");
                throw null;
            }
            Bookmark bookmark = this.bookmark;
            if (bookmark != null) {
                // Runs in viewModelScope, so the update is cancelled if the view model is cleared.
                // The call returns at once and the rename finishes asynchronously.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(bookmarksViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateBookmarkNameCoroutine(bookmarksViewModel, bookmark, name));
                return Unit.INSTANCE;
            } else {
                kotlin.jvm.internal.Intrinsics.throwJavaNpe("bookmark");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("url");
            throw null;
        }
    }

    public BookmarkSaveHandler(BookmarksFragment bookmarksFragment, Bookmark bookmark) {
        // The arity passed to Lambda is 2, matching Function2.
        super(2);
        this.fragment = bookmarksFragment;
        this.bookmark = bookmark;
    }
}
