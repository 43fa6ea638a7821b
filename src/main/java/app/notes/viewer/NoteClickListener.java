/*
 * Click handler for one note row, bound to a fixed adapter position: in selection mode it flips
 * the note's selected flag and keeps the adapter's selectedNotes list in step, otherwise it calls
 * the adapter's onItemClick with the position.
 */
package app.notes.viewer;

import android.view.View;

import com.elrolix.browser.data.entities.Note;

public final class NoteClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View clicked) {
        if (this.holder.notesAdapter.selectionMode) {
            this.holder.notesAdapter.notes.get(this.position).setSelected(!this.holder.notesAdapter.notes.get(this.position).isSelected());
            boolean shouldSelect = this.holder.notesAdapter.notes.get(this.position).isSelected();
            // Adding on select and removing on deselect keeps selectedNotes matching the selected
            // flags.
            if (shouldSelect)
                this.holder.notesAdapter.selectedNotes.add(this.holder.notesAdapter.notes.get(this.position));
            else
                this.holder.notesAdapter.selectedNotes.remove(this.holder.notesAdapter.notes.get(this.position));
            // The markers are updated directly on the clicked row's view, without notifying the
            // adapter.
            this.holder.updateSelectionState(shouldSelect, view);
        }
        else {
            this.holder.notesAdapter.onItemClick.invoke(position);
        }
    }

    public NoteClickListener(View view, NotesAdapter.NoteViewHolder holder, Note note, int position) {
        this.view = view;
        this.holder = holder;
        this.note = note;
        this.position = position;
    }

    public final View view;
    public final NotesAdapter.NoteViewHolder holder;
    public final Note note;
    public final int position;
}
