/*
 * Shows a tab layout bound to a ViewPager2 whose pages come from PhotoPagerAdapter, titling tab 0
 * with the files string and every later tab with the photo string. When a page is selected, the
 * child fragment for the current item is found by tag and, if it implements SelectionCallback,
 * notified. Views are looked up through a per-fragment cache that onDestroyView empties.
 */
package com.elrolix.browser.ui.files;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.photos.nav.PhotoPagerAdapter;
import app.notes.viewer.SelectionCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrolix.browser.R;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public final class FilesFragment extends Fragment {
    public HashMap viewCache;

    public FilesFragment() {
        super(R.layout.fragment_files);
    }

    /**
     * Looks up views under the root view getView(). Before that root exists it returns null and caches
     * nothing. A null from findViewById is stored, but because null counts as a miss it is looked
     * up again next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Emptying the cache keeps views of a destroyed hierarchy from being returned once
            // onViewCreated runs again with a new root.
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the layout has no viewPager id, the lookup yields null and setAdapter throws
        // NullPointerException.
        ViewPager2 viewPager2 = (ViewPager2) findCachedViewById(R.id.viewPager);
        viewPager2.setAdapter(new PhotoPagerAdapter(this));
        TabLayoutMediator mediator = new TabLayoutMediator((TabLayout) findCachedViewById(R.id.tab_layout_cleaning),
                (ViewPager2) findCachedViewById(R.id.viewPager), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Resources resources;
                int titleRes;
                // Position 0 gets the files title; any other position, for example 1, gets the
                // photo title.
                if (position == 0) {
                    resources = FilesFragment.this.getResources();
                    titleRes = R.string.files;
                } else {
                    resources = FilesFragment.this.getResources();
                    titleRes = R.string.photo;
                }
                tab.setText(resources.getString(titleRes));
            }
        });
        // Attach the tabs to the pager.
        mediator.attach();
        ViewPager2 pager = (ViewPager2) findCachedViewById(R.id.viewPager);
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                FragmentManager fragmentManager = FilesFragment.this.getChildFragmentManager();
                ViewPager2 currentPager = (ViewPager2) FilesFragment.this.findCachedViewById(R.id.viewPager);
                // The tag is f followed by the current item index, so page 1 is looked up as f1.
                Fragment fragment = fragmentManager.findFragmentByTag("f" + currentPager.getCurrentItem());
                // A missing fragment, or one without SelectionCallback, gives null, and the
                // selection is then ignored.
                SelectionCallback callback = (SelectionCallback) (!(fragment instanceof SelectionCallback) ? null : fragment);
                if (callback != null) {
                    callback.onPageSelected();
                }
            }
        };
        // Registered on the pager of the current view, so each new view built by onViewCreated
        // gets its own callback.
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }
}
