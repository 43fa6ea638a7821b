/*
 * Handles a tap on a file row. In selection mode it toggles that file's isSelected flag, adds the
 * file to or removes it from selectedFiles, and shows or hides the row markers directly, with no
 * rebind. Outside selection mode it passes the row position to onItemClick.
 */
package app.browser.files

import android.view.View
import app.cache.model.FileEntity
import kotlinx.android.synthetic.main.layout_file_item.view.*

class FileItemClickListener(
    private val itemView: View,
    private val adapter: FileAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (adapter.selectionMode) {

            val fileEntity = adapter.items[position] as FileEntity
            val isSelected = !fileEntity.isSelected
            fileEntity.isSelected = isSelected
            if (isSelected) {
                adapter.selectedFiles.add(fileEntity)
            } else {
                adapter.selectedFiles.remove(fileEntity)
            }

            val imgRedRect = itemView.img_red_rectangle
            imgRedRect.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            val imgSelectedSign = itemView.img_selected_sign
            imgSelectedSign.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        } else {
            adapter.onItemClick(position)
        }
    }

}
