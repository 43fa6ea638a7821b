/*
 * Opens a bookmark when its row is tapped, by passing the bookmark's url to the adapter's
 * onOpenUrl callback.
 */
package app.ui.bookmarks;

import android.view.View;

import app.cache.model.Bookmark;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarksAdapter.BookmarkViewHolder holder;
    public final Bookmark bookmark;

    @Override
    public final void onClick(View view) {
        holder.owner.onOpenUrl.invoke(bookmark.url);
    }

    public BookmarkClickListener(BookmarksAdapter.BookmarkViewHolder holder, Bookmark bookmark) {
        this.holder = holder;
        this.bookmark = bookmark;
    }
}
