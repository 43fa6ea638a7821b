/*
 * Hands one note to the repository's insertNote on the IO dispatcher; run suspends until that call
 * returns.
 */
package app.notes.viewer

import com.elrolix.browser.data.entities.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateNoteCoroutine(private val viewModel: NoteListViewModel, private val note: Note) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.repository.insertNote(note)
        }
    }
}
