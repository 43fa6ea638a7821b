/*
 * Robolectric tests of the secret-contacts screen, run against an in-memory SQLite provider that
 * stands in for the phone's contacts provider. Before each test the provider is registered under
 * ContactsContract.AUTHORITY, the contacts permissions are granted, and the calculator is unlocked
 * with 2+3= and the password "5". The test then opens the secret contacts tab of MainActivity.
 * Helpers drive the add dialog, the manual form and the picker result. Tests compare the app's
 * contact table (rows) with the provider's phones view (book), both written as pipe-joined
 * strings. PhoneBook.db and Build.MANUFACTURER are static, so each test closes the one and
 * restores the other.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.ui.secretcontacts.ManualAddContactFragment;
import com.elrolix.browser.ui.secretcontacts.SecretContactsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.model.ContactEntity;
import app.contacts.ContactAdapter;
import app.contacts.ContactViewModel;
import app.contacts.FailedDeleteDialog;

/** Secret contacts, from the unlocked calculator to the contacts tab, against a phone book. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * These mimetype strings are written into the view's SQL and into the rows phoneBook inserts,
     * so that name rows and phone rows join.
     */
    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    /**
     * Reassigned when a test recreates the activity.
     */
    private Activity main;
    /**
     * Holds the real manufacturer so tests that set it to Xiaomi can restore it.
     */
    private String maker;

    /** The phone's contacts provider: raw contacts and their data rows, each raw contact its own contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static so the test helpers read the same database the provider writes. Every onCreate
         * replaces it, so registering FullBook starts with an empty book.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)");
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER NOT NULL, mimetype TEXT, data1 TEXT, data2 INTEGER)");
            // Each phone data row is joined to its raw contact, and by a left join to that raw
            // contact's name row, so a phone with no name row gets a null display_name.
            db.execSQL("CREATE VIEW phones AS SELECT p._id, p.data1, p.data2, r.contact_id, n.data1 AS display_name"
                    + " FROM data p JOIN raw_contacts r ON r._id = p.raw_contact_id"
                    + " LEFT JOIN data n ON n.raw_contact_id = r._id AND n.mimetype = '" + NAME + "' WHERE p.mimetype = '" + PHONE + "'");
            return true;
        }

        /** data/#: the phone row as the picker hands it back. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and order are ignored. The last path segment is used as the
            // phone row's _id, so an unknown id such as data/99 gives an empty cursor.
            return db.query("phones", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first path segment names the table: raw_contacts for RawContacts.CONTENT_URI and
            // data for Data.CONTENT_URI.
            String table = uri.getPathSegments().get(0);
            long id = db.insertOrThrow(table, null, values);
            if (table.equals("raw_contacts")) {
                // Copying the new _id into contact_id makes each raw contact its own contact.
                db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
            }
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The caller's selection runs on the table named by the first path segment.
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }

    /** A phone book that refuses every new row, as a full or read-only one does. */
    public static class FullBook extends PhoneBook {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null Uri is how a provider reports that it refused the row.
            return null;
        }
    }

    @Before
    public void unlockToContacts() {
        maker = Build.MANUFACTURER;
        // Registering under the contacts authority sends the app's ContentResolver calls on
        // contact URIs to this provider.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        new app.billing.subscription.Preferences(AppDriver.app()).savePassword("5");
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        assertEquals(MainActivity.class, main.getClass());
        // idle runs the pending main-looper work so that the tab's fragment is in place before the
        // check.
        main.findViewById(R.id.secretContactsFragment).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof SecretContactsFragment);
    }

    @After
    public void reset() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        // Closes the database of the provider registered last.
        PhoneBook.db.close();
    }

    @Test
    public void addByHandMakesRowAndLine() {
        chooseInDialog(R.id.btn_manual);
        assertTrue(AppDriver.screen(main) instanceof ManualAddContactFragment);
        save("Ann", "+15550101");
        assertTrue(AppDriver.screen(main) instanceof SecretContactsFragment);
        // await blocks until the list shows both the name and the number.
        AppDriver.await(() -> AppDriver.texts(main).containsAll(Arrays.asList("Ann", "+15550101")));
        // The phone is stored exactly as typed, with its leading "+".
        assertEquals(Arrays.asList("1|Ann|+15550101"), rows());
        add("Ben", "5550102");
        assertEquals(Arrays.asList("1|Ann|+15550101", "2|Ben|5550102"), rows());
    }

    @Test
    public void addFromPhoneBookMovesTheContact() {
        phoneBook("Alice", "5550001");
        Uri bob = phoneBook("Bob", "5550002");
        Intent picker = pick(bob);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.getType());
        // Picking Bob's phone row copies him into the app and removes him from the phone book,
        // leaving Alice. No failed-delete dialog appears.
        AppDriver.await(() -> rows().size() == 1 && AppDriver.texts(main).contains("Bob"));
        assertEquals(Arrays.asList("1|Bob|5550002"), rows());
        assertEquals(Arrays.asList("Alice|5550001"), book());
        assertNull(dialog("dialogFailedDelete"));
    }

    @Test
    public void onXiaomiPickKeepsPhoneBookAndOffersContactsApp() {
        // With the manufacturer set to Xiaomi, the contact is copied but stays in the phone book,
        // and the failed-delete dialog opens instead.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        phoneBook("Alice", "5550001");
        pick(phoneBook("Bob", "5550002"));
        AppDriver.await(() -> rows().size() == 1 && dialog("dialogFailedDelete") != null);
        assertEquals(Arrays.asList("1|Bob|5550002"), rows());
        assertEquals(Arrays.asList("Alice|5550001", "Bob|5550002"), book());
        DialogFragment failed = dialog("dialogFailedDelete");
        assertTrue(failed instanceof FailedDeleteDialog);
        // The dialog's phonebook button opens the contacts app with ACTION_VIEW on
        // Contacts.CONTENT_URI and then dismisses itself.
        failed.requireView().findViewById(R.id.btn_phonebook).performClick();
        AppDriver.idle();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, open.getData());
        assertNull(dialog("dialogFailedDelete"));
    }

    /** A pick whose query finds nothing removes nothing from the phone book and stores a blank contact. */
    @Test
    public void pickFindingNothingRemovesNothing() {
        phoneBook("Alice", "5550001");
        phoneBook("Bob", "5550002");
        // No phone row has id 99, so the query finds nothing. The stored row shows empty strings
        // rather than "null", which means empty text was saved, not nulls.
        pick(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, 99));
        AppDriver.await(() -> rows().size() == 1);
        assertEquals(Arrays.asList("1||"), rows());
        assertEquals(Arrays.asList("Alice|5550001", "Bob|5550002"), book());
    }

    @Test
    public void phoneIconDialsAndMessageIconTexts() {
        add("Ann", "5550101");
        add("Ben", "+15550102");
        // Row 1 is Ben, and the dial Uri keeps his "+" number unchanged.
        row(1).findViewById(R.id.img_phone).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550102", dial.getDataString());
        row(0).findViewById(R.id.img_sms).performClick();
        Intent text = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:5550101", text.getDataString());
    }

    @Test
    public void moveBackWritesSelectedIntoPhoneBook() {
        add("Ann", "5550101");
        add("Ben", "5550102");
        add("Cid", "5550103");
        ContactAdapter adapter = (ContactAdapter) list().getAdapter();
        // A long click turns on selection mode and shows the move-back action.
        row(0).performLongClick();
        AppDriver.idle();
        assertTrue(adapter.selectionMode);
        assertTrue(menu().findItem(R.id.action_move_back).isVisible());
        row(1).performClick();
        // Clicking row 2 twice selects it and then deselects it, so only Ann and Ben stay
        // selected.
        row(2).performClick();
        row(2).performClick();
        assertEquals(2, adapter.selectedContacts.size());
        menu().performIdentifierAction(R.id.action_move_back, 0);
        AppDriver.await(() -> rows().size() == 1 && list().getChildCount() == 1);
        // The moved contacts leave the table and land in the phone book with their names. Cid
        // keeps id 3, which shows that ids are not renumbered.
        assertEquals(Arrays.asList("3|Cid|5550103"), rows());
        assertEquals(Arrays.asList("Ann|5550101", "Ben|5550102"), book());
        assertFalse(adapter.selectionMode);
        assertFalse(menu().findItem(R.id.action_move_back).isVisible());
    }

    @Test
    public void deleteRemovesSelectedRows() {
        add("Ann", "5550101");
        add("Ben", "5550102");
        row(1).performLongClick();
        AppDriver.idle();
        assertTrue(menu().findItem(R.id.action_delete_contact).isVisible());
        menu().performIdentifierAction(R.id.action_delete_contact, 0);
        AppDriver.await(() -> rows().size() == 1 && list().getChildCount() == 1);
        assertEquals(Arrays.asList("1|Ann|5550101"), rows());
        assertFalse(AppDriver.texts(main).contains("Ben"));
        // Deleting does not write the contacts into the phone book.
        assertTrue(book().isEmpty());
    }

    /** The repository's insert keeps new and existing contacts. */
    @Test
    public void repositoryInsertKeepsTheContact() throws InterruptedException {
        add("Ann", "5550101");
        ContactViewModel model = new ViewModelProvider(AppDriver.screen(main)).get(ContactViewModel.class);
        // The repository insert runs on its own thread, and join waits for it to finish before the
        // table is checked.
        Thread insert = new Thread(() -> {
            // An id of 0 gives Ben the next id, 2.
            model.getRepository().insertContact(new ContactEntity(0, "Ben", "5550102", false));
            // Inserting Ann again with her existing id 1 leaves one row for her, not two.
            model.getRepository().insertContact(new ContactEntity(1, "Ann", "5550101", false));
        });
        insert.start();
        insert.join();
        assertEquals(Arrays.asList("1|Ann|5550101", "2|Ben|5550102"), rows());
    }

    /** A contact the phone book refuses stays secret. */
    @Test
    public void moveBackThePhoneBookRefusesKeepsTheContact() {
        add("Ann", "5550101");
        // From here on every insert into the phone book is refused, and the book starts empty.
        Robolectric.buildContentProvider(FullBook.class).create(ContactsContract.AUTHORITY);
        row(0).performLongClick();
        AppDriver.idle();
        menu().performIdentifierAction(R.id.action_move_back, 0);
        // Adding Ben after the refused move-back shows that Ann is still in the table.
        add("Ben", "5550102");
        assertEquals(Arrays.asList("1|Ann|5550101", "2|Ben|5550102"), rows());
    }

    /** The add and failed-delete dialogs come back after a rotation and still answer. */
    @Test
    public void dialogsOutliveRotation() {
        // The Xiaomi manufacturer is needed to bring up the failed-delete dialog.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        pick(phoneBook("Bob", "5550002"));
        AppDriver.await(() -> dialog("dialogFailedDelete") != null);
        // After the rotation the dialogs are looked up by tag in the new activity and must still
        // react to their buttons.
        main = AppDriver.recreate(main);
        dialog("dialogFailedDelete").requireView().findViewById(R.id.btn_phonebook).performClick();
        AppDriver.idle();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, Shadows.shadowOf(main).getNextStartedActivity().getData());
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        main = AppDriver.recreate(main);
        dialog("dialogAddSelection").requireView().findViewById(R.id.btn_manual).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof ManualAddContactFragment);
    }

    /** The phone field takes 6 to 13 characters that are not letters only; empty never passes. */
    @Test
    public void manualFormChecksThePhone() {
        chooseInDialog(R.id.btn_manual);
        View add = main.findViewById(R.id.btn_add);
        type(R.id.edit_name, "Ann");
        // Seven digits pass. Seven letters fail, and so does an empty field after a valid value.
        type(R.id.edit_description, "5550101");
        assertTrue(add.isEnabled());
        type(R.id.edit_description, "abcdefg");
        assertFalse(add.isEnabled());
        type(R.id.edit_description, "5550101");
        type(R.id.edit_description, "");
        assertFalse(add.isEnabled());
    }

    private void chooseInDialog(int button) {
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        // The add dialog is found by its tag, dialogAddSelection.
        dialog("dialogAddSelection").requireView().findViewById(button).performClick();
        AppDriver.idle();
    }

    /** Opens the picker from the add dialog and hands back the given phone row; returns the picker's intent. */
    private Intent pick(Uri picked) {
        chooseInDialog(R.id.btn_phonebook);
        // Robolectric records the picker request, and receiveResult answers it with RESULT_OK and
        // the phone row's Uri, as a real picker would.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Shadows.shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.idle();
        return asked.intent;
    }

    private void add(String name, String phone) {
        // The helper waits until both the table and the list have one more row, so later row(i)
        // calls find the new line.
        int before = rows().size();
        chooseInDialog(R.id.btn_manual);
        save(name, phone);
        AppDriver.await(() -> rows().size() == before + 1 && list().getChildCount() == before + 1);
    }

    private void save(String name, String phone) {
        type(R.id.edit_name, name);
        type(R.id.edit_description, phone);
        // The snapshot lets the helper wait until the save has changed the table. The following
        // idle then runs the main-thread work that returns to the list.
        List<String> before = rows();
        main.findViewById(R.id.btn_add).performClick();
        AppDriver.awaitInBackground(() -> !rows().equals(before));
        AppDriver.idle();
    }

    private void type(int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    /** A contact as the phone keeps it: a raw contact with a name row and a phone row (returned). */
    private static Uri phoneBook(String name, String number) {
        android.content.ContentResolver resolver = AppDriver.app().getContentResolver();
        ContentValues row = new ContentValues();
        row.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, row));
        row = new ContentValues();
        row.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        row.put(ContactsContract.Data.MIMETYPE, NAME);
        row.put(ContactsContract.Data.DATA1, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, row);
        // The same values are reused, so the phone row keeps the name row's raw_contact_id and
        // joins to that name.
        row.put(ContactsContract.Data.MIMETYPE, PHONE);
        row.put(ContactsContract.Data.DATA1, number);
        // The returned data/<id> Uri is the key that PhoneBook.query looks up.
        return resolver.insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /** The phone book's contacts as name|number, from the provider's own rows. */
    private static List<String> book() {
        List<String> out = new ArrayList<>();
        // Reading PhoneBook.db directly lists every phone, because the provider's query only
        // returns one phone row by its id.
        try (Cursor c = PhoneBook.db.rawQuery("SELECT display_name, data1 FROM phones ORDER BY _id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        return out;
    }

    private DialogFragment dialog(String tag) {
        // Dialogs are found by tag in the fragment manager of the current screen.
        return (DialogFragment) AppDriver.screen(main).getParentFragmentManager().findFragmentByTag(tag);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    private android.view.Menu menu() {
        return ((Toolbar) AppDriver.screen(main).requireView().findViewById(R.id.toolbar)).getMenu();
    }

    /** The contact table's rows, through the app's own database, as id|display_name|phone. */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // A null column would be printed as "null", so an empty field shows up as nothing between
        // the pipes.
        try (Cursor c = AppDatabase.getInstance(AppDriver.app()).query("SELECT id, display_name, phone FROM contact ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2));
            }
        }
        return out;
    }

}
