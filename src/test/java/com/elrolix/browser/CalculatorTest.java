/*
 * Robolectric tests that drive the calculator screen through AppDriver. Each test seeds
 * Preferences with a password and a launch count, launches the calculator and types key strings.
 * It then reads the output and history TextViews, or follows the activity the calculator starts,
 * to check evaluation, the unlock on a result equal to the password, and the paywall count. The
 * tear-down empties the shared FirebaseFirestore.docs map so that a stored threshold does not
 * carry into the next test.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;


import app.billing.subscription.Preferences;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Calculator keys, unlock by a result equal to the password, paywall on the Nth launch. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    @After
    public void tearDown() {
        // docs is a static map that lives across tests, so a paywall threshold put by one test
        // would otherwise decide the next test's paywall launch.
        FirebaseFirestore.docs.clear();
    }

    /**
     * Both values must be saved before AppDriver.launch. The instance is returned so a test can
     * later read launchNumber from its prefs.
     */
    private static Preferences prefs(String password, int launches) {
        Preferences prefs = new Preferences(AppDriver.app());
        prefs.savePassword(password);
        prefs.setLaunchNumber(launches);
        return prefs;
    }

    private static String out(Activity calc) {
        return ((TextView) calc.findViewById(R.id.txt_output_calculation)).getText().toString();
    }

    private static String history(Activity calc) {
        return ((TextView) calc.findViewById(R.id.txt_history)).getText().toString();
    }

    @Test
    public void keysEvaluateIntoHistoryAndShowErrorOnDivisionByZero() {
        prefs("99", 0);
        Activity calc = AppDriver.launch();
        AppDriver.type(calc, "12+7");
        assertEquals("12+7", out(calc));
        AppDriver.type(calc, "=");
        assertEquals("", out(calc));
        // Each history entry is a newline, a space, the typed line, " = " and the result, and the
        // output line is cleared after "=".
        assertEquals("\n 12+7 = 19", history(calc));
        AppDriver.type(calc, "7%4*2,5=");
        // The comma key is the decimal mark and stays a comma in the history line, while the
        // result uses a dot: 7%4 = 3, then 3*2.5 = 7.5.
        assertEquals("\n 12+7 = 19\n 7%4*2,5 = 7.5", history(calc));
        AppDriver.type(calc, "5/0=");
        assertEquals(calc.getString(R.string.error), out(calc));
        // On the error line "+", "," and "=" add nothing, and the digit 8 replaces the error text.
        AppDriver.type(calc, "+,=8");
        assertEquals("8", out(calc));
        // The "<" key removes the 3 just typed, leaving 8.
        AppDriver.type(calc, "3<");
        assertEquals("8", out(calc));
        AppDriver.type(calc, "C");
        assertEquals("", out(calc) + history(calc));
        // null means no activity was started, because no result equalled the password "99".
        assertNull(AppDriver.follow(calc));
    }

    @Test
    public void operatorsFollowOnlyDigitsAndDecimalMarkComesOncePerNumber() {
        prefs("99", 0);
        Activity calc = AppDriver.launch();
        // Trace: the leading "+" and "," are dropped, the second mark in "1,2,5" is dropped, only
        // "*" of "*-/" is kept and ",," gives one mark, which leaves 1,25*2,5. The result 3.125 is
        // shown with two decimals as 3.12.
        AppDriver.type(calc, "+,1,2,5*-/2,,5=");
        assertEquals("\n 1,25*2,5 = 3.12", history(calc));
        // after an evaluation the cleared line starts a new number: no leading operator, one mark again
        AppDriver.type(calc, "*,1,5+,1=");
        assertEquals("\n 1,25*2,5 = 3.12\n 1,5+1 = 2.5", history(calc));
    }

    @Test
    public void resultEqualToPasswordCountsLaunchAndOpensMain() {
        Preferences prefs = prefs("5", 0);
        Activity calc = AppDriver.launch();
        // The result 4 does not equal the password "5", so nothing is opened.
        AppDriver.type(calc, "2+2=");
        assertNull(AppDriver.follow(calc));
        // A matching result is cleared from the output, is not added to the history, and raises
        // launchNumber from 0 to 1.
        AppDriver.type(calc, "2+3=");
        assertEquals("", out(calc));
        assertEquals("\n 2+2 = 4", history(calc));
        assertEquals(1, prefs.prefs.getInt("launchNumber", 0));
        Activity main = AppDriver.follow(calc);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(R.id.filesFragment, AppDriver.destination(main));
        // Following into MainActivity does not count a second launch.
        assertEquals(1, prefs.prefs.getInt("launchNumber", 0));
    }

    /** The line a match clears also takes a decimal mark again. */
    @Test
    public void lineClearedByMatchTakesDecimalMarkAgain() {
        prefs("5", 0);
        Activity calc = AppDriver.launch();
        AppDriver.type(calc, "2,5+2,5=");
        assertEquals(MainActivity.class, AppDriver.follow(calc).getClass());
        AppDriver.type(calc, "1,5+1=");
        assertEquals("\n 1,5+1 = 2.5", history(calc));
    }

    @Test
    public void fourthLaunchOpensPaywallAndRestartsCount() {
        // The count starts at 2. The first match makes it 3 and shows files. The next match is the
        // fourth launch, which shows the paywall and resets the count to 0.
        Preferences prefs = prefs("5", 2);
        Activity calc = AppDriver.launch();
        AppDriver.type(calc, "5=");
        assertEquals(R.id.filesFragment, AppDriver.destination(AppDriver.follow(calc)));
        assertEquals(3, prefs.prefs.getInt("launchNumber", 0));
        AppDriver.type(calc, "5=");
        assertEquals(R.id.paywallFragment, AppDriver.destination(AppDriver.follow(calc)));
        assertEquals(0, prefs.prefs.getInt("launchNumber", 0));
    }

    @Test
    public void storedThresholdDecidesTheNextPaywallLaunch() {
        // The stored threshold of 2 replaces the default fourth-launch rule. The count goes 0 to 1
        // with files shown, then reaches 2, and the paywall is shown.
        FirebaseFirestore.docs.put("v1/paywallLaunch", Collections.<String, Object>singletonMap("number", 2L));
        Preferences prefs = prefs("5", 0);
        Activity calc = AppDriver.launch();
        AppDriver.type(calc, "5=");
        // the stored number arrives after this start's check, so it decides from the next start on
        assertEquals(R.id.filesFragment, AppDriver.destination(AppDriver.follow(calc)));
        AppDriver.type(calc, "5=");
        assertEquals(R.id.paywallFragment, AppDriver.destination(AppDriver.follow(calc)));
        assertEquals(0, prefs.prefs.getInt("launchNumber", 0));
    }
}
