/*
 * Holds one loader and one request, and on each showAd call decides whether to run the caller's
 * action at once or to call loader.a.e() and leave the action to InterstitialListener.c. The
 * constructor builds the loader only when config reports no subscription, so loader stays null for
 * subscribers and the later methods check for that. showAd stores the action in pendingAction for
 * the listener to read. A Timer task clears cooldownActive 30 seconds after each hand-off, and
 * loadAd and the listener issue further requests with the same adRequest.
 */
package app.billing.subscription;

import android.content.Context;
import android.os.RemoteException;

import c.e.b.c.m.a.f30;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager {

    /**
     * Set by showAd on a hand-off and cleared only by the timer task 30 seconds later.
     */
    public boolean cooldownActive;
    public c.e.b.c.e loader;
    /**
     * Last action passed to showAd; it stays set after running, and InterstitialListener.c invokes
     * whatever is stored when it fires.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> pendingAction;
    /**
     * One Timer per manager; each hand-off schedules a new one-shot task on it.
     */
    public Timer timer;
    public final Context context;
    public final Preferences prefs;
    public final c.e.b.c.f.c_2 adRequest;
    public final SubscriptionManager config;
    /**
     * Read by InterstitialListener.g; nothing in this class assigns it.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> closeAction;

    public AdManager(Context appContext, SubscriptionManager config, Preferences prefs) {
        // Only prefs is checked up front; a null config fails at getHasSubscription, and a null
        // context fails only when there is no subscription.
        if (prefs == null) {
            Intrinsics.throwJavaNpe("prefs");
            throw null;
        }
        this.context = appContext;
        this.config = config;
        this.prefs = prefs;
        // Built once and reused for the first request, for loadAd and for every
        // InterstitialListener.c call.
        adRequest = new c.e.b.c.f.c_2.a().a();
        timer = new Timer();
        if (!this.config.getHasSubscription()) {
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwJavaNpe("context");
                throw null;
            }
            c.e.b.c.e loader = new c.e.b.c.e(context);
            // Each of the steps below branches on loader.b: when it is true the value goes to a
            // method of loader.a, otherwise it is only kept in a loader field (c_4 or e).
            if (loader.b) {
                c.e.b.c.f.h_2 interstitialAd = loader.a;
                interstitialAd.c(c.e.b.c.d.c(loader.f).d("ca-app-pub-0000000000000000/0000000000"));
            } else {
                loader.c_4 = "ca-app-pub-0000000000000000/0000000000";
            }
            if (loader.b) {
                loader.a.a(adRequest);
            } else {
                loader.e = adRequest;
            }
            InterstitialListener listener = new InterstitialListener(loader, this);
            // d_4 is set in both cases, but the listener is registered on loader.a only when
            // loader.b is true.
            loader.d_4 = listener;
            if (loader.b) {
                loader.a.b(listener);
            }
            this.loader = loader;
        }
    }

    public final void showAd(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        this.pendingAction = action;

        // The subscription is read again on each call, so a subscription gained after construction
        // skips this block even though loader exists.
        if (!config.getHasSubscription()) {
            c.e.b.c.e loader = this.loader;
            if (loader != null) {
                f30 adState = loader.a.a;
                if (adState == null) {
                    throw null;
                }
                boolean isLoaded = false;
                try {
                    if (adState.e != null) {
                        // isLoaded stays false when adState.e is null or this call throws
                        // RemoteException, so the action then runs at the end of the method.
                        isLoaded = adState.e.P3();
                    }
                } catch (RemoteException e) {
                    c.e.b.c.j.s.f.j3("#008 Must be called on the main UI thread.", e);
                }
                // With a loaded ad the action is not run here; it is left for
                // InterstitialListener. During the cooldown no ad is shown and the action runs
                // below at once.
                if (isLoaded && !this.cooldownActive) {
                    if (!this.cooldownActive) {
                        // Blocks showing another ad for 30 seconds.
                        this.cooldownActive = true;
                        // Example: after a hand-off at 0 s the task clears the flag at 30 s, so a
                        // loaded call at 29 s runs its action directly and one at 31 s hands off
                        // again.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                AdManager.this.cooldownActive = false;
                            }
                        }, 30000);
                        c.e.b.c.e currentLoader = AdManager.this.loader;
                        if (currentLoader != null) {
                            currentLoader.a.e();
                        }
                    }
                    // Written only on the hand-off path, just before returning without running the
                    // action.
                    prefs.setAnotherActivity(true);
                    return;
                }
            }

        }

        // Reached when subscribed, when there is no loader, when no ad is loaded or during the
        // cooldown; action may be null.
        if (action != null) {
            action.invoke();
        }
    }

    // Requests the next ad the same way InterstitialListener.c does; nothing for subscribers.
    public final void loadAd(String kind) {
        c.e.b.c.e loader = this.loader;
        // Besides the subscription check, loader is null when the manager was built for a
        // subscriber, and then this does nothing.
        if (!config.getHasSubscription() && loader != null) {
            if (loader.b) {
                loader.a.a(adRequest);
            } else {
                loader.e = adRequest;
            }
        }
    }

}
