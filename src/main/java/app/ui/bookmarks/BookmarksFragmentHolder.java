package app.ui.bookmarks;

import com.elrolix.browser.ui.bookmarks.BookmarksFragment;

/**
 * Holds the bookmarks screen that BookmarkUrlHandler reaches back into.
 */
public final class BookmarksFragmentHolder {
    public final BookmarksFragment owner;

    public BookmarksFragmentHolder(BookmarksFragment owner) {
        this.owner = owner;
    }
}
