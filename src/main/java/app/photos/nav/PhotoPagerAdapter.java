package app.photos.nav;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Fragment-backed pager whose page count is fixed at two, whatever the data.
 */
public final class PhotoPagerAdapter extends FragmentStateAdapter {
    public PhotoPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
