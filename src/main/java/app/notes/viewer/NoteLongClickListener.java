/*
 * Long-click handler for a note row that starts selection mode: outside it, a long press sets the
 * adapter's selectionMode, reports true through onSelectionChanged, flips the pressed note's
 * selected flag, adds it to selectedNotes and shows its red rectangle and selected sign.
 */
package app.notes.viewer;

import android.view.View;
import android.widget.ImageView;

import com.elrolix.browser.R;

import com.elrolix.browser.data.entities.Note;

public final class NoteLongClickListener implements android.view.View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View clicked) {
        // Inside selection mode a long press changes nothing; short clicks through
        // NoteClickListener do the toggling there.
        if (!this.holder.notesAdapter.selectionMode) {
            this.holder.notesAdapter.selectionMode = true;
            this.holder.notesAdapter.onSelectionChanged.invoke(true);
            this.holder.notesAdapter.notes.get(this.position).setSelected(!this.holder.notesAdapter.notes.get(this.position).isSelected());
            this.holder.notesAdapter.selectedNotes.add(this.holder.notesAdapter.notes.get(this.position));
            ImageView redRectangle = (ImageView)this.view.findViewById(R.id.img_red_rectangle);
            redRectangle.setVisibility(View.VISIBLE);
            ImageView selectedSign = (ImageView)this.view.findViewById(R.id.img_selected_sign);
            selectedSign.setVisibility(View.VISIBLE);
        }

        // Returning true consumes the long press, so Android does not also deliver a click to the
        // row.
        return true;
    }

    public NoteLongClickListener(View view, NotesAdapter.NoteViewHolder holder, Note note, int position) {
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
