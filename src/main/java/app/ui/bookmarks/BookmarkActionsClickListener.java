/*
 * Opens the bookmarks_menu popup for a bookmark row when its actions icon is clicked. The chosen
 * item is routed to the adapter's onRename or onDelete, called with the bookmark captured when the
 * row was bound.
 */
package app.ui.bookmarks;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.cache.model.Bookmark;

import com.elrolix.browser.R;

import kotlin.jvm.functions.Function1;

public final class BookmarkActionsClickListener implements View.OnClickListener {
    public final View view;
    public final BookmarksAdapter.BookmarkViewHolder holder;
    public final Bookmark bookmark;

    public BookmarkActionsClickListener(View view, BookmarksAdapter.BookmarkViewHolder holder, Bookmark bookmark) {
        this.view = view;
        this.holder = holder;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View clicked) {
        // The context comes from the row view, while the popup is anchored at the view that was
        // actually clicked.
        PopupMenu menu = new PopupMenu(view.getContext(), clicked);
        menu.inflate(R.menu.bookmarks_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Integer itemId;
                if (item != null) {
                    itemId = item.getItemId();
                } else {
                    itemId = null;
                }
                boolean handled = true;
                BookmarkActionsClickListener listener;
                Function1 action;
                // Rename is checked first, then delete. A null item or any other id returns false,
                // so the click stays unhandled.
                if (itemId == null || itemId.intValue() != R.id.action_rename) {
                    if (itemId == null || itemId.intValue() != R.id.action_delete) {
                        return false;
                    }
                    listener = BookmarkActionsClickListener.this;
                    action = listener.holder.owner.onDelete;
                } else {
                    listener = BookmarkActionsClickListener.this;
                    action = listener.holder.owner.onRename;
                }
                // Both branches pass the same bookmark captured at bind time to the chosen
                // callback, which does the real work.
                action.invoke(listener.bookmark);
                return handled;
            }
        });
        menu.show();
    }
}
