/*
 * Lists the saved notes and supports multi-select deletion, opening a note, and creating a new
 * one. onAttach builds the view-model factory. The adapter is created lazily with openNote as its
 * click callback and a toolbar updater that wraps this fragment. onViewCreated sets up the toolbar
 * and RecyclerView, then observes the repository's notes. Each emission replaces the adapter's
 * list and toggles the empty-state views. The delete menu item launches DeleteNoteCoroutine once
 * for each selected note and then clears the selection, while home only clears the selection.
 */
package com.elrolix.browser.ui.secretnote

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AppComponentHolder
import app.di.component.FragmentComponent
import app.di.component.ComponentFactory
import app.notes.viewer.DeleteNoteCoroutine
import app.notes.viewer.EmptyArgs
import app.notes.viewer.NoteListViewModel
import app.notes.viewer.NotesAdapter
import app.notes.viewer.SecretNoteFragmentHolder
import app.notes.viewer.SecretNoteToNoteViewerAction
import app.notes.viewer.SecretNoteToolbarUpdater
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import kotlinx.coroutines.launch

class SecretNoteFragment : Fragment(R.layout.fragment_secret_note) {
    /**
     * Holds the menu inflated in onCreateOptionsMenu; it stays null until the system calls that
     * method after setHasOptionsMenu(true).
     */
    var menu: Menu? = null
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: NoteListViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so the adapter and its callbacks capture this fragment only when first used in
     * onViewCreated.
     */
    private val adapter: NotesAdapter by lazy {
        NotesAdapter(
            { position -> openNote(this, position) },
            SecretNoteToolbarUpdater(SecretNoteFragmentHolder(this))
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).appComponent)
            .buildViewModelFactory()
    }

    /**
     * position indexes adapter.notes and must be within the current list, or the lookup throws
     * IndexOutOfBoundsException.
     */
    fun openNote(fragment: SecretNoteFragment, position: Int) {
        // The adapter's callback passes this fragment. For example, position 2 in a three-note
        // list opens the third note.
        val note = fragment.adapter.notes[position]
        val action = SecretNoteToNoteViewerAction(note, EmptyArgs())
        // The bundle carries the note, and NoteViewerFragment reads it back with
        // NoteViewerFragmentArgs.fromBundle.
        fragment.findNavController().navigate(action.actionId, action.toBundle())
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.note_menu, menu)

        this@SecretNoteFragment.menu = menu
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        when (item.itemId) {
            R.id.action_delete_contact -> {
                // Launches one independent coroutine per selected note without waiting. Each
                // coroutine captures its own note, and clearSelection runs right after the loop
                // has launched them all.
                adapter.selectedNotes.forEach {
                    viewModel.viewModelScope.launch {
                        DeleteNoteCoroutine(viewModel, it).run()
                    }
                }
                adapter.clearSelection()
            }
            // Here home does not navigate; it only leaves selection mode by clearing the
            // selection.
            android.R.id.home -> {
                adapter.clearSelection()
            }
            else -> {
                return false
            }
        }

        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        (requireActivity() as MainActivity).setupToolbar(
            requireView().findViewById(R.id.toolbar),
            showHomeUp = true
        )

        (requireActivity() as MainActivity).supportActionBar
            ?.setHomeAsUpIndicator(R.drawable.ic_close)

        // The layout manager is set before the adapter is attached to the RecyclerView.
        view.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(context)

        view.findViewById<RecyclerView>(R.id.recyclerView)
            .adapter = adapter

        setHasOptionsMenu(true)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            // Overrides the toolbar title after setupToolbar, then repeats the close-icon setting.
            title = getString(R.string.note)

                (activity as MainActivity).supportActionBar
                    ?.setHomeAsUpIndicator(R.drawable.ic_close)

            setTitleTextAppearance(
                requireContext(),
                R.style.RobotoBoldTextAppearance
            )
        }

        // Clears the selection each time the view is recreated, for example when returning from
        // the viewer or create screen.
        adapter.clearSelection()

        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            findNavController().navigate(
                R.id.action_secretNoteFragment_to_createNoteFragment
            )
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission copies the list into a new mutable list for the adapter.
        viewModel.repository.getNotes().observe(viewLifecycleOwner, Observer { list ->
            adapter.notes = list.toMutableList()
            adapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
            // An empty list shows the placeholder image and text. Otherwise both become INVISIBLE,
            // which keeps their layout space.
            requireView().findViewById<ImageView>(R.id.img_placeholder).visibility =
                if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            requireView().findViewById<TextView>(R.id.txt_no_note).visibility =
                if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        })
    }
}
