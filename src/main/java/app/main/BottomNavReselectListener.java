/*
 * One stateless instance serves as the reselect listener. Tapping the open tab therefore skips the
 * navigation and logging done by BottomNavItemSelectedListener.
 */
package app.main;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    /**
     * Holds no state, so one instance can be shared.
     */
    public static final BottomNavReselectListener INSTANCE = new BottomNavReselectListener();

    // Reselecting the current tab does nothing.
    @Override
    public void onNavigationItemReselected(MenuItem item) {}
}
