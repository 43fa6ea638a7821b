package app.browser.files

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.subscription.FileUtils
import app.cache.model.FileEntity
import app.cache.store.StorageRepository
import app.utils.getFilePath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileViewModel(application: Application, val repository: StorageRepository, val fileHelper: FileUtils) : AndroidViewModel(application) {
    // Lưu file vào app folder
    fun moveFileToSecretFolder(uri: Uri) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // When the Uri resolves to no path, nothing is copied or stored.
                val file = getFilePath(getApplication<Application>(), uri)?.let {
                    val targetFolder = File(getApplication<Application>().getExternalFilesDir(null), ".temp/files")
                    if (!targetFolder.exists()) {
                        targetFolder.mkdirs()
                    }

                    // Type is the text after the last dot, so "a.tar.gz" gives "gz" and a name
                    // without a dot gets an empty type. The copy keeps the original name unless a
                    // hidden file has it already; then it gets a new unique one. A failed copy
                    // stores nothing.
                    FileEntity(
                        0,
                        File(it).name,
                        File(it).name.substringAfterLast('.', ""),
                        File(it).length(),
                        it,
                        File(targetFolder, File(it).name).let { f ->
                            if (f.createNewFile()) f else File.createTempFile("file", "_" + f.name, targetFolder)
                        }.path,
                        false
                    ).takeIf {
                        fileHelper.moveFile(
                            getApplication(),
                            File(it.originalPath).path,
                            File(it.secretPath).name,
                            targetFolder.path
                        )
                    }
                }
                // Runs only after the copy call has returned, and only when it succeeded.
                file?.let { repository.insertFile(it) }
            }
        }
    }

    fun getMediaList() = repository.getFiles()

    // Copies of the selection are handed on: the caller clears its selection right after.
    fun moveFileBack(files: List<FileEntity>) = files.toMutableList().let {
        viewModelScope.launch(block = { moveBackFileCoroutine(this@FileViewModel, it) })
    }

    fun removeFiles(files: List<FileEntity>) = files.toList().let { list ->
        viewModelScope.launch(block = { list.forEach { RemoveFileCoroutine(this@FileViewModel, it)() } })
    }
}
