/*
 * Shows an existing note so the user can edit and save it. The note arrives through
 * NoteViewerFragmentArgs parsed from the fragment arguments. It is kept in `note`, and its title
 * and description fill the two text fields. The save button writes the field text back into that
 * same Note object, launches UpdateNoteCoroutine in the view model's scope and shows a toast. The
 * toolbar home button logs an exit event and navigates up without hiding the keyboard.
 */
package com.elrolix.browser.ui.secretnote

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import android.widget.Button
import android.widget.EditText
import app.di.component.AppComponentHolder
import app.di.component.FragmentComponent
import app.di.component.ComponentFactory
import app.notes.viewer.NoteListViewModel
import app.notes.viewer.NoteViewerFragmentArgs
import app.notes.viewer.UpdateNoteCoroutine
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.data.entities.Note
import kotlinx.coroutines.launch

class NoteViewerFragment : Fragment(R.layout.fragment_note_viewer) {
    /**
     * Assigned in onAttach before the viewModels delegate first reads it through viewModel.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: NoteListViewModel by viewModels { viewModelFactory }
    /**
     * Stays null when the fragment has no arguments; in that case the save button does nothing.
     */
    private var note: Note? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).appComponent)
            .buildViewModelFactory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        (activity as MainActivity).setupToolbar(
            requireView().findViewById(R.id.toolbar),
            showHomeUp = true
        )

        // safe args
        val args = arguments
        // Without arguments, the fields keep their layout defaults and no note is loaded.
        if (args != null) {
            val safeArgs = NoteViewerFragmentArgs.fromBundle(args)
            val current = safeArgs.note
            note = current

            requireView().findViewById<EditText>(R.id.edit_name).setText(current.title)
            requireView().findViewById<EditText>(R.id.edit_description).setText(current.description)
        }

        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            val current = note
            if (current != null) {
                // Edits the held Note object in place, so repeated saves keep updating the same
                // instance before it is handed to UpdateNoteCoroutine.
                current.title = requireView().findViewById<EditText>(R.id.edit_name).text.toString()
                current.description = requireView().findViewById<EditText>(R.id.edit_description).text.toString()
                viewModel.viewModelScope.launch {
                    UpdateNoteCoroutine(viewModel, current).run()
                }

                // The toast appears as soon as the update is launched, before the coroutine has
                // finished.
                Toast.makeText(
                    context,
                    getString(R.string.updated_note),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns true after handling home; any other item returns false so it passes to other
     * handlers.
     */
    override fun onOptionsItemSelected(
        item: MenuItem
    ) =
        when (item.itemId) {
            android.R.id.home -> {
                (activity as MainActivity).logEvent("inter_notes_viewer_exit")
                findNavController().navigateUp()
                true
            }

            else -> false
        }
}
