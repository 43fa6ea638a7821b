package app.data.dao;

import androidx.lifecycle.LiveData;

import com.elrolix.browser.data.entities.Note;

import java.util.List;

/**
 * DAO type for notes; NoteDaoImpl implements it.
 */
public interface NoteDao {
    void insertNote(Note note);

    LiveData<List<Note>> getNotes();

    void updateNote(Note note);

    void deleteNote(Note note);
}
