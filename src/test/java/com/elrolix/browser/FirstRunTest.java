/*
 * Robolectric tests of the first run. With no password stored, launching the calculator leads to
 * MainActivity flagged NO_PASSWORD, whose welcome pages lead to the set-password screen. Those
 * tests fill both fields, read the check marks and submit state through marks, and submit. After
 * submitting they follow the app back to the calculator, where a success dialog appears and the
 * new password unlocks the vault. The analytics event list is static, so it is cleared before and
 * after each test.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.billing.subscription.Preferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;

/** With no password the calculator opens the welcome flow, the password is set and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Before
    @After
    public void setUp() {
        FirebaseAnalytics.events.clear();
    }

    private static Activity firstRun() {
        Activity calc = AppDriver.launch();
        Activity main = AppDriver.follow(calc);
        // The vault must have been started for a missing password, not after an unlock.
        assertTrue(main.getIntent().getBooleanExtra("NO_PASSWORD", false));
        return main;
    }

    /**
     * A single down-up pair 10 ms apart at y 50. Going from 100 to 300 is a rightward swipe; going
     * from 300 to 100 is a leftward one.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, toX, 50, 0));
        AppDriver.idle();
    }

    private static void click(Activity main, int id) {
        main.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static void enter(Activity main, String first, String again) {
        ((EditText) main.findViewById(R.id.edit_password)).setText(first);
        ((EditText) main.findViewById(R.id.edit_password_again)).setText(again);
        AppDriver.idle();
    }

    /** Visibility of both check marks and whether submit is enabled, e.g. "VI-" */
    private static String marks(Activity main) {
        return (main.findViewById(R.id.img_checkmark_1).getVisibility() == View.VISIBLE ? "V" : "I")
                + (main.findViewById(R.id.img_checkmark_2).getVisibility() == View.VISIBLE ? "V" : "I")
                + (main.findViewById(R.id.btn_phonebook).isEnabled() ? "+" : "-");
    }

    /** The calculator's success dialog survives a rotation and a restored process. */
    @Test
    public void calculatorSuccessDialogSurvivesRotationAndProcessRestore() {
        // A stored password plus the CREATE_PASSWORD extra matches what the calculator receives
        // after a password is submitted.
        new Preferences(AppDriver.app()).savePassword("42");
        Intent intent = new Intent(AppDriver.app(), CalculatorActivity.class).putExtra("CREATE_PASSWORD", true);
        AppDriver.newProcess();
        // recreate rebuilds the activity the way a configuration change would.
        ActivityController<CalculatorActivity> calc = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().recreate();
        AppDriver.idle();
        Bundle saved = new Bundle();
        // State is saved after pause and before stop, as Android does, and the bundle then seeds a
        // fresh activity in a new process.
        calc.pause().saveInstanceState(saved).stop();
        AppDriver.newProcess();
        CalculatorActivity restored = Robolectric.buildActivity(CalculatorActivity.class, intent).setup(saved).get();
        AppDriver.idle();
        assertTrue(((DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("password success")).getDialog().isShowing());
    }

    @Test
    public void welcomePagesMoveBySwipesAndNextThenOpenSetPassword() {
        Activity main = firstRun();
        assertEquals(R.id.welcomeFragment, AppDriver.destination(main));
        ViewFlipper flipper = main.findViewById(R.id.flipper_welcome);
        // A rightward swipe on the first page has no earlier page to go to.
        swipe(flipper, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(flipper, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(flipper, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
        // Next advances the flipper too: two presses go from page 0 to page 2, the last page.
        click(main, R.id.btn_welcome_next);
        click(main, R.id.btn_welcome_next);
        assertEquals(2, flipper.getDisplayedChild());
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.welcome_3)));
        // On the last page, Next leaves the flipper for the set-password screen.
        click(main, R.id.btn_welcome_next);
        assertEquals(R.id.setPasswordFragment, AppDriver.destination(main));
        // The exact order of the logged events is checked, so an extra or missing event fails.
        assertEquals(Arrays.asList("tap_screen1", "tap_screen1", "tap_screen2", "tap_screen3"), FirebaseAnalytics.events);
    }

    @Test
    public void skipOpensSetPasswordWhoseMarksAndSubmitFollowTheRules() {
        Activity main = firstRun();
        click(main, R.id.btn_welcome_skip);
        assertEquals(R.id.setPasswordFragment, AppDriver.destination(main));
        // With empty fields there are no marks and submit is disabled.
        assertEquals("II-", marks(main));
        // In these cases the first mark needs at least two characters, all digits: "1" and "1a"
        // fail, "12" passes. The second mark and submit also need both fields to be equal.
        enter(main, "1", "1");
        assertEquals("II-", marks(main));
        enter(main, "1a", "1a");
        assertEquals("II-", marks(main));
        enter(main, "12", "13");
        assertEquals("VI-", marks(main));
        enter(main, "12", "12");
        assertEquals("VV+", marks(main));
        // A longer first entry with an unchanged second one breaks the match again.
        enter(main, "123", "12");
        assertEquals("VI-", marks(main));
    }

    @Test
    public void submittedPasswordIsStoredAndCalculatorShowsSuccessDialog() {
        Activity main = firstRun();
        click(main, R.id.btn_welcome_skip);
        enter(main, "42", "42");
        click(main, R.id.btn_phonebook);
        // Submitting hides the form and shows the animation. Advancing the looper by 2100 ms lets
        // the delayed save run.
        assertEquals(View.GONE, main.findViewById(R.id.constraint_main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.animation).getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("42", new Preferences(AppDriver.app()).getPassword());
        assertTrue(FirebaseAnalytics.events.contains("tap_save_but"));
        // After the delay, the password is stored, the save tap is logged, and MainActivity
        // finishes and hands over to the calculator.
        assertTrue(main.isFinishing());
        Activity calc = AppDriver.follow(main);
        assertTrue(calc.getIntent().getBooleanExtra("CREATE_PASSWORD", false));
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) calc).getSupportFragmentManager().findFragmentByTag("password success");
        assertTrue(dialog.getDialog().isShowing());
        // Continue dismisses the dialog. getDialog may be null afterwards, hence the null check.
        dialog.getDialog().findViewById(R.id.btn_continue).performClick();
        AppDriver.idle();
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        // 40+2= gives 42, the new password, so the calculator opens the vault.
        AppDriver.type(calc, "40+2=");
        assertEquals(MainActivity.class, AppDriver.follow(calc).getClass());
    }
}
