/*
 * Handles a long press on a file row. Outside selection mode it switches the adapter into that
 * mode, reports true to onSelectionChanged, adds the pressed file to selectedFiles and shows its
 * markers. In selection mode it changes nothing.
 */
package app.browser.files

import android.view.View
import app.cache.model.FileEntity
import kotlinx.android.synthetic.main.layout_file_item.view.*

class FileItemLongClickListener(
    private val itemView: View,
    private val adapter: FileAdapter,
    private val position: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        if (!adapter.selectionMode) {
            adapter.selectionMode = true

            adapter.onSelectionChanged(true)

            val fileEntity = adapter.items[position] as FileEntity

            val isSelected = !fileEntity.isSelected

            fileEntity.isSelected = isSelected

            adapter.selectedFiles.add(fileEntity)

            val imgRedRect = itemView.img_red_rectangle
            imgRedRect.visibility = View.VISIBLE

            val imgSelectedSign = itemView.img_selected_sign
            imgSelectedSign.visibility = View.VISIBLE
        }

        // Always returns true, so the press counts as consumed and no click follows it.
        return true
    }
}
