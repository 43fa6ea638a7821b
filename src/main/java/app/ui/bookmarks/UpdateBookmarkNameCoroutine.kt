/*
 * Renames a stored bookmark on the IO dispatcher by handing only its id and the new name to the
 * DAO, so the passed bookmark object keeps its old name.
 */
package app.ui.bookmarks

import app.cache.model.Bookmark
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateBookmarkNameCoroutine(
  private val viewModel: BookmarksViewModel,
  private val bookmark: Bookmark,
  private val newName: String
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

  suspend fun invokeSuspend() {
    withContext(Dispatchers.IO) {
      viewModel.repository.database.bookmarkDao().updateBookmarkName(
          bookmark.id,
          newName
      )
    }
  }
}
