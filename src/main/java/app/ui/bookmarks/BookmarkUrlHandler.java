package app.ui.bookmarks;

import com.elrolix.browser.ui.bookmarks.BookmarksFragment;

import o.p.b.l_2;

/**
 * Handles a bookmark tap by posting the url to urlEvent before the call on the fragment.
 */
public final class BookmarkUrlHandler extends o.p.c.i_2 implements l_2<String, o.l_2> {
    public final BookmarksFragmentHolder holder;

    @Override
    public o.l_2 d(Object obj) {
        String str = (String) obj;
        if (str != null) {
            BookmarksFragment fragment = this.holder.owner;
            BookmarksViewModel bookmarksViewModel = fragment.bookmarksViewModel;
            if (bookmarksViewModel != null) {
                bookmarksViewModel.urlEvent.g(str);
                i.a.b.b.a.C(fragment).h();
                return o.l_2.a;
            }
            // bookmarksViewModel must be set before any tap, or this throws.
            o.p.c.h_2.g("bookmarksViewModel");
            throw null;
        }
        o.p.c.h_2.f("it");
        throw null;
    }

    public BookmarkUrlHandler(BookmarksFragmentHolder bookmarksFragmentHolder) {
        super(1);
        this.holder = bookmarksFragmentHolder;
    }
}
