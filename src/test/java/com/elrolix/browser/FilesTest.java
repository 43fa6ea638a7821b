/*
 * Robolectric tests for the vault's Files tab. Each test first stores the password 5, unlocks by
 * typing 2+3= on the calculator and opens the Files screen, then drives the hidden-files list.
 * Files are written to external storage and handed to the screen as a chooser result by pick or
 * answer. Results are checked three ways: the database rows read by rows, the hidden copies under
 * the app's .temp/files folder, and the RecyclerView rows read through collect. Copying and list
 * updates finish asynchronously, so checks that depend on them wait through await, which idles the
 * main looper and sleeps until its condition holds.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.ui.dornelin.DorneLinFragment;
import com.elrolix.browser.ui.files.FilesFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import app.browser.files.SecretFilesFragment;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Hidden files, the Files tab reached from the unlocked calculator. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Set by unlockToFiles; it is the MainActivity that every test and helper works against.
     */
    private Activity main;

    @Before
    public void unlockToFiles() {
        // Granted before the calculator launches, because the picked files live in external
        // storage.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The password 5 matches the result of 2+3=, so typing that sum unlocks the vault.
        new app.billing.subscription.Preferences(AppDriver.app()).savePassword("5");
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        assertEquals(MainActivity.class, main.getClass());
        // Clicks the vault's navigation item for files, then idles so the navigation completes
        // before the screen is checked.
        main.findViewById(R.id.filesFragment).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof FilesFragment);
    }

    @Test
    public void tabShowsFilesAndPhotosPages() {
        TabLayout tabs = main.findViewById(R.id.tab_layout_cleaning);
        assertEquals("Files", tabs.getTabAt(0).getText());
        assertEquals("Photo", tabs.getTabAt(1).getText());
        assertTrue(page(0) instanceof SecretFilesFragment);
        ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Setting the current item without smooth scroll, then idling, lets page 1's fragment be
        // created and shown before the checks.
        AppDriver.idle();
        assertTrue(page(1) instanceof DorneLinFragment);
        assertTrue(page(1).requireView().isShown());
    }

    @Test
    public void hideFilesCopiesAndLists() throws Exception {
        // Three cases: 700 stays in bytes, 1536 becomes 1.5 KB, and the .xyz extension has no
        // dedicated icon.
        File mp3 = make("song.mp3", 700);
        File pdf = make("paper.pdf", 1536);
        File odd = make("notes.xyz", 3);
        // With nothing hidden yet, the placeholder image shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_placeholder).getVisibility());
        // A pick of one file sends it as the intent's data rather than as clip data. Its row is
        // awaited before the next pick, so it gets the lowest id.
        pick(mp3);
        await(() -> rows().size() == 1);
        // Two files go as clip data in one result.
        pick(pdf, odd);
        // Waits on both the table and the RecyclerView, since either one can lag behind the other.
        await(() -> rows().size() == 3 && list().getChildCount() == 3);
        // Hiding moves each file: the original is gone and a copy of the same name sits in the
        // hidden folder.
        for (File f : new File[]{mp3, pdf, odd}) {
            assertFalse(f.exists());
            assertTrue(hidden(f.getName()).exists());
        }
        // bytes(700) fills each byte from its position and the size, so this proves the copy has
        // the original content, not just the same length.
        assertArrayEquals(bytes(700), Files.readAllBytes(hidden("song.mp3").toPath()));
        // Only row 0 is fixed. The single pick was stored first, while the two files picked
        // together can be stored in either order.
        assertEquals(Arrays.asList("song.mp3|mp3|700|" + mp3.getPath() + "|" + hidden("song.mp3").getPath()), rows().subList(0, 1));
        // 1536 bytes is 1536/1024 = 1.5, shown as 1.5 KB. 700 and 3 stay below 1024 and show in
        // bytes.
        assertEquals(Arrays.asList("notes.xyz 3 B", "paper.pdf 1.5 KB", "song.mp3 700 B"), shown());
        assertEquals(R.drawable.ic_mp3, icon("song.mp3"));
        assertEquals(R.drawable.ic_pdf, icon("paper.pdf"));
        // Once rows exist, the placeholder image and the no-files text are both INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.img_placeholder).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txt_no_files).getVisibility());
    }

    @Test
    public void tapOpensHiddenCopyOrToasts() throws Exception {
        pick(make("song.mp3", 700), make("paper.pdf", 1536));
        await(() -> list().getChildCount() == 2);
        // From here Robolectric only starts activities it can resolve, so opening the PDF with no
        // viewer registered fails.
        shadowOf(AppDriver.app()).checkActivities(true);
        row("paper.pdf").performClick();
        AppDriver.idle();
        // The failure shows the no_available_open toast, and nothing is recorded as started.
        assertEquals(main.getString(R.string.no_available_open), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A fake player activity is registered for ACTION_VIEW of audio/mpeg, so only the MP3 now
        // has a handler.
        ComponentName player = new ComponentName("x.player", "x.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/mpeg");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(player, filter);
        row("song.mp3").performClick();
        AppDriver.idle();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("audio/mpeg", sent.getType());
        // The intent points at the hidden copy through the FileProvider authority, not at the
        // original path, which no longer exists.
        assertEquals(Uri.parse("content://com.elrolix.browser.FileProvider/files/song.mp3"), sent.getData());
    }

    @Test
    public void longPressSelectsTapsToggleCloseLeaves() throws Exception {
        pick(make("song.mp3", 700), make("paper.pdf", 1536));
        await(() -> list().getChildCount() == 2);
        // A long press enters selection mode: the move-back action shows, the navigation icon
        // becomes the close icon, and the pressed row is marked.
        row("song.mp3").performLongClick();
        AppDriver.idle();
        assertTrue(menu().findItem(R.id.action_move_back).isVisible());
        assertEquals(R.drawable.ic_close, shadowOf(toolbar().getNavigationIcon()).getCreatedFromResId());
        assertEquals(Arrays.asList("song.mp3"), marked());
        // In selection mode a tap toggles the row's mark instead of opening the file.
        row("paper.pdf").performClick();
        assertEquals(Arrays.asList("paper.pdf", "song.mp3"), marked());
        row("song.mp3").performClick();
        assertEquals(Arrays.asList("paper.pdf"), marked());
        // Select all marks every row, including the song.mp3 row that was just unmarked.
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList("paper.pdf", "song.mp3"), marked());
        // The close button is the toolbar's navigation button. Pressing it leaves selection mode,
        // clears all marks and removes the icon.
        navButton().performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList(), marked());
        assertFalse(menu().findItem(R.id.action_move_back).isVisible());
        assertNull(toolbar().getNavigationIcon());
        // Outside selection mode a tap opens the file again. checkActivities is off in this test,
        // so the view intent is recorded without a registered handler.
        row("song.mp3").performClick();
        AppDriver.idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void moveBackRestoresOriginal() throws Exception {
        File pdf = make("paper.pdf", 1536);
        pick(make("song.mp3", 700), pdf);
        await(() -> list().getChildCount() == 2);
        row("paper.pdf").performLongClick();
        // Move back restores the hidden file to its originalPath and removes both the copy and the
        // row, leaving the other file untouched.
        menu().performIdentifierAction(R.id.action_move_back, 0);
        await(() -> rows().size() == 1);
        // The restored file must match bytes(1536) exactly, so a truncated or wrong restore fails.
        assertArrayEquals(bytes(1536), Files.readAllBytes(pdf.toPath()));
        assertFalse(hidden("paper.pdf").exists());
        assertTrue(hidden("song.mp3").exists() && rows().get(0).startsWith("song.mp3|"));
        // The list is awaited separately, because it may still show two rows after the table has
        // one.
        await(() -> list().getChildCount() == 1);
        assertEquals(Arrays.asList("song.mp3 700 B"), shown());
    }

    @Test
    public void deleteRemovesRowsAndCopies() throws Exception {
        File mp3 = make("song.mp3", 700);
        File pdf = make("paper.pdf", 1536);
        pick(mp3, pdf);
        await(() -> list().getChildCount() == 2);
        // Both files are marked, one by a long press and the other by a tap.
        row("song.mp3").performLongClick();
        row("paper.pdf").performClick();
        menu().performIdentifierAction(R.id.action_delete_file, 0);
        // The condition covers the table, the hidden copy and the list, so the test only proceeds
        // once each has caught up.
        await(() -> rows().isEmpty() && !hidden("paper.pdf").exists() && list().getChildCount() == 0);
        assertFalse(hidden("song.mp3").exists());
        // The originals were already removed when hidden, so after delete neither place holds the
        // files.
        assertFalse(mp3.exists() || pdf.exists());
    }

    /** Sizes: bytes below 1024, then the largest binary unit with one decimal. Icons: only exact mp3/mov/pdf/doc. */
    @Test
    public void sizeBordersAndUnknownIcon() throws Exception {
        // Borders: 0 and 1023 stay in bytes and 1024 is 1.0 KB. 1048575 is 1023.999 KB, so with
        // one decimal it rounds to 1024.0 KB. 1048576 is 1.0 MB. D.MP3 and E also test an
        // upper-case extension and no extension.
        pick(make("a.mov", 0), make("b.doc", 1023), make("c.xyz", 1024), make("D.MP3", 1048575), make("E", 1048576));
        await(() -> list().getChildCount() == 5);
        // The list is in String order, so the upper-case titles D.MP3 and E come before the
        // lower-case ones.
        assertEquals(Arrays.asList("D.MP3 1024.0 KB", "E 1.0 MB", "a.mov 0 B", "b.doc 1023 B", "c.xyz 1.0 KB"), shown());
        assertEquals(R.drawable.ic_mov, icon("a.mov"));
        assertEquals(R.drawable.ic_doc, icon("b.doc"));
        // An upper-case extension and a missing extension fall back just like the unknown .xyz.
        for (String name : new String[]{"c.xyz", "D.MP3", "E"}) {
            assertEquals(R.drawable.ic_unknown_file, icon(name));
        }
    }

    /** Select all selects every file; pressed again it clears them, so delete then removes nothing. */
    @Test
    public void selectAllTwiceClearsSelection() throws Exception {
        pick(make("song.mp3", 700), make("paper.pdf", 1536));
        await(() -> list().getChildCount() == 2);
        // Select all works straight from the toolbar menu, without a long press first.
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList("paper.pdf", "song.mp3"), marked());
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList(), marked());
        // With nothing marked, delete has nothing to act on, so both rows and both copies remain.
        menu().performIdentifierAction(R.id.action_delete_file, 0);
        await(() -> rows().size() == 2);
        assertTrue(hidden("song.mp3").exists() && hidden("paper.pdf").exists());
    }

    /** A single pick that Android answers with both clip data and data is hidden once. */
    @Test
    public void singlePickWithClipAndDataHidesOnce() throws Exception {
        File pdf = make("paper.pdf", 1536);
        // The same file URI is set both as the data and as the only clip item.
        Intent data = new Intent().setData(Uri.fromFile(pdf));
        data.setClipData(ClipData.newRawUri("", Uri.fromFile(pdf)));
        answer(data);
        await(() -> !rows().isEmpty());
        // The extra 200 ms gives a duplicate move time to show up before the count is read.
        sleep(200);
        assertEquals(1, rows().size());
        // A second move of the same file finds it gone and logs the failure.
        assertTrue("the same file was moved twice", ShadowLog.getLogsForTag("Error").isEmpty());
    }

    /** Two files of one name from two folders keep a hidden copy each. */
    @Test
    public void sameNameFromTwoFoldersKeepsBoth() throws Exception {
        // The subfolder must exist before make writes into it.
        new File(Environment.getExternalStorageDirectory(), "other").mkdirs();
        pick(make("report.pdf", 700));
        await(() -> rows().size() == 1);
        // Same name, other folder: the second hidden copy must not overwrite the first.
        pick(make("other/report.pdf", 1536));
        await(() -> rows().size() == 2);
        // Field 4 of each row is secretPath. Reading through it, rather than through hidden(name),
        // lets the two copies have any names, and the contents of 700 and 1536 bytes show which
        // copy is which.
        assertArrayEquals(bytes(700), Files.readAllBytes(Paths.get(rows().get(0).split("\\|")[4])));
        assertArrayEquals(bytes(1536), Files.readAllBytes(Paths.get(rows().get(1).split("\\|")[4])));
    }

    /** Loaded ads go after the third and the eighth file; select all pressed twice still clears the selection. */
    @Test
    public void adsAmongFilesAndSelectAllTwice() throws Exception {
        File[] files = new File[8];
        for (int i = 0; i < files.length; i++) {
            // Sizes 0 to 7 give each file distinct content.
            files[i] = make("f" + i + ".pdf", i);
        }
        pick(files);
        await(() -> rows().size() == 8);
        ((SecretFilesFragment) page(0)).nativeAdList.add(new UnifiedNativeAd() {});
        ((SecretFilesFragment) page(0)).nativeAdList.add(new UnifiedNativeAd() {});
        // The next list emission places the ads already loaded.
        pick(make("g.pdf", 9));
        // Nine files and two ads make 11 items: files 0 to 2, an ad at 3, the next five files at 4
        // to 8, an ad at 9 after the eighth file, and the ninth file at 10.
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        await(() -> adapter.getItemCount() == 11);
        // Both ad positions must report view type 1.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(adapter.getItemViewType(3), adapter.getItemViewType(9)));
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        // collect skips children without a title view, so only file rows count toward marked.
        assertFalse(marked().isEmpty());
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList(), marked());
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id. That id
     * equals the position unless the adapter overrides getItemId.
     */
    private Fragment page(int i) {
        return AppDriver.screen(main).getChildFragmentManager().findFragmentByTag("f" + i);
    }

    private RecyclerView list() {
        return page(0).requireView().findViewById(R.id.recyclerView);
    }

    /** The list row showing the given title. */
    private View row(String title) {
        // Only children currently laid out by the RecyclerView are searched; a title not among
        // them raises the AssertionError.
        for (int i = 0; i < list().getChildCount(); i++) {
            if (title.equals(((TextView) list().getChildAt(i).findViewById(R.id.txt_title)).getText().toString())) {
                return list().getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private int icon(String title) {
        // Compares the resource the drawable was created from, read through Robolectric's shadow,
        // rather than the drawable object.
        return shadowOf(((ImageView) row(title).findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId();
    }

    /** The rows' "title size" texts, sorted: files picked together are stored in any order. */
    private List<String> shown() {
        // Each entry is the title, a space and the size text, e.g. "paper.pdf 1.5 KB".
        return collect(v -> true, v -> " " + ((TextView) v.findViewById(R.id.txt_length)).getText());
    }

    /** Titles of the rows whose selected sign shows, sorted. */
    private List<String> marked() {
        // Nothing is appended, so each entry is just the title.
        return collect(v -> v.findViewById(R.id.img_selected_sign).getVisibility() == View.VISIBLE, v -> "");
    }

    private List<String> collect(Predicate<View> which, Function<View, String> more) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View v = list().getChildAt(i);
            // Children without a txt_title view are skipped before the predicate runs.
            if (v.findViewById(R.id.txt_title) != null && which.test(v)) {
                out.add(((TextView) v.findViewById(R.id.txt_title)).getText() + more.apply(v));
            }
        }
        // Sorting removes any dependence on insertion and layout order.
        Collections.sort(out);
        return out;
    }

    private Toolbar toolbar() {
        return page(0).requireView().findViewById(R.id.toolbar);
    }

    private Menu menu() {
        return toolbar().getMenu();
    }

    private View navButton() {
        // appcompat's Toolbar keeps its navigation button in the private field mNavButtonView and
        // has no public getter for that view.
        return ReflectionHelpers.getField(toolbar(), "mNavButtonView");
    }

    /** Presses add, checks the chooser, and answers it as Android would with the given files. */
    private void pick(File... files) {
        Intent data = new Intent();
        // One file is sent as the intent's data. Several are sent as clip data: the first file
        // starts the ClipData and the rest are added as items.
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        answer(data);
    }

    /** Presses add, checks the chooser, and answers it with the given result data. */
    private void answer(Intent data) {
        // Add must start a chooser wrapping ACTION_GET_CONTENT. That recorded intent is then
        // answered with RESULT_OK and the given data.
        page(0).requireView().findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, data);
        // Clearing the recorded starts keeps the chooser from being returned later by
        // getNextStartedActivity in the tests.
        shadowOf(main).clearNextStartedActivities();
        AppDriver.idle();
    }

    private static File make(String name, int size) throws Exception {
        // Names are relative to the external storage root, so a name may include a subfolder,
        // which must already exist.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), bytes(size));
        return f;
    }

    private static byte[] bytes(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte depends on its index and the size; e.g. size 3 gives 3, 10, 17. Files of
            // different sizes therefore differ in content as well as length.
            b[i] = (byte) (i * 7 + size);
        }
        return b;
    }

    private static File hidden(String name) {
        // The path where the tests expect a hidden copy: .temp/files under the app's external
        // files dir, with the original's name.
        return new File(AppDriver.app().getExternalFilesDir(null), ".temp/files/" + name);
    }

    /** The file table's rows as title|extension|length|originalPath|secretPath. */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // Reads the table straight from the database with SQL, bypassing the UI; rows come back
        // ordered by id.
        try (Cursor c = AppDatabase.getInstance(AppDriver.app()).query(
                "SELECT title||'|'||extension||'|'||length||'|'||originalPath||'|'||secretPath FROM file ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static void await(BooleanSupplier condition) {
        // Up to 250 rounds of idle plus 20 ms, about 5 s, stopping as soon as the condition holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            AppDriver.idle();
            sleep(20);
        }
        // A little longer, so that late list emissions (which clear the selection) are over.
        for (int i = 0; i < 5; i++) {
            sleep(20);
            AppDriver.idle();
        }
        // Checked again after the settling rounds, so a condition that held and then stopped
        // holding fails.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        // An interrupt becomes an AssertionError, so callers need no throws clause.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
