package app.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Resolves a picked Uri to a file path: a file Uri gives its own path, a document or content Uri
 * the `_data` column of its row; a content Uri without one (a FileProvider's) a copy of its content
 * in the cache. Null when nothing resolves.
 */
fun getFilePath(context: Context, uri: Uri): String? {
    if ("file".equals(uri.scheme, true)) return uri.path
    var target = uri
    var selection: String? = null
    var args: Array<String>? = null
    if (DocumentsContract.isDocumentUri(context, uri)) {
        val split = DocumentsContract.getDocumentId(uri).split(":")
        when (uri.authority) {
            "com.android.externalstorage.documents" ->
                return if (split.size > 1) Environment.getExternalStorageDirectory().path + "/" + split[1] else null
            "com.android.providers.downloads.documents" -> {
                if (split[0] == "raw") return split[1]
                target = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), split.last().toLong())
            }
            "com.android.providers.media.documents" -> {
                target = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                selection = "_id=?"
                args = arrayOf(split[1])
            }
        }
    }
    if (!"content".equals(target.scheme, true)) return null
    return try {
        context.contentResolver.query(target, arrayOf("_data"), selection, args, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("_data")) else null
        }
    } catch (e: Exception) {
        // No `_data` column: the content is copied into the cache and that copy's path given.
        try {
            val copy = java.io.File(context.cacheDir, uri.lastPathSegment!!)
            context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            copy.path
        } catch (e: Exception) {
            null
        }
    }
}
