package app.notes.viewer;

import android.view.View;

import com.elrolix.browser.data.entities.Note;

/**
 * Item click. In selection mode it toggles the note and keeps selectedNotes in step. Otherwise it
 * reports the position to onItemClick.
 */
public final class NoteClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View clicked) {
        if (this.adapter.notesAdapter.selectionMode) {
            // position is the index captured at bind time and is used directly into notes.
            this.adapter.notesAdapter.notes.get(this.position).setSelected(!this.adapter.notesAdapter.notes.get(this.position).isSelected());
            boolean shouldSelect = this.adapter.notesAdapter.notes.get(this.position).isSelected();
            if (shouldSelect)
                this.adapter.notesAdapter.selectedNotes.add(this.adapter.notesAdapter.notes.get(this.position));
            else
                this.adapter.notesAdapter.selectedNotes.remove(this.adapter.notesAdapter.notes.get(this.position));
            this.adapter.updateSelectionState(shouldSelect, view);
        }
        else {
            this.adapter.notesAdapter.onItemClick.invoke(position);
        }
    }

    public NoteClickListener(View view, NotesAdapter.NoteViewHolder adapter, Note note, int position) {
        this.view = view;
        this.adapter = adapter;
        this.note = note;
        this.position = position;
    }

    public final View view;
    public final NotesAdapter.NoteViewHolder adapter;
    public final Note note;
    public final int position;
}
