/*
 * Navigation action from the secret note screen to the note viewer, carrying one non-null Note
 * under "note" and the action id from getActionId. toBundle writes the note as a Parcelable or
 * Serializable, in the form NoteViewerFragmentArgs.fromBundle reads back.
 */
package app.notes.viewer;

import android.os.Bundle;
import android.os.Parcelable;

import com.elrolix.browser.R;
import com.elrolix.browser.data.entities.Note;

import java.io.Serializable;
import java.util.HashMap;

public class SecretNoteToNoteViewerAction {
    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if (object == null || getClass() != object.getClass()){
            return false;
        }

        SecretNoteToNoteViewerAction that = (SecretNoteToNoteViewerAction) object;

        // Equality looks only at the note; the action id is constant, so leaving it out changes no
        // result.
        if (arguments.containsKey("note") != that.arguments.containsKey("note")){
            return false;
        }
        if (getNote() != null ? !getNote().equals(that.getNote()) : that.getNote() != null){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
        // With a note hash of 5, the result is (31 + 5) * 31 plus the action id, that is 1116 plus
        // the id.
        result = 31 * result + getActionId();
        return result;
    }

    public final HashMap arguments = new HashMap();

    // The second parameter only marks this constructor; it is not stored.
    public SecretNoteToNoteViewerAction(Note note, EmptyArgs args) {

        if (note == null) {
            throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("note",note);
    }

    public int getActionId() {
        return R.id.action_secretNoteFragment_to_noteViewerFragment;
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("note")) {
            Note note = (Note) this.arguments.get("note");
            // Parcelable is tried first; the null test sends a null stored value through
            // putParcelable, which accepts null.
            if (Parcelable.class.isAssignableFrom(Note.class) || note == null) {
                __result.putParcelable("note", (Parcelable) Parcelable.class.cast(note));
            } else if (Serializable.class.isAssignableFrom(Note.class)) {
                __result.putSerializable("note", (Serializable) Serializable.class.cast(note));
            } else {
                // Reached only when Note implements neither interface, which fails at bundling
                // time rather than at construction.
                throw new UnsupportedOperationException(Note.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Note getNote() {
        return (Note) this.arguments.get("note");
    }


    @Override
    public String toString() {
        return "ActionSecretNoteFragmentToNoteViewerFragment(actionId=" + getActionId() + "){"
                + "note=" + getNote()
                + "}";
    }
}
