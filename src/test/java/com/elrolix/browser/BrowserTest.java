/*
 * Robolectric tests that drive the secret browser through its real screens. Before each test the
 * app is launched afresh and unlocked into the browser tab. Robolectric's WebView neither loads
 * pages nor keeps history, so helpers play the engine: they push history entries and fire the page
 * callbacks, and the tests check the address bar, progress bar and menu items that respond.
 * Bookmarks are checked on screen, in the dialog tagged addBookmark, and by SQL on the app's
 * database.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.ui.bookmarks.BookmarksFragment;
import com.elrolix.browser.ui.secretbrowser.SecretBrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.billing.subscription.WebViewHolder;

/** The secret browser and its bookmarks, from the unlocked calculator to the browser tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Activity calculator;
    /**
     * Reassigned when a test recreates or reopens the vault, so the helpers always reach the
     * current activity.
     */
    private Activity main;

    /**
     * Runs before every test, so each one starts from a new launch with the browser open on its
     * start page.
     */
    @Before
    public void unlockToBrowser() {
        // Saved before launch, so the calculator started next already has the password.
        new app.billing.subscription.Preferences(AppDriver.app()).savePassword("5");
        calculator = AppDriver.launch();
        // 2+3 gives 5, the saved password, so pressing = makes the calculator start the vault.
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        main.findViewById(R.id.secretBrowserFragment).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof SecretBrowserFragment);
        // The browser opens on the search engine's home page; engineLoads completes that load and
        // returns the bar's text.
        assertEquals("https://www.google.com/", engineLoads());
        // The shared WebView from WebViewHolder must sit in this screen's container.
        assertEquals(main.findViewById(R.id.browserWebView), web().getParent());
    }

    @Test
    public void browseHistoryAndFullscreen() {
        go("https://www.example.com/one");
        assertEquals("https://www.example.com/one", engineLoads());
        // Text without a scheme becomes a search: cats gives q=cats.
        go("cats");
        assertEquals("https://www.google.com/search?q=cats", engineLoads());
        // With three pages in history there is one behind and none ahead.
        assertTrue(item(R.id.action_back).isEnabled());
        assertFalse(item(R.id.action_forward).isEnabled());

        // Back and forward move the shadow's history; engineShows then finishes the page, so the
        // bar shows its address.
        menu(R.id.action_back);
        assertEquals("https://www.example.com/one", engineShows());
        assertTrue(item(R.id.action_forward).isEnabled());
        menu(R.id.action_forward);
        assertEquals("https://www.google.com/search?q=cats", engineShows());
        assertFalse(item(R.id.action_forward).isEnabled());

        // Fullscreen hides the bottom navigation and the ad and reloads the page once; pressing it
        // again shows both.
        menu(R.id.action_fullscreen);
        assertEquals(View.GONE, shown(R.id.bottom_nav));
        assertEquals(View.GONE, shown(R.id.ad_view));
        assertEquals(1, shadowOf(web()).getReloadInvocations());
        menu(R.id.action_fullscreen);
        assertEquals(View.VISIBLE, shown(R.id.bottom_nav));
        assertEquals(View.VISIBLE, shown(R.id.ad_view));
    }

    @Test
    public void starSavesBookmarkWithIcon() {
        // The start page has no bookmark, so the star is outlined.
        assertEquals(R.drawable.ic_star_unselected, starIcon());
        // A favicon is set before loading, so the bookmark gets an icon file to save.
        shadowOf(web()).setFavicon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        go("https://www.example.com/a");
        engineLoads();
        menu(R.id.action_favorite);
        DialogFragment dialog = dialog();
        // The address field starts with the loaded page's URL and the name field with its title.
        assertEquals("https://www.example.com/a", field(dialog, R.id.edit_bookmark_url));
        assertEquals(web().getTitle(), field(dialog, R.id.edit_bookmark_name));
        // With null, the prefilled address is kept and only the name is replaced.
        save(dialog, "Example", null);
        await(() -> rows().size() == 1);
        assertTrue(rows().get(0).startsWith("1|Example|https://www.example.com/a|"));
        assertTrue(new File(icon(0)).isFile());
        // The icon's folder holds exactly one file after one save.
        assertEquals(1, new File(icon(0)).getParentFile().list().length);
        // The star turns filled only after the saved bookmark comes back, so it is awaited.
        await(() -> starIcon() == R.drawable.ic_star_selected);
    }

    @Test
    public void bookmarksListOpensRenamesDeletes() {
        bookmark("First", "https://www.first.org/x");
        bookmark("Second", "http://second.net/y");
        // Kept to check that deleting the first bookmark also deletes its icon file.
        String icon1 = icon(0);
        menu(R.id.action_bookmarks);
        assertTrue(AppDriver.screen(main) instanceof BookmarksFragment);
        await(() -> list().getChildCount() == 2);
        assertEquals(Arrays.asList("First", "first.org", "Second", "second.net"), rowTexts());
        // The icon loads asynchronously, so the first row's image is awaited.
        await(() -> ((ImageView) list().getChildAt(0).findViewById(R.id.img_bookmark)).getDrawable() != null);

        // A rename changes the name only: the address typed into the dialog is not stored.
        popup(1, R.id.action_rename);
        DialogFragment dialog = dialog();
        assertEquals("Second", field(dialog, R.id.edit_bookmark_name));
        assertEquals("http://second.net/y", field(dialog, R.id.edit_bookmark_url));
        save(dialog, "Renamed", "https://other.example/");
        await(() -> rowTexts().contains("Renamed"));
        assertEquals(Arrays.asList("First", "first.org", "Renamed", "second.net"), rowTexts());
        // Deleting row 0 removes First, its database row and its icon file.
        popup(0, R.id.action_delete);
        await(() -> list().getChildCount() == 1);
        assertFalse(new File(icon1).exists());
        assertEquals(1, rows().size());
        // Second keeps id 2 after First is gone, and its new name is stored with its original
        // address.
        assertTrue(rows().get(0).startsWith("2|Renamed|http://second.net/y|"));
        assertTrue(new File(icon(0)).isFile());

        list().getChildAt(0).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof SecretBrowserFragment);
        assertEquals("http://second.net/y", shadowOf(web()).getLastLoadedUrl());
    }

    /** Typed text with a scheme loads as the address (its spaces dropped by InvalidCharFilter); all else is a search, its text encoded. */
    @Test
    public void addressOrSearch() {
        go("https://my site.org/a b");
        assertEquals("https://mysite.org/ab", shadowOf(web()).getLastLoadedUrl());
        go("http://plain.net");
        assertEquals("http://plain.net", shadowOf(web()).getLastLoadedUrl());
        go("cute cats");
        assertEquals("https://www.google.com/search?q=cute%20cats", shadowOf(web()).getLastLoadedUrl());
        // Search text is percent-encoded: & becomes %26, a space %20, # %23 and % %25.
        go("a&b #1 50%");
        assertEquals("https://www.google.com/search?q=a%26b%20%231%2050%25", shadowOf(web()).getLastLoadedUrl());
        // A dotted name without a scheme is still searched, not loaded.
        go("example.com");
        assertEquals("https://www.google.com/search?q=example.com", shadowOf(web()).getLastLoadedUrl());
    }

    /** An about: or file: address loads as typed. */
    @Test
    public void otherSchemeLoadsAsTyped() {
        go("about:blank");
        assertEquals("about:blank", shadowOf(web()).getLastLoadedUrl());
        go("file:///sdcard/page.html");
        assertEquals("file:///sdcard/page.html", shadowOf(web()).getLastLoadedUrl());
    }

    /** Keys on the page: Back goes back a page, and on the first page leaves the browser; typing is left to the page. */
    @Test
    public void pageKeys() {
        go("https://www.example.com/one");
        engineLoads();
        // The first Back returns from /one to the start page.
        back();
        assertEquals("https://www.google.com/", engineShows());
        // On the first page Back is left to the activity, which navigates to the files
        // destination.
        back();
        assertEquals(R.id.filesFragment, AppDriver.destination(main));
        // A letter key is not consumed, so it reaches the page.
        assertFalse(keyListener().onKey(web(), KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    /** Before the engine commits its first page it has no address or title: the star opens an empty dialog, and the screen comes back. */
    @Test
    public void noPageYet() {
        ReflectionHelpers.setField(shadowOf(web()), "originalUrl", null); // Robolectric's engine has one at once
        menu(R.id.action_favorite);
        assertEquals("", field(dialog(), R.id.edit_bookmark_url));
        dialog().dismiss();
        // Leaving for notes and coming back must reattach the shared WebView to the new screen.
        tab(R.id.secretNoteFragment);
        tab(R.id.secretBrowserFragment);
        assertEquals(main.findViewById(R.id.browserWebView), web().getParent());
    }

    /** The vault turned while the add-bookmark dialog shows, in the browser and in the bookmarks list, goes on; the restored dialog closes. */
    @Test
    public void rotationWithBookmarkDialog() {
        bookmark("First", "https://www.first.org/x");
        menu(R.id.action_favorite);
        dialog();
        // Recreation restores the activity from saved state; the dialog it restored must be
        // closed, not left under its tag.
        main = AppDriver.recreate(main);
        assertNull(AppDriver.screen(main).getParentFragmentManager().findFragmentByTag("addBookmark"));
        menu(R.id.action_bookmarks);
        await(() -> list().getChildCount() == 1);
        // Renaming from the list uses the same dialog tag.
        popup(0, R.id.action_rename);
        dialog();
        main = AppDriver.recreate(main);
        assertTrue(AppDriver.screen(main) instanceof BookmarksFragment);
        assertNull(AppDriver.screen(main).getParentFragmentManager().findFragmentByTag("addBookmark"));
    }

    /** On a device the engine hands the focused page's keys to the view's key listener first. */
    private static View.OnKeyListener keyListener() {
        // View keeps its key listener in an internal ListenerInfo with no getter, so it is read by
        // reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(web(), "mListenerInfo"), "mOnKeyListener");
    }

    /** Back pressed on the page: an event the key listener leaves goes on to the activity. */
    private void back() {
        // Down, then up, like one real press, each passed on separately.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!keyListener().onKey(web(), KeyEvent.KEYCODE_BACK, key)) {
                main.dispatchKeyEvent(key);
            }
        }
        AppDriver.idle();
    }

    /** A row shows the host between "://" and the first "/", without a leading "www."; without "://" the whole url. */
    @Test
    public void rowShowsShortHost() {
        bookmark("a", "https://www.example.com/path?q=1");
        // The port stays because the cut is at the first /, not at the colon.
        bookmark("b", "http://sub.host.org:8080");
        bookmark("c", "ftp://wwwx.net/f");
        bookmark("d", "about:blank");
        menu(R.id.action_bookmarks);
        await(() -> list().getChildCount() == 4);
        assertEquals(Arrays.asList("a", "example.com", "b", "sub.host.org:8080", "c", "wwwx.net", "d", "about:blank"), rowTexts());
    }

    /** A page's file input opens the image chooser; a new one answers the pending one with null, as does a cancel. */
    @Test
    public void fileInputGetsChosenFile() {
        List<String> handed = new ArrayList<>();
        Uri file = Uri.parse("content://media/external/images/media/7");
        chooser("a", handed);
        // Opening chooser b while a is pending answers a with null.
        Intent pick = chooser("b", handed);
        assertEquals(Arrays.asList("a:null"), handed);
        assertEquals("image/*", pick.getType());
        // A cancelled pick answers with null even when the result carries a URI.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(file));
        pick = chooser("c", handed);
        // An accepted pick answers with the picked URI in a one-element array.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        AppDriver.idle();
        assertEquals(Arrays.asList("a:null", "b:null", "c:[" + file + "]"), handed);
    }

    /** A browser screen made anew (another tab and back, a second vault from the same calculator) gets the shared WebView's calls. */
    @Test
    public void remadeBrowserScreenGetsChooserAndPageCalls() {
        tab(R.id.secretNoteFragment);
        // The browser screen is remade here; the chooser below must reach the new one.
        tab(R.id.secretBrowserFragment);
        List<String> handed = new ArrayList<>();
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(chooser("a", handed), Activity.RESULT_OK, new Intent().setData(file));
        AppDriver.idle();
        assertEquals(Arrays.asList("a:[" + file + "]"), handed);

        // The vault is closed and then unlocked again from the same calculator, so a second vault
        // activity starts.
        main.finish();
        shadowOf(main).clearNextStartedActivities();
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        tab(R.id.secretBrowserFragment);
        go("https://www.example.com/one");
        engineLoads();
        go("https://www.example.com/two");
        engineLoads();
        // Both loads must reach this vault's browser screen for Back to return to /one.
        menu(R.id.action_back);
        assertEquals("https://www.example.com/one", engineShows());
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** The page's file input, as the engine reports it; returns the chooser the app started. */
    private Intent chooser(String name, List<String> handed) {
        // Only createIntent carries content; the rest describe a single-file input with no accept
        // types, title or capture.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
        ValueCallback<Uri[]> callback = v -> handed.add(name + ":" + (v == null ? null : Arrays.toString(v)));
        assertTrue(shadowOf(web()).getWebChromeClient().onShowFileChooser(web(), callback, params));
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Star, then the name and address typed into the dialog, on a page with an icon. */
    private void bookmark(String name, String url) {
        // Counted first, so the wait below knows when this insert has landed.
        int before = rows().size();
        shadowOf(web()).setFavicon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        menu(R.id.action_favorite);
        save(dialog(), name, url);
        await(() -> rows().size() == before + 1);
    }

    /** Types into the address bar key by key, as a keyboard would, then presses Enter. */
    private void go(String text) {
        // Clears the bar first, so the typed text replaces the shown address rather than extending
        // it.
        main.findViewById(R.id.img_close).performClick();
        EditText bar = main.findViewById(R.id.edit_search_bar);
        for (char c : text.toCharArray()) {
            // Appending through the Editable runs the field's input filters on each character, as
            // typing would.
            bar.getText().append(c);
        }
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.idle();
    }

    /** As the engine would: the page the app asked for enters history, starts and finishes. */
    private String engineLoads() {
        // Robolectric's WebView records loadUrl but has no history or page callbacks, so the test
        // adds the entry and fires onPageStarted itself.
        String url = shadowOf(web()).getLastLoadedUrl();
        shadowOf(web()).pushEntryToHistory(url);
        shadowOf(web()).getWebViewClient().onPageStarted(web(), url, null);
        AppDriver.idle();
        assertEquals(View.VISIBLE, shown(R.id.progressBar));
        return engineShows();
    }

    /** The engine finishes the page it now holds; returns what the address bar shows. */
    private String engineShows() {
        // getUrl gives the shadow's current history entry, which Back and Forward have moved.
        shadowOf(web()).getWebViewClient().onPageFinished(web(), web().getUrl());
        AppDriver.idle();
        assertEquals(View.INVISIBLE, shown(R.id.progressBar));
        return ((EditText) main.findViewById(R.id.edit_search_bar)).getText().toString();
    }

    private int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    /**
     * The WebView lives in a static holder shared by every browser screen, and the tests reach it
     * there.
     */
    private static WebView web() {
        return (WebView) WebViewHolder.webView;
    }

    private MenuItem item(int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar_browser)).getMenu().findItem(id);
    }

    private void menu(int id) {
        // performIdentifierAction gives false when the item is missing or unhandled, and the
        // assertion catches either case.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar_browser)).getMenu().performIdentifierAction(id, 0));
        AppDriver.idle();
    }

    private int starIcon() {
        // The resource the star's drawable was created from, as Robolectric's shadow records it.
        return shadowOf(item(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    private DialogFragment dialog() {
        // The add dialog and the rename dialog both use the tag addBookmark.
        DialogFragment dialog = (DialogFragment) AppDriver.screen(main).getParentFragmentManager().findFragmentByTag("addBookmark");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static String field(DialogFragment dialog, int id) {
        return ((EditText) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** Types the name (and the address unless null) into the dialog and saves. */
    private static void save(DialogFragment dialog, String name, String url) {
        ((EditText) dialog.getDialog().findViewById(R.id.edit_bookmark_name)).setText(name);
        if (url != null) {
            ((EditText) dialog.getDialog().findViewById(R.id.edit_bookmark_url)).setText(url);
        }
        // btn_phonebook is the dialog's save button: it dismisses the dialog and passes both
        // fields on.
        dialog.getDialog().findViewById(R.id.btn_phonebook).performClick();
        AppDriver.idle();
    }

    private void popup(int row, int action) {
        list().getChildAt(row).findViewById(R.id.img_bookmark_actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is driven through its listener rather than by a click on its window.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
        AppDriver.idle();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycler_bookmarks);
    }

    private List<String> rowTexts() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.txt_bookmark_name)).getText().toString());
            out.add(((TextView) row.findViewById(R.id.txt_bookmark_url)).getText().toString());
        }
        return out;
    }

    /** The bookmark rows, through the app's database, as id|name|url|iconPath. */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // Read straight from the app's database; ORDER BY id makes index 0 the lowest id, and the
        // id is the first field.
        try (Cursor c = AppDatabase.getInstance(AppDriver.app()).query("SELECT id, name, url, iconPath FROM bookmark ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
            }
        }
        return out;
    }

    private static String icon(int row) {
        // split takes a regex, so | is escaped, since a bare | would split between every
        // character. Field 3 is iconPath.
        return rows().get(row).split("\\|")[3];
    }

    private static void await(BooleanSupplier condition) {
        // Up to 250 rounds, each advancing the main looper's clock by 20 ms and parking the thread
        // for 20 ms, about 5 s in all, so background database work can finish.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(20_000_000);
        }
        AppDriver.idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
