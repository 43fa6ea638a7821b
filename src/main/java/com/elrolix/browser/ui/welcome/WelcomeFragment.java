/*
 * Runs a three-screen welcome carousel held in a ViewFlipper, then hands off to the set-password
 * screen. Swipes on the flipper and the Next button both end in flipPage. A forward flip logs an
 * analytics event for the screen being left and, on the third screen, navigates away instead of
 * advancing. Skip navigates straight there. Views are looked up once per view lifetime through a
 * map cache that onDestroyView empties. onAttach must run before any forward flip, since it sets
 * the analytics helper that the flip requires.
 */
package com.elrolix.browser.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import app.billing.subscription.Analytics;
import app.di.component.AppComponentHolder;
import app.di.component.ComponentFactory;

import com.elrolix.browser.R;

import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends Fragment {

    /**
     * Set in onAttach; a forward flip throws if it is still null.
     */
    public Analytics eventsHelper;

    /**
     * X of the last ACTION_DOWN on the flipper, compared with the ACTION_UP x to choose a
     * direction.
     */
    public float touchStartX;

    /**
     * Maps view id to view; created lazily and cleared when the view is destroyed, so lookups
     * after the view is rebuilt search the new hierarchy.
     */
    public HashMap viewCache;

    /**
     * Static entry used by the Skip listener; unlike a forward flip, it logs no event.
     */
    public static final void navigateToSetPassword(WelcomeFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        NavHostFragment.findNavController(fragment).navigate(R.id.action_welcomeFragment_to_setPasswordFragment, null, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((ViewFlipper)findCachedView(R.id.flipper_welcome)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent motionEvent) {
                Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
                // If the finger ends further left, the flipper goes forward, and if further right,
                // it goes back. An equal x, as in a plain tap, flips nothing.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndX = motionEvent.getX();
                        if (touchStartX < touchEndX)
                            flipPage(false);
                        if (touchStartX > touchEndX)
                            flipPage(true);
                        break;
                    default:
                        break;
                }
                // Consuming every event, ACTION_DOWN included, keeps the later events of the same
                // gesture, ACTION_UP among them, coming to this listener.
                return true;
            }
        });

        ((Button)findCachedView(R.id.btn_welcome_next)).setOnClickListener(
                new WelcomeClickListener(0, this));
        ((Button)findCachedView(R.id.btn_welcome_skip)).setOnClickListener(
                new WelcomeClickListener(1, this));
    }

    /**
     * Returns null, caching nothing, before the fragment has a view. An id not found also gives
     * null, which is stored, but a null entry reads as a miss, so that id is searched again on the
     * next call.
     */
    public View findCachedView(int viewId) {

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        super.onAttach(context);
        // The hosting activity must implement AppComponentHolder, or this cast fails on attach.
        this.eventsHelper = ComponentFactory.factory.createFragmentComponent(((AppComponentHolder) requireActivity()).getAppComponent()).analyticsProvider.get();
    }

    public WelcomeFragment() {
        super(R.layout.fragment_welcome);
    }

    public final void flipPage(boolean forward) {
        if (forward) {
            ViewFlipper flipper_welcome = (ViewFlipper)findCachedView(R.id.flipper_welcome);
            Intrinsics.checkExpressionValueIsNotNull(flipper_welcome, "flipper_welcome");
            View currentView = flipper_welcome.getCurrentView();
            Intrinsics.checkExpressionValueIsNotNull(currentView, "flipper_welcome.currentView");
            String eventName = null;
            // Each screen's container is compared with the current view to pick the event; for
            // example, leaving screen 2 logs tap_screen2.
            if (Intrinsics.areEqual(currentView, findCachedView(R.id.constraint_welcome_1))) {
                eventName = "tap_screen1";
            } else if (Intrinsics.areEqual(currentView, findCachedView(R.id.constraint_welcome_2))) {
                eventName = "tap_screen2";
            } else if (Intrinsics.areEqual(currentView, findCachedView(R.id.constraint_welcome_3))) {
                eventName = "tap_screen3";
            }
            // Only taps on one of the three welcome screens are reported
            if (eventName != null) {
                if (this.eventsHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eventsHelper");
                    throw null;
                }
                this.eventsHelper.logEvent(eventName);
            }

            flipper_welcome = (ViewFlipper)findCachedView(R.id.flipper_welcome);
            Intrinsics.checkExpressionValueIsNotNull(flipper_welcome, "flipper_welcome");
            // On the last screen, a forward flip leaves the flow instead of letting showNext wrap
            // back to the first screen.
            if (Intrinsics.areEqual(flipper_welcome.getCurrentView(), findCachedView(R.id.constraint_welcome_3))) {
                NavHostFragment.findNavController(this).navigate(R.id.action_welcomeFragment_to_setPasswordFragment, null, null);
            } else{
                ((ViewFlipper)findCachedView(R.id.flipper_welcome)).showNext();
            }
        } else {
            ViewFlipper flipper_welcome = (ViewFlipper)findCachedView(R.id.flipper_welcome);
            Intrinsics.checkExpressionValueIsNotNull(flipper_welcome, "flipper_welcome");
            // Going back from screen 1 does nothing, so the flipper never wraps to the last
            // screen.
            if (!Intrinsics.areEqual(flipper_welcome.getCurrentView(), findCachedView(R.id.constraint_welcome_1))) {
                ((ViewFlipper)findCachedView(R.id.flipper_welcome)).showPrevious();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Bit 1 of defaultMask forces forward to true, whatever was passed: (false, 1) flips forward,
     * and (false, 0) flips back.
     */
    public static void flipPageWithDefault(WelcomeFragment fragment, boolean forward, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            forward = true;
        }
        fragment.flipPage(forward);
    }
}
