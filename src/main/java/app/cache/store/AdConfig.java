/*
 * Reads two integer thresholds, keyed TapForAd and TapForOnboarding, from the config object during
 * construction. It then passes a settings object built with 3600 to a call on that config.
 * Finally, it registers a listener on the task returned by remoteConfig.a() that reads both keys
 * again. Until that listener runs, the fields keep the values from the first read.
 */
package app.cache.store;

import c.e.b.c.t.e0;
import c.e.b.c.t.j_2;
import c.e.d.y.k_2;
import c.e.d.y.o_2;

import kotlin.jvm.internal.Intrinsics;

/** Reads the tap thresholds from Firebase Remote Config and reloads them once the config task completes. */
public final class AdConfig {

    public int tapForAd;
    public int tapForOnboarding;
    public final c.e.d.y.f remoteConfig;

    public AdConfig() {

        c.e.d.c_2 firebaseApp = c.e.d.c_2.c();
        firebaseApp.a();
        c.e.d.y.f config = firebaseApp.d_4.a(o_2.class).b("firebase");
        Intrinsics.checkExpressionValueIsNotNull(config, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = config;
        // The (int) cast narrows each returned value. These first reads happen before the listener
        // below is registered.
        this.tapForAd = (int)this.remoteConfig.b("TapForAd");
        this.tapForOnboarding = (int)this.remoteConfig.b("TapForOnboarding");
        c.e.d.y.f configToUpdate = this.remoteConfig;
        k_2.b settingsBuilder = new k_2.b();
        settingsBuilder.a(3600L);
        k_2 settings = new k_2(settingsBuilder, null);
        Intrinsics.checkExpressionValueIsNotNull(settings, "builder.build()");
        c.e.b.c.j.s.f.g(configToUpdate.b, new c.e.d.y.e(configToUpdate, settings));
        c.e.b.c.t.h_2<Boolean> configTask = this.remoteConfig.a();
        c.e.b.c.t.c_2 listener = new c.e.b.c.t.c_2<Boolean>() {
            @Override
            public final void a(c.e.b.c.t.h_2<Boolean> it) {
                // A null task argument is rejected by throwing. Otherwise both fields are
                // overwritten, onboarding first, replacing the values read earlier in the
                // constructor.
                if (it != null) {
                    AdConfig adConfig = AdConfig.this;
                    adConfig.tapForOnboarding = (int)adConfig.remoteConfig.b("TapForOnboarding");
                    adConfig = AdConfig.this;
                    adConfig.tapForAd = (int)adConfig.remoteConfig.b("TapForAd");
                } else {
                    Intrinsics.throwJavaNpe("it");
                    throw null;
                }
            }
        };
        ((e0)configTask).b(j_2.a, listener);
    }
}
