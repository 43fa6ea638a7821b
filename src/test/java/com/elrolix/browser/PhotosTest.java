/*
 * Drives the hidden-photos page, the second tab of the Files screen, under Robolectric. Each test
 * grants storage permissions, unlocks with the saved password and switches to that page. Photos
 * are written as small JPEG files in external storage and fed in through the add dialog, either as
 * a gallery chooser result or as a camera result. The tests then check the image table read by
 * rows(), the files under the app's .temp/images folder, the grid's cells and selection marks, and
 * the viewer screen. Results arrive asynchronously, so checks go through await, which steps the
 * main looper and sleeps until its condition holds.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.data.entities.Image;
import com.elrolix.browser.ui.dornelin.DorneLinFragment;
import com.elrolix.browser.ui.dornelin.ImageViewerFragment;
import com.elrolix.browser.ui.files.FilesFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dornelin.AddPhotoDialogFragment;
import app.dornelin.ImageViewerFragmentArgs;

/** Hidden photos, the second page of the Files tab reached from the unlocked calculator. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private Activity main;

    @Before
    public void unlockToPhotos() {
        // Both storage permissions are granted before anything opens, so the page starts with file
        // access.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new app.billing.subscription.Preferences(AppDriver.app()).savePassword("5");
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, "2+3=");
        main = AppDriver.follow(calculator);
        main.findViewById(R.id.filesFragment).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof FilesFragment);
        ((TabLayout) main.findViewById(R.id.tab_layout_cleaning)).getTabAt(1).view.performClick();
        AppDriver.idle();
        assertTrue(page() instanceof DorneLinFragment);
    }

    @After
    public void reset() {
        // Analytics events collect in the static FirebaseAnalytics.events list. It is cleared so
        // one test's events cannot satisfy another test's check.
        FirebaseAnalytics.events.clear();
    }

    @Test
    public void galleryPickHidesEachImage() throws Exception {
        File a = jpeg("a.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        File b = jpeg("b.jpg", 0);
        // bytesA is read before the pick because a.jpg is gone afterwards. The hidden copy must
        // match it byte for byte.
        byte[] bytesA = Files.readAllBytes(a.toPath());
        pick(Uri.fromFile(a), Uri.fromFile(b));
        await(() -> rows().size() == 2 && grid().getChildCount() == 2);
        // rows() sorts its strings, so a's row comes first. ROTATE_90 is stored as 90.0, and a
        // file with no orientation tag as 0.0.
        assertEquals(Arrays.asList(a.getPath() + "|" + hidden("a.jpg").getPath() + "|90.0",
                b.getPath() + "|" + hidden("b.jpg").getPath() + "|0.0"), rows());
        assertFalse(a.exists() || b.exists());
        assertArrayEquals(bytesA, Files.readAllBytes(hidden("a.jpg").toPath()));
        assertEquals(2, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        // Thumbnails load after the cells appear, so the test waits until both image views have a
        // drawable.
        await(() -> ((ImageView) cell(0)).getDrawable() != null && ((ImageView) cell(1)).getDrawable() != null);
        assertEquals(View.INVISIBLE, page().requireView().findViewById(R.id.img_placeholder).getVisibility());
        assertTrue(FirebaseAnalytics.events.contains("inter_photo_add"));
    }

    @Test
    public void cameraCaptureIsHidden() throws Exception {
        ShadowActivity.IntentForResult started = startCamera();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The trailing number of the output Uri is stripped, so only its fixed FileProvider prefix
        // is compared.
        assertEquals("content://com.elrolix.browser.FileProvider/images/", out.toString().replaceAll("[0-9]+$", ""));
        // The test plays the camera by writing a JPEG to the hidden file named by the Uri's last
        // segment. The page must record that file where it is, without changing its bytes.
        File shot = jpeg(hidden(out.getLastPathSegment()), ExifInterface.ORIENTATION_ROTATE_90);
        byte[] taken = Files.readAllBytes(shot.toPath());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        await(() -> rows().size() == 1 && grid().getChildCount() == 1);
        assertTrue(rows().get(0).endsWith("|" + shot.getPath() + "|90.0"));
        assertArrayEquals(taken, Files.readAllBytes(shot.toPath()));
    }

    /** The camera's answer still hides the photo when the vault was recreated while the camera was in front. */
    @Test
    public void cameraCaptureSurvivesRecreation() throws Exception {
        ShadowActivity.IntentForResult started = startCamera();
        File shot = jpeg(hidden(((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()), 0);
        // Recreated from its saved state, as after Android ended the process behind the camera.
        main = AppDriver.recreate(main);
        // After recreation, the result reaches the new activity by request code through
        // callOnActivityResult, since the old activity is no longer the one waiting for it.
        shadowOf(main).callOnActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());
        await(() -> rows().size() == 1 && grid().getChildCount() == 1);
        assertTrue(rows().get(0).endsWith("|" + shot.getPath() + "|0.0"));
    }

    @Test
    public void tapOpensViewerWhoseMenuGoesUpDeletesOrMovesBack() throws Exception {
        File a = jpeg("a.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        File b = jpeg("b.jpg", 0);
        hide(a, b);
        // Opens the first cell, which holds a.jpg, and checks that the viewer's argument names
        // both its original and hidden paths.
        ImageView shown = openViewer(0, a);
        await(() -> shown.getDrawable() instanceof BitmapDrawable);
        Bitmap upright = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The 8x6 picture with EXIF orientation 90 stands upright: the viewer shows that file.
        assertTrue(upright.getHeight() > upright.getWidth());
        ((View) ReflectionHelpers.getField(toolbar(), "mNavButtonView")).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof FilesFragment);
        assertTrue(FirebaseAnalytics.events.contains("inter_exit_photos"));
        openViewer(0, a);
        // The scanner record is reset so the check below sees only the path scanned for this
        // delete.
        ShadowMediaScannerConnection.reset();
        menu().performIdentifierAction(R.id.action_delete_file, 0);
        // page() is null while the viewer is still in front. Checking it before grid() relies on
        // && short-circuiting, so grid() is never called on null.
        await(() -> rows().size() == 1 && !hidden("a.jpg").exists() && page() != null && grid().getChildCount() == 1);
        assertFalse(a.exists());
        // The deleted hidden file's path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(hidden("a.jpg").getPath()));
        openViewer(0, b);
        // Move back puts b at its original path and removes its row and its hidden copy.
        menu().performIdentifierAction(R.id.action_move_back, 0);
        await(() -> rows().isEmpty() && b.exists() && page() != null && grid().getChildCount() == 0);
        assertFalse(hidden("b.jpg").exists());
    }

    @Test
    public void longPressSelectsTapsToggleCloseLeaves() throws Exception {
        hide(jpeg("a.jpg", 0), jpeg("b.jpg", 0));
        cell(0).performLongClick();
        AppDriver.idle();
        // A long press starts selection with only cell 0 marked. Taps then toggle single cells:
        // tapping 1 gives [true, true], and tapping 0 then gives [false, true].
        assertEquals(Arrays.asList(true, false), marks());
        assertTrue(menu().findItem(R.id.action_move_back).isVisible());
        cell(1).performClick();
        assertEquals(Arrays.asList(true, true), marks());
        cell(0).performClick();
        assertEquals(Arrays.asList(false, true), marks());
        // With one of two selected, select all marks both.
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList(true, true), marks());
        ((View) ReflectionHelpers.getField(toolbar(), "mNavButtonView")).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList(false, false), marks());
        assertFalse(menu().findItem(R.id.action_move_back).isVisible());
        assertEquals(null, toolbar().getNavigationIcon());
        // Outside selection mode, a tap opens the viewer instead of toggling a mark.
        cell(1).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof ImageViewerFragment);
    }

    @Test
    public void moveBackRestoresOriginals() throws Exception {
        File a = jpeg("a.jpg", ExifInterface.ORIENTATION_ROTATE_90);
        File b = jpeg("b.jpg", 0);
        byte[] bytesA = Files.readAllBytes(a.toPath());
        hide(a, b);
        // The long press selects only a. Move back restores a's original bytes, while b stays
        // hidden with its row.
        cell(0).performLongClick();
        menu().performIdentifierAction(R.id.action_move_back, 0);
        await(() -> rows().size() == 1 && a.exists());
        assertArrayEquals(bytesA, Files.readAllBytes(a.toPath()));
        assertFalse(hidden("a.jpg").exists());
        assertFalse(b.exists());
        assertTrue(rows().get(0).startsWith(b.getPath() + "|"));
        await(() -> grid().getChildCount() == 1);
    }

    @Test
    public void deleteRemovesRowsAndHiddenFilesAndRescans() throws Exception {
        File a = jpeg("a.jpg", 0);
        File b = jpeg("b.jpg", 0);
        hide(a, b);
        ShadowMediaScannerConnection.reset();
        cell(0).performLongClick();
        // The tap adds b to the selection started by the long press, so delete removes both.
        cell(1).performClick();
        menu().performIdentifierAction(R.id.action_delete_file, 0);
        await(() -> rows().isEmpty() && !hidden("a.jpg").exists() && !hidden("b.jpg").exists());
        assertFalse(a.exists() || b.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(hidden("a.jpg").getPath(), hidden("b.jpg").getPath())));
        assertEquals(0, grid().getChildCount());
        // With no photos left, the placeholder shows again.
        assertEquals(View.VISIBLE, page().requireView().findViewById(R.id.img_placeholder).getVisibility());
    }

    /** Only the three pure rotations are read as degrees; a flip or a transpose is 0. */
    @Test
    public void orientationReadFromExif() throws Exception {
        hide(jpeg("r180.jpg", ExifInterface.ORIENTATION_ROTATE_180), jpeg("r270.jpg", ExifInterface.ORIENTATION_ROTATE_270),
                jpeg("flip.jpg", ExifInterface.ORIENTATION_FLIP_HORIZONTAL), jpeg("transpose.jpg", ExifInterface.ORIENTATION_TRANSPOSE));
        // The regex removes every run up to its last slash inside each list element. For example,
        // "/…/flip.jpg|/…/.temp/images/flip.jpg|0.0" becomes "flip.jpg|0.0". Because rows() sorts
        // by the full original path in one folder, the names come out in alphabetical order.
        assertEquals("[flip.jpg|0.0, r180.jpg|180.0, r270.jpg|270.0, transpose.jpg|0.0]", rows().toString().replaceAll("[^ \\[]*/", ""));
    }

    /** A pick whose Uri gives no path copies and stores nothing; the others of the same pick are hidden. */
    @Test
    public void pickWithoutPathIsSkipped() throws Exception {
        File a = jpeg("a.jpg", 0);
        // The content Uri points at no provider, so the page gets no path for it. a.jpg from the
        // same pick is still hidden.
        pick(Uri.parse("content://nobody.here/images/7"), Uri.fromFile(a));
        await(() -> rows().size() == 1 && grid().getChildCount() == 1);
        // The sleep gives a late second row time to appear; the count must still be one.
        Thread.sleep(200);
        assertEquals(1, rows().size());
        // hidden("") is the hidden folder itself, and it must hold only a.jpg.
        assertArrayEquals(new String[]{"a.jpg"}, hidden("").list());
    }

    /** Select all selects every photo; pressed again it clears them, so delete then removes nothing. */
    @Test
    public void selectAllTwiceClearsSelection() throws Exception {
        hide(jpeg("a.jpg", 0), jpeg("b.jpg", 0));
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList(true, true), marks());
        menu().performIdentifierAction(R.id.action_select_all, 0);
        AppDriver.idle();
        assertEquals(Arrays.asList(false, false), marks());
        // Delete with nothing selected. The sleep lets any late deletion show before the rows and
        // files are checked.
        menu().performIdentifierAction(R.id.action_delete_file, 0);
        AppDriver.idle();
        Thread.sleep(200);
        assertEquals(2, rows().size());
        assertTrue(hidden("a.jpg").exists() && hidden("b.jpg").exists());
    }

    /** Taps the photo at the position and checks the viewer got it as its image argument. */
    private ImageView openViewer(int position, File original) {
        cell(position).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.screen(main) instanceof ImageViewerFragment);
        Image image = ImageViewerFragmentArgs.fromBundle(AppDriver.screen(main).requireArguments()).getImage();
        assertEquals(original.getPath(), image.getOriginalPath());
        assertEquals(hidden(original.getName()).getPath(), image.getSecretPath());
        return AppDriver.screen(main).requireView().findViewById(R.id.img);
    }

    private View openAddDialog() {
        page().requireView().findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        // The add dialog is found by its tag in the page's parent fragment manager.
        Fragment dialog = page().getParentFragmentManager().findFragmentByTag("dialogAddSelection");
        assertTrue(dialog instanceof AddPhotoDialogFragment);
        return dialog.requireView();
    }

    /** With the camera permission granted, starts the camera from the add dialog. */
    private ShadowActivity.IntentForResult startCamera() {
        // The camera permission is granted only here, just before the camera button is tapped.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        openAddDialog().findViewById(R.id.btn_camera).performClick();
        AppDriver.idle();
        // The camera intent is the next activity started for a result.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Opens the gallery from the add dialog, checks the chooser, and answers it as Android would. */
    private void pick(Uri... uris) {
        openAddDialog().findViewById(R.id.btn_gallery).performClick();
        AppDriver.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent target = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());
        assertTrue(target.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        // A single pick goes in the Intent's data. Several picks go in ClipData, the first as a
        // raw Uri item with an empty label and the rest added after it.
        if (uris.length == 1) {
            data.setData(uris[0]);
        } else {
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        // The result is delivered against the chooser intent that was started, as Android would.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    /** Hides the files one pick at a time, so the grid holds them in this order. */
    private void hide(File... files) throws InterruptedException {
        // Waiting for each row before the next pick makes the grid order follow the argument
        // order.
        for (int i = 0; i < files.length; i++) {
            pick(Uri.fromFile(files[i]));
            // n is a fresh final copy of the count, because the lambda cannot capture the changing
            // loop variable i.
            int n = i + 1;
            await(() -> rows().size() == n && grid().getChildCount() == n);
        }
    }

    private Fragment page() {
        // Returns the page fragment found by tag f1 only while FilesFragment is shown, and null
        // otherwise, for example while the viewer is in front.
        return AppDriver.screen(main) instanceof FilesFragment ? AppDriver.screen(main).getChildFragmentManager().findFragmentByTag("f1") : null;
    }

    private RecyclerView grid() {
        return page().requireView().findViewById(R.id.recyclerView);
    }

    private View cell(int i) {
        // A cell is the img view inside a grid row, the view that takes clicks and long presses.
        return grid().getChildAt(i).findViewById(R.id.img);
    }

    private List<Boolean> marks() {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            // A cell counts as marked while its img_selected_sign is VISIBLE.
            out.add(grid().getChildAt(i).findViewById(R.id.img_selected_sign).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    private Toolbar toolbar() {
        // Uses the viewer's toolbar while the viewer is shown, and otherwise the page's toolbar.
        Fragment shown = AppDriver.screen(main) instanceof ImageViewerFragment ? AppDriver.screen(main) : page();
        return shown.requireView().findViewById(R.id.toolbar);
    }

    private Menu menu() {
        return toolbar().getMenu();
    }

    private static File jpeg(String name, int orientation) throws Exception {
        // The external storage folder may not exist yet, so it is created before writing.
        Environment.getExternalStorageDirectory().mkdirs();
        return jpeg(new File(Environment.getExternalStorageDirectory(), name), orientation);
    }

    /** An 8x6 JPEG, with the EXIF orientation unless 0. */
    private static File jpeg(File f, int orientation) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x6 ARGB bitmap compressed as JPEG at quality 90. Any orientation tag is added
            // after the file is written.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An orientation of 0 writes no tag, which the page stores as 0.0.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return f;
    }

    private static File hidden(String name) {
        // Hidden files live under .temp/images in the app's external files folder, and hidden("")
        // names that folder.
        return new File(AppDriver.app().getExternalFilesDir(null), ".temp/images/" + name);
    }

    /** The image table's rows as originalPath|secretPath|orientation. */
    private static List<String> rows() {
        List<String> out = new ArrayList<>();
        // The query has no ORDER BY, so rows are sorted below instead.
        try (Cursor c = AppDatabase.getInstance(AppDriver.app()).query("SELECT originalPath, secretPath, orientation FROM image", null)) {
            while (c.moveToNext()) {
                // getFloat makes an orientation of 90 read as 90.0.
                out.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getFloat(2));
            }
        }
        // Natural string order sorts by the original path, the first field, so comparisons do not
        // depend on insert order.
        out.sort(null);
        return out;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each advancing the main looper by 20 ms and sleeping 20 ms so
        // background work can run. That comes to about five seconds of sleep in all.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs any posted work before the condition is checked one last time, and the
        // assertion fails with a message if it still does not hold.
        AppDriver.idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
