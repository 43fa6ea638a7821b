/*
 * Moves images between their original location and a folder under the app's external files
 * directory, keeping one repository row per moved image. Each operation launches on viewModelScope
 * and does its file and repository work on the IO dispatcher. Hiding reads the EXIF rotation,
 * builds an Image holding both paths and the degrees, and inserts it only after
 * fileHelper.moveFile reports success. Restoring and removing find the moved copy through the
 * stored secretPath.
 */
package app.dornelin

import android.app.Application
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.subscription.FileUtils
import app.cache.store.StorageRepository
import app.utils.getFilePath
import com.elrolix.browser.data.entities.Image
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageViewModel(
    application: Application,
    val repository: StorageRepository,
    private val fileHelper: FileUtils
) : AndroidViewModel(application) {

    fun moveImageToSecretFolder(uri: Uri) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // If the Uri gives no path, the coroutine ends without moving or recording
                // anything.
                val path = getFilePath(getApplication(), uri) ?: return@withContext
                // Every image goes to this one folder, so two sources with the same file name map
                // to the same target path.
                val folder = File(getApplication<Application>().getExternalFilesDir(null), ".temp/images")
                if (!folder.exists()) {
                    folder.mkdirs()
                }

                val imageFile = File(path)
                // Starts at 0 so an unreadable EXIF block still gives an upright record. For
                // example, ORIENTATION_ROTATE_90 gives 90F, while flipped or transposed values
                // reach else and give 0F.
                var degree = 0F
                try {
                    val exif = ExifInterface(imageFile.absolutePath)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            degree = 90F
                        }
                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            degree = 180F
                        }
                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            degree = 270F
                        }
                        else -> {
                            degree = 0F
                        }
                    }
                } catch (e: Exception) {
                    // A failed EXIF read is only logged, so degree stays 0F and the move still
                    // goes ahead.
                    e.printStackTrace()
                }

                val newImage = Image(
                    0,
                    path,
                    folder.path + "/" + imageFile.name,
                    orientation = degree
                )

                // Runs before the insert, so a failed copy leaves no row pointing at a missing
                // copy.
                if (fileHelper.moveFile(getApplication(), imageFile.path, imageFile.name, folder.path)) {
                    repository.insertImage(
                        newImage
                    )
                }
            }
        }
    }

    /**
     * Each image is handled on its own, so a failed move leaves that row and goes on to the next
     * image.
     */
    fun moveBackToOriginalPathImage(images: List<Image>) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            for (image in images) {
                val file = File(image.secretPath)
                // The row is deleted only after its copy-back succeeded, which removed the file at
                // secretPath; after a failed copy both stay.
                if (fileHelper.moveFile(getApplication(), file.path, "", File(image.originalPath).path)) {
                    repository.deleteImage(image)
                }
            }
        }
    }

    /**
     * A null image is ignored. The row is deleted before the file, so the record is gone whatever
     * deleteAndScan does.
     */
    fun removeImage(image: Image?) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            if (image != null) {
                repository.deleteImage(image)
                fileHelper.deleteAndScan(getApplication(), File(image.secretPath))
            }
        }
    }
}
