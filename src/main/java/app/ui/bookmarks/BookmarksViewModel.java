/*
 * Gives the bookmarks screen its data. The constructor takes the shared repository from
 * RepositoryHolder's lazy value. getBookmarks wraps a Room query for every row of the bookmark
 * table in LiveData, and the urlEvent and pageLoadEvent streams start without a value.
 */
package app.ui.bookmarks;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.data.dao.BookmarkDaoImpl;
import app.data.dao.BookmarkLiveData;
import app.cache.model.Bookmark;
import app.cache.store.DatabaseHolder;
import app.billing.subscription.FileUtils;
import app.billing.subscription.RepositoryHolder;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Holds the bookmark repository and two events: urlEvent carries a url to open, and pageLoadEvent
 * carries string and boolean pairs.
 */
public final class BookmarksViewModel extends androidx.lifecycle.AndroidViewModel {
    public FileUtils helper;
    public DatabaseHolder repository;
    public final MutableLiveData<kotlin.Pair<String, Boolean>> pageLoadEvent;
    public final MutableLiveData<String> urlEvent;

    public final LiveData<List<Bookmark>> getBookmarks() {
        // The DAO from the repository's database is cast to BookmarkDaoImpl, because
        // BookmarkLiveData needs its db field.
        BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) this.repository.database.bookmarkDao();
        if (bookmarkDaoImpl != null) {
            // The 0 is the number of bind arguments, since the query has no placeholders.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM bookmark", 0);
            // Runs on the database's query executor. Each call builds a new query and a new
            // LiveData instance.
            return new BookmarkLiveData(bookmarkDaoImpl, bookmarkDaoImpl.db.getQueryExecutor(), query).getLiveData();
        }
        throw null;
    }

    public BookmarksViewModel(Application application) {
        super(application);
        // A null application is rejected after super, before any field is set.
        if (application != null) {
            this.repository = (DatabaseHolder) RepositoryHolder.repositoryLazy.getValue();
            this.helper = new FileUtils();
            this.urlEvent = new MutableLiveData<>();
            this.pageLoadEvent = new MutableLiveData<>();
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwJavaNpe("application");
        throw null;
    }
}
