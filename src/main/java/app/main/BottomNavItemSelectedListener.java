/*
 * Reacts to taps on the bottom navigation. It logs an analytics event named after the tapped tab
 * and counts the touch on the activity. Then it lets NavigationUI navigate to the destination
 * whose id matches the menu item. The NavigationUI result tells the bar whether to mark the item
 * selected.
 */
package app.main;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrolix.browser.MainActivity;
import com.elrolix.browser.R;

import app.billing.subscription.Analytics;

public final class BottomNavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    public final NavController navController;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Logs the tapped tab before navigating to it.
        Analytics eventsHelper;
        // Items with any other id log nothing but are still counted and navigated.
        switch (item.getItemId()) {
            case R.id.dorneLinFragment:
                eventsHelper = activity.getEventsHelper();
                eventsHelper.logEvent("tap_photo");
                break;
            case R.id.secretContactsFragment:
                eventsHelper = activity.getEventsHelper();
                eventsHelper.logEvent("tap_contact");
                break;
            case R.id.secretBrowserFragment:
                eventsHelper = activity.getEventsHelper();
                eventsHelper.logEvent("tap_browser");
                break;
            case R.id.secretFilesFragment:
                eventsHelper = activity.getEventsHelper();
                eventsHelper.logEvent("tap_files");
                break;
            case R.id.settingsFragment:
                eventsHelper = activity.getEventsHelper();
                eventsHelper.logEvent("tap_settings");
                break;
        }

        // Counting happens on every tap, before navigation and whether or not it succeeds.
        activity.countMenuTouch();
        // onNavDestinationSelected returns false when navigation fails, and the bar then keeps its
        // previous selection.
        return NavigationUI.onNavDestinationSelected(item, navController);
    }

    public BottomNavItemSelectedListener(MainActivity activity, NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }
}
