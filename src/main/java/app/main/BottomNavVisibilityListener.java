/*
 * Runs on each navigation change and makes the bottom bar and the ad container either both visible
 * or both gone, depending on the new destination. It also stores the matching isAdDisabled flag on
 * the activity. The seven destinations listed in the two groups get identical treatment. Every
 * other destination hides both views and sets isAdDisabled to true.
 */
package app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrolix.browser.MainActivity;
import com.elrolix.browser.R;

public final class BottomNavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    // Shows the bottom navigation and the ad view only on the main tabs.
    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle arguments) {
        int destinationId = navDestination.getId();
        BottomNavigationView bottomNav;
        switch (destinationId) {
            case R.id.dorneLinFragment:
            case R.id.secretContactsFragment:
            case R.id.secretNoteFragment:
            case R.id.secretBrowserFragment:
            case R.id.secretFilesFragment:
                bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottom_nav);
                bottomNav.setVisibility(View.VISIBLE);
                FrameLayout adView = (FrameLayout) activity.findViewById(R.id.ad_view);
                adView.setVisibility(View.VISIBLE);
                // isAdDisabled is kept in step with the container's visibility: false here, true
                // in the default branch.
                activity.isAdDisabled = false;
                break;

            case R.id.filesFragment:
            case R.id.settingsFragment:
                bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottom_nav);
                bottomNav.setVisibility(View.VISIBLE);
                adView = (FrameLayout) activity.findViewById(R.id.ad_view);
                adView.setVisibility(View.VISIBLE);
                activity.isAdDisabled = false;
                break;

            default:
                bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottom_nav);
                // GONE, not INVISIBLE, so the bar and ad view give up their space in the layout.
                bottomNav.setVisibility(View.GONE);
                adView = (FrameLayout) activity.findViewById(R.id.ad_view);
                adView.setVisibility(View.GONE);
                activity.isAdDisabled = true;
                break;
        }
    }

    public BottomNavVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }
}
