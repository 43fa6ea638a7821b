/*
 * Drives the secret-notes screens under Robolectric. Each test starts from a calculator unlocked
 * with the saved password, opens the notes tab, and then creates, opens, edits, selects and
 * deletes notes through their views. Results are checked in two ways: through the note table,
 * which rows() reads straight from the app's database, and through the list and fragment on
 * screen. The helpers add and save wait for the table to change, so a test that clicks save itself
 * must also wait before it asserts.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.data.entities.Note;
import com.elrolix.browser.ui.secretnote.CreateNoteFragment;
import com.elrolix.browser.ui.secretnote.NoteViewerFragment;
import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.store.StorageRepositoryImpl;
import app.notes.viewer.NoteViewerFragmentArgs;
import app.notes.viewer.NotesAdapter;

/** Secret notes, from the unlocked calculator to the notes tab. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * The MainActivity reached by unlocking. It is set again before each test, so every
     * findViewById searches the current test's screen.
     */
    private Activity main;

    @Before
    public void unlockToNotes() {
        // The saved password "5" is what the sum typed below evaluates to. The password and the
        // typed sum must stay in step or the unlock fails.
        new app.billing.subscription.Preferences(AppDriver.app()).savePassword("5");
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        assertEquals(MainActivity.class, main.getClass());
        // Clicking the bottom-navigation item switches to the notes tab. idle lets the fragment
        // change finish before the screen is checked.
        main.findViewById(R.id.bottom_nav).findViewById(R.id.secretNoteFragment).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof SecretNoteFragment);
    }

    @Test
    public void writeNoteAddsRowAndLine() {
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof CreateNoteFragment);
        save("Groceries", "milk, eggs");
        assertTrue(AppDriver.screen(main) instanceof SecretNoteFragment);
        AppDriver.await(() -> AppDriver.texts(main).contains("Groceries"));
        // The test relies on the note table starting empty, so the first insert gets id 1.
        assertEquals(Arrays.asList("1|Groceries|milk, eggs"), rows());
    }

    @Test
    public void tapOpensNoteAndEditKeepsId() {
        add("First", "one");
        add("Second", "two");
        // Child 1 is the second note added, so the viewer's argument carries id 2 and the edit
        // fields are filled from it.
        row(1).performClick();
        AppDriver.idle();
        Fragment viewer = AppDriver.screen(main);
        assertTrue(viewer instanceof NoteViewerFragment);
        Note arg = NoteViewerFragmentArgs.fromBundle(viewer.getArguments()).getNote();
        assertEquals(2, arg.getId());
        assertEquals("Second", text(R.id.edit_name));
        assertEquals("two", text(R.id.edit_description));
        // Saving from the viewer updates row 2 in place, and the table still holds two rows
        // afterwards.
        save("Second edited", "two more");
        AppDriver.await(() -> rows().contains("2|Second edited|two more"));
        assertEquals(Arrays.asList("1|First|one", "2|Second edited|two more"), rows());
        navButton().performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof SecretNoteFragment);
        AppDriver.await(() -> AppDriver.texts(main).contains("Second edited"));
        // The old title must be gone from the screen, not just the new one present.
        assertFalse(AppDriver.texts(main).contains("Second"));
    }

    @Test
    public void deleteSelectedNotes() {
        add("A", "a");
        add("B", "b");
        add("C", "c");
        NotesAdapter adapter = (NotesAdapter) list().getAdapter();
        row(0).performLongClick();
        AppDriver.idle();
        // A long press on row 0 starts selection mode with A selected and shows the fragment's
        // delete action.
        assertTrue(adapter.selectionMode);
        assertTrue(((SecretNoteFragment) AppDriver.screen(main)).getMenu().findItem(R.id.action_delete_contact).isVisible());
        // Clicks in selection mode toggle rows. Row 1 (B) is selected and then cleared, and row 2
        // (C) is added, which leaves A and C.
        row(1).performClick();
        row(1).performClick();
        row(2).performClick();
        assertEquals(Arrays.asList("A", "C"), titles(adapter.selectedNotes));
        // Performing the menu action by id runs the same handler as tapping delete. A and C go,
        // and only id 2 is left.
        toolbar().getMenu().performIdentifierAction(R.id.action_delete_contact, 0);
        AppDriver.await(() -> rows().size() == 1);
        assertEquals(Arrays.asList("2|B|b"), rows());
        AppDriver.await(() -> list().getChildCount() == 1);
        assertTrue(AppDriver.texts(main).contains("B"));
        assertFalse(adapter.selectionMode);

        row(0).performLongClick();
        AppDriver.idle();
        assertTrue(adapter.selectionMode);
        // The navigation button leaves selection mode and empties selectedNotes without deleting
        // anything, as the unchanged row shows.
        navButton().performClick();
        AppDriver.idle();
        assertFalse(adapter.selectionMode);
        assertTrue(adapter.selectedNotes.isEmpty());
        assertFalse(((SecretNoteFragment) AppDriver.screen(main)).getMenu().findItem(R.id.action_delete_contact).isVisible());
        assertEquals(Arrays.asList("2|B|b"), rows());
    }

    /** CreateNoteFragment rejects nothing: empty fields still make a row, listed with an empty title. */
    @Test
    public void emptyTitleAndTextStillSaved() {
        add("", "");
        assertEquals(Arrays.asList("1||"), rows());
        assertEquals(1, list().getChildCount());
        // The no-notes message is hidden as soon as one row exists, even a row with empty fields.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txt_no_note).getVisibility());
    }

    /** The viewer edits its one Note in place: each save updates the same row, never inserts one. */
    @Test
    public void repeatedSavesUpdateSameRow() {
        add("Keep", "k");
        add("Edit", "e");
        row(1).performClick();
        AppDriver.idle();
        save("Edit 1", "e1");
        AppDriver.await(() -> rows().contains("2|Edit 1|e1"));
        save("Edit 2", "e2");
        AppDriver.await(() -> rows().contains("2|Edit 2|e2"));
        assertEquals(Arrays.asList("1|Keep|k", "2|Edit 2|e2"), rows());
    }

    /** The repository's insertNote saves a note the table does not hold yet. */
    @Test
    public void repositoryInsertSavesNewNote() throws InterruptedException {
        // Off the main thread, as the notes screens call the repository.
        Thread insert = new Thread(() -> new StorageRepositoryImpl(AppDatabase.getInstance(AppDriver.app())).insertNote(new Note(0, "New", "n", false)));
        // join waits for the insert to finish, so the row can be checked without polling. The Note
        // is built with id 0 and the stored row has id 1, so the table assigns the id.
        insert.start();
        insert.join();
        assertEquals(Arrays.asList("1|New|n"), rows());
    }

    /**
     * Adds one note from the list screen and waits until the table and the visible list have each
     * grown by exactly one. Comparing counts rather than content still works for duplicate or
     * empty notes.
     */
    private void add(String title, String text) {
        int before = rows().size();
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        save(title, text);
        AppDriver.await(() -> rows().size() == before + 1 && list().getChildCount() == before + 1);
    }

    /**
     * Fills the title and text fields on whichever screen shows them and presses btn_add, which
     * saves on both the create screen and the viewer. It snapshots the rows first and waits
     * through awaitInBackground until they differ, so a save that leaves the table unchanged
     * cannot satisfy it.
     */
    private void save(String title, String text) {
        ((EditText) main.findViewById(R.id.edit_name)).setText(title);
        ((EditText) main.findViewById(R.id.edit_description)).setText(text);
        List<String> before = rows();
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.awaitInBackground(() -> !rows().equals(before));
        AppDriver.idle();
    }

    private String text(int id) {
        return ((EditText) main.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * Position i among the RecyclerView's attached children. This matches the note order only
     * while every row is on screen, as with these short lists.
     */
    private View row(int i) {
        return list().getChildAt(i);
    }

    private Toolbar toolbar() {
        return AppDriver.screen(main).requireView().findViewById(R.id.toolbar);
    }

    /**
     * The navigation button is found by type rather than by id: the first ImageButton child of the
     * toolbar is taken, and a toolbar without one fails the test.
     */
    private View navButton() {
        Toolbar toolbar = toolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static List<String> titles(List<Note> notes) {
        List<String> out = new ArrayList<>();
        for (Note note : notes) {
            out.add(note.getTitle());
        }
        return out;
    }

    /** The note table's rows, through the app's own database, as id|title|description. */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // ORDER BY id makes the list order stable, so whole lists can be compared. A null column
        // would appear as the text null through string concatenation.
        try (Cursor c = AppDatabase.getInstance(AppDriver.app()).query("SELECT id, title, description FROM note ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2));
            }
        }
        return out;
    }

}
