/*
 * RecyclerView adapter for the notes list with a multi-select mode. The adapter owns the notes
 * list, the selectedNotes list and the selectionMode flag; each bind attaches a NoteClickListener
 * and a NoteLongClickListener that read and change that state through the holder's notesAdapter.
 * onSelectionChanged reports entering and leaving selection mode, and onItemClick gets the
 * position of a row clicked outside it.
 */
package app.notes.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Note;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotesAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoteViewHolder holder = (NoteViewHolder) viewHolder;
        Note note = this.notes.get(position);

        View itemView = holder.itemView;
        TextView displayName = (TextView)itemView.findViewById(R.id.txt_display_name);
        displayName.setText(note.getTitle());
        // The markers are redrawn from the note's selected flag on every bind, so a recycled view
        // never keeps another note's markers.
        boolean shouldSelect = holder.notesAdapter.notes.get(position).isSelected();
        holder.updateSelectionState(shouldSelect,itemView);
        // The new listeners capture this position, so they act on the row's index as of this bind.
        itemView.setOnClickListener(new NoteClickListener(itemView, holder, note, position));
        itemView.setOnLongClickListener(new NoteLongClickListener(itemView, holder, note, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_note_item, parent, false);
        return new NoteViewHolder(view);
    }

    /**
     * Leaves selection mode: reports false, empties selectedNotes, clears every note's flag and
     * rebinds all rows so the markers are hidden.
     */
    public final void clearSelection() {
        this.selectionMode = false;
        this.onSelectionChanged.invoke(false);
        this.selectedNotes.clear();
        Iterator<Note> iterator = this.notes.iterator();

        while(iterator.hasNext()) {
            Note it = iterator.next();
            it.setSelected(false);
        }
        notifyDataSetChanged();
    }


    public NotesAdapter(Function1<? super Integer, Unit> onItemClick, Function1<? super Boolean, Unit> onSelectionChanged) {
        super();
        this.onItemClick = onItemClick;
        this.onSelectionChanged = onSelectionChanged;
        this.selectedNotes = new ArrayList<>();
        this.notes = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    public Function1<? super Integer, Unit> onItemClick;
    public Function1<? super Boolean, Unit> onSelectionChanged;
    public boolean selectionMode;
    public List<Note> selectedNotes;
    public List<Note> notes;

    public final class NoteViewHolder extends RecyclerView.ViewHolder {
        // The owning adapter, read by the click listeners
        public final NotesAdapter notesAdapter = NotesAdapter.this;

        /**
         * When unselected the red rectangle turns INVISIBLE, keeping its layout space, while the
         * selected sign turns GONE and takes none.
         */
        public final void updateSelectionState(boolean shouldSelect, View view) {
            ImageView redRectangle = (ImageView)view.findViewById(R.id.img_red_rectangle);
            redRectangle.setVisibility(shouldSelect ? View.VISIBLE : View.INVISIBLE);
            ImageView selectedSign = (ImageView)view.findViewById(R.id.img_selected_sign);
            selectedSign.setVisibility(!shouldSelect ? View.GONE : View.VISIBLE);
        }

        public NoteViewHolder(View view) {
            super(view);

        }
    }

}
