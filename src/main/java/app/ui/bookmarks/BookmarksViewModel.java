package app.ui.bookmarks;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.data.dao.BookmarkDaoImpl;
import app.data.dao.BookmarkLiveData;
import app.cache.model.Bookmark;
import app.cache.store.DatabaseHolder;
import app.billing.subscription.FileUtils;
import app.billing.subscription.RepositoryHolder;

import j.p.s;

import java.util.List;

/**
 * Holds the bookmark repository and two events: urlEvent carries a url to open, and resultEvent
 * carries string and boolean pairs.
 */
public final class BookmarksViewModel extends j.p.a {
    public FileUtils helper;
    public DatabaseHolder repository;
    public final s<o.f<String, Boolean>> resultEvent;
    public final s<String> urlEvent;

    public final LiveData<List<Bookmark>> getBookmarks() {
        DatabaseHolder databaseHolder = this.repository;
        BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) databaseHolder.database.bookmarkDao();
        if (bookmarkDaoImpl != null) {
            // The query has zero bind arguments and returns every bookmark in no set order.
            j.v.g query = j.v.g.c("SELECT * FROM bookmark", 0);
            return new BookmarkLiveData(bookmarkDaoImpl, bookmarkDaoImpl.database.b_3, query).b;
        }
        throw null;
    }

    public BookmarksViewModel(Application application) {
        super(application);
        if (application != null) {
            RepositoryHolder repositoryHolder = RepositoryHolder.INSTANCE;
            // Uses the shared, lazily created repository, not one per view model.
            this.repository = (DatabaseHolder) RepositoryHolder.repositoryLazy.getValue();
            this.helper = new FileUtils();
            this.urlEvent = new s<>();
            this.resultEvent = new s<>();
            return;
        }
        o.p.c.h_2.f("application");
        throw null;
    }
}
