/*
 * Stores a new bookmark on the IO dispatcher, first saving its optional icon bitmap through the
 * view model's helper so the inserted row carries that icon's path.
 */
package app.ui.bookmarks

import android.app.Application
import android.graphics.Bitmap
import app.cache.model.Bookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddBookmarkCoroutine(
  private val viewModel: BookmarksViewModel,
  private val bitmap: Bitmap?,
  private val bookmark: Bookmark
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

  suspend fun invokeSuspend() {
    withContext(Dispatchers.IO) {
      // Without a bitmap, the bookmark is inserted with whatever iconPath it already holds.
      if (bitmap != null) {
        val iconPath: String = viewModel.helper.saveBitmap(viewModel.getApplication<Application>(), bitmap)
        bookmark.iconPath = iconPath
      }
      viewModel.repository.database.bookmarkDao().addBookmark(bookmark)
    }
  }
}
