package app.ui.bookmarks;

import app.cache.model.Bookmark;

import com.elrolix.browser.ui.bookmarks.BookmarksFragment;

import o.l_2;
import o.p.b.p_2;

/**
 * Rename callback taking a name and a url. Both must be non-null.
 */
public final class BookmarkSaveHandler extends o.p.c.i_2 implements p_2<String, String, l_2> {
    public final Bookmark bookmark;
    public final BookmarksFragment fragment;

    @Override
    public l_2 b(Object obj, Object obj2) {
        String str3 = (String) obj;
        String str4 = (String) obj2;
        if (str3 == null) {
            o.p.c.h_2.f("name");
            throw null;
        } else if (str4 != null) {
            BookmarksFragment bookmarksFragment = this.fragment;
            BookmarksViewModel bookmarksViewModel = bookmarksFragment.bookmarksViewModel;
            // The fragment's view model must be set before saving, or this throws.
            if (bookmarksViewModel == null) {
                o.p.c.h_2.g("bookmarksViewModel");
                throw null;
            }
            Bookmark bookmark = this.bookmark;
            if (bookmark != null) {
                // Hands the bookmark and the new name to UpdateBookmarkNameCoroutine.
                m.b.c.d.y(i.a.b.b.a.U(bookmarksViewModel), null, null, new UpdateBookmarkNameCoroutine(bookmarksViewModel, bookmark, str3, null), 3, null);
                return l_2.a;
            } else {
                o.p.c.h_2.f("bookmark");
                throw null;
            }
        } else {
            o.p.c.h_2.f("url");
            throw null;
        }
    }

    public BookmarkSaveHandler(BookmarksFragment bookmarksFragment, Bookmark bookmark) {
        super(2);
        this.fragment = bookmarksFragment;
        this.bookmark = bookmark;
    }
}
