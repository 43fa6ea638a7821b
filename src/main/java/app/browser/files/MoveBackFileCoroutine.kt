package app.browser.files

import app.cache.model.FileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moveBackFileCoroutine(
    viewModel: FileViewModel,
    files: MutableList<FileEntity>
) {

    // Copying and deleting block, so the whole loop runs on the IO dispatcher.
    return withContext(Dispatchers.IO) {

        for (file in files) {
            if (file is FileEntity) {

                //put back file to original location
                val fileHelper = viewModel.fileHelper
                if (fileHelper.moveFile(viewModel.getApplication(), File(file.secretPath).path, "", File(file.originalPath).path)) {

                    // The record is deleted only after the copy succeeded, which also removed the
                    // file at secretPath; after a failed copy both stay.
                    viewModel.repository.deleteFile(file)
                }
            }
        }
    }
}
