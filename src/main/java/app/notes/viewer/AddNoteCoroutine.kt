/*
 * Adds a titled note through the view model's repository on the IO dispatcher.
 */
package app.notes.viewer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddNoteCoroutine(private val viewModel: NoteListViewModel, private val title: String, private val content: String) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            viewModel.repository.addNote(title, content)
        }
    }
}
