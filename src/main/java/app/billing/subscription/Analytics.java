/*
 * Sends one named event, with no parameters, to both Firebase Analytics and YandexMetrica. The
 * FirebaseAnalytics instance is fetched once from the application context in the constructor, and
 * logEvent takes one of two inner paths on it.
 */
package app.billing.subscription;

import android.app.Application;

import c.e.b.c.o.a.e6;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class Analytics {

    public FirebaseAnalytics analytics;

    public Analytics(Application app) {
        if (app == null) {
            Intrinsics.throwJavaNpe("application");
            throw null;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(analytics, "FirebaseAnalytics.getIns\u2026ation.applicationContext)");
        this.analytics = analytics;
    }

    public final void logEvent(String eventName) {
        if (eventName == null) {
            Intrinsics.throwJavaNpe("eventName");
            throw null;
        }

        FirebaseAnalytics analytics = this.analytics;
        // When c_4 is true the name goes to b.c; otherwise it goes to the e6 from a.t() along with
        // the current time in milliseconds.
        if (analytics.c_4) {
            analytics.b.c(null, eventName, null, false, true, null);
        } else {
            e6 eventLogger = analytics.a.t();
            // A null n throws NullPointerException here, so neither that path nor YandexMetrica
            // receives the event.
            if (eventLogger.a_5.n == null) {
                throw null;
            } else {
                long timestamp = System.currentTimeMillis();
                eventLogger.F("app", eventName, null, false, true, timestamp);
            }
        }

        // The map is left empty, so YandexMetrica gets the bare event name.
        Map<String, Object> eventParameters = new HashMap();
        YandexMetrica.reportEvent(eventName, eventParameters);
    }
}
