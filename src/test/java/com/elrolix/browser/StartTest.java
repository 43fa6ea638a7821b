/*
 * Launches the app with empty storage, follows one hand-over from CalculatorActivity to
 * MainActivity and checks that MainActivity shows the welcome text.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher and, with nothing stored, reaches the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithNothingStoredShowsWelcome() {
        Activity calculator = AppDriver.launch();
        assertEquals(CalculatorActivity.class, calculator.getClass());
        // follow returns the activity the calculator started.
        Activity main = AppDriver.follow(calculator);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppDriver.texts(main).contains(main.getString(R.string.welcome_1)));
    }
}
