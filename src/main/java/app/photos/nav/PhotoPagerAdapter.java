/*
 * Two-page ViewPager2 adapter hosted by a fragment: page 0 is a new SecretFilesFragment and page 1
 * a new DorneLinFragment.
 */
package app.photos.nav;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.browser.files.SecretFilesFragment;

import com.elrolix.browser.ui.dornelin.DorneLinFragment;

public final class PhotoPagerAdapter extends FragmentStateAdapter {
    public PhotoPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 yields the second page.
        return position == 0 ? new SecretFilesFragment() : new DorneLinFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
