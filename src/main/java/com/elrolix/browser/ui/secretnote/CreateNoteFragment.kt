/*
 * Lets the user write a new note and save it. onAttach builds the view-model factory from the host
 * activity's app component; the lazily created NoteListViewModel needs that factory the first time
 * it is read. onActivityCreated sets up the toolbar and wires the add button. The button reads
 * both text fields, launches AddNoteCoroutine in the view model's scope, hides the soft keyboard,
 * logs an exit event and navigates up. The toolbar home button does the same keyboard, log and
 * navigate-up steps without saving.
 */
package com.elrolix.browser.ui.secretnote

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.di.component.AppComponentHolder
import app.di.component.FragmentComponent
import app.di.component.ComponentFactory
import app.notes.viewer.AddNoteCoroutine
import app.notes.viewer.NoteListViewModel
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.data.entities.Note
import kotlinx.coroutines.launch

class CreateNoteFragment : Fragment(R.layout.fragment_create_note) {

    /**
     * Set in onAttach. The viewModels delegate reads it only on the first access to viewModel, so
     * reading viewModel before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: NoteListViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AppComponentHolder, or this cast throws
        // ClassCastException.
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

        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            // Text is read when the button is clicked, so empty fields are passed on as empty
            // strings.
            val title = requireView().findViewById<EditText>(R.id.edit_name).text.toString()
            val description = requireView().findViewById<EditText>(R.id.edit_description).text.toString()
            // The save runs asynchronously, and the keyboard and navigation steps below do not
            // wait for it to finish.
            viewModel.viewModelScope.launch {
                AddNoteCoroutine(viewModel, title, description).run()
            }

            // Hide the soft keyboard before leaving the screen
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focus = requireActivity().currentFocus
            // When nothing in the activity has focus, a newly created View that is attached to no
            // window supplies the token.
            imm.hideSoftInputFromWindow(
                if (focus != null) focus.windowToken else View(requireActivity()).windowToken,
                0)
            (activity as MainActivity).logEvent("inter_notes_exit")
            findNavController().navigateUp()
        }
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // Only the home item is handled, with the same exit steps as the add button. Any other
        // item returns false so other handlers can process it.
        when (item.itemId) {
            android.R.id.home -> {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val focus = requireActivity().currentFocus
                imm.hideSoftInputFromWindow(
                    if (focus != null) focus.windowToken else View(requireActivity()).windowToken,
                    0)
                (activity as MainActivity).logEvent("inter_notes_exit")
                findNavController().navigateUp()
            }

            else -> return false
        }
        return true
    }
}
