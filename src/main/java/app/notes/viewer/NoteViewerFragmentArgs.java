/*
 * Navigation arguments for the note viewer, holding one required, non-null Note under the key
 * "note" in a map. fromBundle validates and copies it out of a Bundle; equals and hashCode compare
 * only that note.
 */
package app.notes.viewer;

import android.os.Bundle;
import android.os.Parcelable;

import com.elrolix.browser.data.entities.Note;

import java.io.Serializable;
import java.util.HashMap;

public class NoteViewerFragmentArgs {

    public static NoteViewerFragmentArgs fromBundle(Bundle bundle) {
        NoteViewerFragmentArgs __result = new NoteViewerFragmentArgs();
        // The class loader is set so the bundle can rebuild the Note object when reading it.
        bundle.setClassLoader(NoteViewerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("note")) {
            Note note;
            // Throws UnsupportedOperationException when Note implements neither Parcelable nor
            // Serializable; a missing key or a null value throws IllegalArgumentException instead.
            if (Parcelable.class.isAssignableFrom(Note.class) || Serializable.class.isAssignableFrom(Note.class)) {
                note = (Note) bundle.get("note");
            } else {
                throw new UnsupportedOperationException(Note.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (note == null) {
                throw new IllegalArgumentException("Argument \"note\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("note", note);
        } else {
            throw new IllegalArgumentException("Required argument \"note\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Note getNote() {
        return (Note) arguments.get("note");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object){
            return true;
        }
        if (object == null || getClass() != object.getClass()){
            return false;
        }

        NoteViewerFragmentArgs that = (NoteViewerFragmentArgs) object;

        // Key presence is compared separately because a missing key and a stored null both make
        // getNote() return null.
        if (arguments.containsKey("note") != that.arguments.containsKey("note"))
            return false;
        if (getNote() != null ? !getNote().equals(that.getNote()) : that.getNote() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a note whose hashCode is 5 this gives 31 * 1 + 5 = 36; a null note gives 31.
        result = 31 * result + (getNote() != null ? getNote().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NoteViewerFragmentArgs{"
                + "note=" + getNote()
                + "}";
    }

    public final HashMap arguments = new HashMap();
}
