/*
 * Robolectric tests of MainActivity's frame once unlocked: bottom navigation and its tap counting,
 * event logging that may show an interstitial first, touch counts that lead to prompts and the
 * paywall, and the ways the vault closes (shake, going to the background, pause under another
 * app's task). unlock builds MainActivity through an ActivityController, so tests can pause,
 * resume and destroy it. The 30-second ad cooldown is driven by swapping in the clock Timer; a
 * test runs its stored tasks to end the cooldown. Static state the tests touch is reset after each
 * test.
 */
package com.elrolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elrolix.browser.ui.dornelin.DorneLinFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.metrica.YandexMetrica;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.billing.subscription.AdManagerHolder;
import app.billing.subscription.Preferences;
import c.e.b.c.f.h_2;
import kotlin.Unit;

/** The vault's frame (tabs, interstitials, touch prompts, leaving, start-up services). */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * Filled only through clock; tests call run on each task themselves.
     */
    private final List<TimerTask> tasks = new ArrayList<>();
    /**
     * Set by unlock. reset relies on it, so each test must call unlock.
     */
    private ActivityController<MainActivity> vault;

    /** The ad manager's timer, held by the test: its tasks run when the test lets 30 s pass. */
    private final Timer clock = new Timer() {
        @Override
        public void schedule(TimerTask task, long delay) {
            // Any other delay fails the test, which pins the cooldown at 30000 ms.
            assertEquals(30000, delay);
            tasks.add(task);
        }
    };

    @Before
    public void accelerometer() {
        // Adds an accelerometer before each test, so shake has a default sensor to send events
        // from.
        Shadows.shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void reset() {
        // Closed as Android would, so no late database result reaches its screens in the next test.
        vault.pause().stop().destroy();
        // Static flags and lists survive between tests in one JVM, so each one is reset here.
        h_2.loadedForTest = false;
        h_2.shownForTest = 0;
        c.e.d.y.f.values.clear();
        FirebaseAnalytics.events.clear();
        YandexMetrica.events.clear();
        FirebaseMessaging.topics.clear();
    }

    private static SensorManager sensors() {
        return (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);
    }

    private static Preferences prefs() {
        return new Preferences(AppDriver.app());
    }

    /** Stores the password 5, types 2+3= on the launcher's calculator and starts the vault it asks for. */
    private ActivityController<MainActivity> unlock() {
        prefs().savePassword("5");
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, "2+3=");
        // The vault is built from the intent the calculator started, rather than followed, so the
        // test keeps the controller for lifecycle calls.
        Intent next = Shadows.shadowOf(calculator).getNextStartedActivity();
        vault = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppDriver.idle();
        return vault;
    }

    private static NavController nav(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    private static void tab(MainActivity main, int id) {
        // The item is looked up inside the bottom navigation, whose item ids are also the
        // navigation destinations checked by the tests.
        main.findViewById(R.id.bottom_nav).findViewById(id).performClick();
        AppDriver.idle();
    }

    private static void touch(MainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            long t = SystemClock.uptimeMillis();
            // A down and an up at (1,1) with the same time, passed through the activity's
            // dispatchTouchEvent so its touch counting sees each one.
            main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
            AppDriver.idle();
        }
    }

    private static void shake(float z) {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sends one reading with only z set. The shake tests show 30 stays under the closing
        // threshold and 60 goes over it.
        Shadows.shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build());
    }

    @Test
    public void tabsReachEveryScreenLogTapsCountTouchesAndShowFrameOnMainTabs() {
        MainActivity main = unlock().get();
        assertEquals(R.id.filesFragment, AppDriver.destination(main));
        assertTrue(AppDriver.texts(main).containsAll(List.of(main.getString(R.string.files), main.getString(R.string.photo))));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_view)).getChildCount());
        ((TabLayout) main.findViewById(R.id.tab_layout_cleaning)).getTabAt(1).select();
        AppDriver.idle();
        Fragment files = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(files.getChildFragmentManager().findFragmentByTag("f1") instanceof DorneLinFragment);
        // The loop ends back on filesFragment. Each of the five tab presses counts as a menu
        // touch.
        for (int id : new int[]{R.id.secretContactsFragment, R.id.secretBrowserFragment, R.id.secretNoteFragment, R.id.settingsFragment, R.id.filesFragment}) {
            tab(main, id);
            assertEquals(id, AppDriver.destination(main));
            assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_nav).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view).getVisibility());
        }
        List<String> taps = List.of("tap_contact", "tap_browser", "tap_settings");
        // Each of these tap events must reach both analytics event lists.
        assertTrue(FirebaseAnalytics.events.containsAll(taps));
        assertTrue(YandexMetrica.events.containsAll(taps));
        assertEquals(5, prefs().prefs.getInt("touchMenuCount", 0));
        tab(main, R.id.settingsFragment);
        // A screen outside the main tabs hides both the bottom navigation and the ad view.
        nav(main).navigate(R.id.action_settingsFragment_to_changePasswordFragment);
        AppDriver.idle();
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void fifthMenuTouchLogsNothingSixthLogsInterMenuClickAndAsksForAd() {
        MainActivity main = unlock().get();
        // Seeded at 4, the count makes the next tab press the fifth: it logs nothing and shows
        // nothing. The sixth logs inter_menu_click and raises shownForTest to 1.
        prefs().prefs.edit().putInt("touchMenuCount", 4).apply();
        h_2.loadedForTest = true;
        tab(main, R.id.secretNoteFragment);
        assertFalse(FirebaseAnalytics.events.contains("inter_menu_click"));
        assertEquals(0, h_2.shownForTest);
        tab(main, R.id.filesFragment);
        assertTrue(FirebaseAnalytics.events.contains("inter_menu_click"));
        assertTrue(YandexMetrica.events.contains("inter_menu_click"));
        assertEquals(1, h_2.shownForTest);
        assertEquals(6, prefs().prefs.getInt("touchMenuCount", 0));
    }

    @Test
    public void logEventWithoutLoadedAdLogsToBothAndRunsActionAtOnce() {
        MainActivity main = unlock().get();
        boolean[] ran = {false};
        // With nothing loaded, the action runs inside logEvent, before it returns.
        main.logEvent("tap_x", () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(ran[0]);
        assertTrue(FirebaseAnalytics.events.contains("tap_x"));
        assertTrue(YandexMetrica.events.contains("tap_x"));
        assertEquals(0, h_2.shownForTest);
    }

    @Test
    public void loadedAdShowsOncePer30SecondsAndReturningShowsOneAndClearsFlag() {
        unlock();
        MainActivity main = vault.get();
        // Swapped in after unlock, so the cooldown is scheduled on clock.
        AdManagerHolder.manager.timer = clock;
        h_2.loadedForTest = true;
        boolean[] ran = {false};
        // With loadedForTest set, the action is held back and not run while the first show
        // happens.
        main.logEvent("a", () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        // The second event falls in the cooldown, so shownForTest stays at 1; a null action is
        // accepted.
        main.logEvent("b", null);
        assertFalse(ran[0]);
        assertEquals(1, h_2.shownForTest);
        // isAnotherActivity is set during the show, so leaving the vault for it does not close it.
        assertTrue(prefs().prefs.getBoolean("isAnotherActivity", false));
        vault.pause();
        // Running the tasks while paused ends the cooldown. On resume there is one more show, the
        // flag is cleared, and the vault stays open.
        tasks.forEach(TimerTask::run);
        vault.resume();
        assertEquals(2, h_2.shownForTest);
        assertFalse(prefs().prefs.getBoolean("isAnotherActivity", true));
        assertFalse(main.isFinishing());
    }

    /** During the cooldown no ad is shown and the action runs at once. */
    @Test
    public void actionDuringAdCooldownRunsAtOnce() {
        MainActivity main = unlock().get();
        AdManagerHolder.manager.timer = clock;
        h_2.loadedForTest = true;
        // The first event starts the 30 s cooldown; its task is never run in this test.
        main.logEvent("a", null);
        boolean[] ran = {false};
        main.logEvent("b", () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(ran[0]);
        assertEquals(1, h_2.shownForTest);
    }

    @Test
    public void promptOnTwelfthAndFifteenthTouchPaywallOnEighteenthWithLimits10And3() {
        // With TapForOnboarding 10 and TapForAd 3, the 12th touch shows, the 15th shows again
        // after the cooldown, and the 18th opens the paywall without a show.
        c.e.d.y.f.values.put("TapForOnboarding", 10L);
        c.e.d.y.f.values.put("TapForAd", 3L);
        MainActivity main = unlock().get();
        AdManagerHolder.manager.timer = clock;
        h_2.loadedForTest = true;
        touch(main, 11);
        assertEquals(0, h_2.shownForTest);
        assertEquals(9, prefs().prefs.getInt("touchCount", 0));
        touch(main, 1);
        assertEquals(1, h_2.shownForTest);
        // Each run of the tasks ends a cooldown, so the next prompt is not blocked by the previous
        // show.
        tasks.forEach(TimerTask::run);
        touch(main, 2);
        assertEquals(1, h_2.shownForTest);
        touch(main, 1);
        assertEquals(2, h_2.shownForTest);
        tasks.forEach(TimerTask::run);
        // These are touches 16 to 18.
        touch(main, 3);
        assertEquals(2, h_2.shownForTest);
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
    }

    @Test
    public void unsetLimitsPromptOnHundredthTouch() {
        // Without those values set, the first prompt comes on the 100th touch.
        MainActivity main = unlock().get();
        h_2.loadedForTest = true;
        touch(main, 99);
        assertEquals(0, h_2.shownForTest);
        touch(main, 1);
        assertEquals(1, h_2.shownForTest);
    }

    @Test
    public void shakeBelowScoreKeepsVaultAboveClosesIt() {
        MainActivity main = unlock().get();
        // A z of 30 stays below the shake threshold, while 60 crosses it.
        shake(30);
        assertFalse(main.isFinishing());
        shake(60);
        assertTrue(main.isFinishing());
    }

    /** A paused vault stops listening to the accelerometer until it resumes. */
    @Test
    public void pausedVaultStopsListeningForShakesUntilResumed() {
        MainActivity main = unlock().get();
        vault.pause();
        // Pausing must unregister the listener, so a shake sent while paused reaches nothing.
        assertTrue(Shadows.shadowOf(sensors()).getListeners().isEmpty());
        vault.resume();
        shake(60);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backgroundClosesVaultUnlessAnotherActivity() {
        MainActivity main = unlock().get();
        // The process lifecycle is driven by hand through its registry, start then stop, as when
        // the app goes to the background.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // With isAnotherActivity true the vault survives going to the background; with it false,
        // the vault finishes.
        prefs().setAnotherActivity(true);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(main.isFinishing());
        prefs().setAnotherActivity(false);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pauseUnderOwnTaskKeepsVaultUnderAnotherAppsClosesIt() {
        unlock();
        // On pause, the running task's top activity decides: the vault's own class keeps it open,
        // and another app's component closes it.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(AppDriver.app(), MainActivity.class);
        ActivityManager manager = (ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setTasks(List.of(top));
        vault.pause().resume();
        assertFalse(vault.get().isFinishing());
        top.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        vault.pause();
        assertTrue(vault.get().isFinishing());
    }

    @Test
    public void startUpServices() {
        TelephonyManager phone = (TelephonyManager) AppDriver.app().getSystemService(Context.TELEPHONY_SERVICE);
        // Country de is expected to yield the topic country_de next to push.
        Shadows.shadowOf(phone).setNetworkCountryIso("de");
        // Logs are cleared first, so index 0 is the first start-up message under each tag.
        ShadowLog.clear();
        MainActivity main = unlock().get();
        assertEquals(AppDriver.app(), c.e.d.c_2.c().a_5);
        assertTrue(main.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("auto_init", false));
        assertTrue(FirebaseMessaging.topics.containsAll(List.of("push", "country_de")));
        assertTrue(c.e.b.c.d.c_4);
        assertEquals("activate", ShadowLog.getLogsForTag("YandexMetrica").get(0).msg);
        assertEquals("init onesignal-app-id-placeholder", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
    }
}
