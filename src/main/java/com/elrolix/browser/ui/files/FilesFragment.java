package com.elrolix.browser.ui.files;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.shared.core.ViewIds;
import app.photos.nav.PhotoPagerAdapter;
import app.notes.viewer.SelectionCallback;

import com.google.android.material.tabs.TabLayout;
import com.elrolix.browser.R;

import j.m.d.r_2;

import java.util.HashMap;

/**
 * Two-tab screen over a ViewPager2: tab 0 is titled files and every other tab photo.
 */
public final class FilesFragment extends Fragment {
    public HashMap viewCache;

    public FilesFragment() {
        super(R.layout.fragment_files);
    }

    /**
     * Looks up views under the root view L. Before that root exists it returns null and caches
     * nothing. A null from findViewById is stored, but because null counts as a miss it is looked
     * up again next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.L;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void S() {
        this.J = true;
        // Clearing the cache stops views of an old root from being returned after the root is
        // recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void k0(View view, Bundle bundle) {
        ViewPager2 viewPager2 = (ViewPager2) findCachedViewById(ViewIds.viewPager);
        viewPager2.setAdapter(new PhotoPagerAdapter(this));
        c.e.b.d.l0.c_2 mediator = new c.e.b.d.l0.c_2((TabLayout) findCachedViewById(ViewIds.tab_layout_cleaning),
                (ViewPager2) findCachedViewById(ViewIds.viewPager), new c.e.b.d.l0.c_2.b() {
            @Override
            public final void a(TabLayout.g tab, int position) {
                Resources resources;
                int titleRes;
                if (position == 0) {
                    resources = FilesFragment.this.t();
                    titleRes = R.string.files;
                } else {
                    resources = FilesFragment.this.t();
                    titleRes = R.string.photo;
                }
                tab.a(resources.getString(titleRes));
                ((ViewPager2) FilesFragment.this.findCachedViewById(ViewIds.viewPager)).d(tab.d, false);
            }
        });
        // Attach the tabs to the pager.
        if (mediator.g) {
            // Attaching the same mediator twice is rejected.
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        if ((mediator.f = mediator.b.getAdapter()) == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        mediator.g = true;
        c.e.b.d.l0.c_2.c_3 tabLayoutCallback = mediator.h = new c.e.b.d.l0.c_2.c_3(mediator.a);
        mediator.b.b(tabLayoutCallback);
        c.e.b.d.l0.c_2.d tabSelectedListener = new c.e.b.d.l0.c_2.d(mediator.b, mediator.d);
        mediator.i = tabSelectedListener;
        TabLayout tabLayout = mediator.a;
        // The contains check keeps the listener from being added twice if this runs again on the
        // same TabLayout.
        if (!tabLayout.J.contains(tabSelectedListener)) {
            tabLayout.J.add(tabSelectedListener);
        }
        // The adapter observer is registered only when flag c is set on the mediator.
        if (mediator.c) {
            c.e.b.d.l0.c_2.a adapterObserver = (c.e.b.d.l0.c_2.a) (mediator.j = mediator.new a());
            mediator.f.a_5.registerObserver(adapterObserver);
        }
        mediator.a();
        // Moves the tab indicator to the pager's current page, so the first frame shows the right
        // tab.
        mediator.a.l(mediator.b.getCurrentItem(), 0.0F, true, true);
        ViewPager2 pager = (ViewPager2) findCachedViewById(ViewIds.viewPager);
        ViewPager2.e pageChangeCallback = new ViewPager2.e() {
            @Override
            public void c(int position) {
                r_2 fragmentManager = FilesFragment.this.j();
                ViewPager2 currentPager = (ViewPager2) FilesFragment.this.findCachedViewById(ViewIds.viewPager);
                // Finds the page fragment by tag "f" plus the current item, e.g. "f1" for the
                // second page. It uses getCurrentItem, not the position argument.
                Fragment fragment = fragmentManager.I("f" + currentPager.getCurrentItem());
                // A page that is missing or does not implement SelectionCallback gets no
                // notification.
                SelectionCallback callback = (SelectionCallback) (!(fragment instanceof SelectionCallback) ? null : fragment);
                if (callback != null) {
                    callback.onSelected();
                }
            }
        };
        // The callback is added straight to the pager's callback list.
        pager.c.a.add(pageChangeCallback);
    }
}
