package com.elrolix.browser;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start (README): launches the launcher activity, follows where it hands over, prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity activity = AppDriver.launch();
        for (Activity next = AppDriver.follow(activity); next != null; next = AppDriver.follow(next)) {
            activity = next;
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
