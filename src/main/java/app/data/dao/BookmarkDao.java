package app.data.dao;

import app.cache.model.Bookmark;

/**
 * DAO type for bookmarks; BookmarkDaoImpl implements it.
 */
public interface BookmarkDao {
    void addBookmark(Bookmark bookmark);

    void removeBookmark(Bookmark bookmark);

    void updateBookmarkName(int id, String name);
}
