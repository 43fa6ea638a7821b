/*
 * Takes a bookmark url, posts it to the view model's urlEvent, and navigates back up so the
 * previous destination can pick it up. A null url or an unset bookmarksViewModel throws.
 */
package app.ui.bookmarks;

import com.elrolix.browser.ui.bookmarks.BookmarksFragment;

import kotlin.jvm.functions.Function1;

public final class BookmarkUrlHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements Function1<String, kotlin.Unit> {
    public final BookmarksFragmentHolder holder;

    @Override
    public kotlin.Unit invoke(String url) {
        if (url != null) {
            BookmarksFragment fragment = this.holder.owner;
            BookmarksViewModel bookmarksViewModel = fragment.bookmarksViewModel;
            if (bookmarksViewModel != null) {
                // setValue is LiveData's main-thread setter. The value is stored before
                // navigateUp, so it is already waiting when the previous screen observes urlEvent.
                bookmarksViewModel.urlEvent.setValue(url);
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp();
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookmarksViewModel");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwJavaNpe("it");
        throw null;
    }

    public BookmarkUrlHandler(BookmarksFragmentHolder bookmarksFragmentHolder) {
        super(1);
        this.holder = bookmarksFragmentHolder;
    }
}
