/*
 * Drives the app through Robolectric as a user would. Each test stores a password, types it on the
 * calculator and starts MainActivity from the intent the calculator sent. It then taps through to
 * settings and checks views, navigation destinations, stored preferences, service binds and
 * starts, and posted notifications. AppDriver supplies launching, typing, idling and destination
 * lookups, and each click here is followed by AppDriver.idle() so that navigation and dialogs have
 * settled before any assertion.
 */
package com.elrolix.browser;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.elrolix.browser.data.services.FastAccessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.robolectric.Shadows.shadowOf;

import app.billing.subscription.Preferences;
import app.billing.subscription.PreferencesHolder;

/** Settings shows the password, changes it, switches fast access and opens the paywall. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new test instance for each test, so this shadow belongs to that test's
     * application; the fast-access tests read service binds, unbinds, starts and stops from it.
     */
    private final ShadowApplication shadowApp = shadowOf(AppDriver.app());

    /** Stores the password, unlocks with it from the launcher and opens the settings tab. */
    private static ActivityController<MainActivity> settings(String password) {
        // The password has to be saved first: the calculator hands over to MainActivity only when
        // the typed keys match it, as the unlock checks in changedPasswordUnlocksAndOldNoLonger
        // show.
        new Preferences(AppDriver.app()).savePassword(password);
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, password + "=");
        // Builds MainActivity from the intent the calculator started, instead of following it, so
        // the caller keeps the controller and can later pause, stop or recreate it; setup() runs
        // create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup();
        AppDriver.idle();
        // Idling after this click lets navigation finish before the caller looks up any settings
        // view.
        main.get().findViewById(R.id.settingsFragment).performClick();
        AppDriver.idle();
        return main;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Returns whatever AppDriver.follow gives after typing the keys on a fresh launch; the test
     * below expects null for wrong keys and a MainActivity for right ones.
     */
    private static Activity unlock(String keys) {
        Activity calculator = AppDriver.launch();
        AppDriver.type(calculator, keys);
        return AppDriver.follow(calculator);
    }

    @Test
    public void settingsShowsOneAsteriskPerPasswordCharacter() {
        MainActivity main = settings("1234").get();
        // A four-character password gives four asterisks, so the hint shows the length but not the
        // digits.
        assertEquals("****", ((TextView) main.findViewById(R.id.txt_current_password)).getHint().toString());
    }

    @Test
    public void changedPasswordUnlocksAndOldNoLonger() {
        MainActivity main = settings("1234").get();
        click(main, R.id.txt_change);
        assertEquals(R.id.changePasswordFragment, AppDriver.destination(main));
        ((EditText) main.findViewById(R.id.edit_password)).setText("56");
        click(main, R.id.btn_phonebook);
        // The dialog is found by its tag in the child fragment manager of the current navigation
        // screen, which is the change-password screen.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentByTag("password success");
        // While the dialog is shown, the new password is not yet stored; the continue tap below is
        // what saves it.
        assertEquals("1234", PreferencesHolder.preferences.getPassword());
        dialog.getDialog().findViewById(R.id.btn_continue).performClick();
        AppDriver.idle();
        assertEquals("56", PreferencesHolder.preferences.getPassword());
        assertEquals(R.id.settingsFragment, AppDriver.destination(main));
        // After the change, "1234=" no longer unlocks and "56=" does, so the calculator checks
        // against the updated password.
        assertNull(unlock("1234="));
        assertEquals(MainActivity.class, unlock("56=").getClass());
    }

    /** The change screen hides the stored password as settings does. */
    @Test
    public void changePasswordHintShowsOneAsteriskPerPasswordCharacter() {
        MainActivity main = settings("1234").get();
        click(main, R.id.txt_change);
        assertEquals("****", ((TextView) main.findViewById(R.id.txt_old_password)).getHint().toString());
    }

    /** Rotating with the success dialog shown keeps the screen; the restored dialog, which cannot save, closes. */
    @Test
    public void rotationWithSuccessDialogKeepsScreenAndClosesDialog() {
        ActivityController<MainActivity> controller = settings("1234");
        click(controller.get(), R.id.txt_change);
        ((EditText) controller.get().findViewById(R.id.edit_password)).setText("56");
        click(controller.get(), R.id.btn_phonebook);
        // recreate() destroys and rebuilds the activity as a rotation does, restoring its
        // fragments from saved state.
        MainActivity main = controller.recreate().get();
        AppDriver.idle();
        assertEquals(R.id.changePasswordFragment, AppDriver.destination(main));
        assertNull(AppDriver.screen(main).getParentFragmentManager().findFragmentByTag("password success"));
        assertEquals("1234", PreferencesHolder.preferences.getPassword());
    }

    @Test
    public void tooShortNewPasswordIsNotSaved() {
        MainActivity main = settings("1234").get();
        click(main, R.id.txt_change);
        EditText edit = main.findViewById(R.id.edit_password);
        // The field ends at "5" after having held "56", so the last text is what gets checked: one
        // character is refused, while the test above stores "56".
        for (String typed : new String[] {"5", "56", "5"}) {
            edit.setText(typed);
        }
        click(main, R.id.btn_phonebook);
        assertEquals(R.id.changePasswordFragment, AppDriver.destination(main));
        assertNull(main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentByTag("password success"));
        assertEquals("1234", PreferencesHolder.preferences.getPassword());
    }

    @Test
    public void fastAccessIsOnWhenNeverSetAndBoundWhileStarted() throws Exception {
        ActivityController<MainActivity> controller = settings("1234");
        MainActivity main = controller.get();
        // Nothing has written isFastAccess in this test, so the switch starts checked.
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_fast)).isChecked());
        // With fast access on, the activity binds FastAccessService through its connection, and
        // the service is then reachable from the activity.
        assertTrue(shadowApp.getBoundServiceConnections().contains(main.getServiceConnection()));
        assertNotNull(main.getFastAccessService());
        Notification notification = notifications().getNotification(FastAccessService.NOTIFICATION_ID);
        // The notification's content intent opens the calculator, not MainActivity.
        notification.contentIntent.send();
        AppDriver.idle();
        assertEquals(CalculatorActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Stopping the activity unbinds the connection and clears the bound flag.
        controller.pause().stop();
        assertTrue(shadowApp.getUnboundServiceConnections().contains(main.getServiceConnection()));
        assertFalse(main.getServiceBound());
    }

    @Test
    public void fastAccessStoredOffShowsSwitchOffAndIsNotBound() {
        // commit() writes at once, so the false value is in place before the activity is set up
        // and reads it.
        AppDriver.app().getSharedPreferences(AppDriver.app().getPackageName() + "_preference", 0)
                .edit().putBoolean("isFastAccess", false).commit();
        MainActivity main = settings("1234").get();
        assertFalse(((SwitchCompat) main.findViewById(R.id.switch_fast)).isChecked());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void switchingFastAccessTwiceStopsThenStartsTheService() {
        // Android, unlike Robolectric, does not call onServiceDisconnected on unbindService.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        MainActivity main = settings("1234").get();
        FastAccessService service = main.getFastAccessService();
        SwitchCompat fast = main.findViewById(R.id.switch_fast);

        // Tapping the row toggles fast access. The first tap stores false, removes the
        // notification, takes the service out of the foreground, has it stop itself and unbinds.
        click(main, R.id.constraint_fast_access);
        assertFalse(fast.isChecked());
        assertFalse(PreferencesHolder.preferences.isFastAccess());
        assertNull(notifications().getNotification(FastAccessService.NOTIFICATION_ID));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(FastAccessService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowApp.getUnboundServiceConnections().contains(main.getServiceConnection()));
        assertFalse(shadowApp.getBoundServiceConnections().contains(main.getServiceConnection()));

        // Clearing the recorded starts makes the count at the end cover only the second tap.
        shadowApp.clearStartedServices();
        click(main, R.id.constraint_fast_access);
        assertTrue(fast.isChecked());
        assertTrue(PreferencesHolder.preferences.isFastAccess());
        assertTrue(shadowApp.getBoundServiceConnections().contains(main.getServiceConnection()));
        assertTrue(main.getServiceBound());
        // Robolectric records bindService as a start too: one intent from it, one from startService.
        assertEquals(2, shadowApp.getAllStartedServices().size());
    }

    /** The service the vault binds has started itself, so it outlives the vault's unbind, until fast access is off. */
    @Test
    public void fastAccessServiceStartsItselfUntilSwitchedOff() {
        MainActivity main = settings("1234").get();
        // Robolectric records the vault's bind as a start too; the other start is the service's own.
        assertEquals(2, shadowApp.getAllStartedServices().stream()
                .filter(i -> new ComponentName(AppDriver.app(), FastAccessService.class).equals(i.getComponent())).count());
        // Turning fast access off is what stops the self-started service.
        click(main, R.id.constraint_fast_access);
        assertEquals(FastAccessService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void adsRowOpensThePaywall() {
        MainActivity main = settings("1234").get();
        click(main, R.id.constraint_ads);
        assertEquals(R.id.paywallFragment, AppDriver.destination(main));
    }
}
