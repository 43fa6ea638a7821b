/*
 * Deletes a bookmark's database row and then its icon file on the IO dispatcher; a null bookmark
 * makes the call a no-op.
 */
package app.ui.bookmarks

import app.cache.model.Bookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException

class RemoveBookmarkCoroutine(
  private val viewModel: BookmarksViewModel,
  private val bookmark: Bookmark?
) : suspend CoroutineScope.() -> Unit {
  /**
   * The passed scope is ignored; all work happens in invokeSuspend.
   */
  override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

  suspend fun invokeSuspend() {
    withContext(Dispatchers.IO) {
      if (bookmark != null) {
        // The row is removed before the icon file is touched.
        viewModel.repository.database.bookmarkDao().removeBookmark(bookmark)
        try {
          File(bookmark.iconPath).delete()
        } catch (e: FileNotFoundException) {
          e.printStackTrace()
        }
      }
    }
  }
}
