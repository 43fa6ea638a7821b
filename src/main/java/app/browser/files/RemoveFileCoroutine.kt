/*
 * Removes one stored file off the main thread: its record leaves the view model's repository
 * first, then its hidden copy at secretPath is deleted.
 */
package app.browser.files

import app.cache.model.FileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveFileCoroutine(
    private val viewModel: FileViewModel,
    private val file: FileEntity?
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // A null entry does nothing.
            if (file is FileEntity) {
                viewModel.repository.deleteFile(file)
                viewModel.fileHelper.deleteAndScan(
                    viewModel.getApplication(),
                    File(file.secretPath)
                )
            }
        }
    }
}
