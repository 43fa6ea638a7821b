package app.ui.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.ViewIds;
import app.cache.model.Bookmark;

import c.g.b.u;

import com.elrolix.browser.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import o.p.b.l_2;

/**
 * Bookmark list. Each row shows an icon, the shortened host, the name and an actions menu.
 */
public final class BookmarksAdapter extends RecyclerView.g {
    public List<Bookmark> bookmarks;
    public final l_2<Bookmark, o.l_2> onDelete;
    public final l_2<String, o.l_2> onOpenUrl;
    public final l_2<Bookmark, o.l_2> onRename;

    @Override
    public int c() {
        return this.bookmarks.size();
    }

    @Override
    public void h(RecyclerView.d0 d0Var, int i2) {
        BookmarkViewHolder d0Var2 = (BookmarkViewHolder) d0Var;
        if (d0Var2 != null) {
            Bookmark bookmark = this.bookmarks.get(i2);
            if (bookmark != null) {
                View view = d0Var2.a_5;
                view.setOnClickListener(new BookmarkClickListener(d0Var2, bookmark));
                String str2 = bookmark.iconPath;
                ImageView imageView = (ImageView) view.findViewById(ViewIds.img_bookmark);
                o.p.c.h_2.b(imageView, "img_bookmark");
                try {
                    // keeps the checked catch below legal
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    // The icon loads from the local file at iconPath.
                    File file = new File(str2);
                    u.d().e(file).a(imageView, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                TextView textView = (TextView) view.findViewById(ViewIds.txt_bookmark_url);
                o.p.c.h_2.b(textView, "txt_bookmark_url");
                String url = bookmark.url;
                // A bookmark must have a url; a null url throws here.
                if (url == null) {
                    o.p.c.h_2.f("url");
                    throw null;
                }
                String[] strArr = {"://"};
                // A url without "://" splits into one part and is shown unchanged.
                if (o.t.g.k(url, strArr, false, 0, 6).size() != 1) {
                    url = (String) o.t.g.k((CharSequence) o.t.g.k(url, strArr, false, 0, 6).get(1), new String[]{"/"}, false, 0, 6).get(0);
                    if (url == null) {
                        o.p.c.h_2.f("$this$removePrefix");
                        throw null;
                    }
                    if (m.b.c.d.M(url, "www.", false, 2)) {
                        url = url.substring(4);
                        o.p.c.h_2.b(url, "(this as java.lang.String).substring(startIndex)");
                    }
                }
                textView.setText(url);
                TextView textView2 = (TextView) view.findViewById(ViewIds.txt_bookmark_name);
                o.p.c.h_2.b(textView2, "txt_bookmark_name");
                textView2.setText(bookmark.name);
                ((ImageView) view.findViewById(ViewIds.img_bookmark_actions)).setOnClickListener(new BookmarkActionsClickListener(view, d0Var2, bookmark));
                return;
            }
            o.p.c.h_2.f("bookmark");
            throw null;
        }
        o.p.c.h_2.f("holder");
        throw null;
    }

    @Override
    public RecyclerView.d0 i(ViewGroup viewGroup, int i2) {
        if (viewGroup != null) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bookmark_item, viewGroup, false);
            o.p.c.h_2.b(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
            return new BookmarkViewHolder(inflate);
        }
        o.p.c.h_2.f("parent");
        throw null;
    }

    public final class BookmarkViewHolder extends RecyclerView.d0 {
        // the enclosing adapter, used by the click listeners
        public final BookmarksAdapter owner = BookmarksAdapter.this;

        public BookmarkViewHolder(View view) {
            super(view);
        }
    }

    public BookmarksAdapter(l_2<? super String, o.l_2> onOpenUrl, l_2<? super Bookmark, o.l_2> onDelete, l_2<? super Bookmark, o.l_2> onRename) {
        this.onOpenUrl = (l_2<String, o.l_2>) onOpenUrl;
        this.onDelete = (l_2<Bookmark, o.l_2>) onDelete;
        this.onRename = (l_2<Bookmark, o.l_2>) onRename;
        ArrayList arrayList = new ArrayList();
        this.bookmarks = arrayList;
    }
}
