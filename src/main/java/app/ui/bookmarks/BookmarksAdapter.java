/*
 * Backs the bookmarks RecyclerView. Each row shows the icon file via Picasso, a host shortened
 * from the url, and the name. A row tap goes through BookmarkClickListener to onOpenUrl. The
 * actions icon opens BookmarkActionsClickListener's menu, which leads to onRename or onDelete. All
 * three callbacks are fixed at construction; the list starts empty and is replaced from outside.
 */
package app.ui.bookmarks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.model.Bookmark;

import com.squareup.picasso.Picasso;

import com.elrolix.browser.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BookmarksAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and binding read this list directly, so the RecyclerView sees a replacement
     * only after a notify call.
     */
    public List<Bookmark> bookmarks;
    public final Function1<Bookmark, kotlin.Unit> onDelete;
    public final Function1<String, kotlin.Unit> onOpenUrl;
    public final Function1<Bookmark, kotlin.Unit> onRename;

    @Override
    public int getItemCount() {
        return this.bookmarks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
        if (bookmarkHolder != null) {
            Bookmark bookmark = this.bookmarks.get(position);
            if (bookmark != null) {
                View view = bookmarkHolder.itemView;
                // A fresh listener per bind keeps the row tied to the bookmark currently shown in
                // it.
                view.setOnClickListener(new BookmarkClickListener(bookmarkHolder, bookmark));
                String iconPath = bookmark.iconPath;
                ImageView imageView = (ImageView) view.findViewById(R.id.img_bookmark);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView, "img_bookmark");
                try {
                    // keeps the checked catch below legal
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    File file = new File(iconPath);
                    Picasso.get().load(file).into(imageView, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                TextView urlText = (TextView) view.findViewById(R.id.txt_bookmark_url);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(urlText, "txt_bookmark_url");
                String url = bookmark.url;
                if (url == null) {
                    kotlin.jvm.internal.Intrinsics.throwJavaNpe("url");
                    throw null;
                }
                String[] schemeSeparator = {"://"};
                if (kotlin.text.StringsKt.split(url, schemeSeparator, false, 0).size() != 1) {
                    url = kotlin.text.StringsKt.split(kotlin.text.StringsKt.split(url, schemeSeparator, false, 0).get(1), new String[]{"/"}, false, 0).get(0);
                    if (url == null) {
                        kotlin.jvm.internal.Intrinsics.throwJavaNpe("$this$removePrefix");
                        throw null;
                    }
                    if (kotlin.text.StringsKt.startsWith(url, "www.", false)) {
                        url = url.substring(4);
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(url, "(this as java.lang.String).substring(startIndex)");
                    }
                }
                urlText.setText(url);
                // The name is shown as stored. The actions icon just below gets a
                // BookmarkActionsClickListener for this same bookmark.
                TextView nameText = (TextView) view.findViewById(R.id.txt_bookmark_name);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(nameText, "txt_bookmark_name");
                nameText.setText(bookmark.name);
                ((ImageView) view.findViewById(R.id.img_bookmark_actions)).setOnClickListener(new BookmarkActionsClickListener(view, bookmarkHolder, bookmark));
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("bookmark");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwJavaNpe("holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bookmark_item, parent, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare\u2026      false\n            )");
            return new BookmarkViewHolder(itemView);
        }
        kotlin.jvm.internal.Intrinsics.throwJavaNpe("parent");
        throw null;
    }

    public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        // the enclosing adapter, used by the click listeners
        public final BookmarksAdapter owner = BookmarksAdapter.this;

        public BookmarkViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The casts narrow the wildcard parameter types to the exact field types. Each field is
     * assigned once here.
     */
    public BookmarksAdapter(Function1<? super String, kotlin.Unit> onOpenUrl, Function1<? super Bookmark, kotlin.Unit> onDelete, Function1<? super Bookmark, kotlin.Unit> onRename) {
        this.onOpenUrl = (Function1<String, kotlin.Unit>) onOpenUrl;
        this.onDelete = (Function1<Bookmark, kotlin.Unit>) onDelete;
        this.onRename = (Function1<Bookmark, kotlin.Unit>) onRename;
        this.bookmarks = new ArrayList<>();
    }
}
