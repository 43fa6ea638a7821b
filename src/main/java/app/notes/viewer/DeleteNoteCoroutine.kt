/*
 * Deletes one note through the view model's repository, suspending the caller until the IO call
 * returns.
 */
package app.notes.viewer

import com.elrolix.browser.data.entities.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNoteCoroutine(private val viewModel: NoteListViewModel, private val note: Note) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.repository.deleteNote(note)
        }
    }
}
